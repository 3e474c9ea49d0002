/*
 * A stateless ListIterator over nothing, shared through the EMPTY singleton. Queries report no
 * elements, and every element access or change throws IllegalArgumentException rather than
 * NoSuchElementException or UnsupportedOperationException.
 */
package app.iter;

import java.util.ListIterator;

public final class EmptyIterator <T> implements ListIterator<T> {
    /**
     * Raw-typed so one instance can be cast to any element type.
     */
    public static final EmptyIterator EMPTY = new EmptyIterator();

    public final void add(T element) {
        throw new IllegalArgumentException("Empty iterator");
    }

    public final boolean hasNext() {
        return false;
    }

    public final boolean hasPrevious() {
        return false;
    }

    public final T next() {
        throw new IllegalArgumentException("Empty iterator");
    }

    /**
     * Returns 0, the size of the empty list; previousIndex returns -1.
     */
    public final int nextIndex() {
        return 0;
    }

    public final T previous() {
        throw new IllegalArgumentException("Empty iterator");
    }

    public final int previousIndex() {
        return -1;
    }

    public final void remove() {
        throw new IllegalArgumentException("Empty iterator");
    }

    public final void set(T element) {
        throw new IllegalArgumentException("Empty iterator");
    }
}
