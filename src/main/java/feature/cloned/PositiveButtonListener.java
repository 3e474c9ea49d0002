/*
 * Rebinds one adapter row when the dialog button is clicked, so the row is redrawn from current
 * data. A negative position or a null adapter is ignored, exactly as in CancelDialogListener.
 */
package feature.cloned;

import android.content.DialogInterface;

public final class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final int position;
    public final RecordAdapter adapter;

    public PositiveButtonListener(int position, RecordAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (position >= 0) {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
