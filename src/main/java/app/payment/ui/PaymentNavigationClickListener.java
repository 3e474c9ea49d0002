/*
 * Handles two clicks on the subscription screen by action code. Code 0 goes back, popping the
 * parent back stack or finishing the activity when the stack is empty. Any other code opens a
 * ReferralsFragment in the host's fragment container.
 */
package app.payment.ui;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.quabeno.app.R;
import com.quabeno.app.feature.payment.PaymentActivity;
import com.quabeno.app.feature.payment.SubscriptionFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

public final class PaymentNavigationClickListener implements android.view.View.OnClickListener {

    /**
     * Chooses between the back branch and the referrals branch; every nonzero value opens
     * referrals.
     */
    public final int action;
    public final SubscriptionFragment fragment;

    public PaymentNavigationClickListener(SubscriptionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                androidx.fragment.app.Fragment screenFragment = this.fragment;
                Intrinsics.checkNotNullParameter(screenFragment, "this$0");
                // Popping needs a back-stack entry. With none, the screen is the host's first, so
                // finishing the activity is the only way out. A fragment without an activity makes
                // the click do nothing.
                if (screenFragment.getParentFragmentManager().getBackStackEntryCount() > 0) {
                    screenFragment.getParentFragmentManager().popBackStack();
                }
                else {
                    Activity activity = screenFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            }
            default: {
                SubscriptionFragment subscriptionFragment = this.fragment;
                Intrinsics.checkNotNullParameter(subscriptionFragment, "this$0");
                FragmentActivity hostActivity2 = subscriptionFragment.getActivity();
                // The replacement is done only when the host is a PaymentActivity, whose support
                // fragment manager owns R.id.fragmentContainer. In any other host, or with no
                // host, the click is ignored.
                PaymentActivity paymentActivity = hostActivity2 instanceof PaymentActivity ? (PaymentActivity) hostActivity2 : null;
                if (paymentActivity != null) {
                    FragmentManager supportFragmentManager = paymentActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    // Lets the fragment manager optimize the replace and the back-stack entry of
                    // this transaction together.
                    fragmentTransaction.setReorderingAllowed(true);
                    fragmentTransaction.replace(R.id.fragmentContainer, new ReferralsFragment(), null);
                    // Recording the transaction means system back removes ReferralsFragment and
                    // restores the subscription screen.
                    fragmentTransaction.addToBackStack(null);
                    // commit is asynchronous and throws if called after the activity has saved its
                    // state.
                    fragmentTransaction.commit();
                }
                break;
            }
        }
    }
}
