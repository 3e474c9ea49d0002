/*
 * Deferred task that, when run, reads a view from the behavior's p reference. If the view is
 * present it calls z with the view, the stored state and false; a null view makes the run do
 * nothing.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {
    public final SideSheetBehavior sheet;
    public final int state;

    public SettleRunnable(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public void run() {
        SideSheetBehavior behavior = sheet;
        View sheet = (View) behavior.p.get();
        if (sheet != null) {
            behavior.z(sheet, state, false);
        }
    }
}
