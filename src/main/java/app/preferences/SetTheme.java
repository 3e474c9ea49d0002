/*
 * Persists the captured theme in a preferences edit as the enum constant's name under the
 * SettingsRepository.theme key. invoke passes the receiver to create for a fresh copy, then runs
 * its invokeSuspend, which writes once and returns Unit without suspending.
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

@DebugMetadata(c = "com.quabeno.app.data.preferences.SettingsRepository$setTheme$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetTheme extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    // Stored through name(), so renaming a Theme constant changes the string written for it; the
    // AppSettings default SYSTEM is written as "SYSTEM".
    public final Theme theme;

    public SetTheme(Theme theme, Continuation<? super SetTheme> completion) {
        super(2, (Continuation) completion);
        this.theme = theme;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each call gets its own instance carrying the captured theme; L$0 receives the
        // MutablePreferences that invokeSuspend casts.
        SetTheme $this$create = new SetTheme(theme, (Continuation<? super SetTheme>) $completion);
        $this$create.L$0 = value;
        return (Continuation<Unit>) (Continuation) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetTheme) (Object) create((MutablePreferences) receiver, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure in $result before the write; a null theme would throw at name() on
        // the next line.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) L$0).set(SettingsRepository.theme, theme.name());
        return Unit.INSTANCE;
    }
}
