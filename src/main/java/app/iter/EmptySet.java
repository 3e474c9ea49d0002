/*
 * The empty ArraySet, shared through EMPTY and returned by the ArraySet.of factories. add, addAll
 * and retainAll throw IllegalArgumentException, and removal calls report no change. equals and
 * hashCode are inherited, so it equals any other empty Set and hashes to 1, the seed of
 * setHashCode when there are no elements.
 */
package app.iter;

import java.util.Collection;
import java.util.Iterator;

public final class EmptySet <T> extends ArraySet<T>
{
    public static final EmptySet EMPTY = new EmptySet();

    @Override
    public final boolean add(T element) {
        throw new IllegalArgumentException("Empty set");
    }

    @Override
    public final boolean addAll(Collection<? extends T> c) {
        throw new IllegalArgumentException("Empty set");
    }

    public final void clear() {
    }

    public final boolean contains(Object element) {
        return false;
    }

    public final boolean containsAll(Collection elements) {
        // True only for an empty argument.
        return elements.isEmpty();
    }

    public final boolean isEmpty() {
        return true;
    }

    public final Iterator<T> iterator() {
        return (Iterator)EmptyIterator.EMPTY;
    }

    public final boolean remove(Object element) {
        return false;
    }

    public final boolean removeAll(Collection elements) {
        return false;
    }

    public final boolean retainAll(Collection elements) {
        throw new IllegalArgumentException("Empty set");
    }

    public final int size() {
        return 0;
    }

    public final Object[] toArray() {
        return (new Object[0]);
    }

    public final <T1> T1[] toArray(T1[] array) {
        return array;
    }
}
