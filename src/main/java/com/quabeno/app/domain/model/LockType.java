package com.quabeno.app.domain.model;

/**
 * Declaration order fixes ordinal() and the order of getEntries(). Reordering the constants
 * changes both.
 */
public enum LockType {
    NONE,
    PIN,
    PASSWORD,
    PATTERN,
    BIOMETRIC;

    private static final J3.a_2 $ENTRIES = C2.q_2.w(values());

    public static J3.a_2<LockType> getEntries() {
        return $ENTRIES;
    }
}
