/*
 * Describes the billing periods a plan can be sold in, each with a lookup value, a label and its
 * length in months. The companion turns a value string back into a period, ignoring case and
 * defaulting to MONTHLY. It also works out from a Plan's four prices which periods can be offered.
 */
package com.quabeno.app.domain.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public enum BillingPeriod {
    MONTHLY("monthly", "Monthly", 1),
    QUARTERLY("quarterly", "3 Months", 3),
    BIANNUAL("biannual", "6 Months", 6),
    YEARLY("yearly", "Yearly", 12);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final String value;
    private final String displayName;
    /**
     * Length of one period in months: 1, 3, 6 or 12.
     */
    private final int months;

    public static kotlin.enums.EnumEntries<BillingPeriod> getEntries() {
        return $ENTRIES;
    }

    BillingPeriod(String value, String displayName, int months) {
        this.value = value;
        this.displayName = displayName;
        this.months = months;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final int getMonths() {
        return months;
    }

    public final String getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {}

        public final BillingPeriod fromValue(String value) {
            Iterator<BillingPeriod> iterator = BillingPeriod.getEntries().iterator();
            BillingPeriod entry;
            // Scans in declaration order and stops at the first value equal to the input ignoring
            // case. "Yearly" gives YEARLY, while "weekly" or null run out of entries, leave entry
            // null and fall back to MONTHLY.
            do {
                if (!iterator.hasNext()) {
                    entry = null;
                    break;
                }
                entry = iterator.next();
            } while (!kotlin.text.StringsKt.equals(entry.getValue(), value, true));
            return entry == null ? BillingPeriod.MONTHLY : entry;
        }

        public final List<BillingPeriod> getAvailablePeriods(Plan plan) {
            // A period is kept only when its price is above zero, in MONTHLY-to-YEARLY order; a
            // plan priced 0 monthly and 50 yearly gives [YEARLY].
            List<BillingPeriod> available = new ArrayList<>();
            if (plan.getPriceMonthly() > 0.0) {
                available.add(BillingPeriod.MONTHLY);
            }
            if (plan.getPriceQuarterly() > 0.0) {
                available.add(BillingPeriod.QUARTERLY);
            }
            if (plan.getPriceBiannual() > 0.0) {
                available.add(BillingPeriod.BIANNUAL);
            }
            if (plan.getPriceYearly() > 0.0) {
                available.add(BillingPeriod.YEARLY);
            }
            // When no price is positive the result is a one-item list holding MONTHLY rather than
            // an empty list, so callers always get at least one period.
            return available.isEmpty() ? kotlin.collections.CollectionsKt.listOf(BillingPeriod.MONTHLY) : available;
        }
    }
}
