/*
 * A zero-argument callback that starts cloning on the CloneConfigActivity's view model when
 * invoked. CloneConfigClickListener passes it as the step to run after the batch subscription
 * check succeeds.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

/**
 * A deferred job chosen by kind. Kind 0 starts cloning; target must then be the
 * CloneConfigActivity, or the cast throws ClassCastException.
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
    public final Object invoke() {
        // Unit is returned because Function0 callers expect a value.
        Object unit = Unit.INSTANCE;
        CloneConfigViewModel cloneConfigViewModel = ((CloneConfigActivity) this.target).viewModel;
        // If the view model was never set, this throws an uninitialized-property exception instead
        // of silently skipping the start.
        if (cloneConfigViewModel != null) {
            cloneConfigViewModel.startCloning();
            return unit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
