/*
 * Records the captured onboarding completion flag in a preferences edit under the
 * SettingsRepository.onboardingComplete key. invoke creates a fresh copy holding the receiver and
 * runs its invokeSuspend, which writes the flag and finishes with Unit in one step. This flag has
 * no matching field in AppSettings.
 */
package app.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.quabeno.app.data.preferences.SettingsRepository$setOnboardingComplete$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetOnboardingComplete extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    // Captured flag, copied unchanged into each instance that create builds.
    public final boolean onboardingComplete;

    public SetOnboardingComplete(boolean onboardingComplete, Continuation<? super SetOnboardingComplete> completion) {
        super(2, (Continuation) completion);
        this.onboardingComplete = onboardingComplete;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each call gets a fresh instance carrying the captured flag. L$0 holds the receiver that
        // invokeSuspend casts to MutablePreferences.
        SetOnboardingComplete $this$create = new SetOnboardingComplete(onboardingComplete, (Continuation<? super SetOnboardingComplete>) $completion);
        $this$create.L$0 = value;
        return (Continuation<Unit>) (Continuation) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Casts the receiver to MutablePreferences, so a receiver of any other type throws before
        // the write.
        return ((SetOnboardingComplete) (Object) create((MutablePreferences) receiver, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if $result carries a failure; otherwise the flag is written under the
        // onboarding key.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) L$0).set(SettingsRepository.onboardingComplete, onboardingComplete);
        return Unit.INSTANCE;
    }
}
