/*
 * Presents the keys of a backing map as a mutable collection: lookups, removals and clear go
 * straight to the shared map, so changes show through both this view and the map. The bulk
 * operations call map.d() and then defer to the inherited implementation. EMPTY wraps the shared
 * d_2.r instance.
 */
package app.collections;

import D3.f_2;
import E3.d_2;
import Q3.k_2;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public final class MapKeys<E> extends f_2<E> implements Serializable {
    public static final MapKeys EMPTY = new MapKeys(d_2.r);
    public final d_2<E, ?> map;

    /**
     * The no-argument constructor gives each instance its own new map instead of sharing one.
     */
    public MapKeys() {
        this(new d_2());
    }

    @Override
    public final boolean add(E e) {
        return this.map.b(e) >= 0;
    }

    @Override
    public final boolean addAll(Collection<? extends E> collection) {
        k_2.f(collection, "elements");
        this.map.d();
        return super.addAll(collection);
    }

    @Override
    public final int c() {
        return this.map.m;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator<E> iterator() {
        d_2<E, ?> orderedMap = this.map;
        // getClass() here only forces a NullPointerException if the map field is null before the
        // iterator is built.
        orderedMap.getClass();
        return new d_2.e_2<>(orderedMap);
    }

    @Override
    public final boolean remove(Object obj) {
        d_2<E, ?> orderedMap = this.map;
        orderedMap.d();
        // A negative index from h ends the call with false and leaves the map untouched; otherwise
        // that index goes to l.
        int index = orderedMap.h((E) obj);
        if (index < 0) {
            return false;
        }
        orderedMap.l(index);
        return index >= 0;
    }

    @Override
    public final boolean removeAll(Collection<? extends Object> collection) {
        k_2.f(collection, "elements");
        this.map.d();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection<? extends Object> collection) {
        k_2.f(collection, "elements");
        this.map.d();
        return super.retainAll(collection);
    }

    public MapKeys(d_2<E, ?> orderedMap) {
        // The map is kept by reference, not copied, so this view and every other holder of the map
        // see the same entries.
        k_2.f(orderedMap, "backing");
        this.map = orderedMap;
    }
}
