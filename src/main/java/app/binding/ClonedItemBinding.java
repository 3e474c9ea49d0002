/*
 * Inflates one row of the cloned tab and finds its icon, two labels and menu button by ID. Field
 * names differ from the IDs: cloneLabel reads app_title and originalLabel reads subtitle. Root is
 * private and reachable only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quabeno.app.R;

/** Views of item_cloned, one row of the cloned tab. */
public final class ClonedItemBinding implements ViewBinding {
    private final View root;
    public final ImageView icon;
    public final TextView cloneLabel;
    public final TextView originalLabel;
    public final ImageButton menuButton;

    /**
     * No result is checked, so a missing ID leaves its field null.
     */
    private ClonedItemBinding(View root) {
        this.root = root;
        icon = root.findViewById(R.id.app_icon);
        cloneLabel = root.findViewById(R.id.app_title);
        originalLabel = root.findViewById(R.id.subtitle);
        menuButton = root.findViewById(R.id.menu_button);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflating with the parent but without attaching gives the row the parent's layout params.
     * The row is added only when attachToParent is true.
     */
    public static ClonedItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cloned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ClonedItemBinding(root);
    }
}
