/*
 * Click handler for one rotation option. Each option writes its own angle into the same IntRef, so
 * the value left there is the one clicked last.
 */
package app.cloneconfig.listeners;

import android.view.View;

/** Stores the chosen rotation in the shared holder when clicked. */
public final class RotationClickListener implements View.OnClickListener {
    public final int rotation;
    public final kotlin.jvm.internal.Ref.IntRef selectedRotation;

    public RotationClickListener(kotlin.jvm.internal.Ref.IntRef selectedRotation, int rotation) {
        this.selectedRotation = selectedRotation;
        this.rotation = rotation;
    }

    @Override
    public final void onClick(View view) {
        selectedRotation.element = rotation;
    }
}
