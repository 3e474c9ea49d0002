package com.quabeno.app.feature.auth;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import Function2;

import android.content.Context;
import android.widget.EditText;

import app.auth.ui.VerifyEmailFragment;

import java.util.List;

import n0.C_2;
import n0.s_2;

import app.util3.ToastHelper;

/**
 * Runs once per emitted AuthState, which create stores in L$0. States not matched below are
 * ignored, and the body never suspends.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.VerifyEmailFragment$observeState$2", f = "VerifyEmailFragment.kt", l = {}, m = "invokeSuspend")
public final class VerifyEmailStateCollector extends SuspendLambda implements p_2 {
    public Object L$0;
    public final VerifyEmailFragment this$0;

    public VerifyEmailStateCollector(VerifyEmailFragment fragment, Continuation<? super VerifyEmailStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        VerifyEmailStateCollector collector = new VerifyEmailStateCollector(this.this$0, (Continuation) continuation);
        collector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object authState, Object obj) {
        return ((VerifyEmailStateCollector) (Object) create((AuthState) authState, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsics = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AuthState state = (AuthState) this.L$0;
        VerifyEmailFragment fragment = this.this$0;
        // LoginSuccess and VerificationSuccess show the same string, but only verification goes on
        // to the login screen.
        if (state instanceof AuthState.LoginSuccess) {
            String natural = fragment.n(2131820728);
            ToastHelper.showToast(fragment, natural);
        } else if (state instanceof AuthState.VerificationSuccess) {
            String natural = fragment.n(2131820728);
            ToastHelper.showToast(fragment, natural);
            C_2 fragmentManager = fragment.j();
            fragmentManager.w(fragmentManager.new m_2(-1, 1), false);
            s_2 activity = fragment.f();
            // Only an AuthActivity host can switch to login. Any other host keeps its current
            // screen.
            AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
            if (authActivity != null) {
                authActivity.showLogin();
            }
        } else if (state instanceof AuthState.CodeResent) {
            String natural = fragment.n(2131820723);
            ToastHelper.showToast(fragment, natural);
        } else if (state instanceof AuthState.AccountBanned) {
            String message = ((AuthState.AccountBanned) state).reason;
            // The ban dialog is built only when fragment.u() is true and fragment.z is false.
            // Otherwise a ban produces no visible feedback here.
            if (fragment.u() && !fragment.z) {
                Context context = fragment.h();
                if (context != null) {
                    i2.b_2 builder = new i2.b_2(context);
                    builder.i(2131820915);
                    // A null reason falls back to the same string resource used as the dialog
                    // title, so the title and message then match.
                    if (message == null) {
                        message = fragment.n(2131820915);
                    }
                    builder.a.mMessage = message;
                    builder.g(2131820584, null);
                    builder.b();
                }
            }
        } else if (state instanceof AuthState.Error) {
            ToastHelper.showToast(fragment, ((AuthState.Error) state).message);
            // On error, every code box is cleared and focus goes back to the first one. A null
            // firstInput leaves focus unchanged.
            Iterable inputs = fragment.codeInputs;
            for (EditText it : (Iterable<EditText>) inputs) {
                it.getText().clear();
            }
            List list = fragment.codeInputs;
            EditText firstInput = (EditText) D3.s_2.l(list);
            if (firstInput != null) {
                firstInput.requestFocus();
            }
        }
        return Unit.INSTANCE;
    }
}
