/*
 * Gathers the views of the plans screen into final fields, so a caller can switch between its
 * loading, error and content containers and fill the plan area. The constructor only stores what
 * it is given, so the caller must locate each view first. getRoot returns the ScrollView passed
 * first. plansContainer is a plain LinearLayout, not a list with an adapter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quabeno.app.R;

/** The plans screen: period toggle, plan cards, current plan, loading and error. */
public final class FragmentSubscriptionPlansBinding implements ViewBinding {
    public final ScrollView rootView;
    public final LinearLayout billingContainer;
    public final MaterialCardView billingToggleCard;
    public final MaterialButton actionButton;
    public final MaterialCardView currentPlanCard;
    public final TextView currentPlanText;
    public final TextView currentStatusText;
    public final LinearLayout errorContainer;
    public final TextView errorText;
    /**
     * A FrameLayout, unlike the LinearLayout error container, so swapping these two at the call
     * site fails to compile.
     */
    public final FrameLayout loadingContainer;
    public final LinearLayout plansContainer;
    public final TextView saveBadge;

    /**
     * Twelve positional arguments with repeated types: two MaterialCardViews, three LinearLayouts
     * and four TextViews. Within each type, a swapped pair compiles and binds the wrong view.
     */
    public FragmentSubscriptionPlansBinding(ScrollView rootView, LinearLayout billingContainer, MaterialCardView billingToggleCard, MaterialButton actionButton, MaterialCardView currentPlanCard, TextView currentPlanText, TextView currentStatusText, LinearLayout errorContainer, TextView errorText, FrameLayout loadingContainer, LinearLayout plansContainer, TextView saveBadge) {
        this.rootView = rootView;
        this.billingContainer = billingContainer;
        this.billingToggleCard = billingToggleCard;
        this.actionButton = actionButton;
        this.currentPlanCard = currentPlanCard;
        this.currentPlanText = currentPlanText;
        this.currentStatusText = currentStatusText;
        this.errorContainer = errorContainer;
        this.errorText = errorText;
        this.loadingContainer = loadingContainer;
        this.plansContainer = plansContainer;
        this.saveBadge = saveBadge;
    }

    /**
     * Returns the ScrollView from the first argument, which is the outermost view of the screen.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
