/*
 * Handles dialog buttons that drive the install prompts on the clone config screen. Kind 0 moves
 * to the next pending install by raising the activity's currentInstallIndex and showing the next
 * prompt. Kind 1 asks the view model to publish its state again, and any other kind closes the
 * activity.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

public final class CloneConfigDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CloneConfigActivity activity;

    public CloneConfigDialogListener(CloneConfigActivity activity, int kind) {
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
                // The increment comes first so showNextInstallPrompt reads the new index. For
                // example, from index 0 the next prompt is for entry 1.
                activity.currentInstallIndex++;
                activity.showNextInstallPrompt();
                return;
            case 1:
                int i2 = CloneConfigActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CloneConfigViewModel cloneConfigViewModel = activity.viewModel;
                if (cloneConfigViewModel != null) {
                    // viewModel must already be set; otherwise the else branch throws an
                    // uninitialized-property exception.
                    cloneConfigViewModel.publishState();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                int i3 = CloneConfigActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Closes the whole screen, not just the dialog.
                activity.finish();
                return;
        }
    }
}
