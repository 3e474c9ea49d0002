/*
 * An immutable List with no elements, shared through the EMPTY singleton. Calls that add, read by
 * index, replace or take a sublist throw IllegalArgumentException, while clear, remove(Object) and
 * removeAll do nothing and report no change. Every iterator it returns is the shared
 * EmptyIterator.EMPTY.
 */
package app.iter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class EmptyList <T> implements List<T> {
    public static final EmptyList EMPTY = new EmptyList();

    public final void add(int index, T element) {
        throw new IllegalArgumentException("Empty list");
    }

    public final boolean add(T element) {
        throw new IllegalArgumentException("Empty list");
    }

    public final boolean addAll(int index, Collection elements) {
        throw new IllegalArgumentException("Empty list");
    }

    public final boolean addAll(Collection elements) {
        throw new IllegalArgumentException("Empty list");
    }

    /**
     * No-op: there is nothing to clear, so it does not throw like add.
     */
    public final void clear() {
    }

    public final boolean contains(Object element) {
        return false;
    }

    public final boolean containsAll(Collection elements) {
        // Returns true only when the argument is an empty collection.
        return elements.isEmpty();
    }

    public final T get(int index) {
        throw new IllegalArgumentException("Empty list");
    }

    public final int indexOf(Object element) {
        return -1;
    }

    public final boolean isEmpty() {
        return true;
    }

    public final Iterator<T> iterator() {
        return (Iterator)EmptyIterator.EMPTY;
    }

    public final int lastIndexOf(Object element) {
        return -1;
    }

    public final ListIterator<T> listIterator() {
        return (ListIterator)EmptyIterator.EMPTY;
    }

    /**
     * The index is ignored; the same empty iterator comes back for any value.
     */
    public final ListIterator<T> listIterator(int index) {
        return (ListIterator)EmptyIterator.EMPTY;
    }

    public final boolean remove(Object element) {
        return false;
    }

    public final T remove(int index) {
        throw new IllegalArgumentException("Empty list");
    }

    public final boolean removeAll(Collection elements) {
        return false;
    }

    /**
     * Throws, unlike removeAll, which returns false.
     */
    public final boolean retainAll(Collection elements) {
        throw new IllegalArgumentException("Empty list");
    }

    public final T set(int index, T element) {
        throw new IllegalArgumentException("Empty list");
    }

    public final int size() {
        return 0;
    }

    public final List<T> subList(int fromIndex, int toIndex) {
        throw new IllegalArgumentException("Empty list");
    }

    public final Object[] toArray() {
        // Returns a new zero-length array on each call.
        return (new Object[0]);
    }

    public final <T1> T1[] toArray(T1[] array) {
        // Returns the caller's array as given, whatever its length.
        return array;
    }
}
