/*
 * Adapts a set of type keys into a Predicate over TypeKey values. The int kind picks one of four
 * static checks, each in a different class, and that check tests a key against the set.
 */
package graph.filter;

import com.reandroid.dex.key.TypeKey;
import com.reandroid.dex.refactor.RenameTypes;
import com.reandroid.graph.RequiredClassesScanner;
import com.reandroid.graph.VitalClassesSet;
import com.reandroid.graph.cleaners.UnusedClassesCleaner;

import java.util.Set;
import java.util.function.Predicate;

public final class TypeKeyPredicate implements Predicate {
    public final int kind;
    public final Set types;

    public TypeKeyPredicate(Set types, int kind) {
        this.kind = kind;
        this.types = types;
    }

    @Override
    public final boolean test(Object obj) {
        TypeKey typeKey = (TypeKey) obj;
        // Kinds 0, 1 and 2 select their own check; every other value, negatives included, falls to
        // the default check.
        switch (this.kind) {
            case 0:
                return RenameTypes.d(this.types, typeKey);
            case 1:
                return RequiredClassesScanner.a(this.types, typeKey);
            case 2:
                return VitalClassesSet.b(this.types, typeKey);
            default:
                return UnusedClassesCleaner.b(this.types, typeKey);
        }
    }
}
