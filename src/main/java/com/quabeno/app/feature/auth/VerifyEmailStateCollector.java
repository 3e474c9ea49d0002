/*
 * Turns each authentication event into feedback on the verification fragment held in this$0. Each
 * call to invoke builds a fresh instance through create, which stores the event, and then runs
 * invokeSuspend on that instance. Login, verification and resend successes show toasts, and a
 * verification success also empties the parent back stack and asks the hosting activity to show
 * login. A ban opens a dialog, and an error clears the code inputs and refocuses the first one.
 */
package com.quabeno.app.feature.auth;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.widget.EditText;

import app.auth.ui.VerifyEmailFragment;

import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import app.util3.ToastHelper;

/**
 * Runs once per emitted AuthEvent, which create stores in L$0. States not matched below are
 * ignored, and the body never suspends.
 */
@DebugMetadata(c = "com.quabeno.app.feature.auth.VerifyEmailFragment$observeState$2", f = "VerifyEmailFragment.kt", l = {}, m = "invokeSuspend")
public final class VerifyEmailStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    // This is the fragment whose strings, views and back stack every branch uses; create passes it
    // unchanged to each new instance.
    public final VerifyEmailFragment this$0;

    public VerifyEmailStateCollector(VerifyEmailFragment fragment, Continuation<? super VerifyEmailStateCollector> continuation) {
        // The arity of 2 matches the two arguments invoke receives: the event and the
        // continuation.
        super(2, (Continuation) continuation);
        this.this$0 = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each event gets its own instance, so L$0 on any one instance only ever refers to a
        // single event.
        VerifyEmailStateCollector collector = new VerifyEmailStateCollector(this.this$0, (Continuation) continuation);
        collector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object authState, Object obj) {
        // The first argument is cast to AuthEvent, so a value of any other type fails here with a
        // ClassCastException before any branch runs.
        return ((VerifyEmailStateCollector) (Object) create((AuthEvent) authState, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsics = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumption result holds a failure, it is rethrown here; on a normal first run the
        // result is Unit and nothing is thrown.
        ResultKt.throwOnFailure(result);
        AuthEvent state = (AuthEvent) this.L$0;
        VerifyEmailFragment fragment = this.this$0;
        if (state instanceof AuthEvent.LoginSuccess) {
            String natural = fragment.getString(2131820728);
            ToastHelper.showToast(fragment, natural);
        } else if (state instanceof AuthEvent.VerificationSuccess) {
            String natural = fragment.getString(2131820728);
            ToastHelper.showToast(fragment, natural);
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            // A null name combined with the inclusive flag pops every entry on the parent back
            // stack, not just the top one, before login is requested.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentActivity activity = fragment.getActivity();
            // If the fragment is detached or hosted by some other activity, the cast yields null
            // and login is skipped, although the toast and the pop have already happened.
            AuthActivity authActivity = activity instanceof AuthActivity ? (AuthActivity) activity : null;
            if (authActivity != null) {
                authActivity.showLogin();
            }
        } else if (state instanceof AuthEvent.CodeResent) {
            String natural = fragment.getString(2131820723);
            ToastHelper.showToast(fragment, natural);
        } else if (state instanceof AuthEvent.AccountBanned) {
            String message = ((AuthEvent.AccountBanned) state).reason;
            // The ban dialog is built only while the fragment is added and not being removed.
            // Otherwise a ban produces no visible feedback here.
            if (fragment.isAdded() && !fragment.isRemoving()) {
                Context context = fragment.getContext();
                if (context != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                    builder.setTitle(2131820915);
                    // A missing reason falls back to the string resource already used for the
                    // title, so the dialog then repeats its title as the message.
                    if (message == null) {
                        message = fragment.getString(2131820915);
                    }
                    builder.setMessage(message);
                    // With a null listener the button only dismisses the dialog.
                    builder.setPositiveButton(2131820584, null);
                    builder.show();
                }
            }
        } else if (state instanceof AuthEvent.Error) {
            ToastHelper.showToast(fragment, ((AuthEvent.Error) state).message);
            Iterable inputs = fragment.codeInputs;
            // Every code box is emptied, so after an error the whole code has to be typed again.
            for (EditText it : (Iterable<EditText>) inputs) {
                it.getText().clear();
            }
            List list = fragment.codeInputs;
            // firstOrNull gives null for an empty list, so with no inputs the focus is left where
            // it is.
            EditText firstInput = (EditText) CollectionsKt.firstOrNull(list);
            if (firstInput != null) {
                firstInput.requestFocus();
            }
        }
        return Unit.INSTANCE;
    }
}
