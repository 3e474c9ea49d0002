package com.quabeno.app.feature.auth;

import app.auth.ui.SignupFragment;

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
 * Reacts to each AuthState for the signup screen. States other than SignupSuccess, AccountBanned
 * and Error are ignored.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.SignupFragment$observeState$2", f = "SignupFragment.kt", l = {}, m = "invokeSuspend")
public final class SignupStateHandler extends SuspendLambda implements Function2 {
    public final SignupFragment fragment;
    public Object value;

    public SignupStateHandler(SignupFragment signupFragment, Continuation<? super SignupStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = signupFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SignupStateHandler signupStateHandler = new SignupStateHandler(this.fragment, (Continuation) continuation);
        signupStateHandler.value = obj;
        return (Continuation<Unit>) (Continuation) signupStateHandler;
    }

    @Override // P3.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SignupStateHandler) (Object) create((AuthState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final AuthState authState = (AuthState) this.value;
        if (authState instanceof AuthState.SignupSuccess) {
            String string = this.fragment.getString(R.string.auth_signup_success_generic);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The generic success toast shows in both branches, before navigation.
            ToastHelper.show(this.fragment, string);
            // Accounts needing verification go to the verify screen with the signup email. All
            // others return to login.
            if (((AuthState.SignupSuccess) authState).requiresVerification) {
                FragmentActivity activity = this.fragment.f();
                AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
                // If the host is not an AuthActivity, the user stays on the signup screen after
                // the toast.
                if (authActivity != null) {
                    authActivity.showVerifyEmail(((AuthState.SignupSuccess) authState).email);
                }
            } else {
                FragmentActivity activity2 = this.fragment.f();
                AuthActivity authActivity2 = activity2 instanceof AuthActivity ? (AuthActivity) activity2 : null;
                if (authActivity2 != null) {
                    authActivity2.showLogin();
                }
            }
        } else if (authState instanceof AuthState.AccountBanned) {
            String str = ((AuthState.AccountBanned) authState).reason;
            SignupFragment signupFragment = this.fragment;
            // The dialog appears only when both fragment checks pass and a context exists.
            // Otherwise the ban is dropped without any message.
            if (signupFragment.u() && !signupFragment.z) {
                Context context = signupFragment.h();
                if (context != null) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.i(R.string.auth_account_suspended_title);
                    // With no reason, the title string doubles as the message.
                    if (str == null) {
                        str = signupFragment.getString(R.string.auth_account_suspended_title);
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
