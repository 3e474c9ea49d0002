package app.cloneconfig.listeners;

import android.content.DialogInterface;

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

/**
 * Cancelling by back or by touching outside republishes view model state, the same as the dialog's
 * explicit buttons.
 */
public final class CloneConfigCancelListener implements DialogInterface.OnCancelListener {
    public final CloneConfigActivity activity;

    public CloneConfigCancelListener(CloneConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = CloneConfigActivity.DEFAULT_INDEX;
        CloneConfigActivity activity = this.activity;
        Q3.k_2.f(activity, "this$0");
        CloneConfigViewModel cloneConfigViewModel = activity.viewModel;
        if (cloneConfigViewModel != null) {
            cloneConfigViewModel.publishState();
        } else {
            Q3.k_2.l("viewModel");
            throw null;
        }
    }
}
