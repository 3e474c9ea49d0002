/*
 * Moves the user from the auth screen to the main screen once authentication succeeds. Each value
 * collected from an auth-state stream is handed to invoke, which builds a fresh instance holding
 * that value through create and then runs invokeSuspend on it. invokeSuspend acts only on
 * AuthState.Authenticated: it starts MainActivity in a cleared task and finishes the owning
 * AuthActivity. Any other state is ignored and the block returns Unit without suspending.
 */
package app.auth.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.content.Intent;

import com.quabeno.app.domain.model.AuthState;
import com.quabeno.app.feature.auth.AuthActivity;
import com.quabeno.app.feature.main.MainActivity;

/** @noinspection ALL*/
@DebugMetadata(c = "com.quabeno.app.feature.auth.AuthActivity$observeAuthState$1", f = "AuthActivity.kt", l = {}, m = "invokeSuspend")
public final class AuthStateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // The value this instance handles. It is set by create before invokeSuspend reads it, so it is
    // null on the instance built by the constructor alone.
    public Object state;
    // The activity that launches MainActivity and then finishes. It is carried into each copy made
    // by create.
    public final AuthActivity activity;

    public AuthStateObserver(AuthActivity authActivity, Continuation<? super AuthStateObserver> continuation) {
        super(2, (Continuation) continuation);
        this.activity = authActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A new instance per value keeps each emitted state separate, because state is mutable and
        // is read later in invokeSuspend.
        AuthStateObserver observer = new AuthStateObserver(this.activity, (Continuation) continuation);
        observer.state = value;
        return (Continuation<Unit>) (Continuation) observer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts assume the collector passes an AuthState and a Continuation. A different first
        // argument fails here with ClassCastException.
        return ((AuthStateObserver) (Object) create((AuthState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if this step was resumed with a failure result, so the navigation below runs
        // only on a normal resume.
        ResultKt.throwOnFailure(obj);
        if (this.state instanceof AuthState.Authenticated) {
            AuthActivity activity = this.activity;
            Intent intent = new Intent(activity, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the existing task before MainActivity
            // starts, so Back from the main screen cannot return to the auth screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // Finishing after startActivity also closes this activity object itself.
            activity.finish();
        }

        return Unit.INSTANCE;
    }

}
