/*
 * Names the subscription states from ACTIVE to BANNED, with an ordered entries list built once
 * from values().
 */
package com.quabeno.app.domain.model;

public enum SubscriptionStatus {
    ACTIVE,
    TRIAL,
    EXPIRED,
    NONE,
    BANNED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<SubscriptionStatus> getEntries() {
        return $ENTRIES;
    }
}
