/*
 * Names the lock kinds from NONE to BIOMETRIC, with an ordered entries list built once from
 * values().
 */
package com.quabeno.app.domain.model;

public enum LockType {
    NONE,
    PIN,
    PASSWORD,
    PATTERN,
    BIOMETRIC;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<LockType> getEntries() {
        return $ENTRIES;
    }
}
