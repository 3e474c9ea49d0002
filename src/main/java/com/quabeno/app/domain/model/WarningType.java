/*
 * Names the warnings from PROTECTION_DETECTED to ICON_PROCESSING_FAILED, with an ordered entries
 * list built once from values().
 */
package com.quabeno.app.domain.model;

public enum WarningType {
    PROTECTION_DETECTED,
    ADAPTIVE_ICON_LIMITED,
    DEX_PATCHING_SKIPPED,
    ICON_PROCESSING_FAILED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<WarningType> getEntries() {
        return $ENTRIES;
    }
}
