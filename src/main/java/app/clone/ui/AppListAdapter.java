/*
 * Shows AppInfo items as RecyclerView rows through a list adapter that diffs new lists with
 * AppInfo's shared callback. Each holder wires a tap on the whole row to onAppClick through
 * ActionClickListener index 0, and wires its menu button to a separate click listener. Binding
 * copies the icon, label and version into the row, and records whether the app's package is in
 * selectedPackages.
 */
package app.clone.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quabeno.app.domain.model.AppInfo;
import com.google.android.material.card.MaterialCardView;

import java.util.Set;

import app.binding.AppItemBinding;
import app.ui.handlers.ClickListener;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AppListAdapter extends ListAdapter {
    public final Function1<AppInfo, Unit> onAppClick;
    public final Function1<AppAction, Unit> onMenuAction;
    /**
     * Starts empty, so no row is marked selected. Assigning a new set rebinds nothing, so it only
     * affects rows bound after the assignment.
     */
    public Set<String> selectedPackages;

    public AppListAdapter(Function1<? super AppInfo, Unit> onAppClick, Function1<? super AppAction, Unit> onMenuAction) {
        super(AppInfo.Companion.getDIFF_CALLBACK());
        this.onAppClick = (Function1<AppInfo, Unit>) onAppClick;
        this.onMenuAction = (Function1<AppAction, Unit>) onMenuAction;
        this.selectedPackages = SetsKt.emptySet();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AppViewHolder h = (AppViewHolder) holder;
        AppInfo app = (AppInfo) getItem(i);
        boolean contains = selectedPackages.contains(app.getPackageName());
        h.app = app;
        h.selected = contains;
        AppItemBinding b = h.binding;
        b.icon.setImageDrawable(app.getIcon());
        b.title.setText(app.getLabel());
        // The version gets a leading v, so a versionName of 2.1 shows as v2.1.
        String tagged = "v" + app.getVersionName();
        b.version.setText(tagged);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492945, viewGroup, false);
        // i2 is set to each child's ID just before that child is looked up. When a lookup returns
        // null, the nested checks stop and the exception below names the first view that was
        // missing.
        int i2 = 2131296369;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, 2131296369);
        if (icon != null) {
            i2 = 2131296370;
            TextView title = (TextView) ViewBindings.findChildViewById(view, 2131296370);
            if (title != null) {
                i2 = 2131296375;
                TextView version = (TextView) ViewBindings.findChildViewById(view, 2131296375);
                if (version != null) {
                    i2 = 2131296431;
                    ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(view, 2131296431);
                    if (menuButton != null) {
                        i2 = 2131296701;
                        // This last lookup is only checked for presence; the root view itself is
                        // cast to MaterialCardView for the binding.
                        if (((MaterialCardView) ViewBindings.findChildViewById(view, 2131296701)) != null) {
                            AppItemBinding b = new AppItemBinding((MaterialCardView) view, icon, title, version, menuButton);
                            return new AppViewHolder(b);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public AppInfo app;
        public final AppItemBinding binding;
        public boolean selected;

        public AppViewHolder(AppItemBinding b) {
            super(b.root);
            View root = b.root;
            this.binding = b;
            // The row listener gets this holder as target and the adapter as payload, which is
            // what ActionClickListener index 0 casts them to.
            root.setOnClickListener(new ActionClickListener(this, 0, AppListAdapter.this));
            ClickListener listener = new ClickListener(this, 2);
            b.menuButton.setOnClickListener(listener);
        }

        /** The adapter this row belongs to, for the row menu's item listener. */
        public final AppListAdapter adapter = AppListAdapter.this;
    }
}
