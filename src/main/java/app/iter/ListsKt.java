/*
 * Returns null for an empty list, otherwise the result of MultiTypeFactory.getFromEnd(1, list).
 */
package app.iter;

import app.crypto.MultiTypeFactory;

import java.util.List;

public final class ListsKt {
    public static <T> T firstOrNull(List<T> list) {
        return list.size() > 0 ? (T) MultiTypeFactory.getFromEnd(1, list) : null;
    }
}
