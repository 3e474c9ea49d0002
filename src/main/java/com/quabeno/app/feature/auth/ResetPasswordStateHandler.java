package com.quabeno.app.feature.auth;

import app.auth.ui.ResetPasswordFragment;

import P3.Function2;

import C3.ResultKt;
import C3.Unit;

import D3.s_2;

import G3.Continuation;

import H3.CoroutineSingletons;

import I3.DebugMetadata;
import I3.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import W3.n_2;

import android.content.Context;
import android.widget.EditText;

import java.util.List;

import com.quabeno.app.R;

import i2.MaterialAlertDialogBuilder;

import n0.FragmentActivity;
import n0.FragmentManager;

import app.util3.ToastHelper;

/**
 * Reacts to each AuthState for the reset-password screen. Code-related errors also reset the code
 * input boxes.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.ResetPasswordFragment$observeState$2", f = "ResetPasswordFragment.kt", l = {}, m = "invokeSuspend")
public final class ResetPasswordStateHandler extends SuspendLambda implements Function2 {
    public final ResetPasswordFragment fragment;
    public Object value;

    public ResetPasswordStateHandler(ResetPasswordFragment resetPasswordFragment, Continuation<? super ResetPasswordStateHandler> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = resetPasswordFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ResetPasswordStateHandler resetPasswordStateHandler = new ResetPasswordStateHandler(this.fragment, (Continuation) continuation);
        resetPasswordStateHandler.value = obj;
        return (Continuation<Unit>) (Continuation) resetPasswordStateHandler;
    }

    @Override // P3.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetPasswordStateHandler) (Object) create((AuthState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final AuthState authState = (AuthState) this.value;
        if (authState instanceof AuthState.PasswordResetSuccess) {
            String string = this.fragment.getString(R.string.auth_password_reset_success);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            ToastHelper.show(this.fragment, string);
            // Pop every entry off the back stack before returning to login
            FragmentManager fragmentManager = this.fragment.j();
            // This is enqueued before showLogin commits its transaction, so the pop runs first and
            // login is placed on an emptied stack.
            fragmentManager.enqueueAction(fragmentManager.new PopBackStackState(-1, 1), false);
            FragmentActivity activity = this.fragment.f();
            AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
            if (authActivity != null) {
                authActivity.showLogin();
            }
        } else if (authState instanceof AuthState.AccountBanned) {
            String str = ((AuthState.AccountBanned) authState).reason;
            ResetPasswordFragment resetPasswordFragment = this.fragment;
            if (resetPasswordFragment.u() && !resetPasswordFragment.z) {
                Context context = resetPasswordFragment.h();
                if (context != null) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                    alertDialogBuilder.i(R.string.auth_account_suspended_title);
                    if (str == null) {
                        str = resetPasswordFragment.getString(R.string.auth_account_suspended_title);
                        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                    }
                    alertDialogBuilder.a.f = str;
                    alertDialogBuilder.g(2131820584, null);
                    alertDialogBuilder.b();
                }
            }
        } else if (authState instanceof AuthState.Error) {
            AuthState.Error error = (AuthState.Error) authState;
            ToastHelper.show(this.fragment, error.message);
            // Only errors passing the n_2.Z check against "code" wipe the entered code. Any other
            // error leaves the boxes as typed.
            if (n_2.Z(error.message, "code", true)) {
                List<EditText> list = this.fragment.codeInputs;
                // codeInputs is assigned by the fragment. A state arriving before that throws the
                // uninitialized-property exception.
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("codeInputs");
                    list = null;
                }
                for (EditText text : list) {
                    text.getText().clear();
                }
                List<EditText> list2 = this.fragment.codeInputs;
                if (list2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("codeInputs");
                    list2 = null;
                }
                EditText editText = (EditText) s_2.l(list2);
                // When no box comes back, focus is left where it was.
                if (editText != null) {
                    editText.requestFocus();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
