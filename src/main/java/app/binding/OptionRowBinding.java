package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** One row of the clone-name preview (option_row.xml): the shared icon, the name and its number. */
public final class OptionRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView index;

    public OptionRowBinding(LinearLayout root, ImageView icon, TextView title, TextView index) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.index = index;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
