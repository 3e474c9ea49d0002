/*
 * Click handler that passes its fixed state to sheet.w and reports the click as handled by
 * returning true.
 */
package app.sidesheet;

import app.view.ViewClickHandler;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SetStateOnClick implements ViewClickHandler {
    public final SideSheetBehavior sheet;
    public final int state;

    public SetStateOnClick(SideSheetBehavior sheet, int state){
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public boolean onClick(View view) {
        sheet.w(state);
        return true;
    }
}
