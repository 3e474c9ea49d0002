/*
 * A RecyclerView adapter that lists names as numbered rows sharing one icon. It inflates the
 * option_row layout and looks up its icon, title and index views into an OptionRowBinding held by
 * the ViewHolder. On bind it writes a 1-based number, the name and the shared bitmap. Callers set
 * both names and icon as plain fields.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.OptionRowBinding;

import com.quabeno.app.R;

import java.util.List;

public final class NameListAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null before the RecyclerView asks for the item count, since getItemCount calls
     * size on it directly.
     */
    public List<String> names;
    /**
     * One bitmap shared by every row; it may be null.
     */
    public Bitmap icon;

    @Override
    public final int getItemCount() {
        return this.names.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holderImpl = (ViewHolder) holder;
        var displayName = names.get(position);
        Bitmap iconBitmap = this.icon;
        Intrinsics.checkNotNullParameter(displayName, "name");
        OptionRowBinding binding = holderImpl.binding;
        // Position is 0-based, so the first row shows "1.".
        binding.index.setText((position + 1) + ".");
        binding.title.setText(displayName);
        // When icon is null the image view is left untouched and keeps its current content.
        if (iconBitmap != null) {
            binding.icon.setImageBitmap(iconBitmap);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_row, parent, false);
        // aid tracks the id being checked, so the exception can name the first required view that
        // was missing.
        int aid = R.id.icon;
        ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, R.id.icon);
        if (iconView != null) {
            aid = R.id.title;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, R.id.title);
            if (titleText != null) {
                aid = R.id.index;
                TextView indexText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(layoutView, R.id.index);
                if (indexText != null) {
                    OptionRowBinding binding = new OptionRowBinding((LinearLayout) layoutView, iconView, titleText, indexText);
                    return new ViewHolder(binding);
                }
            }
        }
        // Reached when any of the three views is absent. getResourceName turns the id into its
        // resource name for the message.
        var missing = layoutView.getResources().getResourceName(aid);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final OptionRowBinding binding;

        public ViewHolder(OptionRowBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
