/*
 * Mode 0 flattens an Iterable of Iterables through the flattening mode of FlatMappingIterator,
 * giving EmptyIterator.EMPTY when the value is null. Any other mode returns the iterator of the
 * wrapped LazySequence directly.
 */
package app.iter;

import app.sequence.LazySequence;

import java.util.Iterator;

public final class IterableWrapper implements Iterable {
    public final Object value;
    /**
     * For any mode but 0, value must be a LazySequence, or iterator throws ClassCastException.
     */
    public final int mode;

    public IterableWrapper(Object value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                Iterable values = (Iterable)this.value;
                if (values == null) {
                    EmptyIterator emptyIterator = EmptyIterator.EMPTY;
                    return emptyIterator;
                }
                Iterator iterator = values.iterator();
                return new FlatMappingIterator(iterator);
            default:
                Iterator headIterator = ((LazySequence)this.value).iterator();
                return headIterator;
        }
    }
}
