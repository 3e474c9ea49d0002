/*
 * Static one-line helpers, each forwarding to a single call: applying a Function, putting into a
 * HashMap, sorting with DefaultComparator.INSTANCE or setting a JobInfo trigger delay.
 */
package app.iter;

import android.app.job.JobInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.OptionalInt;
import java.util.function.Function;

public final class CollectionHelpersKt {
    public static int intOrDefault(OptionalInt optional) {
        // An empty OptionalInt yields 33.
        return optional.orElse(33);
    }

    public static Object apply(Object value, Function function) {
        return function.apply(value);
    }

    public static void setMaxTriggerDelay(JobInfo.Builder builder, long millis) {
        builder.setTriggerContentMaxDelay(millis);
    }

    public static void sortWithDefault(ArrayList list) {
        list.sort(DefaultComparator.INSTANCE);
    }

    public static void setValue(HashMap map, Integer key, Object value) {
        map.put(key, value);
    }
}
