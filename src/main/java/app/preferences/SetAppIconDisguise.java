/*
 * Writes one captured icon variant number into a preferences edit. invoke builds a fresh copy
 * through create, which stores the MutablePreferences receiver in L$0. It then runs invokeSuspend,
 * which puts the value under the SettingsRepository.appIconDisguise key and returns Unit without
 * ever suspending.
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

@DebugMetadata(c = "com.quabeno.app.data.preferences.SettingsRepository$setAppIconDisguise$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetAppIconDisguise extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver slot: it holds the MutablePreferences passed to create and stays null on an
    // instance built only by the constructor.
    public Object L$0;

    public final int iconDisguise;

    public SetAppIconDisguise(int iconDisguise, Continuation<? super SetAppIconDisguise> completion) {
        super(2, (Continuation) completion);
        this.iconDisguise = iconDisguise;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // A new instance per call keeps the captured variant and gives each edit its own receiver
        // slot.
        SetAppIconDisguise $this$create = new SetAppIconDisguise(iconDisguise, (Continuation<? super SetAppIconDisguise>) $completion);
        $this$create.L$0 = value;
        return (Continuation<Unit>) (Continuation) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetAppIconDisguise) (Object) create((MutablePreferences) receiver, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if $result carries a failure; otherwise the variant is boxed and written, where
        // 0 means the default icon per AppSettings.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) L$0).set(SettingsRepository.appIconDisguise, new Integer(iconDisguise));
        return Unit.INSTANCE;
    }
}
