/*
 * A read-only List view that applies the mapper to the backing element on every get, with no
 * caching. Size follows the backing list, and AbstractList makes add and set throw
 * UnsupportedOperationException.
 */
package app.iter;

import java.util.AbstractList;
import java.util.List;
import java.util.function.Function;

public final class MappedList <E, T> extends AbstractList<T>
{
    public final List<? extends E> list;
    public final Function<E, T> mapper;

    public MappedList(List<? extends E> list, Function<E, T> mapper) {
        this.list = list;
        this.mapper = mapper;
    }

    @Override
    public final T get(int index) {
        return (T) CollectionHelpersKt.apply(list.get(index), mapper);
    }

    @Override
    public final int size() {
        return list.size();
    }
}
