// Stand-in for the Robust hotfix library (not served by any registry here): the guard at the top
// of each patchable method. With no patch set, or one that does not support the method, the
// result is not supported and the method's own code runs.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupported(methodId, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodId, args, isStatic ? null : current);
        }
        return result;
    }
}
