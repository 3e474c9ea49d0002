/*
 * Builds a fresh iterator on each call, according to mode. Mode 0 runs the source (empty when
 * null) and then the operand Iterable through ConcatIterator. Any other mode keeps only the source
 * elements the operand Predicate accepts, via FilteringIterator.
 */
package app.iter;

import java.util.Iterator;
import java.util.function.Predicate;

public final class TransformingIterable implements Iterable
{
    public final Iterable source;
    public final Object operand;
    public final int mode;

    public TransformingIterable(Iterable source, Object operand, int mode){
        this.mode = mode;
        this.source = source;
        this.operand = operand;
    }

    @Override
    public final Iterator iterator() {
        switch (mode){
            case 0 : {
                final Iterator iter = source != null ? source.iterator() : null;
                return new ConcatIterator(iter, (Iterable)operand);
            }

            default: {
                return new FilteringIterator(source.iterator(), (Predicate<Object>) operand);
            }
        }
    }
}
