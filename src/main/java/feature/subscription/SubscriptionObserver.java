/*
 * Applies one SubscriptionState to the subscription screen's views each time the state stream
 * emits. create copies the observer with the emitted value, invoke runs that copy's invokeSuspend
 * at once, and invokeSuspend switches on the state type to set visibility, text, refresh state and
 * loading animation through the fragment's binding, or to show a toast or open the auth screen.
 * Loading, LoggedOut and LoggedIn set the visibility of both groups; Banned and NeedsVerification
 * leave them as they were. Any other state changes nothing.
 */
package feature.subscription;

import app.binding.FragmentSubscriptionBinding;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import kotlin.ResultKt;
import kotlin.Unit;

import app.util3.ToastHelper;

import com.quabeno.app.domain.model.SubscriptionInfo;
import com.quabeno.app.domain.model.SubscriptionStatus;
import com.quabeno.app.domain.model.User;
import com.quabeno.app.feature.auth.AuthActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.quabeno.app.R;

@DebugMetadata(c = "com.quabeno.app.feature.subscription.SubscriptionFragment$observeData$1", f = "SubscriptionFragment.kt", l = {}, m = "invokeSuspend")
public final class SubscriptionObserver extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
	// The state handed to create; invokeSuspend casts it to SubscriptionState, so anything else
	// throws ClassCastException.
	public Object value;
	public final SubscriptionFragment fragment;

public SubscriptionObserver(SubscriptionFragment p1, Continuation p2) {
	// 2 is the lambda's parameter count, value and continuation.
	super(2, p2);
	this.fragment = p1;
}

@Override
public final Object invoke(Object p1, Continuation<? super Unit> p2) {
	// A new instance per call, so the value of one emission never overwrites another's.
	return ((SubscriptionObserver)(Object)create(p1, (Continuation<?>)p2)).invokeSuspend(Unit.INSTANCE);
}

@Override
public final Continuation<Unit> create(Object value, Continuation<?> cont) {
	SubscriptionObserver obs=new SubscriptionObserver(this.fragment, cont);
	obs.value = value;
	return (Continuation<Unit>)(Continuation)obs;
}

@Override
public final Object invokeSuspend(Object result) {
	Object object=CoroutineSingletons.COROUTINE_SUSPENDED;;
	// Rethrows if result carries a failure; on success result itself is not used.
	ResultKt.throwOnFailure(result);
	SubscriptionState state=(SubscriptionState)this.value;
	// Visibility 0 is VISIBLE and 8 is GONE. Loading hides both groups and starts the indicator
	// animation only while swipeRefresh is not refreshing.
	if (state instanceof SubscriptionState.Loading) {
		if (!((FragmentSubscriptionBinding)this.fragment.getBinding()).swipeRefresh.isRefreshing()) {
			((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.setVisibility(0);
			Animation loadAnim=AnimationUtils.loadAnimation((Context)this.fragment.requireContext(), R.anim.loading_rotate);
			((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.startAnimation(loadAnim);
		}
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loginGroup.setVisibility(8);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).statusGroup.setVisibility(8);
	}
	else if (state instanceof SubscriptionState.LoggedOut) {
		((FragmentSubscriptionBinding)this.fragment.getBinding()).swipeRefresh.setRefreshing(false);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.clearAnimation();
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.setVisibility(8);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loginGroup.setVisibility(0);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).statusGroup.setVisibility(8);
	}
	else if (state instanceof SubscriptionState.LoggedIn) {
		// LoggedIn is the only branch that fills the text fields.
		User profile=((SubscriptionState.LoggedIn)state).user;
		SubscriptionInfo subInfo=((SubscriptionState.LoggedIn)state).subscription;
		((FragmentSubscriptionBinding)this.fragment.getBinding()).swipeRefresh.setRefreshing(false);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.clearAnimation();
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.setVisibility(8);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loginGroup.setVisibility(8);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).statusGroup.setVisibility(0);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).emailValue.setText((CharSequence)profile.getEmail());
		TextView tvPlan=((FragmentSubscriptionBinding)this.fragment.getBinding()).planValue;
		String planName=null;
		// Either a null subscription or a null plan name shows "Free".
		if (subInfo==null || (planName=subInfo.getPlanName())==null) planName="Free";
		tvPlan.setText((CharSequence)planName);
		TextView tvStatus=((FragmentSubscriptionBinding)this.fragment.getBinding()).statusValue;
		// Without subscription info the status reads "None"; with it, BANNED, ACTIVE, TRIAL and
		// EXPIRED are tested in that order, and any other status shows "Trial Ended" if hadTrial
		// is true, else "Free".
		String statusLabel="None";
		if (subInfo != null) {
			if (subInfo.getStatus()==SubscriptionStatus.BANNED) statusLabel="Banned";
			else if (subInfo.getStatus()==SubscriptionStatus.ACTIVE) statusLabel="Active";
			else if (subInfo.getStatus()==SubscriptionStatus.TRIAL) statusLabel="Trial";
			else if (subInfo.getStatus()==SubscriptionStatus.EXPIRED) statusLabel="Expired";
			else if (subInfo.getHadTrial()) statusLabel="Trial Ended";
			else statusLabel="Free";
		}
		tvStatus.setText((CharSequence)statusLabel);
		TextView tvClones=((FragmentSubscriptionBinding)this.fragment.getBinding()).clonesValue;
		String cloneLabel="\u2014";
		if (subInfo != null) {
			// A limit of zero or less marks cloning locked: clonesUsed 2 with limit 0 shows "2
			// (locked)", with limit 5 shows "2 / 5"; without info an em dash is shown.
			if (subInfo.getCloneLimit()<=0) cloneLabel=subInfo.getClonesUsed()+" (locked)";
			else cloneLabel=subInfo.getClonesUsed()+" / "+subInfo.getCloneLimit();
		}
		// The next line writes the devices the same way, deviceCount over deviceLimit such as "1 /
		// 3", with "1 / 1" when subscription info is null.
		tvClones.setText((CharSequence)cloneLabel);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).devicesValue.setText((CharSequence)(subInfo!=null?(subInfo.getDeviceCount()+" / "+subInfo.getDeviceLimit()):"1 / 1"));
	}
	else if (state instanceof SubscriptionState.Banned) {
		String message=((SubscriptionState.Banned)state).message;
		((FragmentSubscriptionBinding)this.fragment.getBinding()).swipeRefresh.setRefreshing(false);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.clearAnimation();
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.setVisibility(8);
		// The ban message goes to a toast; nothing on the screen shows it.
		ToastHelper.show(this.fragment, message);
	}
	else if (state instanceof SubscriptionState.NeedsVerification) {
		((FragmentSubscriptionBinding)this.fragment.getBinding()).swipeRefresh.setRefreshing(false);
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.clearAnimation();
		((FragmentSubscriptionBinding)this.fragment.getBinding()).loadingIndicator.setVisibility(8);
		// This branch also stops swipeRefresh. It opens AuthActivity directly on email
		// verification through the "start_screen" extra.
		Context context=this.fragment.requireContext();
		Intent authIntent=new Intent(context, AuthActivity.class);
		authIntent.putExtra("start_screen", "verify_email");
		this.fragment.startActivity(authIntent);
	}
	// Never returns COROUTINE_SUSPENDED, so each state is handled in one step with no suspension
	// point.
	return Unit.INSTANCE;
}
}
