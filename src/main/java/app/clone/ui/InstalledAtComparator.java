package app.clone.ui;

import com.quabeno.app.domain.model.AppInfo;

import java.util.Comparator;

/** Orders apps by install time, newest first. */
public final class InstalledAtComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments are swapped (obj2 before obj) to give descending order.
        return Long.compare(((AppInfo) obj2).getInstalledAt(), ((AppInfo) obj).getInstalledAt());
    }
}
