// Stand-in for the host SDK's API type (the host is not rebuilt here): A/B experiments.
package com.bytedance.ttgame.module.abtest.api;

public interface IABTestService {
    void registerExperiment(String key, String description, String owner, String defaultValue);
}
