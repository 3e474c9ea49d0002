/*
 * Hosts the payment screens in one fragment container and moves between them. onCreate creates the
 * activity-scoped PaymentViewModel that the fragments later fetch from the same store. On a fresh
 * start it picks the first screen from the start_screen extra that IntentFactory sets.
 * showPaymentStatus pushes a status screen onto the back stack, while swipe and resetToScreen
 * clear the stack and put a new root screen in place. resetToScreen reads the shared view model's
 * current invoice to choose between those two outcomes.
 */
package com.quabeno.app.feature.payment;

import com.quabeno.app.R;
import com.quabeno.app.ui.base.BaseFragment;

import app.feature.devices.DeviceManagementFragment;

import com.quabeno.app.di.AppContainer;
import com.quabeno.app.domain.model.Invoice;

import app.payment.ui.PaymentCheckoutFragment;
import app.payment.ui.PaymentStatusFragment;
import app.payment.ui.PaymentStatusFragment2;
import app.payment.ui.PaymentViewModel;
import app.payment.ui.PaymentViewModelFactory;
import app.payment.ui.ReferralsFragment;
import app.payment.ui.SubscriptionPlansFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

public final class PaymentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent; the cast result is checked for null before it becomes the
        // content view.
        FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(2131492899, null, false);
        if (frameLayout == null) {
            throw new NullPointerException("rootView");
        }
        setContentView(frameLayout);
        // Created here so the instance already exists in the activity's store before any fragment
        // or resetToScreen asks for it; the local itself is not used again in this method.
        PaymentViewModel paymentViewModel = (PaymentViewModel) new ViewModelProvider(this, new PaymentViewModelFactory(AppContainer.paymentRepository(), AppContainer.subscriptionFacade())).get(PaymentViewModel.class);
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the previous screen, so a new first screen is placed only on the first
        // creation.
        if (bundle == null) {
            String stringExtra = getIntent().getStringExtra("start_screen");
            if (stringExtra == null) {
                // A missing extra opens the plans screen, as does any unknown value through the
                // default case; for example createIntent(context, null) lands on
                // SubscriptionPlansFragment.
                stringExtra = "plans";
            }
            BaseFragment fragment;
            switch (stringExtra) {
                case "my_subscription":
                    fragment = new SubscriptionFragment();
                    break;
                case "referrals":
                    fragment = new ReferralsFragment();
                    break;
                case "plans":
                    fragment = new SubscriptionPlansFragment();
                    break;
                case "history":
                    fragment = new HistoryFragment();
                    break;
                case "checkout":
                    fragment = new PaymentCheckoutFragment();
                    break;
                case "devices":
                    fragment = new DeviceManagementFragment();
                    break;
                default:
                    fragment = new SubscriptionPlansFragment();
                    break;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Not added to the back stack, so this first screen is the root and back leaves the
            // activity.
            fragmentTransaction.replace(R.id.fragmentContainer, fragment, null);
            fragmentTransaction.commit();
        }
    }

    public final void swipe() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Pops the whole back stack before the status screen is shown.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Reordering lets the fragment manager process this replace together with the pop queued
        // just before it; the pop is enqueued first, so it runs first.
        fragmentTransaction.setReorderingAllowed(true);
        // Committed without addToBackStack, so after the pop this status screen is the only entry
        // and back cannot return to earlier payment screens.
        fragmentTransaction.replace(R.id.fragmentContainer, new PaymentStatusFragment2(), null);
        fragmentTransaction.commit();
    }

    /** Created invoice: the awaiting-payment screen. */
    public final void showInitialScreen() {
        showPaymentStatus();
    }

    /**
     * A confirmed invoice goes to the success screen; otherwise (try again, back to plans, a
     * cancelled invoice) the stack is popped and the plans are shown.
     */
    public final void resetToScreen() {
        // The factory-less provider returns the instance onCreate already placed in the store;
        // this reads the current state value and its active invoice.
        Invoice invoice = new ViewModelProvider(this).get(PaymentViewModel.class).readOnlyUiState.getValue().activeInvoice;
        // A null invoice takes the plans branch, the same as an invoice that is not confirmed.
        if (invoice != null && invoice.isConfirmed()) {
            swipe();
            return;
        }
        // The same clearing as in swipe, but here the plans screen becomes the new root.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new SubscriptionPlansFragment(), null).commit();
    }

    public final void showPaymentStatus() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.replace(R.id.fragmentContainer, new PaymentStatusFragment(), null);
        // Unlike the other navigation methods, this keeps the transaction on the back stack, so
        // back returns to the screen shown before the status screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public static final class IntentFactory {
        /**
         * The string becomes the start_screen extra; null or any value onCreate does not recognise
         * opens the plans screen.
         */
        public static Intent createIntent(Context context, String str) {
            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("start_screen", str);
            return intent;
        }
    }
}
