/*
 * Exposes the values of a backing map as a collection view that supports lookup, removal and clear
 * but rejects adding. Removal by value goes through an index lookup on the shared map. Bulk
 * removal and retention call map.d() before deferring to the inherited implementation.
 */
package app.collections;

import E3.d_2;
import Q3.k_2;

import java.util.Collection;
import java.util.Iterator;

public final class MapValues<V> extends D3.d_2<V> {
    public final d_2<?, V> map;

    public MapValues(d_2<?, V> orderedMap) {
        k_2.f(orderedMap, "backing");
        this.map = orderedMap;
    }

    @Override
    public final boolean add(V v) {
        // Adding is never supported here, for single or bulk adds.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends V> collection) {
        k_2.f(collection, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        // Clearing this view empties the whole backing map.
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator<V> iterator() {
        d_2<?, V> orderedMap = this.map;
        orderedMap.getClass();
        return new d_2.f_2<>(orderedMap);
    }

    @Override
    public final boolean remove(Object obj) {
        d_2<?, V> orderedMap = this.map;
        orderedMap.d();
        // The match is found by index through i; a negative result returns false and leaves the
        // map unchanged, otherwise l gets that index.
        int iIndexOfValue = orderedMap.i((V) obj);
        if (iIndexOfValue < 0) {
            return false;
        }
        orderedMap.l(iIndexOfValue);
        return true;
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
}
