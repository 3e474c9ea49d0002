/*
 * Shows the checkout step of a payment flow on a PaymentViewModel kept by the hosting activity, so
 * fragments of the same activity reach one instance. Status polling runs only between onResume and
 * onPause. uiState values are drawn by ObserveDataContinuationKt.observeData and events go to
 * PaymentWaitingObserver, both collected against the view lifecycle. The two buttons use shared
 * listener classes keyed by 13 and 15.
 */
package app.payment.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.binding.CheckoutBinding;
import com.quabeno.app.di.AppContainer;
import com.quabeno.app.ui.base.BaseFragment;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClickListener;
import app.util3.ToastHelper;

public final class CheckoutFragment extends BaseFragment<CheckoutBinding> {

    public PaymentViewModel viewModel;

    @Override
    public void onResume() {
        super.onResume();
        viewModel.startStatusPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.stopStatusPolling();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The factory is used only when the activity's store holds no PaymentViewModel yet; later
        // calls, from this or another fragment of the activity, return the stored instance.
        viewModel = new ViewModelProvider(requireActivity(),
                new PaymentViewModelFactory(AppContainer.getPaymentRepository(), AppContainer.getSubscriptionFacade()))
                .get(PaymentViewModel.class);
        super.onViewCreated(view, savedInstanceState);
    }

    @NonNull
    @Override
    public CheckoutBinding createBinding(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup container) {
        // Passing false leaves attaching the view to the fragment manager.
        return CheckoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void observeData() {
        ToastHelper.collectWithLifecycle(viewModel.uiState, getViewLifecycleOwner(),
                (state, continuation) -> {
                    ObserveDataContinuationKt.observeData(this, state);
                    return kotlin.Unit.INSTANCE;
                });
        ToastHelper.collectWithLifecycle(viewModel.events, getViewLifecycleOwner(),
                new PaymentWaitingObserver(this, null));
    }

    @Override
    public void setupListeners() {
        getBinding().primaryButton.setOnClickListener(new ClickListener(this, 13));
        getBinding().secondaryButton.setOnClickListener(new ActionClickListener(this, 15));
    }

    /** Closes the hosting activity while the fragment is still attached. */
    /** Back to the checkout screen, to pay for the plan again or with another network. */
    public void startCheckout() {
        // addToBackStack lets Back undo this replace.
        getParentFragmentManager().beginTransaction()
                .replace(com.quabeno.app.R.id.fragmentContainer, new PaymentCheckoutFragment(), null)
                .addToBackStack(null)
                .commit();
    }

    public void finishFlow() {
        // Does nothing once the fragment is detached or being removed, so calls made during
        // teardown leave the view model and activity alone.
        if (isAdded() && !isRemoving()) {
            viewModel.clearError();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
