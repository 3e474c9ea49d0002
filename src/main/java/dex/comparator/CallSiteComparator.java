/*
 * Compares a dexlib2 call site reference with another; other must be a CallSiteReference.
 */
package dex.comparator;

import org.jf.dexlib2.iface.reference.CallSiteReference;

public final class CallSiteComparator {
    public static int compare(CallSiteReference callSiteReference, Object other) {
        return callSiteReference.compareTo((CallSiteReference) other);
    }
}
