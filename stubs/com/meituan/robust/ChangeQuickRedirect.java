// Stand-in for the Robust hotfix library (not served by any registry here): the hook a loaded
// patch sets in a class's changeQuickRedirect field. Written from the channel's calls only.
package com.meituan.robust;

public interface ChangeQuickRedirect {

    /** Whether this patch replaces the method with the given id. */
    boolean isSupported(String methodId, Object[] args);

    /** Runs the patched method; current is null for a static method. */
    Object accessDispatch(String methodId, Object[] args, Object current);
}
