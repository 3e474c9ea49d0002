/*
 * Names the states an invoice can be in, each with a lookup value and a label. The companion
 * resolves a value string to a constant, ignoring case.
 */
package com.quabeno.app.domain.model;

import java.util.Iterator;

public enum InvoiceStatus {
    PENDING("pending", "Pending"),
    CONFIRMED("confirmed", "Confirmed"),
    EXPIRED("expired", "Expired"),
    CANCELLED("cancelled", "Cancelled");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final String value;
    private final String displayName;

    public static kotlin.enums.EnumEntries<InvoiceStatus> getEntries() {
        return $ENTRIES;
    }

    InvoiceStatus(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {}

        public final InvoiceStatus fromValue(String value) {
            Iterator<InvoiceStatus> iterator = InvoiceStatus.getEntries().iterator();
            InvoiceStatus entry;
            do {
                if (!iterator.hasNext()) {
                    entry = null;
                    break;
                }
                entry = iterator.next();
            } while (!kotlin.text.StringsKt.equals(entry.getValue(), value, true));
            // A value that matches no constant, such as "refunded" or null, returns PENDING;
            // matching ignores case, so "CONFIRMED" gives CONFIRMED.
            return entry == null ? InvoiceStatus.PENDING : entry;
        }
    }
}
