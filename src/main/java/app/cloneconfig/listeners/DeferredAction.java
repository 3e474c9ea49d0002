package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

import java.io.File;
import java.util.ListIterator;
import java.util.Set;

/**
 * Three deferred jobs chosen by kind. Kind 0 starts cloning, kind 1 clears d on an item group, and
 * any other kind claims a file. target's type must match kind, or the cast throws
 * ClassCastException.
 */
public final class DeferredAction extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b() {
        Object unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                CloneConfigViewModel cloneConfigViewModel = ((CloneConfigActivity) this.target).viewModel;
                if (cloneConfigViewModel != null) {
                    cloneConfigViewModel.startCloning();
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 1:
                b.n_2 itemGroup = (b.n_2) this.target;
                if (itemGroup.d == null) {
                    D3.h_2<b.l_2> observableList = itemGroup.c;
                    ListIterator<b.l_2> listIterator = observableList.listIterator(observableList.size());
                    // Walks back to the last enabled entry; the entry found is not used.
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            break;
                        }
                        b.l_2 entry = listIterator.previous();
                        if (entry.a) {
                            break;
                        }
                    }
                }
                // d is cleared on every path, whether or not the backward walk ran.
                itemGroup.d = null;
                return unit;
            default:
                c0.o_2 dataStoreFile = (c0.o_2) this.target;
                File file = (File) dataStoreFile.a.b();
                String absolutePath = file.getAbsolutePath();
                Object lock = c0.o_2.l;
                // The check and the insert happen under one shared lock, so two concurrent callers
                // cannot both claim the same path.
                synchronized (lock) {
                    Set activeFiles = c0.o_2.k;
                    // Paths are compared as absolute strings. A second claim of an already active
                    // path throws IllegalStateException instead of returning the file.
                    if (!activeFiles.contains(absolutePath)) {
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "it");
                        activeFiles.add(absolutePath);
                        return file;
                    }
                    throw new IllegalStateException(("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                }
        }
    }
}
