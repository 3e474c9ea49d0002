/*
 * Persists the captured start tab in a preferences edit by storing its value field under the
 * SettingsRepository.startTab key. invoke passes the receiver to create for a fresh copy and runs
 * that copy's invokeSuspend, which writes once and returns Unit without suspending.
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

@DebugMetadata(c = "com.quabeno.app.data.preferences.SettingsRepository$setStartTab$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetStartTab extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    // Captured tab; only its value field is persisted, not the enum constant itself.
    public final StartTab startTab;

    public SetStartTab(StartTab startTab, Continuation<? super SetStartTab> completion) {
        super(2, (Continuation) completion);
        this.startTab = startTab;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each call gets its own instance carrying the captured tab; the receiver goes into L$0,
        // which invokeSuspend casts to MutablePreferences.
        SetStartTab $this$create = new SetStartTab(startTab, (Continuation<? super SetStartTab>) $completion);
        $this$create.L$0 = value;
        return (Continuation<Unit>) (Continuation) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetStartTab) (Object) create((MutablePreferences) receiver, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure in $result; a null startTab would throw when its value is read on the
        // next line.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) L$0).set(SettingsRepository.startTab, startTab.value);
        return Unit.INSTANCE;
    }
}
