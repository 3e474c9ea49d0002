package app.cloneconfig.listeners;

import android.view.View;

/** Stores the chosen rotation in the shared holder when clicked. */
public final class RotationClickListener implements View.OnClickListener {
    public final int rotation;
    public final Q3.s_2 selectedRotation;

    public RotationClickListener(Q3.s_2 selectedRotation, int rotation) {
        this.selectedRotation = selectedRotation;
        this.rotation = rotation;
    }

    @Override
    public final void onClick(View view) {
        // This only writes the holder's field; the click itself redraws and saves nothing.
        selectedRotation.c = rotation;
    }
}
