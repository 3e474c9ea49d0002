/*
 * Raw Predicate that tests an object against a set, chosen by mode. Mode 0 casts the object to
 * ResourceEntry and passes it with the set to ApkBuilder.a, while other modes pass a TypeKey to
 * VitalClassesSet.a.
 */
package app.filter;

import com.reandroid.arsc.model.ResourceEntry;
import com.reandroid.dex.key.TypeKey;
import com.reandroid.graph.ApkBuilder;
import com.reandroid.graph.VitalClassesSet;

import java.util.Set;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int mode;
    public final Set items;

    public FilterPredicate(Set items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public boolean test(Object object) {
        // Any nonzero mode falls to the TypeKey branch.
        switch (mode) {
            case 0:
                return ApkBuilder.a(items, (ResourceEntry) object);
            default:
                return VitalClassesSet.a(items, (TypeKey) object);
        }
    }
}
