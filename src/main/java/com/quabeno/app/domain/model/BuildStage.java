/*
 * Lists the build stages from EXTRACTING to INSTALLING, with an entries list built once from
 * values().
 */
package com.quabeno.app.domain.model;

public enum BuildStage {
    EXTRACTING,
    PATCHING,
    DEX_PATCHING,
    SDK_INJECTING,
    SIGNING,
    INSTALLING;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<BuildStage> getEntries() {
        return $ENTRIES;
    }
}
