/*
 * Saves the captured language string in a preferences edit under the SettingsRepository.language
 * key. invoke builds a fresh copy through create with the receiver in L$0, then runs its
 * invokeSuspend, which performs the write and returns Unit without suspending. The AppSettings
 * default for this setting is the string "system".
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

@DebugMetadata(c = "com.quabeno.app.data.preferences.SettingsRepository$setLanguage$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetLanguage extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    // Captured language value; no null check is made on it here.
    public final String language;

    public SetLanguage(String language, Continuation<? super SetLanguage> completion) {
        super(2, (Continuation) completion);
        this.language = language;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each call gets a fresh instance with the captured language. L$0 must be set before
        // invokeSuspend casts it to MutablePreferences.
        SetLanguage $this$create = new SetLanguage(language, (Continuation<? super SetLanguage>) $completion);
        $this$create.L$0 = value;
        return (Continuation<Unit>) (Continuation) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // Resumes the new copy with Unit, so the failure check in invokeSuspend passes and the
        // write runs synchronously in the caller.
        return ((SetLanguage) (Object) create((MutablePreferences) receiver, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure held in $result before the preferences are touched.
        ResultKt.throwOnFailure($result);
        ((MutablePreferences) L$0).set(SettingsRepository.language, language);
        return Unit.INSTANCE;
    }
}
