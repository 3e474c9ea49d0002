/*
 * Shows stored clone records in a RecyclerView and diffs list updates by record id and by record
 * equality. For each row, onBindViewHolder fills the labels and asks PackageManager whether the
 * clone package is installed. It also decides whether an APK path exists and picks an icon, either
 * a fixed disguise drawable or the real app icon. Row clicks and each row's overflow button route
 * user choices through CloneMenuListener and CloneMenuItemListener back into the onAction callback
 * given at construction. The hiddenPackages set is read at bind time to set the menu's favorite
 * state.
 */
package app.clone.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import binding.CloneItemBinding;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.quabeno.app.data.local.entity.CloneRecord;
import com.quabeno.app.domain.model.AnonymousOptions;

import java.util.Set;

public final class CloneListAdapter extends ListAdapter {
    /**
     * One shared, stateless diff callback for every adapter instance.
     */
    public static final CloneDiffCallback diffCallback = new CloneDiffCallback();
    /**
     * Receives every CloneListAction raised from rows; the menu item listener calls it directly.
     */
    public final Function1<CloneListAction, Unit> onAction;
    /**
     * Public and reassignable, but it is read only inside onBindViewHolder, so rows already bound
     * keep their state until they are rebound.
     */
    public Set<String> hiddenPackages;

    public CloneListAdapter(Function1<? super CloneListAction, Unit> function1) {
        super(diffCallback);
        this.onAction = (Function1<CloneListAction, Unit>) function1;
        this.hiddenPackages = SetsKt.emptySet();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Drawable installedApkIcon;
        CloneViewHolder cloneViewHolder = (CloneViewHolder) holder;
        CloneRecord item = (CloneRecord) getItem(position);
        // Membership here becomes the isFavorite argument of CloneMenuListener, which picks the
        // favorite entry's title and icon.
        boolean isHidden = hiddenPackages.contains(item.getClonePackage());
        CloneItemBinding binding = cloneViewHolder.binding;
        binding.cloneLabel.setText(item.getCloneLabel());
        binding.originalLabel.setText("From: " + item.getOriginalLabel());
        View root = binding.root;
        Context context = root.getContext();

        PackageManager pm = context.getPackageManager();
        // getPackageInfo throws when the package is unknown, so any exception marks the clone as
        // not installed, which hides the launch, lock, uninstall and info entries.
        boolean isInstalled = true;
        try {
            pm.getPackageInfo(item.getClonePackage(), 0);
        } catch (Exception unused) {
            isInstalled = false;
        }
        // Ends up true when apkPath is null or empty; its negation is passed as hasApk, so null or
        // "" hides Save and Share while a non-empty path shows them.
        boolean equals = true;

        String apkPath = item.getApkPath();
        if (apkPath != null) {
            equals = apkPath.length() == 0;
        }

        // A new listener is built on each bind and captures the record and the flags computed
        // above, so the menu reflects the state at bind time.
        CloneMenuListener menuListener = new CloneMenuListener(context, item, isInstalled, !equals, isHidden, this);
        binding.menuButton.setOnClickListener(menuListener);
        root.setOnClickListener(new ActionClickListener(this, 1, item));

        if (item.getDisguiseIconEnabled()) {
            String iconType = item.getDisguiseIconType();
            // Missing or unknown icon types fall back to the calculator icon
            int iconResId = 2131230898;
            try {
                // valueOf throws NullPointerException for a null type and IllegalArgumentException
                // for an unknown name; those, and the default branch's exception, all land in the
                // empty catch and keep the initial id.
                switch (AnonymousOptions.DisguiseIconType.valueOf(iconType)) {
                    case CALCULATOR:
                        break;
                    case CLOCK:
                        iconResId = 2131230901;
                        break;
                    case CALENDAR:
                        iconResId = 2131230900;
                        break;
                    case WEATHER:
                        iconResId = 2131230909;
                        break;
                    case NOTES:
                        iconResId = 2131230906;
                        break;
                    case MUSIC:
                        iconResId = 2131230904;
                        break;
                    case FILES:
                        iconResId = 2131230903;
                        break;
                    case SETTINGS:
                        iconResId = 2131230908;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } catch (Exception unused) {
            }
            binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, iconResId));
        } else {
            // Tries the original package's icon first, then the clone package's, then a bundled
            // resource, so every row receives some image.
            try {
                installedApkIcon = pm.getApplicationIcon(item.getOriginalPackage());
                binding.iconView.setImageDrawable(installedApkIcon);
            } catch (Exception unused) {
                try {
                    installedApkIcon = pm.getApplicationIcon(item.getClonePackage());
                    binding.iconView.setImageDrawable(installedApkIcon);
                } catch (Exception ignored) {
                    binding.iconView.setImageResource(2131689472);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CloneItemBinding binding = CloneItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new CloneViewHolder(binding);
    }

    public final class CloneViewHolder extends RecyclerView.ViewHolder {
        public final CloneItemBinding binding;

        public CloneViewHolder(CloneItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    static final class CloneDiffCallback extends DiffUtil.ItemCallback<CloneRecord> {
        @Override // DiffUtil.ItemCallback
        public final boolean areContentsTheSame(CloneRecord cloneRecord, CloneRecord cloneRecord2) {
            CloneRecord cloneRecord3 = cloneRecord;
            CloneRecord cloneRecord4 = cloneRecord2;
            Intrinsics.checkNotNullParameter(cloneRecord3, "oldItem");
            Intrinsics.checkNotNullParameter(cloneRecord4, "newItem");
            return Intrinsics.areEqual(cloneRecord3, cloneRecord4);
        }

        @Override // DiffUtil.ItemCallback
        public final boolean areItemsTheSame(CloneRecord cloneRecord, CloneRecord cloneRecord2) {
            CloneRecord cloneRecord3 = cloneRecord;
            CloneRecord cloneRecord4 = cloneRecord2;
            Intrinsics.checkNotNullParameter(cloneRecord3, "oldItem");
            Intrinsics.checkNotNullParameter(cloneRecord4, "newItem");
            if (cloneRecord3.getId() == cloneRecord4.getId()) {
                return true;
            }
            return false;
        }
    }
}
