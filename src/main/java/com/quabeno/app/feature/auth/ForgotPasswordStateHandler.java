package com.quabeno.app.feature.auth;

import app.auth.ui.ForgotPasswordFragment;

import P3.Function2;

import C3.ResultKt;
import C3.Unit;

import G3.Continuation;

import H3.CoroutineSingletons;

import I3.DebugMetadata;
import I3.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.quabeno.app.R;

import i2.MaterialAlertDialogBuilder;

import n0.FragmentActivity;

import app.util3.ToastHelper;

/**
 * Reacts to each AuthState for the forgot-password screen. States other than ResetCodeSent,
 * AccountBanned and Error are ignored.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.ForgotPasswordFragment$observeState$2", f = "ForgotPasswordFragment.kt", l = {}, m = "invokeSuspend")
public final class ForgotPasswordStateHandler extends SuspendLambda implements Function2 {
    public final ForgotPasswordFragment fragment;
    public Object value;

    public ForgotPasswordStateHandler(ForgotPasswordFragment forgotPasswordFragment, Continuation<? super ForgotPasswordStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ForgotPasswordStateHandler forgotPasswordStateHandler = new ForgotPasswordStateHandler(this.fragment, (Continuation) continuation);
        // The state being handled is stored on the fresh instance and read back in invokeSuspend.
        forgotPasswordStateHandler.value = obj;
        return (Continuation<Unit>) (Continuation) forgotPasswordStateHandler;
    }

    @Override // P3.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every emission builds a new handler, so a state never carries over to the next one.
        return ((ForgotPasswordStateHandler) (Object) create((AuthState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final AuthState authState = (AuthState) this.value;
        if (authState instanceof AuthState.ResetCodeSent) {
            String string = this.fragment.getString(R.string.auth_code_sent);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ToastHelper.show(this.fragment, string);
            FragmentActivity activity = this.fragment.f();
            // If the host is missing or not an AuthActivity, no navigation happens, though the
            // toast has already been shown.
            AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
            if (authActivity != null) {
                authActivity.showResetPassword(((AuthState.ResetCodeSent) authState).email);
            }
        } else if (authState instanceof AuthState.AccountBanned) {
            String str = ((AuthState.AccountBanned) authState).reason;
            ForgotPasswordFragment forgotPasswordFragment = this.fragment;
            // The dialog appears only when both fragment checks pass and a context exists.
            // Otherwise the ban is dropped without any message.
            if (forgotPasswordFragment.u() && !forgotPasswordFragment.z) {
                Context context = forgotPasswordFragment.h();
                if (context != null) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.i(R.string.auth_account_suspended_title);
                    // With no reason, the title string is reused, so title and message read the
                    // same.
                    if (str == null) {
                        str = forgotPasswordFragment.getString(R.string.auth_account_suspended_title);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                    }
                    alertDialogBuilder.a.f = str;
                    alertDialogBuilder.g(2131820584, null);
                    alertDialogBuilder.b();
                }
            }
        } else if (authState instanceof AuthState.Error) {
            ToastHelper.show(this.fragment, ((AuthState.Error) authState).message);
        }
        return Unit.INSTANCE;
    }
}
