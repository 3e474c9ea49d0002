/*
 * Records the captured auto app lock flag in a preferences edit under the
 * SettingsRepository.autoAppLock key. invoke passes the receiver and completion to create, then at
 * once runs invokeSuspend on the new instance. That call performs the write and completes with
 * Unit in a single step, since it has no suspension point.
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

@DebugMetadata(c = "com.quabeno.app.data.preferences.SettingsRepository$setAutoAppLock$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetAutoAppLock extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    // Captured flag, copied unchanged into every instance that create makes.
    public final boolean autoAppLock;

    public SetAutoAppLock(boolean autoAppLock, Continuation<? super SetAutoAppLock> completion) {
        super(2, (Continuation) completion);
        this.autoAppLock = autoAppLock;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each call gets a fresh instance that keeps the captured flag. L$0 must be set before
        // invokeSuspend casts it to MutablePreferences.
        SetAutoAppLock $this$create = new SetAutoAppLock(autoAppLock, (Continuation<? super SetAutoAppLock>) $completion);
        $this$create.L$0 = value;
        return (Continuation<Unit>) (Continuation) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // The receiver must be a MutablePreferences, or the cast throws ClassCastException before
        // anything is written.
        return ((SetAutoAppLock) (Object) create((MutablePreferences) receiver, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed $result is rethrown before the write, so a failure never stores the flag.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) L$0).set(SettingsRepository.autoAppLock, autoAppLock);
        return Unit.INSTANCE;
    }
}
