/*
 * Chains two sources: the first iterator, then either a second iterator or a fresh iterator taken
 * from an Iterable. hasNext marks the first as exhausted once it runs dry, then picks the
 * follow-on source lazily and caches it in current. next reads from first until that flag is set,
 * so it switches sources only after hasNext has seen the first run out. A null first counts as
 * already empty.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConcatIterator<T> implements Iterator<T> {
    public final Iterator<? extends T> first;
    public final Iterator<? extends T> second;
    public final Iterable<? extends T> iterable;
    public Iterator<? extends T> current;
    public boolean firstExhausted;

    public ConcatIterator(Iterator<? extends T> first, Iterator<? extends T> second) {
        this.first = first;
        this.second = second;
        this.iterable = null;
    }

    public ConcatIterator(Iterator<? extends T> first, Iterable<? extends T> iterable) {
        this.first = first;
        this.second = null;
        this.iterable = iterable;
    }

    public final boolean hasNext() {
        if (!this.firstExhausted) {
            if (this.first != null && this.first.hasNext()) {
                return true;
            }

            this.firstExhausted = true;
        }

        // Picks the follow-on source in order: the second iterator, then iterable.iterator() taken
        // once, then EmptyIterator.EMPTY when both are null. The choice is stored, so it is made
        // only once.
        Iterator current = this.current;
        if (current == null) {
            current = this.second;
            if (current == null) {
                if (this.iterable != null) {
                    current = this.iterable.iterator();
                } else {
                    current = EmptyIterator.EMPTY;
                }
            }

            this.current = current;
        }

        return current != null && current.hasNext();
    }

    /**
     * Repeats the source choice of hasNext, so next also works when the follow-on source has not
     * been picked yet.
     */
    public final T next() {
        Iterator iterator;
        if (this.firstExhausted) {
            iterator = this.current;
            if (iterator == null) {
                iterator = this.second;
                if (iterator == null) {
                    if (this.iterable != null) {
                        iterator = this.iterable.iterator();
                    } else {
                        iterator = EmptyIterator.EMPTY;
                    }
                }

                this.current = iterator;
            }
        } else {
            iterator = this.first;
        }

        if (iterator == null) {
            throw new NoSuchElementException();
        } else {
            return (T) iterator.next();
        }
    }
}
