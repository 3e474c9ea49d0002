/*
 * Turns the chosen popup item into the matching Action for its record and hands it to the
 * adapter's onAction callback.
 */
package feature.cloned;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.quabeno.app.R;
import com.quabeno.app.data.local.entity.CloneRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MenuItemSelectListener implements PopupMenu.OnMenuItemClickListener {
    public final RecordAdapter owner;
    public final CloneRecord record;

    public MenuItemSelectListener(RecordAdapter owner, CloneRecord record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // The adapter's field is final, so this is always the callback that was given to the
        // RecordAdapter constructor.
        Function1<Action, Unit> onAction = owner.onAction;
        Action action;
        if (itemId == R.id.action_install) {
            action = new Action.Install(record);
        } else if (itemId == R.id.action_open) {
            action = new Action.Open(record);
        } else if (itemId == R.id.action_uninstall) {
            action = new Action.Uninstall(record);
        } else if (itemId == R.id.action_report) {
            action = new Action.Report(record);
        } else if (itemId == R.id.action_save) {
            action = new Action.Save(record);
        } else if (itemId == R.id.action_share) {
            action = new Action.Share(record);
        } else if (itemId == R.id.action_delete) {
            action = new Action.Delete(record);
        } else {
            // An unrecognised item id returns false without invoking the callback, so the click is
            // reported as not handled. Each recognised id builds a fresh Action.
            return false;
        }
        // Returning true after the callback reports the click as consumed.
        onAction.invoke(action);
        return true;
    }
}
