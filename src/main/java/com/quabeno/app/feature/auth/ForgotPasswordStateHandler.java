/*
 * A coroutine lambda that handles one AuthEvent per call for ForgotPasswordFragment. invoke builds
 * a fresh copy holding the event through create, then runs invokeSuspend on it, which finishes
 * without suspending. A sent reset code toasts and asks the hosting AuthActivity to open the reset
 * screen with the event's email. A ban opens a dialog and an error message is toasted.
 */
package com.quabeno.app.feature.auth;

import app.auth.ui.ForgotPasswordFragment;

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
 * Reacts to each AuthEvent for the forgot-password screen. States other than ResetCodeSent,
 * AccountBanned and Error are ignored.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.ForgotPasswordFragment$observeState$2", f = "ForgotPasswordFragment.kt", l = {}, m = "invokeSuspend")
public final class ForgotPasswordStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // The fragment each event is handled against, for strings, context and host activity; every
    // copy made by create shares it.
    public final ForgotPasswordFragment fragment;
    // The event for this run, set by create before invokeSuspend reads it.
    public Object value;

    public ForgotPasswordStateHandler(ForgotPasswordFragment forgotPasswordFragment, Continuation<? super ForgotPasswordStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per event, so two calls never share the value field.
        ForgotPasswordStateHandler forgotPasswordStateHandler = new ForgotPasswordStateHandler(this.fragment, (Continuation) continuation);
        forgotPasswordStateHandler.value = obj;
        return (Continuation<Unit>) (Continuation) forgotPasswordStateHandler;
    }

    @Override // P3.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Passes Unit as the resume result, so throwOnFailure in invokeSuspend never sees a
        // failure on this path.
        return ((ForgotPasswordStateHandler) (Object) create((AuthEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the resume result carries a failure.
        ResultKt.throwOnFailure(result);
        final AuthEvent authState = (AuthEvent) this.value;
        if (authState instanceof AuthEvent.ResetCodeSent) {
            String string = this.fragment.getString(R.string.auth_code_sent);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ToastHelper.show(this.fragment, string);
            FragmentActivity activity = this.fragment.getActivity();
            // Null when the fragment is detached or hosted by another activity; then no navigation
            // happens, though the toast above was already shown.
            AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
            if (authActivity != null) {
                // showResetPassword keeps this screen on the back stack, so back returns here from
                // the reset screen.
                authActivity.showResetPassword(((AuthEvent.ResetCodeSent) authState).email);
            }
        } else if (authState instanceof AuthEvent.AccountBanned) {
            String str = ((AuthEvent.AccountBanned) authState).reason;
            ForgotPasswordFragment forgotPasswordFragment = this.fragment;
            // The dialog is built only while the fragment is attached and not being removed, and
            // only if it still has a context.
            if (forgotPasswordFragment.isAdded() && !forgotPasswordFragment.isRemoving()) {
                Context context = forgotPasswordFragment.getContext();
                if (context != null) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(R.string.auth_account_suspended_title);
                    // A ban with no reason uses the title text as the message too.
                    if (str == null) {
                        str = forgotPasswordFragment.getString(R.string.auth_account_suspended_title);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                    }
                    alertDialogBuilder.setMessage(str);
                    alertDialogBuilder.setPositiveButton(2131820584, null);
                    alertDialogBuilder.show();
                }
            }
        } else if (authState instanceof AuthEvent.Error) {
            // The error text is shown as given and the screen stays where it is.
            ToastHelper.show(this.fragment, ((AuthEvent.Error) authState).message);
        }
        return Unit.INSTANCE;
    }
}
