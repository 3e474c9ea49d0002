package app.cloneconfig.listeners;

import android.content.DialogInterface;

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;

/**
 * Cancelling the dialog, by back or by touching outside, runs the clearQueue callback once.
 */
public final class ClearQueueCancelListener implements DialogInterface.OnCancelListener {
    public final P3.a_2 clearQueue;

    public ClearQueueCancelListener(P3.a_2 clearQueue) {
        this.clearQueue = clearQueue;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = CloneConfigActivity.DEFAULT_INDEX;
        P3.a_2 clearQueue = this.clearQueue;
        Q3.k_2.f(clearQueue, "$clearQueue");
        clearQueue.b();
    }
}
