// Stand-in for the host SDK's API type (the host is not rebuilt here): the security report.
package com.bytedance.ttgame.module.secure.api;

public interface ISecureService {
    void reportNow(String scene);
}
