/*
 * Single-argument predicate, shared through INSTANCE, that accepts a File only when it is a
 * regular file with the exact, case-sensitive extension "smali".
 */
package app.clone.protection;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SmaliFileFilter extends Lambda implements Function1 {
    public static final SmaliFileFilter INSTANCE = new SmaliFileFilter(1);

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        return file.isFile() && Intrinsics.areEqual(kotlin.io.FilesKt.getExtension(file), "smali");
    }

    public SmaliFileFilter(int i) {
        super(i);
    }
}
