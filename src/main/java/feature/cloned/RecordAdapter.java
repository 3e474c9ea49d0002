/*
 * Backs the cloned-apps RecyclerView. The ListAdapter diffs each submitted list of CloneRecord,
 * and each row shows the clone label, the source label, an icon and a menu button. Binding
 * computes two flags per record, whether the clone package is found on the device and whether an
 * APK path is stored. It passes both flags with the record to ItemMenuClickListener. Menu
 * selections come back through the onAction callback given at construction.
 */
package feature.cloned;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeno.app.data.local.entity.CloneRecord;
import com.quabeno.app.domain.model.AnonymousOptions;

import app.binding.ClonedItemBinding;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecordAdapter extends ListAdapter<CloneRecord, RecordAdapter.RecordViewHolder> {

    /**
     * Rows are matched by id, and a matched row is rebound only when equals reports a difference.
     * A record that keeps its id but changes content is therefore updated in place rather than
     * removed and reinserted.
     */
    public static final DiffUtil.ItemCallback<CloneRecord> DIFF_CALLBACK = new DiffUtil.ItemCallback<CloneRecord>() {
        @Override
        public boolean areItemsTheSame(CloneRecord oldItem, CloneRecord newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(CloneRecord oldItem, CloneRecord newItem) {
            return Objects.equals(oldItem, newItem);
        }
    };

    /**
     * Shared by every row's MenuItemSelectListener, which invokes it with the chosen Action.
     */
    public final Function1<Action, Unit> onAction;

    @SuppressWarnings("unchecked")
    public RecordAdapter(Function1<? super Action, Unit> onAction) {
        super(DIFF_CALLBACK);
        // The cast only narrows the declared type: a function that accepts any supertype of Action
        // accepts every Action passed to it.
        this.onAction = (Function1<Action, Unit>) onAction;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClonedItemBinding binding = ClonedItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new RecordViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // getItem reads from the list that the differ has most recently applied.
        holder.bind(getItem(position));
    }

    public final class RecordViewHolder extends RecyclerView.ViewHolder {
        public final ClonedItemBinding binding;

        public RecordViewHolder(ClonedItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(CloneRecord record) {
            binding.cloneLabel.setText(record.getCloneLabel());
            binding.originalLabel.setText("From: " + record.getOriginalLabel());

            Context context = binding.getRoot().getContext();
            PackageManager pkgManager = context.getPackageManager();
            // running becomes true only when getPackageInfo finds the clone package. The exception
            // thrown for a missing package is swallowed, leaving it false.
            boolean running = false;
            try {
                pkgManager.getPackageInfo(record.getClonePackage(), 0);
                running = true;
            } catch (Exception e) {}
            String apkPath = record.getApkPath();
            // installed means a non-empty APK path is stored; a null or empty path gives false.
            boolean installed = !(apkPath == null || apkPath.length() == 0);

            // A new listener is created on each bind and captures the flags as of this bind; they
            // are not recomputed when the button is tapped.
            ItemMenuClickListener listener = new ItemMenuClickListener(context, installed, running, RecordAdapter.this, record);
            binding.menuButton.setOnClickListener(listener);

            ImageView icon = binding.icon;
            if (record.getDisguiseIconEnabled()) {
                String iconType = record.getDisguiseIconType();
                // This default drawable serves CALCULATOR. It is also kept when the stored type is
                // null or not an enum constant, because valueOf then throws and the exception is
                // swallowed.
                int iconRes = 2131230898;
                try {
                    switch (AnonymousOptions.DisguiseIconType.valueOf(iconType)) {
                        case CALCULATOR:
                            break;
                        case CALENDAR:
                            iconRes = 2131230900;
                            break;
                        case CLOCK:
                            iconRes = 2131230901;
                            break;
                        case NOTES:
                            iconRes = 2131230906;
                            break;
                        case FILES:
                            iconRes = 2131230903;
                            break;
                        case MUSIC:
                            iconRes = 2131230904;
                            break;
                        case SETTINGS:
                            iconRes = 2131230908;
                            break;
                        case WEATHER:
                            iconRes = 2131230909;
                            break;
                    }
                } catch (Exception e) {}
                icon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
            } else {
                // Tries the source package's icon first, then the clone package's icon, then a
                // bundled resource when neither package is found.
                try {
                    Drawable appIcon = pkgManager.getApplicationIcon(record.getOriginalPackage());
                    icon.setImageDrawable(appIcon);
                } catch (Exception e) {
                    try {
                        Drawable appIcon = pkgManager.getApplicationIcon(record.getClonePackage());
                        icon.setImageDrawable(appIcon);
                    } catch (Exception e2) {
                        icon.setImageResource(2131689472);
                    }
                }
            }
        }
    }
}
