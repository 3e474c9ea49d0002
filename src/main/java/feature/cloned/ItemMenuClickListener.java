/*
 * Opens the popup menu for one row when its menu button is tapped. It shows only the items that
 * fit the record's state and routes the selection to MenuItemSelectListener. RecordAdapter
 * computes both flags at bind time, so the menu reflects the state at the last bind, not at the
 * tap.
 */
package feature.cloned;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.quabeno.app.R;
import com.quabeno.app.data.local.entity.CloneRecord;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ItemMenuClickListener implements View.OnClickListener {
    public final Context context;
    public final boolean installed;
    public final boolean running;
    public final RecordAdapter adapterOwner;
    public final CloneRecord record;

    public ItemMenuClickListener(Context context, boolean installed, boolean running, RecordAdapter adapterOwner, CloneRecord record) {
        this.context = context;
        this.installed = installed;
        this.running = running;
        this.adapterOwner = adapterOwner;
        this.record = record;
    }

    @Override
    public final void onClick(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(2131623939, popup.getMenu());
        // Force the popup to show the menu item icons
        try {
            Class<PopupMenu> popupClass = PopupMenu.class;
            Field fld = popupClass.getDeclaredField("mPopup");
            fld.setAccessible(true);
            Object menuPopupHelper = fld.get(popup);
            Class<?> classPopupHelper = menuPopupHelper.getClass();
            Method setForceIcons = classPopupHelper.getDeclaredMethod("setForceShowIcon", boolean.class);
            setForceIcons.invoke(menuPopupHelper, Boolean.TRUE);
        } catch (Exception e) {}
        // Install shows when installed is true and running is false. Open and uninstall need
        // running, and save and share need installed. Report and delete keep the visibility from
        // the inflated menu. For example, installed=true and running=false shows install, save and
        // share.
        popup.getMenu().findItem(R.id.action_install).setVisible(installed && !running);
        popup.getMenu().findItem(R.id.action_open).setVisible(running);
        popup.getMenu().findItem(R.id.action_uninstall).setVisible(running);
        popup.getMenu().findItem(R.id.action_save).setVisible(installed);
        popup.getMenu().findItem(R.id.action_share).setVisible(installed);
        popup.setOnMenuItemClickListener(new MenuItemSelectListener(adapterOwner, record));
        popup.show();
    }
}
