package com.quabeno.app.feature.payment;

import com.quabeno.app.ui.base.BaseFragment;

import com.quabeno.app.R;

import app.feature.devices.DeviceManagementFragment;

import com.quabeno.app.di.AppContainer;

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
import androidx.lifecycle.ViewModelProvider;

import n0.C_2;
import n0.D_2;
import n0.a_2;

/**
 * Hosts the payment screens in one container. The "start_screen" extra picks which screen opens
 * first.
 */
public final class PaymentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(2131492899, null, false);
        if (frameLayout == null) {
            throw new NullPointerException("rootView");
        }
        setContentView(frameLayout);
        // Created on the activity as owner, so fragments that ask requireActivity()'s provider for
        // PaymentViewModel get this same instance. The factory is used only when no instance
        // exists yet.
        PaymentViewModel paymentViewModel = (PaymentViewModel) new ViewModelProvider(this, new PaymentViewModelFactory(AppContainer.paymentRepository(), AppContainer.subscriptionFacade())).get(PaymentViewModel.class);
        // Runs only on a fresh start. After recreation the fragment manager restores the shown
        // fragment, and adding another would put a duplicate in the container.
        if (bundle == null) {
            String stringExtra = getIntent().getStringExtra("start_screen");
            // A missing extra and any unknown value both open the plans screen.
            if (stringExtra == null) {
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
            D_2 supportFragmentManager = getSupportFragmentManager();
            a_2 fragmentTransaction = new a_2(supportFragmentManager);
            fragmentTransaction.e(R.id.fragmentContainer, fragment, null);
            fragmentTransaction.h(false);
        }
    }

    /**
     * Replaces the content with PaymentStatusFragment2 after clearing the back stack. Its
     * transaction differs from showPaymentStatus by leaving out the c() call.
     */
    public final void swipe() {
        C_2 supportFragmentManager = getSupportFragmentManager();
        // Pops the whole back stack before the status screen is shown.
        supportFragmentManager.w(supportFragmentManager.new m_2(-1, 1), false);
        D_2 supportFragmentManager2 = getSupportFragmentManager();
        a_2 fragmentTransaction = new a_2(supportFragmentManager2);
        fragmentTransaction.f();
        fragmentTransaction.e(R.id.fragmentContainer, new PaymentStatusFragment2(), null);
        fragmentTransaction.h(false);
    }

    public final void showPaymentStatus() {
        D_2 supportFragmentManager = getSupportFragmentManager();
        a_2 fragmentTransaction = new a_2(supportFragmentManager);
        fragmentTransaction.f();
        fragmentTransaction.e(R.id.fragmentContainer, new PaymentStatusFragment(), null);
        fragmentTransaction.c();
        fragmentTransaction.h(false);
    }

    public static final class IntentFactory {
        /**
         * str should be one of the keys handled in onCreate. Null or any other value opens the
         * plans screen.
         */
        public static Intent createIntent(Context context, String str) {
            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("start_screen", str);
            return intent;
        }
    }
}
