/*
 * Renders devices as cards in a RecyclerView, one row per Device. ListAdapter diffs each submitted
 * list with DIFF. onCreateViewHolder inflates a card layout, checks it and wraps it in a
 * CardBinding, and onBindViewHolder passes each row and a removing flag to DeviceViewHolder.bind.
 * The only mutable state is removingDeviceId: callers set it and re-notify the affected rows, and
 * bind reads it to swap the remove button for a spinner. Tapping remove on a non-current device
 * goes through an ActionClickListener built with this adapter and that row's device.
 */
package app.feature.devices;

import app.binding.CardBinding;
import app.clone.ui.ActionClickListener;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.Device;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceAdapter extends ListAdapter<Device, DeviceAdapter.DeviceViewHolder> {

    /**
     * Set once in the constructor from the handler the caller supplies.
     */
    public final Function1<Device, Unit> onRemoveClick;

    /**
     * Row identity is getId() compared with ==, and content equality is Device.equals. A device
     * that keeps its id but changes fields is rebound in place rather than removed and re-added.
     */
    public static final DiffUtil.ItemCallback<Device> DIFF = new DiffUtil.ItemCallback<Device>() {
        @Override public boolean areItemsTheSame(@NonNull Device oldItem, @NonNull Device newItem) {
            return oldItem.getId() == newItem.getId();
        }
        @Override public boolean areContentsTheSame(@NonNull Device oldItem, @NonNull Device newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };

    // Tracks which device is currently mid-removal so onBind can render a spinner.
    public String removingDeviceId = null;

    /**
     * ListAdapter uses DIFF for every list passed to submitList.
     */
    public DeviceAdapter(CopyReferenceHandler onRemove) {
        super(DIFF);
        this.onRemoveClick = onRemove;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492949, parent, false);
        // missingId is set to each view ID just before that view is looked up, so when a lookup
        // returns null the exception below names the first view not found.
        int missingId = 2131296437;
        MaterialButton btnRemove = (MaterialButton) ViewBindings.findChildViewById(view, 2131296437);
        if (btnRemove != null) {
            missingId = 2131296533;
            TextView currentDeviceBadge = (TextView) ViewBindings.findChildViewById(view, 2131296533);
            if (currentDeviceBadge != null) {
                // The layout root itself is the card, so this cast fails with ClassCastException
                // if the root is another view type.
                MaterialCardView card = (MaterialCardView) view;
                missingId = 2131296560;
                if ((ImageView) ViewBindings.findChildViewById(view, 2131296560) != null) {
                    missingId = 2131296564;
                    TextView deviceModel = (TextView) ViewBindings.findChildViewById(view, 2131296564);
                    if (deviceModel != null) {
                        missingId = 2131296567;
                        TextView deviceName = (TextView) ViewBindings.findChildViewById(view, 2131296567);
                        if (deviceName != null) {
                            missingId = 2131296745;
                            TextView lastActive = (TextView) ViewBindings.findChildViewById(view, 2131296745);
                            if (lastActive != null) {
                                missingId = 2131296997;
                                ProgressBar removeProgress = (ProgressBar) ViewBindings.findChildViewById(view, 2131296997);
                                if (removeProgress != null) {
                                    // Arguments follow the constructor order: card root, remove
                                    // button, badge, model, name, last-active text, progress bar.
                                    CardBinding b = new CardBinding(card, btnRemove, currentDeviceBadge,
                                            deviceModel, deviceName, lastActive, removeProgress);
                                    return new DeviceViewHolder(b);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns the numeric ID into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // Rows are matched to removingDeviceId by getDeviceId(), not by the getId() that DIFF
        // uses.
        Device device = getItem(position);
        boolean isRemoving = Intrinsics.areEqual(device.getDeviceId(), removingDeviceId);
        holder.bind(device, isRemoving);
    }

    /* ---- ViewHolder ------------------------------------------------ */

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final CardBinding binding;

        public DeviceViewHolder(@NonNull CardBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        /**
         * Every view is set on each call because holders are recycled between rows, and a branch
         * that skipped a view would keep the previous row's state.
         */
        void bind(@NonNull Device device, boolean isRemoving) {
            Context ctx = binding.root.getContext();

            ((TextView) binding.container).setText(device.getDisplayName());
            ((TextView) binding.extra).setText(device.getDisplayModel());

            // Last active
            Unit unit = null;
            // A null last-active value hides the line entirely. unit stays null so the check below
            // can tell that this case happened.
            Number raw = device.getLastActive();
            if (raw != null) {
                long lastActiveMs = raw.longValue();
                Context context = binding.root.getContext();
                String formattedDate;
                // Non-positive and year-3000-or-later timestamps get the same label as activity within a day
                if (lastActiveMs <= 0) {
                    formattedDate = context.getString(R.string.today);
                    Intrinsics.checkNotNullExpressionValue(formattedDate, "getString(...)");
                } else if (lastActiveMs >= 32503680000000L) {
                    formattedDate = context.getString(R.string.today);
                    Intrinsics.checkNotNullExpressionValue(formattedDate, "getString(...)");
                } else {
                    // Relative labels by elapsed time: under 1 day gives today, 1 to under 2 days
                    // gives yesterday, 2 to under 7 days gives N days ago, and 7 days or more
                    // gives an absolute date. A timestamp slightly in the future makes elapsed
                    // negative, which also gives today.
                    long elapsed = System.currentTimeMillis() - lastActiveMs;
                    long ONE_DAY_MS   = TimeUnit.DAYS.toMillis(1);
                    long TWO_DAYS_MS  = TimeUnit.DAYS.toMillis(2);
                    long SEVEN_DAY_MS = TimeUnit.DAYS.toMillis(7);
                    if (elapsed < ONE_DAY_MS) {
                        formattedDate = context.getString(R.string.today);
                        Intrinsics.checkNotNullExpressionValue(formattedDate, "getString(...)");
                    } else if (elapsed >= TWO_DAYS_MS) {
                        if (elapsed < SEVEN_DAY_MS) {
                            // toDays truncates, so an elapsed time of 3 days 20 hours shows 3.
                            formattedDate = context.getString(
                               R.string.days_ago, Integer.valueOf((int) TimeUnit.MILLISECONDS.toDays(elapsed)));
                        } else {
                            // A new formatter in the default locale is made on each call. The
                            // pattern gives an abbreviated month, an unpadded day and a four-digit
                            // year.
                            formattedDate = new SimpleDateFormat(
                                    "MMM d, yyyy", Locale.getDefault()).format(new Date(lastActiveMs));
                            Intrinsics.checkNotNull(formattedDate);
                        }
                    } else {
                        formattedDate = context.getString(R.string.yesterday);
                        Intrinsics.checkNotNullExpressionValue(formattedDate, "getString(...)");
                    }
                }
                // The chosen label is inserted into the last_active_prefix format string.
                binding.subtitle.setText(ctx.getString(R.string.last_active_prefix, formattedDate));
                binding.subtitle.setVisibility(View.VISIBLE);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                TextView tvLastActive = binding.subtitle;
                Intrinsics.checkNotNullExpressionValue(tvLastActive, "lastActive");
                tvLastActive.setVisibility(View.GONE);
            }

            // The current device never shows removal controls, even when its id equals
            // removingDeviceId.
            if (device.isCurrentDevice()) {
                // Current device: show badge, hide remove controls
                binding.title.setVisibility(View.VISIBLE);
                binding.action.setVisibility(View.GONE);
                binding.progress.setVisibility(View.GONE);
            } else {
                binding.title.setVisibility(View.GONE);
                if (isRemoving) {
                    binding.action.setVisibility(View.GONE);
                    binding.progress.setVisibility(View.VISIBLE);
                } else {
                    binding.action.setVisibility(View.VISIBLE);
                    binding.progress.setVisibility(View.GONE);
                    // The listener is set only in the idle branch. Each bind replaces the old
                    // listener with one that carries this row's device.
                    binding.action.setOnClickListener(new ActionClickListener(DeviceAdapter.this, 4, device));
                }
            }
        }
    }
}
