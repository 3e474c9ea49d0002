/*
 * Handles one AuthEvent per call for SignupFragment: invoke makes a fresh instance holding the
 * event and runs invokeSuspend, which never suspends. On success it toasts a generic message, then
 * the hosting AuthActivity opens either email verification or sign-in, depending on the event's
 * flag. A ban shows a dialog while the fragment is attached, and an error is toasted.
 */
package com.quabeno.app.feature.auth;

import app.auth.ui.SignupFragment;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.quabeno.app.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.fragment.app.FragmentActivity;

import app.util3.ToastHelper;

/**
 * Reacts to each AuthEvent for the signup screen. States other than SignupSuccess, AccountBanned
 * and Error are ignored.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.SignupFragment$observeState$2", f = "SignupFragment.kt", l = {}, m = "invokeSuspend")
public final class SignupStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // The signup fragment used for strings, context and the host activity; every copy made by
    // create shares it.
    public final SignupFragment fragment;
    // The event for this run, assigned by create before invokeSuspend reads it.
    public Object value;

    public SignupStateHandler(SignupFragment signupFragment, Continuation<? super SignupStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = signupFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each event gets its own instance, so the value field is never shared between events.
        SignupStateHandler signupStateHandler = new SignupStateHandler(this.fragment, (Continuation) continuation);
        signupStateHandler.value = obj;
        return (Continuation<Unit>) (Continuation) signupStateHandler;
    }

    @Override // P3.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unit as the resume result keeps throwOnFailure from throwing on this path.
        return ((SignupStateHandler) (Object) create((AuthEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final AuthEvent authState = (AuthEvent) this.value;
        if (authState instanceof AuthEvent.SignupSuccess) {
            String string = this.fragment.getString(R.string.auth_signup_success_generic);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ToastHelper.show(this.fragment, string);
            // The event's flag picks the next screen; the generic toast above is shown in both
            // cases.
            if (((AuthEvent.SignupSuccess) authState).requiresVerification) {
                FragmentActivity activity = this.fragment.getActivity();
                // Null when the fragment is not hosted by an AuthActivity; then the toast is the
                // only visible effect.
                AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
                if (authActivity != null) {
                    // showVerifyEmail stores a non-empty email in the view model and keeps signup
                    // on the back stack.
                    authActivity.showVerifyEmail(((AuthEvent.SignupSuccess) authState).email);
                }
            } else {
                // Without verification the user goes straight to sign-in; unlike the reset
                // handler, the back stack is not cleared first.
                FragmentActivity activity2 = this.fragment.getActivity();
                AuthActivity authActivity2 = activity2 instanceof AuthActivity ? (AuthActivity) activity2 : null;
                if (authActivity2 != null) {
                    authActivity2.showLogin();
                }
            }
        } else if (authState instanceof AuthEvent.AccountBanned) {
            String str = ((AuthEvent.AccountBanned) authState).reason;
            SignupFragment signupFragment = this.fragment;
            // Builds the dialog only while the fragment is attached, not being removed, and still
            // has a context.
            if (signupFragment.isAdded() && !signupFragment.isRemoving()) {
                Context context = signupFragment.getContext();
                if (context != null) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(R.string.auth_account_suspended_title);
                    // A ban with no reason shows the title text as its message.
                    if (str == null) {
                        str = signupFragment.getString(R.string.auth_account_suspended_title);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                    }
                    alertDialogBuilder.setMessage(str);
                    alertDialogBuilder.setPositiveButton(2131820584, null);
                    alertDialogBuilder.show();
                }
            }
        } else if (authState instanceof AuthEvent.Error) {
            // The error text is toasted as given and signup stays on screen.
            ToastHelper.show(this.fragment, ((AuthEvent.Error) authState).message);
        }
        return Unit.INSTANCE;
    }
}
