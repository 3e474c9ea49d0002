/*
 * An Iterable whose mode is chosen by the constructor. Mode 0 maps each element of a source
 * Iterable through a Function via FlatMappingIterator. Mode 1 iterates a CharSequence with a
 * SplitIterator built from a MappingSpec and its strategy. Each iterator call starts a fresh
 * iteration.
 */
package app.iter;

import app.util.supplier.ListJoiner;
import app.util.supplier.MappingSpec;
import app.util.supplier.SplitIterator;
import app.util.supplier.Strategy;

import java.util.Iterator;
import java.util.function.Function;

public final class FlatMappingIterable implements Iterable
{
    public final Object source;
    public final Object operand;
    /**
     * Either 0 or 1, fixed by the constructor; it decides how iterator casts source and operand.
     */
    public final int mode;

    public FlatMappingIterable(Iterable source, Function mapper) {
        this.mode = 0;
        this.source = source;
        this.operand = mapper;
    }

    public FlatMappingIterable(MappingSpec mapping, CharSequence source) {
        this.mode = 1;
        this.operand = mapping;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode){
            case 0: {
                final Iterator sourceIter = ((Iterable) source).iterator();
                return new FlatMappingIterator(sourceIter, (Function) operand);
            }

            default:{
                final MappingSpec mappingSpec = (MappingSpec) operand;
                final Strategy strategy = (Strategy) mappingSpec.strategy;
                return new SplitIterator(strategy, mappingSpec, (CharSequence) source);
            }
        }
    }

    @Override
    public String toString() {
        switch (mode){
            case 1: {
                final ListJoiner joiner = new ListJoiner(", ");
                final StringBuilder builder = new StringBuilder();
                builder.append('[');
                // Walks a new iterator, so the text shows the pieces joined by a ListJoiner with a
                // ", " separator inside square brackets; mode 0 keeps Object's default text.
                joiner.appendTo(builder, iterator());
                builder.append(']');

                return builder.toString();
            }

            default: {
                return super.toString();
            }
        }

    }
}
