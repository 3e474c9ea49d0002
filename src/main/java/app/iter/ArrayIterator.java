/*
 * Walks a plain array forward using a public cursor that starts at 0. A null array reads as empty.
 * next does no bounds check, so calling it past the end throws ArrayIndexOutOfBoundsException.
 */
package app.iter;

import java.util.Iterator;

public class ArrayIterator<T> implements Iterator<T> {
    public final T[] array;
    public int index;

    public ArrayIterator(T[] sourceArray) {
        this.array = sourceArray;
    }

    public final boolean hasNext() {
        boolean result;
        T[] array;
        int index = this.index;
        array = this.array;
        if (index < (array != null ? array.length : 0)) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final T next() {
        int index = this.index;
        T element = array[index];
        this.index = index + 1;
        return element;
    }
}
