/*
 * Maps reward states to lowercase strings, and fromString maps a string back by a case-insensitive
 * scan in declaration order.
 */
package com.quabeno.app.domain.model;

import java.util.Iterator;

public enum RewardStatus {
    PENDING("pending"),
    REWARDED("rewarded"),
    EXPIRED("expired"),
    UNKNOWN("unknown");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final String value;

    public static kotlin.enums.EnumEntries<RewardStatus> getEntries() {
        return $ENTRIES;
    }

    RewardStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {}

        public final RewardStatus fromString(String value) {
            Iterator<RewardStatus> iterator = RewardStatus.getEntries().iterator();
            RewardStatus entry;
            do {
                if (!iterator.hasNext()) {
                    entry = null;
                    break;
                }
                entry = iterator.next();
            } while (!kotlin.text.StringsKt.equals(entry.getValue(), value, true));
            // The fallback is UNKNOWN, a constant of its own, so an unrecognised string such as
            // "paid", or null, is not taken for a real PENDING.
            return entry == null ? RewardStatus.UNKNOWN : entry;
        }
    }
}
