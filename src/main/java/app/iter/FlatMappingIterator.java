/*
 * An iterator with two modes. Mode 0 applies the Function to each source element in turn. Mode 1
 * flattens a source of Iterables, yielding the elements of each inner one in sequence. The mapper
 * field holds the Function in mode 0 and the current inner iterator in mode 1.
 */
package app.iter;

import java.util.Iterator;
import java.util.function.Function;

public final class FlatMappingIterator implements Iterator {
    public final Iterator source;

    public Object mapper;
    public final int mode;

    public FlatMappingIterator(Iterator source, Function mapper) {
        this.mode = 0;
        this.source = source;
        this.mapper = mapper;
    }

    public FlatMappingIterator(Iterator source) {
        this.mode = 1;
        this.source = source;
    }

    /**
     * Keeps the cached inner iterator while it still has elements; otherwise pulls source items,
     * skipping null and empty iterables, until one has elements. For inner lists [], null, [a]: []
     * is skipped through the outer continue, null gives no iterator, and the iterator of [a] is
     * cached and returned. Returns null when the source is used up.
     */
    public Iterator currentIterator() {
        Iterator current = (Iterator)this.mapper;
        if (current == null || !current.hasNext()) {
            current = null;
            this.mapper = null;
            Iterator source = this.source;
            if (source != null && source.hasNext()) {
                outer:
                while(true) {
                    current = null;
                    while (current == null && source.hasNext()) {
                        Iterable iterable = (Iterable) source.next();
                        if (iterable != null) {
                            current = iterable.iterator();
                        }
                        // Skip inner iterables without elements
                        if (current != null && !current.hasNext()) {
                            continue outer;
                        }
                    }

                    this.mapper = current;
                    return current;
                }
            }
        }

        return current;
    }

    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.source.hasNext();
            default: {
                Iterator current = this.currentIterator();
                return current != null && current.hasNext();
            }
        }
    }

    public final Object next() {
        switch (this.mode) {
            case 0:
                Function mapper = (Function) this.mapper;
                Object raw = this.source.next();
                Object mapped = CollectionHelpersKt.apply(raw, mapper);
                return mapped;

            default:
                Object element = this.currentIterator().next();
                return element;
        }
    }
}
