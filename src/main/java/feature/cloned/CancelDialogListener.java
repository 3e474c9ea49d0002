/*
 * Rebinds one adapter row when a dialog is cancelled, so the row is redrawn from current data. A
 * negative position or a null adapter is ignored.
 */
package feature.cloned;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final int position;
    public final RecordAdapter adapter;

    public CancelDialogListener(int position, RecordAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (position >= 0) {
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
        }
    }
}
