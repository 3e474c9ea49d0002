/*
 * A Set kept in insertion order in a public ArrayList, where every add, contains and remove is a
 * linear scan of that list. The of factories build sets from iterables or iterators and return the
 * shared EmptySet.EMPTY for null or empty input, which rejects later adds. Equality and hashing go
 * through setHashCode, which sorts element hashes so the result does not depend on order.
 */
package app.iter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;

public class ArraySet<T> implements Set <T>, Comparator<T>{
    /**
     * Public, so any direct change to it bypasses the duplicate and null checks in add and addAll.
     */
    public final ArrayList<T> list;

    public ArraySet(int size){
        this.list = new ArrayList<>(size);
    }

    public ArraySet(){
        this.list = new ArrayList<>();
    }

    public ArraySet(Collection<? extends T> collection){
        this.list = new ArrayList<>(collection.size());
        addAll(collection);
    }

    /**
     * A null argument yields EmptySet.EMPTY. A Collection goes through addAll, which drops nulls
     * and duplicates, while other iterables go through add one by one.
     */
    public static <E> ArraySet<E> of(Iterable<? extends E> elements) {
        if(elements == null)
            return (ArraySet<E>) EmptySet.EMPTY;

        final ArraySet<E> set = new ArraySet<>();

        if(elements instanceof Collection)
            set.addAll((Collection<? extends E>) elements);
        else{
            final Iterator<? extends E> iter = elements.iterator();
            if(iter != null && iter.hasNext()){
                while(iter.hasNext()) set.add(iter.next());
                set.list.trimToSize();
            }
        }

        return set;
    }

    /**
     * Calls hasNext first, so the iterator must be non-null; an empty one yields EmptySet.EMPTY.
     */
    public static <E> ArraySet<E> of(Iterator<? extends E> elements) {
        if(!elements.hasNext())
            return (ArraySet<E>) EmptySet.EMPTY;

        final ArraySet<E> set = new ArraySet<>();
        if(elements.hasNext()){
            while(elements.hasNext()) set.add(elements.next());
            set.list.trimToSize();
        }

        return set;
    }

    /**
     * Order-independent hash: element hashes (0 for null) are sorted, then folded from 1 as 31 *
     * hash + h. For hashes {3, 1}: sorted [1, 3], 31*1+1 = 32, then 31*32+3 = 995, whatever order
     * the set iterates in.
     */
    public static int setHashCode(Set<?> set)
    {
        int size = set.size();
        final int[] hashes = new int[size];

        int index = 0;
        for(Object obj : set){
            if(obj != null) hashes[index] = obj.hashCode();
            // The index advances for null elements too, leaving their slot at 0.
            index++;
        }

        Arrays.sort(hashes);

        int hash = 1;
        for (index = 0; index < size; index++)
            hash = 31 * hash + hashes[index];

        return hash;
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        // Null is never reported as present.
        return o != null && list.contains(o);
    }

    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }

    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @Override
    public <T1> T1[] toArray(T1[] a) {
        return list.toArray(a);
    }

    @Override
    public boolean add(T t) {
        // Returns true only when t was absent and got appended; a duplicate leaves the list
        // unchanged and returns false.
        synchronized (t) {
            if (!list.contains(t)) {
                list.add(t);
                return true;
            } else return !list.contains(t);
        }
    }

    @Override
    public boolean remove(Object o) {
        if(o == null) return false;
        synchronized(this.list){
            return list.remove(o);
        }
    }

    @Override
    public void clear() {
        list.clear();
        list.trimToSize();
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return list.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        // Returns false without adding for a null or empty argument or for the set itself.
        if(c == null || c.size() == 0 || c == this) return false;
        boolean mutated = false;

        synchronized(list)
        {
            ArrayList<T> selfList = list;
            // Reserves room for the case where every element is new, then trims back once anything
            // was added.
            selfList.ensureCapacity(selfList.size() + c.size());
            for (T item : c) {
                if (item != null) {
                    if (!selfList.contains(item)) {
                        selfList.add(item);
                        mutated = true;
                    }
                }
            }
            if (mutated) list.trimToSize();
        }

        return mutated;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return list.retainAll(c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean rs = list.removeAll(c);
        list.trimToSize();
        return rs;
    }

    @Override
    public final int compare(T o1, T o2) {
        // Orders only when both are Comparable; otherwise, or when they are the same reference,
        // the elements count as equal (0).
        return o1 == o2 ? 0 :
                (o1 instanceof Comparable && o2 instanceof Comparable ? ((Comparable) o1).compareTo(o2) : 0);
    }

    @Override
    public final boolean equals(Object o)
    {
        if(o == null) return false;
        if(o == this) return true;
        if(!(o instanceof Set)) return false;
        Set<?> aSet = (Set<?>) o;
        int size = size();
        if(aSet.size() != size) return false;
        if(size == 0) return true;
        // The cheap hash check runs before the linear contains loop. Equal sizes plus every
        // element of this set found in the other give equality.
        if((aSet instanceof ArraySet ? ((ArraySet<?>) aSet).hashCode()
            : setHashCode(aSet)) != hashCode()) return false;
        // Check that every element is contained in the other set
        final Iterator<T> iter = iterator();
        while(iter.hasNext()){
            if(!aSet.contains(iter.next())) return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // The hash is recomputed on every call, since the public list can change without notice
        return setHashCode(this);
    }
}
