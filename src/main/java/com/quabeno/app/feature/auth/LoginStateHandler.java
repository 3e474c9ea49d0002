/*
 * Runs the sign-in screen's reaction to one AuthEvent per call: invoke creates a new instance
 * carrying the event and runs invokeSuspend on it at once, without suspending. A verification
 * request sends the hosting AuthActivity to the verify screen with the event's email. A ban or a
 * reached device limit opens a dialog while the fragment is attached, and an error is toasted.
 */
package com.quabeno.app.feature.auth;

import app.auth.ui.SignInFragment;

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
 * Reacts to each AuthEvent for the sign-in screen. LoginSuccess and any unlisted state do nothing
 * here.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.LoginFragment$observeState$2", f = "LoginFragment.kt", l = {}, m = "invokeSuspend")
public final class LoginStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // The sign-in fragment used for context, strings and its host activity; shared by every copy
    // create makes.
    public final SignInFragment fragment;
    // The event for this run, written by create before invokeSuspend reads it.
    public Object value;

    public LoginStateHandler(SignInFragment signInFragment, Continuation<? super LoginStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = signInFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // One fresh instance per event, so separate events never overwrite each other's value.
        LoginStateHandler loginStateHandler = new LoginStateHandler(this.fragment, (Continuation) continuation);
        loginStateHandler.value = obj;
        return (Continuation<Unit>) (Continuation) loginStateHandler;
    }

    @Override // P3.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unit as the resume result means throwOnFailure below does not throw on this path.
        return ((LoginStateHandler) (Object) create((AuthEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final AuthEvent authState = (AuthEvent) this.value;
        if (!(authState instanceof AuthEvent.LoginSuccess)) {
            if (authState instanceof AuthEvent.NavigateToVerification) {
                FragmentActivity activity = this.fragment.getActivity();
                // Null unless the fragment sits in an AuthActivity; in that case the event is
                // dropped without any feedback.
                AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
                if (authActivity != null) {
                    // showVerifyEmail stores a non-empty email in the view model and adds a
                    // back-stack entry, so back returns to sign-in.
                    authActivity.showVerifyEmail(((AuthEvent.NavigateToVerification) authState).email);
                }
            } else if (authState instanceof AuthEvent.AccountBanned) {
                String str = ((AuthEvent.AccountBanned) authState).reason;
                SignInFragment signInFragment = this.fragment;
                // Skips the dialog once the fragment is detached or being removed, and again if no
                // context is left.
                if (signInFragment.isAdded() && !signInFragment.isRemoving()) {
                    Context context = signInFragment.getContext();
                    if (context != null) {
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                        alertDialogBuilder.setTitle(R.string.auth_account_suspended_title);
                        // A ban without a reason falls back to the title text as the message.
                        if (str == null) {
                            str = signInFragment.getString(R.string.auth_account_suspended_title);
                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                        }
                        alertDialogBuilder.setMessage(str);
                        alertDialogBuilder.setPositiveButton(2131820584, null);
                        alertDialogBuilder.show();
                    }
                }
            } else if (authState instanceof AuthEvent.DeviceLimitReached) {
                // Unlike the ban case, this message goes to the dialog without any fallback text.
                String str2 = ((AuthEvent.DeviceLimitReached) authState).message;
                // Same attachment and context guard as the ban dialog.
                if (this.fragment.isAdded() && !this.fragment.isRemoving()) {
                    Context context = this.fragment.getContext();
                    if (context != null) {
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                        alertDialogBuilder.setTitle(2131821010);
                        alertDialogBuilder.setMessage(str2);
                        alertDialogBuilder.setPositiveButton(2131820584, null);
                        alertDialogBuilder.show();
                    }
                }
            } else if (authState instanceof AuthEvent.Error) {
                // Errors are toasted as given; the sign-in screen stays in place.
                ToastHelper.show(this.fragment, ((AuthEvent.Error) authState).message);
            }
        }
        return Unit.INSTANCE;
    }
}
