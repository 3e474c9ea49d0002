/*
 * ItemTouchHelper callback for one RecordAdapter list that allows only left swipes and no
 * dragging. A completed swipe looks up the swiped CloneRecord and hands it, with its position and
 * the adapter, to ClonedFragment.showDeleteDialog. While the row moves left, onChildDraw paints
 * the background colour into the uncovered strip and places the icon in it before the default
 * drawing slides the row.
 */
package feature.cloned;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quabeno.app.data.local.entity.CloneRecord;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final RecordAdapter adapter;
    public final ColorDrawable background;
    public final ClonedFragment fragment;
    public final Drawable icon;

    public SwipeToDeleteCallback(RecordAdapter adapter, ClonedFragment fragment, ColorDrawable colorDrawable, Drawable drawable) {
        // Drag directions 0 turns off reordering; swipe flag 4 is ItemTouchHelper.LEFT, so only
        // leftward swipes count.
        super(0, 4);
        this.adapter = adapter;
        this.fragment = fragment;
        this.background = colorDrawable;
        this.icon = drawable;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Returning false refuses every move, matching the disabled drag directions.
        return false;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Can be RecyclerView.NO_POSITION (-1) while the list is updating; getOrNull then yields
        // null and the swipe is ignored.
        int iAdapterPosition = viewHolder.getAdapterPosition();
        RecordAdapter recordAdapter = this.adapter;
        List<CloneRecord> currentList = recordAdapter.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
        CloneRecord cloneRecord = CollectionsKt.getOrNull(currentList, iAdapterPosition);
        if (cloneRecord != null) {
            // The row is not reset here; the fragment receives the position and adapter to handle
            // the swiped row.
            this.fragment.showDeleteDialog(cloneRecord, iAdapterPosition, recordAdapter);
        }
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // Only leftward offsets are painted; a zero or rightward offset draws just the row.
        if (dX < 0.0f) {
            ColorDrawable colorDrawable = this.background;
            // The background spans from the row's right edge back by the swipe distance, e.g.
            // right 1080 and dX -200 paint x 880 to 1080.
            colorDrawable.setBounds(
                    itemView.getRight() + ((int) dX), itemView.getTop(),
                    itemView.getRight(), itemView.getBottom());
            colorDrawable.draw(c);
            Drawable drawable = this.icon;
            if (drawable != null) {
                // Center the icon vertically, inset from the right edge by the same margin
                int height = (itemView.getHeight() - drawable.getIntrinsicHeight()) / 2;
                // For a row 120 high and a 24-high icon the margin is 48, so the icon spans top+48
                // to top+72 and its right edge sits 48 in from the row's right.
                int top = itemView.getTop() + height;
                int intrinsicHeight = drawable.getIntrinsicHeight() + top;
                int right = itemView.getRight() - height;
                drawable.setBounds(
                        right - drawable.getIntrinsicWidth(), top,
                        right, intrinsicHeight);
                drawable.draw(c);
            }
        }
        // Called last so the default implementation translates the row over the painted
        // background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
