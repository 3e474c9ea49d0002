package com.quabeno.app.feature.auth;

import app.auth.ui.SignInFragment;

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
 * Reacts to each AuthState for the sign-in screen. LoginSuccess and any unlisted state do nothing
 * here.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.LoginFragment$observeState$2", f = "LoginFragment.kt", l = {}, m = "invokeSuspend")
public final class LoginStateHandler extends SuspendLambda implements Function2 {
    public final SignInFragment fragment;
    public Object value;

    public LoginStateHandler(SignInFragment signInFragment, Continuation<? super LoginStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = signInFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LoginStateHandler loginStateHandler = new LoginStateHandler(this.fragment, (Continuation) continuation);
        loginStateHandler.value = obj;
        return (Continuation<Unit>) (Continuation) loginStateHandler;
    }

    @Override // P3.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginStateHandler) (Object) create((AuthState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final AuthState authState = (AuthState) this.value;
        if (!(authState instanceof AuthState.LoginSuccess)) {
            if (authState instanceof AuthState.NavigateToVerification) {
                FragmentActivity activity = this.fragment.f();
                AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
                if (authActivity != null) {
                    // The email comes from the state. If it is empty, the view model's email is
                    // left as it was.
                    authActivity.showVerifyEmail(((AuthState.NavigateToVerification) authState).email);
                }
            } else if (authState instanceof AuthState.AccountBanned) {
                String str = ((AuthState.AccountBanned) authState).reason;
                SignInFragment signInFragment = this.fragment;
                if (signInFragment.u() && !signInFragment.z) {
                    Context context = signInFragment.h();
                    if (context != null) {
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                        alertDialogBuilder.i(R.string.auth_account_suspended_title);
                        if (str == null) {
                            str = signInFragment.getString(R.string.auth_account_suspended_title);
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                        }
                        alertDialogBuilder.a.f = str;
                        alertDialogBuilder.g(2131820584, null);
                        alertDialogBuilder.b();
                    }
                }
            } else if (authState instanceof AuthState.DeviceLimitReached) {
                // message is non-null by construction, so unlike the ban reason it needs no
                // fallback.
                String str2 = ((AuthState.DeviceLimitReached) authState).message;
                // Same guard as the ban dialog. If it fails, the device-limit notice is not shown
                // at all.
                if (this.fragment.u() && !this.fragment.z) {
                    Context context = this.fragment.h();
                    if (context != null) {
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                        // This dialog uses a different title resource from the ban dialog. current
                        // and limit are not displayed, only the message.
                        alertDialogBuilder.i(2131821010);
                        alertDialogBuilder.a.f = str2;
                        alertDialogBuilder.g(2131820584, null);
                        alertDialogBuilder.b();
                    }
                }
            } else if (authState instanceof AuthState.Error) {
                ToastHelper.show(this.fragment, ((AuthState.Error) authState).message);
            }
        }
        return Unit.INSTANCE;
    }
}
