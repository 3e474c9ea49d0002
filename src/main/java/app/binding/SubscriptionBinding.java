/*
 * Binds the my-subscription screen. inflate builds fragment_my_subscription, finds fourteen child
 * views by ID and hands them, with the ScrollView root, to the constructor. The back button and
 * the three action cards are plain Views, so callers reach them only through the View API. Clone
 * and device usage each appear both as text and as a ProgressBar, and nothing here keeps the two
 * in step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.quabeno.app.R;

/** My subscription: plan, status, expiry and the clone and device use. */
public final class SubscriptionBinding implements ViewBinding {
    public final ScrollView rootView;
    public final View backButton;
    public final View renewCard;
    public final View manageCard;
    public final View changePlanCard;
    public final TextView planName;
    public final TextView statusText;
    public final TextView planType;
    public final TextView expiryDate;
    public final TextView expiryNote;
    public final TextView cloneUsage;
    public final TextView cloneLimitText;
    public final TextView deviceUsage;
    /**
     * A ProgressBar's default range is 0 to 100. So 3 of 5 clones used would be set as 60, unless
     * a caller changes max to the limit and sets 3.
     */
    public final ProgressBar cloneProgress;
    public final ProgressBar deviceProgress;

    /**
     * Fifteen positional arguments. The eight TextViews, four plain Views and two ProgressBars sit
     * next to others of their type, so a swap compiles and binds the wrong view.
     */
    public SubscriptionBinding(ScrollView rootView, View backButton, View renewCard, View manageCard, View changePlanCard, TextView planName, TextView statusText, TextView planType, TextView expiryDate, TextView expiryNote, TextView cloneUsage, TextView cloneLimitText, TextView deviceUsage, ProgressBar cloneProgress, ProgressBar deviceProgress) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.renewCard = renewCard;
        this.manageCard = manageCard;
        this.changePlanCard = changePlanCard;
        this.planName = planName;
        this.statusText = statusText;
        this.planType = planType;
        this.expiryDate = expiryDate;
        this.expiryNote = expiryNote;
        this.cloneUsage = cloneUsage;
        this.cloneLimitText = cloneLimitText;
        this.deviceUsage = deviceUsage;
        this.cloneProgress = cloneProgress;
        this.deviceProgress = deviceProgress;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with false so the new root is returned. Attaching happens below only on request
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_my_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires a ScrollView root. Unmatched IDs leave null fields, and a view of the
        // wrong type for its parameter throws a ClassCastException when converted.
        return new SubscriptionBinding((ScrollView) root,
                root.findViewById(R.id.back_button),
                root.findViewById(R.id.renew_card),
                root.findViewById(R.id.manage_card),
                root.findViewById(R.id.change_plan_card),
                root.findViewById(R.id.plan_name),
                root.findViewById(R.id.status_text),
                root.findViewById(R.id.plan_type),
                root.findViewById(R.id.expiry_date),
                root.findViewById(R.id.expiry_note),
                root.findViewById(R.id.clone_usage),
                root.findViewById(R.id.clone_limit_text),
                root.findViewById(R.id.device_usage),
                root.findViewById(R.id.clone_progress),
                root.findViewById(R.id.device_progress));
    }
}
