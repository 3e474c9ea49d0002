package app.auth.ui;

import android.content.Intent;

import com.quabeno.app.domain.model.AuthState;
import com.quabeno.app.feature.auth.AuthActivity;
import com.quabeno.app.feature.main.MainActivity;

/** @noinspection ALL*/
@I3.e_2(c = "com.quabeno.app.feature.auth.AuthActivity$observeAuthState$1", f = "AuthActivity.kt", l = {}, m = "invokeSuspend")
public final class AuthStateObserver extends I3.i_2 implements P3.p_2 {
    // Holds the emitted AuthState; only create sets it.
    public Object state;
    public final AuthActivity activity;

    public AuthStateObserver(AuthActivity authActivity, G3.d_2<? super AuthStateObserver> continuation) {
        super(2, (G3.d_2) continuation);
        this.activity = authActivity;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> continuation) {
        AuthStateObserver observer = new AuthStateObserver(this.activity, (G3.d_2) continuation);
        observer.state = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) observer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AuthStateObserver) (Object) create((AuthState) obj, (G3.d_2) obj2)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        H3.a_2 coroutinesState = H3.a_2.COROUTINE_SUSPENDED;
        C3.f_2.b(obj);
        // Only Authenticated triggers navigation. Every other state is ignored and the activity
        // stays open.
        if (this.state instanceof AuthState.Authenticated) {
            AuthActivity activity = this.activity;
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TASK only works together with NEW_TASK. Together they start MainActivity in a
            // new task with nothing behind it to go back to.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }

        return C3.j_2.a;
    }

}
