/*
 * Shows the invoice history list for the payment flow. onViewCreated fetches the PaymentViewModel
 * from the activity's store, so it shares one instance with PaymentActivity and its other
 * fragments. It stores that instance before calling the base class, then asks it to load the
 * invoice history. setupListeners builds the InvoiceAdapter and wires the list and the back, retry
 * and refresh buttons. observeState subscribes to the view model's UI state and to its event flow,
 * and onStart and onStop flip the isStopped flag.
 */
package com.quabeno.app.feature.payment;

import com.quabeno.app.ui.base.BaseFragment;

import app.binding.HistoryBinding;

import feature.cloned.DispatchCallback;

import app.feature.devices.CopyReferenceHandler;

import com.quabeno.app.di.AppContainer;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClickListener;
import app.ui.handlers.SecondaryClickListener;

import app.payment.ui.InvoiceAdapter;
import app.payment.ui.PaymentHistoryObserver;
import app.payment.ui.PaymentHistoryObserver2;
import app.payment.ui.PaymentScrollListener;
import app.payment.ui.PaymentViewModel;
import app.payment.ui.PaymentViewModelFactory;

import app.util3.ToastHelper;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class HistoryFragment extends BaseFragment {
    public InvoiceAdapter adapter;
    public PaymentViewModel viewModel;
    /** True from onStop until the next onStart; a row tap is ignored then. */
    public boolean isStopped;

    @Override
    public void onStart() {
        super.onStart();
        // Reset only after super.onStart, so the flag stays true until the base start work has
        // finished.
        isStopped = false;
    }

    @Override
    public void onStop() {
        // Set before super.onStop, so the flag is already true while the base class runs its stop
        // work.
        isStopped = true;
        super.onStop();
    }

    @Override
    public ViewBinding createBinding(final LayoutInflater inflater, final ViewGroup parent) {
        return HistoryBinding.inflate(inflater, parent, false);
    }

    @Override
    public void setupListeners() {
        final HistoryBinding binding = ((HistoryBinding) getBinding());
        binding.backButton.setOnClickListener(new SecondaryClickListener(this, 11));
        // Both adapter callbacks are built around this fragment, and a new adapter is made each
        // time setupListeners runs; it is kept in the field as well as set on the list.
        final InvoiceAdapter invoiceAdapter = new InvoiceAdapter(new DispatchCallback(this, 1), new CopyReferenceHandler(this, 1));
        this.adapter = invoiceAdapter;
        HistoryBinding binding2 = ((HistoryBinding) getBinding());
        final RecyclerView invoiceList = binding2.invoiceList;
        // A vertical list laid out with the fragment's context; requireContext throws if the
        // fragment is not attached.
        invoiceList.setLayoutManager(new LinearLayoutManager(requireContext()));
        final InvoiceAdapter adapter = this.adapter;
        if (adapter == null) {
            throw new IllegalStateException("adapter");
        }
        invoiceList.setAdapter(adapter);
        invoiceList.addOnScrollListener(new PaymentScrollListener(this));
        final HistoryBinding binding3 = ((HistoryBinding) getBinding());
        binding3.retryButton.setOnClickListener(new ClickListener(this, 12));
        final HistoryBinding binding4 = ((HistoryBinding) getBinding());
        binding4.refreshButton.setOnClickListener(new ActionClickListener(this, 13));
    }

    @Override
    public void observeState() {
        final PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            throw new IllegalStateException("viewModel");
        }
        // Both subscriptions are given the view's lifecycle owner rather than the fragment itself,
        // which ties them to the current view instance.
        ToastHelper.observe(paymentViewModel.readOnlyUiState, getViewLifecycleOwner(), new PaymentHistoryObserver(this, null));
        final PaymentViewModel paymentViewModel2 = this.viewModel;
        if (paymentViewModel2 == null) {
            throw new IllegalStateException("viewModel");
        }
        ToastHelper.observe(paymentViewModel2.eventFlow, getViewLifecycleOwner(), new PaymentHistoryObserver2(this, null));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Scoped to the activity, so the factory is used only when the activity's store has no
        // PaymentViewModel yet; otherwise the existing instance and its state are returned.
        final PaymentViewModel paymentViewModel = (PaymentViewModel) new ViewModelProvider(requireActivity(), new PaymentViewModelFactory(AppContainer.paymentRepository(), AppContainer.subscriptionFacade())).get(PaymentViewModel.class);
        // Stored before super.onViewCreated so that observeState, which throws on a null field,
        // finds it set if the base class reaches it from there.
        this.viewModel = paymentViewModel;
        super.onViewCreated(view, savedInstanceState);
        final PaymentViewModel paymentViewModel2 = this.viewModel;
        if (paymentViewModel2 == null) {
            throw new IllegalStateException("viewModel");
        }
        // Runs on every view creation, so the history is requested again each time this screen's
        // view is rebuilt.
        paymentViewModel2.loadInvoiceHistory();
    }
}
