/*
 * Coroutine body that ReferralsFragment registers as the collector of its view model's state. Each
 * emitted state goes through invoke, which builds a fresh instance carrying that state in result
 * and runs invokeSuspend on it at once. invokeSuspend shows one of the loading indicator, content
 * container and error view and, on Success, fills the code, reward line, four counters and list.
 * It has no suspension point, so each state is drawn before the collector returns.
 */
package app.payment.ui;

import android.view.View;

import app.util3.ToastHelper;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.ReferralData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Renders each referrals state on the screen. */
@DebugMetadata(c = "com.quabeno.app.feature.payment.ReferralsFragment$observeData$1", f = "ReferralsFragment.kt", l = {}, m = "invokeSuspend")
public final class ObserveDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // The state to draw; create sets it on each fresh copy and invokeSuspend reads it once.
    public Object result;
    public final ReferralsFragment fragment;

    public ObserveDataCollector(ReferralsFragment fragment, Continuation<? super ObserveDataCollector> continuation) {
        // Arity 2 matches Function2: the emitted state and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        // A new instance per emission leaves the registered collector untouched, so one emission's
        // state is never read while drawing another.
        ObserveDataCollector collector = new ObserveDataCollector(this.fragment, (Continuation) completion);
        collector.result = value;
        return (Continuation) collector;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        // The cast requires the flow to emit only ReferralsState values; Unit is passed as the
        // resume value that throwOnFailure checks.
        return ((ObserveDataCollector) (Object) create((ReferralsState) state, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        ResultKt.throwOnFailure(obj);
        ReferralsState state = (ReferralsState) this.result;
        ReferralsFragment fragment = this.fragment;
        // A state that is none of the three subclasses draws nothing and leaves every view as it
        // was.
        if (state instanceof ReferralsState.Loading) {
            ToastHelper.show(fragment.getBinding().loadingIndicator);
            ToastHelper.hide(fragment.getBinding().contentContainer);
            ToastHelper.hide(fragment.getBinding().errorState);
        } else if (state instanceof ReferralsState.Success) {
            ReferralData data = ((ReferralsState.Success) state).data;
            ToastHelper.hide(fragment.getBinding().loadingIndicator);
            ToastHelper.show(fragment.getBinding().contentContainer);
            ToastHelper.hide(fragment.getBinding().errorState);
            // A code of length 0 is replaced by the text "Not available".
            fragment.getBinding().referralCode.setText(data.getReferralCode().length() > 0 ? data.getReferralCode() : "Not available");
            if (data.getRewardDays() > 0) {
                fragment.getBinding().rewardText.setVisibility(View.VISIBLE);
                // rewardDays serves both as the count that picks the plural form and as the number
                // filled in, so 3 shows the form for 3 with 3 in it; 0 or less hides the line.
                fragment.getBinding().rewardText.setText(fragment.getResources().getQuantityString(R.plurals.referrals_reward_summary, data.getRewardDays(), Integer.valueOf(data.getRewardDays())));
            } else {
                fragment.getBinding().rewardText.setVisibility(View.GONE);
            }
            fragment.getBinding().totalText.setText(String.valueOf(data.getStats().getTotalReferrals()));
            fragment.getBinding().pendingText.setText(String.valueOf(data.getStats().getPendingReferrals()));
            fragment.getBinding().rewardedText.setText(String.valueOf(data.getStats().getRewardedReferrals()));
            fragment.getBinding().daysEarnedText.setText(String.valueOf(data.getStats().getTotalDaysEarned()));
            // With no referrals the adapter is not given the empty list, so it keeps whatever it
            // held before while hidden.
            if (data.getReferrals().isEmpty()) {
                ToastHelper.hide(fragment.getBinding().referralsList);
                ToastHelper.show(fragment.getBinding().emptyState);
            } else {
                ToastHelper.show(fragment.getBinding().referralsList);
                ToastHelper.hide(fragment.getBinding().emptyState);
                ReferralsAdapter adapter = fragment.adapter;
                adapter.submitList(data.getReferrals());
            }
        } else if (state instanceof ReferralsState.Error) {
            String message = ((ReferralsState.Error) state).message;
            ToastHelper.hide(fragment.getBinding().loadingIndicator);
            ToastHelper.hide(fragment.getBinding().contentContainer);
            ToastHelper.show(fragment.getBinding().errorState);
            // Only the error message is written; the content views keep their last values behind
            // the hidden container.
            fragment.getBinding().errorText.setText(message);
        }
        return Unit.INSTANCE;
    }
}
