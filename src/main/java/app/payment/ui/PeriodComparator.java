/*
 * Compares two values by an int key fixed at construction. Key 0 orders BillingPeriod values by
 * month count, fewest first, so 3 months comes before 12. Any other key orders int arrays by their
 * first element, ascending.
 */
package app.payment.ui;

import com.quabeno.app.domain.model.BillingPeriod;

import java.util.Comparator;

public final class PeriodComparator implements Comparator {
    public final int sortKey;

    public PeriodComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object obj, Object other) {
        switch (this.sortKey) {
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues(((BillingPeriod) obj).getMonths(), ((BillingPeriod) other).getMonths());
            default:
                int[] first = (int[]) obj;
                int[] second = (int[]) other;
                return first[0] - second[0];
        }
    }
}
