/*
 * Handles one AuthEvent per call for ResetPasswordFragment, creating a fresh instance that carries
 * the event and running it to completion at once. A successful reset toasts, clears the fragment
 * back stack and shows sign-in. A ban opens a dialog while the fragment is attached. An error is
 * toasted and, for code-related messages, the fragment's code inputs are emptied and the first one
 * is refocused.
 */
package com.quabeno.app.feature.auth;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.auth.ui.ResetPasswordFragment;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;


import android.content.Context;
import android.widget.EditText;

import java.util.List;

import com.quabeno.app.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util3.ToastHelper;

/**
 * Reacts to each AuthEvent for the reset-password screen. Code-related errors also reset the code
 * input boxes.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.ResetPasswordFragment$observeState$2", f = "ResetPasswordFragment.kt", l = {}, m = "invokeSuspend")
public final class ResetPasswordStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // The reset fragment whose strings, context, parent FragmentManager and codeInputs each event
    // uses.
    public final ResetPasswordFragment fragment;
    // The event for this run, set by create just before invokeSuspend.
    public Object value;

    public ResetPasswordStateHandler(ResetPasswordFragment resetPasswordFragment, Continuation<? super ResetPasswordStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = resetPasswordFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per event keeps each event in its own value field.
        ResetPasswordStateHandler resetPasswordStateHandler = new ResetPasswordStateHandler(this.fragment, (Continuation) continuation);
        resetPasswordStateHandler.value = obj;
        return (Continuation<Unit>) (Continuation) resetPasswordStateHandler;
    }

    @Override // P3.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unit is passed as the resume result, so throwOnFailure does not throw on this path.
        return ((ResetPasswordStateHandler) (Object) create((AuthEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final AuthEvent authState = (AuthEvent) this.value;
        if (authState instanceof AuthEvent.PasswordResetSuccess) {
            String string = this.fragment.getString(R.string.auth_password_reset_success);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ToastHelper.show(this.fragment, string);
            // Pop every entry off the back stack before returning to login
            FragmentManager fragmentManager = this.fragment.getParentFragmentManager();
            // A null name with the inclusive flag removes every entry. The pop and the commit in
            // showLogin are both queued and run in that order, so sign-in is placed on an empty
            // stack and back no longer returns to the reset or forgot-password screens.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentActivity activity = this.fragment.getActivity();
            // If the host is not an AuthActivity the stack is still cleared but no sign-in screen
            // is shown.
            AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
            if (authActivity != null) {
                authActivity.showLogin();
            }
        } else if (authState instanceof AuthEvent.AccountBanned) {
            String str = ((AuthEvent.AccountBanned) authState).reason;
            ResetPasswordFragment resetPasswordFragment = this.fragment;
            // The dialog needs the fragment attached, not being removed and still holding a
            // context.
            if (resetPasswordFragment.isAdded() && !resetPasswordFragment.isRemoving()) {
                Context context = resetPasswordFragment.getContext();
                if (context != null) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.setTitle(R.string.auth_account_suspended_title);
                    // A missing reason is replaced by the title text.
                    if (str == null) {
                        str = resetPasswordFragment.getString(R.string.auth_account_suspended_title);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                    }
                    alertDialogBuilder.setMessage(str);
                    alertDialogBuilder.setPositiveButton(2131820584, null);
                    alertDialogBuilder.show();
                }
            }
        } else if (authState instanceof AuthEvent.Error) {
            AuthEvent.Error error = (AuthEvent.Error) authState;
            ToastHelper.show(this.fragment, error.message);
            // Only errors passing the StringsKt.contains check against "code" wipe the entered code. Any other
            // error leaves the boxes as typed.
            if (StringsKt.contains(error.message, "code", true)) {
                // The fragment must have set codeInputs before a code error arrives, or the
                // uninitialized-property exception is thrown here.
                List<? extends EditText> list = this.fragment.codeInputs;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("codeInputs");
                    list = null;
                }
                // Each box is emptied in place through its editable text.
                for (EditText text : list) {
                    text.getText().clear();
                }
                List<? extends EditText> list2 = this.fragment.codeInputs;
                if (list2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("codeInputs");
                    list2 = null;
                }
                // Focus returns to the first box; with an empty list nothing is focused.
                EditText editText = (EditText) CollectionsKt.firstOrNull(list2);
                if (editText != null) {
                    editText.requestFocus();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
