/*
 * Runs one of three filter tests, chosen by the kind fixed at construction. The chosen test gets
 * the stored string and the tested object, cast to the type it expects.
 */
package app.util;

import com.reandroid.archive.InputSource;
import com.reandroid.archive.ZipEntryMap;
import com.reandroid.arsc.item.StringItem;
import com.reandroid.arsc.pool.StringPool;
import com.reandroid.utils.io.FileIterator;

import java.io.File;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    public final int kind;
    public final String value;
    public FilterPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }
    @Override
    public boolean test(Object obj) {
        // Kind 0 takes a File, 1 a StringItem, and any other kind an InputSource; an object of
        // another type throws ClassCastException.
        switch (kind) {
            case 0:
                return FileIterator.b((File) obj, this.value);
            case 1:
                return StringPool.c(this.value, (StringItem) obj);
            default:
                return ZipEntryMap.i(this.value, (InputSource) obj);
        }
    }
}
