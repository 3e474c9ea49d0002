/*
 * Shows the user's current subscription: plan, status badge, expiry, and clone and device usage.
 * onViewCreated fetches the activity-scoped PaymentViewModel, stores it before the base class call
 * and requests the subscription. observeState subscribes to the view model's UI state with a
 * collector built around this fragment. The static bindSubscription fills the views from one
 * SubscriptionInfo; it reads the binding afresh for each step and calls requireContext, so it
 * needs the fragment attached. setupListeners wires the back button and the renew, manage and
 * change-plan cards.
 */
package com.quabeno.app.feature.payment;

import com.quabeno.app.ui.base.BaseFragment;

import app.binding.SubscriptionBinding;

import com.quabeno.app.di.AppContainer;

import app.ui.handlers.ClickListener;
import app.ui.handlers.SecondaryClickListener;

import app.payment.ui.MySubscriptionObserveDataCollector;
import app.payment.ui.PaymentNavigationClickListener;
import app.payment.ui.PaymentViewModel;
import app.payment.ui.PaymentViewModelFactory;

import app.util3.ToastHelper;

import com.quabeno.app.domain.model.SubscriptionInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SubscriptionFragment extends BaseFragment {
    public PaymentViewModel viewModel;

    @Override
    public ViewBinding createBinding(final LayoutInflater inflater, final ViewGroup parent) {
        return SubscriptionBinding.inflate(inflater, parent, false);
    }

    @Override
    public void setupListeners() {
        final SubscriptionBinding binding = ((SubscriptionBinding) getBinding());
        // Back and change-plan use the same listener class and differ only in the integer passed
        // with the fragment.
        binding.backButton.setOnClickListener(new PaymentNavigationClickListener(this, 0));
        final SubscriptionBinding binding2 = ((SubscriptionBinding) getBinding());
        binding2.renewCard.setOnClickListener(new SecondaryClickListener(this, 10));
        final SubscriptionBinding binding3 = ((SubscriptionBinding) getBinding());
        binding3.manageCard.setOnClickListener(new ClickListener(this, 11));
        final SubscriptionBinding binding4 = ((SubscriptionBinding) getBinding());
        binding4.changePlanCard.setOnClickListener(new PaymentNavigationClickListener(this, 1));
    }

    @Override
    public void observeState() {
        final PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            throw new IllegalStateException("viewModel");
        }
        ToastHelper.observe(paymentViewModel.readOnlyUiState, getViewLifecycleOwner(), new MySubscriptionObserveDataCollector(this, null));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The same activity-scoped lookup as in HistoryFragment, so both screens read one shared
        // state holder.
        final PaymentViewModel paymentViewModel = (PaymentViewModel) new ViewModelProvider(requireActivity(), new PaymentViewModelFactory(AppContainer.paymentRepository(), AppContainer.subscriptionFacade())).get(PaymentViewModel.class);
        this.viewModel = paymentViewModel;
        super.onViewCreated(view, savedInstanceState);
        final PaymentViewModel paymentViewModel2 = this.viewModel;
        if (paymentViewModel2 == null) {
            throw new IllegalStateException("viewModel");
        }
        // Requested on every view creation, so returning to this screen loads the subscription
        // again.
        paymentViewModel2.loadSubscription();
    }

    /**
     * Writes fields in a fixed order: name, status text, badge, text colour, plan type, expiry,
     * clone usage and bar, clone limit text, then device usage and bar.
     */
    public static final void bindSubscription(final SubscriptionFragment subscriptionFragment, final SubscriptionInfo subscriptionInfo) {
        final SubscriptionBinding binding = ((SubscriptionBinding) subscriptionFragment.getBinding());
        binding.planName.setText(subscriptionInfo.getPlanName());
        final SubscriptionBinding binding2 = ((SubscriptionBinding) subscriptionFragment.getBinding());
        // The status text is the enum constant's name as is, for example ACTIVE or BANNED, not a
        // localised label.
        binding2.statusText.setText(subscriptionInfo.getStatus().name());
        int statusBadgeColor = 0;
        // ACTIVE and TRIAL share one badge, EXPIRED and BANNED share another, and NONE gets a
        // third; any status outside these cases keeps the initial 0.
        switch (subscriptionInfo.getStatus()) {
            case ACTIVE:
                statusBadgeColor = 2131230852;
                break;
            case TRIAL:
                statusBadgeColor = 2131230852;
                break;
            case EXPIRED: case BANNED:
                statusBadgeColor = 2131230853;
                break;
            case NONE:
                statusBadgeColor = 2131230854;
                break;
        }
        final SubscriptionBinding binding3 = ((SubscriptionBinding) subscriptionFragment.getBinding());
        binding3.statusText.setBackgroundResource(statusBadgeColor);
        int statusTextColor = 0;
        // Text colours follow the same grouping as the badges; the id is resolved through
        // requireContext.
        switch (subscriptionInfo.getStatus()) {
            case ACTIVE:
                statusTextColor = 2131100455;
                break;
            case TRIAL:
                statusTextColor = 2131100455;
                break;
            case EXPIRED: case BANNED:
                statusTextColor = 2131100452;
                break;
            case NONE:
                statusTextColor = 2131100474;
                break;
        }
        final SubscriptionBinding binding4 = ((SubscriptionBinding) subscriptionFragment.getBinding());
        binding4.statusText.setTextColor(subscriptionFragment.requireContext().getColor(statusTextColor));
        final SubscriptionBinding binding5 = ((SubscriptionBinding) subscriptionFragment.getBinding());
        String planTypeText;
        // Plan type depends only on status: ACTIVE shows Monthly, TRIAL shows Free Trial, and
        // every other status shows a dash.
        switch (subscriptionInfo.getStatus()) {
            case ACTIVE:
                planTypeText = "Monthly";
                break;
            case TRIAL:
                planTypeText = "Free Trial";
                break;
            default:
                planTypeText = "-";
                break;
        }
        binding5.planType.setText(planTypeText);
        // A date is shown only for a timestamp above 0 and below the fixed upper bound. Zero,
        // negative or larger values show a dash instead, and in that branch the expiry note keeps
        // its current text.
        if (subscriptionInfo.getExpiryTimestamp() > 0 && subscriptionInfo.getExpiryTimestamp() < 32503680000000L) {
            // Abbreviated month, two-digit day and four-digit year in the device's default locale,
            // formatted from the millisecond timestamp in the default time zone.
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
            final SubscriptionBinding binding6 = ((SubscriptionBinding) subscriptionFragment.getBinding());
            binding6.expiryDate.setText(simpleDateFormat.format(new Date(subscriptionInfo.getExpiryTimestamp())));
            final SubscriptionBinding binding7 = ((SubscriptionBinding) subscriptionFragment.getBinding());
            int expiryNoteResId;
            // Which of the two note strings appears is decided solely by isExpiringSoon.
            if (subscriptionInfo.isExpiringSoon()) {
                expiryNoteResId = 2131820947;
            } else {
                expiryNoteResId = 2131821190;
            }
            binding7.expiryNote.setText(subscriptionFragment.getString(expiryNoteResId));
        } else {
            ((SubscriptionBinding) subscriptionFragment.getBinding()).expiryDate.setText("-");
        }
        String cloneLimitText;
        // A limit of -1 gets its own label instead of a number; any other value, including 0, is
        // printed as is.
        if (subscriptionInfo.getCloneLimit() == -1) {
            cloneLimitText = subscriptionFragment.getString(2131821333);
        } else {
            cloneLimitText = String.valueOf(subscriptionInfo.getCloneLimit());
        }
        final String s = cloneLimitText;
        final SubscriptionBinding binding8 = ((SubscriptionBinding) subscriptionFragment.getBinding());
        // The used count, a slash, then the limit: 3 used of a limit of 10 gives "3 / 10".
        binding8.cloneUsage.setText(subscriptionInfo.getClonesUsed() + " / " + s);
        // A limit of 10 with 3 used sets max 10 and progress 3. A limit of -1 shows an empty bar
        // out of 100. A limit of 0 or any other negative value gives max 1 and progress 0, which
        // is also empty and keeps the maximum above zero.
        if (subscriptionInfo.getCloneLimit() > 0) {
            ((SubscriptionBinding) subscriptionFragment.getBinding()).cloneProgress.setMax(subscriptionInfo.getCloneLimit());
            ((SubscriptionBinding) subscriptionFragment.getBinding()).cloneProgress.setProgress(subscriptionInfo.getClonesUsed());
        } else if (subscriptionInfo.getCloneLimit() == -1) {
            ((SubscriptionBinding) subscriptionFragment.getBinding()).cloneProgress.setMax(100);
            ((SubscriptionBinding) subscriptionFragment.getBinding()).cloneProgress.setProgress(0);
        } else {
            ((SubscriptionBinding) subscriptionFragment.getBinding()).cloneProgress.setMax(1);
            ((SubscriptionBinding) subscriptionFragment.getBinding()).cloneProgress.setProgress(0);
        }
        final SubscriptionBinding binding9 = ((SubscriptionBinding) subscriptionFragment.getBinding());
        String cloneLimitText2;
        // Three cases again: -1 gets its own string, a positive limit is formatted into the second
        // string, and 0 or other negatives get the third.
        if (subscriptionInfo.getCloneLimit() == -1) {
            cloneLimitText2 = subscriptionFragment.getString(2131820856);
        } else if (subscriptionInfo.getCloneLimit() > 0) {
            cloneLimitText2 = subscriptionFragment.getString(2131820855, new Object[]{subscriptionInfo.getCloneLimit()});
        } else {
            cloneLimitText2 = subscriptionFragment.getString(2131820854);
        }
        binding9.cloneLimitText.setText(cloneLimitText2);
        final SubscriptionBinding binding10 = ((SubscriptionBinding) subscriptionFragment.getBinding());
        // Device usage has no special cases: a count of 2 with a limit of 5 shows "2 / 5", and the
        // bar gets max 5 and progress 2.
        binding10.deviceUsage.setText(subscriptionInfo.getDeviceCount() + " / " + subscriptionInfo.getDeviceLimit());
        ((SubscriptionBinding) subscriptionFragment.getBinding()).deviceProgress.setMax(subscriptionInfo.getDeviceLimit());
        ((SubscriptionBinding) subscriptionFragment.getBinding()).deviceProgress.setProgress(subscriptionInfo.getDeviceCount());
    }
}
