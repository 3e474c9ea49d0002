/*
 * Inflates the checkout layout, casts its root to LinearLayout, and looks up the reference, amount
 * and duration texts and two buttons. findViewById returns null for an ID the layout lacks, and
 * nothing checks the results, so a missing view shows up only when a field is first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.quabeno.app.R;

/** Waiting for confirmation: reference, amount and duration of the invoice. */
public final class CheckoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final TextView tvReference;
    public final TextView tvAmount;
    public final TextView tvDuration;

    public CheckoutBinding(LinearLayout rootView, MaterialButton primaryButton, MaterialButton secondaryButton, TextView tvReference, TextView tvAmount, TextView tvDuration) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tvReference = tvReference;
        this.tvAmount = tvAmount;
        this.tvDuration = tvDuration;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent only supplies layout params. Adding the view happens after inflation, and only
     * when attachToParent is true.
     */
    public static CheckoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast fails if the layout's root is not a LinearLayout.
        return new CheckoutBinding((LinearLayout) root,
                root.findViewById(R.id.primary_button),
                root.findViewById(R.id.secondary_button),
                root.findViewById(R.id.tv_reference),
                root.findViewById(R.id.tv_amount),
                root.findViewById(R.id.tv_duration));
    }
}
