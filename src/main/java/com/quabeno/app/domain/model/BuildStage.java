package com.quabeno.app.domain.model;

/**
 * Constants are listed in the order EXTRACTING to INSTALLING. ordinal() and getEntries() follow
 * that order.
 */
public enum BuildStage {
    EXTRACTING,
    PATCHING,
    DEX_PATCHING,
    SDK_INJECTING,
    SIGNING,
    INSTALLING;

    private static final J3.a_2 $ENTRIES = C2.q_2.w(values());

    public static J3.a_2<BuildStage> getEntries() {
        return $ENTRIES;
    }
}
