package app.clone.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabeno.app.domain.model.AppInfo;
import com.google.android.material.card.MaterialCardView;

import java.util.Set;

import app.binding.AppItemBinding;
import app.ui.handlers.ClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lists installed apps; row clicks go to onAppClick and menu choices go to onMenuAction.
 */
public final class AppListAdapter extends androidx.recyclerview.widget.x_2 {
    public final Function1<AppInfo, Unit> onAppClick;
    public final Function1<AppAction, Unit> onMenuAction;
    /**
     * Package names checked during binding to set each holder's selected flag.
     */
    public Set<String> selectedPractices;

    public AppListAdapter(Function1<? super AppInfo, Unit> onAppClick, Function1<? super AppAction, Unit> onMenuAction) {
        super(AppInfo.Companion.getDIFF_CALLBACK());
        this.onAppClick = (Function1<AppInfo, Unit>) onAppClick;
        this.onMenuAction = (Function1<AppAction, Unit>) onMenuAction;
        this.selectedPractices = D3.w_2.c;
    }

    @Override
    public final void e(RecyclerView.C_2 holder, int i) {
        AppViewHolder h = (AppViewHolder) holder;
        AppInfo app = (AppInfo) h(i);
        // Membership is decided by package name, so two AppInfo objects with the same package get
        // the same flag.
        boolean contains = selectedPractices.contains(app.getPackageName());
        // The holder keeps the bound app and flag for its own click handlers.
        h.app = app;
        h.selected = contains;
        AppItemBinding b = h.binding;
        b.icon.setImageDrawable(app.getIcon());
        b.title.setText(app.getLabel());
        String tagged = B.c_2.h("v", app.getVersionName());
        b.version.setText(tagged);
    }

    @Override
    public final RecyclerView.C_2 f(int i, RecyclerView viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131492945, viewGroup, false);
        // i2 always holds the id of the view being looked up, so the exception below names the
        // first one missing.
        int i2 = 2131296369;
        ImageView icon = (ImageView) Q0.D_2.s(view, 2131296369);
        if (icon != null) {
            i2 = 2131296370;
            TextView title = (TextView) Q0.D_2.s(view, 2131296370);
            if (title != null) {
                i2 = 2131296375;
                TextView version = (TextView) Q0.D_2.s(view, 2131296375);
                if (version != null) {
                    i2 = 2131296431;
                    ImageButton menuButton = (ImageButton) Q0.D_2.s(view, 2131296431);
                    if (menuButton != null) {
                        i2 = 2131296701;
                        // The card is only checked for presence; the binding uses the inflated
                        // root as its card.
                        if (((MaterialCardView) Q0.D_2.s(view, 2131296701)) != null) {
                            AppItemBinding b = new AppItemBinding((MaterialCardView) view, icon, title, version, menuButton);
                            return new AppViewHolder(b);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i2);
        // Reached only when a lookup returned null, so a layout change that drops or renames a
        // view fails here by name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final class AppViewHolder extends RecyclerView.C_2 {
        public AppInfo app;
        public final AppItemBinding binding;
        public boolean selected;

        public AppViewHolder(AppItemBinding b) {
            super(b.root);
            View root = b.root;
            this.binding = b;
            // caseIndex 0 in ActionClickListener expects this holder as target and the adapter as
            // payload.
            root.setOnClickListener(new ActionClickListener(this, 0, AppListAdapter.this));
            ClickListener listener = new ClickListener(this, 2);
            b.menuButton.setOnClickListener(listener);
        }
    }
}
