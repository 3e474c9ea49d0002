package app.payment.ui;

import android.app.Activity;
import android.view.View;

import checks.Intrinsics;
import com.quabeno.app.R;
import com.quabeno.app.feature.payment.PaymentActivity;
import com.quabeno.app.feature.payment.SubscriptionFragment;
import fragment.FragmentManager;
import fragment.FragmentTransaction;
import fragment.HostActivity;
import fragment.ScreenFragment;

/**
 * Action 0 goes back. Any other value opens the referrals screen.
 */
public final class PaymentNavigationClickListener implements android.view.View.OnClickListener {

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
                ScreenFragment screenFragment = this.fragment;
                Intrinsics.checkNotNullParameter(screenFragment, "this$0");
                // Back pops the child back stack first. The host activity finishes only when that
                // stack is empty, so nested screens close one at a time.
                if (screenFragment.getChildManager().getBackStackCount() > 0) {
                    screenFragment.getChildManager().popBackStack();
                }
                else {
                    Activity activity = screenFragment.getHostActivity();
                    // A fragment with no host, for example after detaching, ignores the click.
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            }
            default: {
                SubscriptionFragment subscriptionFragment = this.fragment;
                Intrinsics.checkNotNullParameter(subscriptionFragment, "this$0");
                HostActivity hostActivity2 = subscriptionFragment.getHostActivity();
                // Only a PaymentActivity host gets the referrals screen. Any other host leaves the
                // screen unchanged.
                PaymentActivity paymentActivity = hostActivity2 instanceof PaymentActivity ? (PaymentActivity) hostActivity2 : null;
                if (paymentActivity != null) {
                    FragmentManager supportFragmentManager = paymentActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                    FragmentTransaction fragmentTransaction = new FragmentTransaction(supportFragmentManager);
                    fragmentTransaction.begin();
                    fragmentTransaction.replace(R.id.content, new ReferralsFragment(), null);
                    fragmentTransaction.commit();
                    fragmentTransaction.setAllowStateLoss(false);
                }
                break;
            }
        }
    }
}
