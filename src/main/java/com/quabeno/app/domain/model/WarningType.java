package com.quabeno.app.domain.model;

/**
 * Declaration order fixes ordinal() and the order of getEntries(). Reordering the constants
 * changes both.
 */
public enum WarningType {
    PROTECTION_DETECTED,
    ADAPTIVE_ICON_LIMITED,
    DEX_PATCHING_SKIPPED,
    ICON_PROCESSING_FAILED;

    private static final J3.a_2 $ENTRIES = C2.q_2.w(values());

    public static J3.a_2<WarningType> getEntries() {
        return $ENTRIES;
    }
}
