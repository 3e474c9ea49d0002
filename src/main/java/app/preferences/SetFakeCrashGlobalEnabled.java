/*
 * Writes the captured global fake crash flag into a preferences edit under the
 * SettingsRepository.fakeCrashGlobalEnabled key. invoke hands the receiver to create for a fresh
 * copy and then runs that copy's invokeSuspend. That call performs the single write and returns
 * Unit with no suspension. The matching AppSettings default is true.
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

@DebugMetadata(c = "com.quabeno.app.data.preferences.SettingsRepository$setFakeCrashGlobalEnabled$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetFakeCrashGlobalEnabled extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    // Captured flag, copied into each instance that create produces.
    public final boolean fakeCrashGlobalEnabled;

    public SetFakeCrashGlobalEnabled(boolean fakeCrashGlobalEnabled, Continuation<? super SetFakeCrashGlobalEnabled> completion) {
        super(2, (Continuation) completion);
        this.fakeCrashGlobalEnabled = fakeCrashGlobalEnabled;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each call gets a fresh instance carrying the captured flag. The receiver lands in L$0,
        // which invokeSuspend reads and casts to MutablePreferences.
        SetFakeCrashGlobalEnabled $this$create = new SetFakeCrashGlobalEnabled(fakeCrashGlobalEnabled, (Continuation<? super SetFakeCrashGlobalEnabled>) $completion);
        $this$create.L$0 = value;
        return (Continuation<Unit>) (Continuation) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // A receiver that is not a MutablePreferences fails the cast with ClassCastException
        // before any write happens.
        return ((SetFakeCrashGlobalEnabled) (Object) create((MutablePreferences) receiver, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if $result carries a failure; the invoke path always resumes with Unit, so the
        // write follows.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) L$0).set(SettingsRepository.fakeCrashGlobalEnabled, fakeCrashGlobalEnabled);
        return Unit.INSTANCE;
    }
}
