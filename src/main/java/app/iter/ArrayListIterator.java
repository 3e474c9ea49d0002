/*
 * Adds backward movement to ArrayIterator over the same shared index. add, remove and set do
 * nothing, so the array is never changed through this iterator.
 */
package app.iter;

import java.util.ListIterator;

public final class ArrayListIterator<T> extends ArrayIterator<T> implements ListIterator<T> {
    public final void add(T paramT) {
    }

    public final boolean hasPrevious() {
        boolean bool;
        if (this.index > 0) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    public final int nextIndex() {
        return this.index;
    }

    /**
     * Steps the cursor back before reading: after two next calls the index is 2, so previous
     * returns array[1] and leaves the index at 1.
     */
    public final T previous() {
        int previousIndex = this.index - 1;
        T element = this.array[previousIndex];
        this.index = previousIndex;
        return element;
    }

    public final int previousIndex() {
        return this.index - 1;
    }

    public final void remove() {
    }

    public final void set(T paramT) {
    }

    public ArrayListIterator(T[] sourceArray) {
        super(sourceArray);
    }
}
