/*
 * Binds one row of item_referral. inflate creates the row, finds four TextViews by the IDs button,
 * input, title and input_layout, and the constructor stores them. All four are typed TextView,
 * including button and inputLayout, and getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.quabeno.app.R;

/** One referred user: name, initial, join date and reward status. */
public final class ItemReferralBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView button;
    public final TextView input;
    public final TextView title;
    public final TextView inputLayout;

    /**
     * Four TextView arguments in a row are matched only by position, so their order must follow
     * this parameter list.
     */
    public ItemReferralBinding(LinearLayout rootView, TextView button, TextView input, TextView title, TextView inputLayout) {
        this.rootView = rootView;
        this.button = button;
        this.input = input;
        this.title = title;
        this.inputLayout = inputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemReferralBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout root to be a LinearLayout. Any lookup that finds no view
        // stores null.
        return new ItemReferralBinding((LinearLayout) root,
                root.findViewById(R.id.button),
                root.findViewById(R.id.input),
                root.findViewById(R.id.title),
                root.findViewById(R.id.input_layout));
    }
}
