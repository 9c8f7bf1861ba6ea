// Stand-in for the Robust hotfix library (not served by any registry here): what PatchProxy.proxy
// answers. isSupported says whether a patch ran; result is then the patched method's result.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
