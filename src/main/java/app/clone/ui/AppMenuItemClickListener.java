/*
 * Handles one item chosen from an app row's popup menu. It builds the matching AppAction for the
 * row's app and passes it to the adapter's onMenuAction callback.
 */
package app.clone.ui;

import android.view.MenuItem;

import com.quabeno.app.domain.model.AppInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.PopupMenu;

public final class AppMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AppListAdapter adapter;
    public final AppInfo app;
    public final boolean flag;

    public AppMenuItemClickListener(AppListAdapter adapter, AppInfo app, boolean flag) {
        this.adapter = adapter;
        this.app = app;
        this.flag = flag;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        AppListAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        AppInfo app = this.app;
        Intrinsics.checkNotNullParameter(app, "$app");
        int itemId = item.getItemId();
        boolean handled = true;
        Function1<AppAction, Unit> onMenuAction = adapter.onMenuAction;
        AppAction action;
        // Each known item ID maps to exactly one action. An unrecognised ID returns false without
        // calling onMenuAction, so the menu event is left unhandled.
        if (itemId == 2131296325) {
            action = new AppAction.Launch(app);
        } else if (itemId == 2131296337) {
            action = new AppAction.Uninstall(app);
        } else if (itemId == 2131296308) {
            action = new AppAction.ShowAppInfo(app);
        } else if (itemId == 2131296333) {
            action = new AppAction.Save(app);
        } else if (itemId == 2131296335) {
            action = new AppAction.Share(app);
        } else {
            if (itemId != 2131296322) {
                return false;
            }
            // flag is used only here, carried into the ToggleFavorite action.
            action = new AppAction.ToggleFavorite(app, flag);
        }
        onMenuAction.invoke(action);
        return handled;
    }
}
