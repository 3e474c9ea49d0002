/*
 * Holds direct references to the views of the payment success screen, so callers reach them
 * without repeated lookups. Nothing here inflates or searches a layout. The caller finds each view
 * and passes it to the constructor, and getRoot returns the root passed first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quabeno.app.R;

/** The success screen: the plan, period and reference paid for and the new limits. */
public final class FragmentPaymentSuccessBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView cloneLimitText;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView deviceLimitText;
    public final TextView expiryText;
    public final MaterialCardView card;
    public final TextView periodText;
    public final ImageView icon;
    public final TextView planText;
    public final TextView referenceText;

    /**
     * Arguments are matched only by position. Seven of them are TextViews, so passing two in the
     * wrong order still compiles and puts text on the wrong view. No argument is checked for null.
     */
    public FragmentPaymentSuccessBinding(ConstraintLayout rootView, TextView cloneLimitText, MaterialButton primaryButton, MaterialButton secondaryButton, TextView deviceLimitText, TextView expiryText, MaterialCardView card, TextView periodText, ImageView icon, TextView planText, TextView referenceText) {
        this.rootView = rootView;
        this.cloneLimitText = cloneLimitText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.deviceLimitText = deviceLimitText;
        this.expiryText = expiryText;
        this.card = card;
        this.periodText = periodText;
        this.icon = icon;
        this.planText = planText;
        this.referenceText = referenceText;
    }

    /**
     * Returns the ConstraintLayout from the first constructor argument, as the ViewBinding
     * contract requires.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
