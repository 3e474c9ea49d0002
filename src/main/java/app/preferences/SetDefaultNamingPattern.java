/*
 * Stores a captured naming pattern string in a preferences edit under the
 * SettingsRepository.defaultNamingPattern key. Calling invoke creates a fresh copy holding the
 * receiver, then runs invokeSuspend on that copy, which writes the pattern and returns Unit
 * without suspending. AppSettings uses "numbered" as its default for this setting.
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

@DebugMetadata(c = "com.quabeno.app.data.preferences.SettingsRepository$setDefaultNamingPattern$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetDefaultNamingPattern extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    // Captured pattern; unlike the AppSettings constructor, this class makes no null check on it
    // before writing.
    public final String namingPattern;

    public SetDefaultNamingPattern(String namingPattern, Continuation<? super SetDefaultNamingPattern> completion) {
        super(2, (Continuation) completion);
        this.namingPattern = namingPattern;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each call gets a fresh instance with the captured pattern. L$0 must be set here, because
        // invokeSuspend casts it to MutablePreferences.
        SetDefaultNamingPattern $this$create = new SetDefaultNamingPattern(namingPattern, (Continuation<? super SetDefaultNamingPattern>) $completion);
        $this$create.L$0 = value;
        return (Continuation<Unit>) (Continuation) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Casts the receiver to MutablePreferences and starts the new copy with Unit as its resume
        // value, so throwOnFailure sees no failure on this path.
        return ((SetDefaultNamingPattern) (Object) create((MutablePreferences) receiver, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure wrapped in $result before the pattern is written.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) L$0).set(SettingsRepository.defaultNamingPattern, namingPattern);
        return Unit.INSTANCE;
    }
}
