/*
 * Opens an overflow popup for one clone record: it inflates the menu and tries to force the item
 * icons to show. It then shows or hides entries from the installed, APK and favorite flags
 * captured at bind time, and hands clicks to CloneMenuItemListener.
 */
package app.clone.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import android.view.Menu;

import androidx.appcompat.widget.PopupMenu;

import com.quabeno.app.R;
import com.quabeno.app.data.local.entity.CloneRecord;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public final class CloneMenuListener implements View.OnClickListener {
    public final Context context;
    public final CloneRecord record;
    public final boolean isInstalled;
    public final boolean hasApk;
    public final boolean isFavorite;
    public final CloneListAdapter adapter;

    public CloneMenuListener(Context context, CloneRecord cloneRecord, boolean isInstalled, boolean hasApk, boolean isFavorite, CloneListAdapter cloneListAdapter) {
        this.context = context;
        this.record = cloneRecord;
        this.isInstalled = isInstalled;
        this.hasApk = hasApk;
        this.isFavorite = isFavorite;
        this.adapter = cloneListAdapter;
    }

    @Override
    public final void onClick(View anchor) {
        Context context = this.context;
        CloneRecord record = this.record;

        // A new PopupMenu is built on every click, so visibility is recomputed each time from the
        // fields and not kept between openings.
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menuBuilder = popup.getMenu();
        popup.getMenuInflater().inflate(2131623938, menuBuilder);

        // Make the popup's helper show the item icons
        try {
            // Looks the helper up by its field name. If lookup or invocation fails, the menu
            // still opens, only without icons.
            Field declaredField = PopupMenu.class.getDeclaredField("mPopup");
            declaredField.setAccessible(true);
            Object menuPopupHelper = declaredField.get(popup);
            // Looked up on the helper's runtime class; Boolean.TYPE selects the signature that
            // takes a primitive boolean.
            Method declaredMethod = menuPopupHelper.getClass().getDeclaredMethod("setForceShowIcon", Boolean.TYPE);
            declaredMethod.invoke(menuPopupHelper, Boolean.TRUE);
        } catch (Exception unused) {}

        // True for any clone type other than the exact string "favorite", including null; it gates
        // only the app-lock entry.
        boolean isOriginal = !Intrinsics.areEqual(record.getCloneType(), "favorite");
        menuBuilder.findItem(R.id.menu_launch).setVisible(this.isInstalled);
        menuBuilder.findItem(R.id.menu_app_lock).setVisible(this.isInstalled && isOriginal);
        menuBuilder.findItem(R.id.menu_uninstall).setVisible(this.isInstalled);
        menuBuilder.findItem(R.id.menu_app_info).setVisible(this.isInstalled);
        // Save and Share depend only on the APK path, so they can appear for a clone that is no
        // longer installed.
        menuBuilder.findItem(R.id.menu_save).setVisible(this.hasApk);
        menuBuilder.findItem(R.id.menu_share).setVisible(this.hasApk);

        MenuItem favoriteItem = menuBuilder.findItem(R.id.menu_favorite);
        boolean isFavorite = this.isFavorite;
        // Only this entry's lookup allows it to be absent; the six entries above must exist in the
        // inflated menu.
        if (favoriteItem != null) {
            favoriteItem.setTitle(context.getString(isFavorite ? 2131820590 : 2131820580));
            favoriteItem.setIcon(isFavorite ? 2131230956 : 2131230957);
        }

        // Passes the same favorite flag used for the title, so the action reports the state the
        // user saw.
        popup.setOnMenuItemClickListener(new CloneMenuItemListener(this.adapter, record, isFavorite));
        popup.show();
    }
}
