/*
 * Yields only the source elements the predicate accepts, or all of them when the predicate is
 * null. computeNext pulls from the source until a match is found and parks it in next with
 * nextReady set, so repeated hasNext calls consume nothing more. next hands out the parked element
 * and clears both fields.
 */
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

public final class FilteringIterator <E, T extends E> implements Iterator<T> {
    public final Iterator<? extends T> source;
    public final Predicate<E> predicate;
    public T next;
    public boolean nextReady;

    public FilteringIterator(Iterator<? extends T> iterator, Predicate<E> predicate) {
        this.source = iterator;
        this.predicate = predicate;
    }

    public final T computeNext() {
        if (!this.nextReady) {
            while(true) {
                Iterator<? extends T> iterator = this.source;
                if (!iterator.hasNext()) {
                    break;
                }

                T nextOut = iterator.next();
                Predicate<E> predicate = this.predicate;

                // Without a predicate every element is accepted
                boolean it = predicate == null || predicate.test(nextOut);
                if (it) {
                    this.next = nextOut;
                    this.nextReady = true;
                    break;
                }
            }
        }

        // When no match is left, nextReady stays false and the cleared null is returned, which
        // next turns into NoSuchElementException.
        return this.next;
    }

    public final boolean hasNext() {
        this.computeNext();
        return this.nextReady;
    }

    public final T next() {
        Object result = this.computeNext();
        if (!this.nextReady) {
            throw new NoSuchElementException();
        } else {
            this.nextReady = false;
            this.next = null;
            return (T) result;
        }
    }
}
