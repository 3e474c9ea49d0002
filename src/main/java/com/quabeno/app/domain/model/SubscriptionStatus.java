package com.quabeno.app.domain.model;

/**
 * Declaration order fixes ordinal() and the order of getEntries(). Reordering the constants
 * changes both.
 */
public enum SubscriptionStatus {
    ACTIVE,
    TRIAL,
    EXPIRED,
    NONE,
    BANNED;

    private static final J3.a_2 $ENTRIES = C2.q_2.w(values());

    public static J3.a_2<SubscriptionStatus> getEntries() {
        return $ENTRIES;
    }
}
