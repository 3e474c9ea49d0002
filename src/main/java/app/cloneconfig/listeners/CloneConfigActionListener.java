/*
 * Handles dialog buttons on the clone config screen, with two actions picked by kind. Kind 0 shows
 * the completion dialog, and any other kind asks the view model to publish its state again.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

public final class CloneConfigActionListener implements DialogInterface.OnClickListener {
    /**
     * 0 shows the completion dialog; any other value republishes the view-model state.
     */
    public final int kind;
    public final CloneConfigActivity activity;

    public CloneConfigActionListener(CloneConfigActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CloneConfigActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = CloneConfigActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showCompletionDialog();
                return;
            default:
                int i2 = CloneConfigActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CloneConfigViewModel cloneConfigViewModel = activity.viewModel;
                // viewModel is late-initialized on the activity, so a click before it is set
                // throws an uninitialized-property exception rather than doing nothing.
                if (cloneConfigViewModel != null) {
                    cloneConfigViewModel.publishState();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
