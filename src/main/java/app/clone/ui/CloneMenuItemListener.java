/*
 * Turns a chosen popup-menu entry into the matching CloneListAction for one record and passes it
 * to the adapter's onAction callback.
 */
package app.clone.ui;

import android.view.MenuItem;

import com.quabeno.app.R;
import com.quabeno.app.data.local.entity.CloneRecord;

import androidx.appcompat.widget.PopupMenu;

public final class CloneMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final CloneListAdapter adapter;
    public final CloneRecord record;
    /**
     * Copied from CloneMenuListener when the menu is built and forwarded unchanged in
     * ToggleFavorite; it is not re-read when the item is clicked.
     */
    public final boolean isFavorite;

    /**
     * Built fresh for each popup, so the record it holds is the one bound when the menu opened.
     */
    public CloneMenuItemListener(CloneListAdapter cloneListAdapter, CloneRecord cloneRecord, boolean isFavorite) {
        this.adapter = cloneListAdapter;
        this.record = cloneRecord;
        this.isFavorite = isFavorite;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CloneListAction cloneListAction;
        CloneListAdapter cloneListAdapter = this.adapter;
        CloneRecord cloneRecord = this.record;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_launch) {
            cloneListAction = new CloneListAction.Launch(cloneRecord);
        } else if (itemId == R.id.menu_app_lock) {
            cloneListAction = new CloneListAction.AppLock(cloneRecord);
        } else if (itemId == R.id.menu_uninstall) {
            cloneListAction = new CloneListAction.Uninstall(cloneRecord);
        } else if (itemId == R.id.menu_app_info) {
            cloneListAction = new CloneListAction.ShowAppInfo(cloneRecord);
        } else if (itemId == R.id.menu_save) {
            cloneListAction = new CloneListAction.Save(cloneRecord);
        } else if (itemId == R.id.menu_share) {
            cloneListAction = new CloneListAction.Share(cloneRecord);
        } else if (itemId != R.id.menu_favorite) {
            return false;
        } else {
            cloneListAction = new CloneListAction.ToggleFavorite(cloneRecord, this.isFavorite);
        }
        // Runs synchronously on the click, before true is returned to mark the item as consumed.
        cloneListAdapter.onAction.invoke(cloneListAction);
        return true;
    }
}
