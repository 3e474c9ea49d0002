/*
 * Groups a subscription's device items with a count and a limit; count is stored as given and is
 * not derived from the list's size.
 */
package app.clone.dto;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionDevicesDto {
    private int count;
    private int limit;
    /**
     * May be null. A non-null list compares element by element through
     * SubscriptionDeviceItemDto.equals.
     */
    private List<SubscriptionDeviceItemDto> list;

    public final int getCount() {
        return count;
    }

    public final int getLimit() {
        return limit;
    }

    public final List<SubscriptionDeviceItemDto> getList() {
        return list;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubscriptionDevicesDto)) {
            return false;
        }
        SubscriptionDevicesDto other = (SubscriptionDevicesDto) o;
        if (count != other.count) {
            return false;
        }
        if (limit != other.limit) {
            return false;
        }
        if (!Intrinsics.areEqual(list, other.list)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: count 2, limit 5 and a null list give (2*31+5)*31 = 2077, plus 0 for the list,
        // for a total of 2077.
        int result = (count * 31 + limit) * 31;
        List<SubscriptionDeviceItemDto> list = this.list;
        // A non-null list hashes each of its items, so any item with a null deviceId makes this
        // throw.
        return result + (list == null ? 0 : list.hashCode());
    }

    @Override
    public final String toString() {
        return "SubscriptionDevicesDto(count=" + count + ", limit=" + limit + ", list=" + list + ")";
    }
}
