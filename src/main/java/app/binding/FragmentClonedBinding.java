/*
 * Inflates the cloned tab, whose root must be a SwipeRefreshLayout, and finds its views by ID. The
 * tab has a pending list and an all-apps list, each in its own section with a header, plus an
 * empty text, a loading indicator and two header buttons. Several fields differ from their IDs:
 * allSection reads all_apps_section, allHeader reads all_apps_title and emptyView reads
 * empty_text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.quabeno.app.R;

/** Views of fragment_cloned, the cloned tab: a pending section and an installed section. */
public final class FragmentClonedBinding implements ViewBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final ImageView loadingIndicator;
    public final LinearLayout pendingSection;
    public final TextView pendingHeader;
    public final RecyclerView pendingList;
    public final LinearLayout allSection;
    public final TextView allHeader;
    public final RecyclerView allAppsList;
    public final TextView emptyView;
    public final LinearLayout headerActions;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;

    /**
     * The refresh layout doubles as the root, so no separate root field is kept. Lookups are
     * unchecked and give null for a missing ID.
     */
    private FragmentClonedBinding(SwipeRefreshLayout root) {
        swipeRefresh = root;
        loadingIndicator = root.findViewById(R.id.loading_indicator);
        pendingSection = root.findViewById(R.id.pending_section);
        pendingHeader = root.findViewById(R.id.pending_header);
        pendingList = root.findViewById(R.id.pending_list);
        allSection = root.findViewById(R.id.all_apps_section);
        allHeader = root.findViewById(R.id.all_apps_title);
        allAppsList = root.findViewById(R.id.all_apps_list);
        emptyView = root.findViewById(R.id.empty_text);
        headerActions = root.findViewById(R.id.header_actions);
        primaryButton = root.findViewById(R.id.primary_button);
        secondaryButton = root.findViewById(R.id.secondary_button);
    }

    /**
     * The covariant return type gives callers the refresh API without a cast.
     */
    @Override
    public SwipeRefreshLayout getRoot() {
        return swipeRefresh;
    }

    public static FragmentClonedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_cloned, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // This cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout.
        return new FragmentClonedBinding((SwipeRefreshLayout) root);
    }
}
