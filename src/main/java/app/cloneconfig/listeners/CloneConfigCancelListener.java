/*
 * When a dialog on the clone config screen is cancelled, asks the activity's view model to publish
 * its state again. This is the same action the button listeners take for their non-zero kind.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

public final class CloneConfigCancelListener implements DialogInterface.OnCancelListener {
    public final CloneConfigActivity activity;

    public CloneConfigCancelListener(CloneConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = CloneConfigActivity.DEFAULT_INDEX;
        CloneConfigActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The view model must be set before the dialog can be cancelled, or an
        // uninitialized-property exception is thrown.
        CloneConfigViewModel cloneConfigViewModel = activity.viewModel;
        if (cloneConfigViewModel != null) {
            cloneConfigViewModel.publishState();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
