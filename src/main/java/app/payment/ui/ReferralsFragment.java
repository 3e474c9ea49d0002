/*
 * Referrals screen: onViewCreated builds the view model and starts a first load, observeData hands
 * each state to ObserveDataCollector, and setupListeners wires the back, share, invite and retry
 * buttons and attaches the list adapter that the collector later fills.
 */
package app.payment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ReferralsBinding;
import com.quabeno.app.di.AppContainer;
import com.quabeno.app.ui.base.BaseFragment;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClickListener;
import app.util3.ToastHelper;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReferralsFragment extends BaseFragment<ReferralsBinding> {

    public ReferralsViewModel viewModel;
    public ReferralsAdapter adapter;


    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so its state survives configuration changes but is dropped when
        // the fragment is destroyed.
        viewModel = new ViewModelProvider(this, new app.payment.ui.ReferralsViewModelFactory
                 (AppContainer.getSubscriptionFacade())).get(ReferralsViewModel.class);
        // A load starts every time a view is created for this fragment.
        super.onViewCreated(view, savedInstanceState); BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new LoadReferralsCoroutine(viewModel).run(continuation));
    }

    @NonNull @Override public ReferralsBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ReferralsBinding.inflate(inflater, container, false);
    } @Override public void observeData() {
        // This instance is only a template: invoke copies it for each state.
        ToastHelper.collectWithLifecycle(viewModel.state, getViewLifecycleOwner(), new app.payment.ui.ObserveDataCollector(this,null));
    }

    @Override public void setupListeners() {
        getBinding().backButton.setOnClickListener(new ReferralsClickHandler(this,0));
        getBinding().shareButton.setOnClickListener(new ClickListener(this,14));
        getBinding().inviteButton.setOnClickListener(new ActionClickListener(this,16));
        // Same handler class as the back button, with action 1 selecting the reload branch.
        getBinding().retryButton.setOnClickListener(new ReferralsClickHandler(this,1));
        // Kept in a field because ObserveDataCollector's Success branch submits lists to
        // fragment.adapter.
        adapter = new ReferralsAdapter(new ReferralsAdapter.ReferralDiffCallback());
        getBinding().referralsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().referralsList.setAdapter(adapter);
    }}
