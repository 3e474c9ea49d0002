/*
 * Runs a supplied clear-queue callback when a dialog is cancelled, for example by the back key or
 * a tap outside it.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;

public final class ClearQueueCancelListener implements DialogInterface.OnCancelListener {
    public final Function0 clearQueue;

    public ClearQueueCancelListener(Function0 clearQueue) {
        this.clearQueue = clearQueue;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = CloneConfigActivity.DEFAULT_INDEX;
        Function0 clearQueue = this.clearQueue;
        // Throws a null-check exception if no callback was supplied, before trying to invoke it.
        Intrinsics.checkNotNullParameter(clearQueue, "$clearQueue");
        clearQueue.invoke();
    }
}
