/*
 * Handles view clicks for the anonymous settings and favorite buttons on the clone config screen.
 * The anonymous settings branch reads the view model's UI state, and only in the Ready state does
 * it pass the config's anonymous options to AnonymousSettingsActivity through the activity's
 * installPermissionLauncher. The favorite branch starts a ToggleFavoriteContinuation with the
 * package name the activity holds in pendingPackageName.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import com.quabeno.app.feature.cloneconfig.AnonymousSettingsActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;
import com.quabeno.app.feature.cloneconfig.CloneState;

/**
 * Kind 0 opens anonymous settings. Any other kind toggles the favorite for the package held in
 * pendingPackageName.
 */
public final class CloneConfigNavListener implements View.OnClickListener {
    public final int kind;
    public final CloneConfigActivity activity;

    public CloneConfigNavListener(CloneConfigActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CloneConfigActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = CloneConfigActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CloneConfigViewModel cloneConfigViewModel = activity.viewModel;
                if (cloneConfigViewModel != null) {
                    Object state = cloneConfigViewModel.getUiState().getValue();
                    // Any state other than Ready makes the click a no-op, since there is then no
                    // config whose options could be edited.
                    CloneState.Ready readyState = (CloneState.Ready) (!(state instanceof CloneState.Ready) ? null : state);
                    if (readyState != null) {
                        Intent intent = new Intent(activity, (Class<?>) AnonymousSettingsActivity.class);
                        // Written under the key anonymous_options, the same key that
                        // CloneIntentExtras.getAnonymousOptions reads.
                        intent.putExtra("anonymous_options", readyState.config().getAnonymousOptions());
                        activity.installPermissionLauncher.launch(intent);
                    }
                    return;
                }
                // Reached only when viewModel was never set.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                int i2 = CloneConfigActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String originalPkg = activity.pendingPackageName;
                // A null pendingPackageName leaves nothing to toggle, and the click does nothing.
                if (originalPkg != null) {
                    // Builds the toggle job from the activity and the package name, then starts it
                    // right away.
                    new ToggleFavoriteContinuation(activity, originalPkg).start();
                    return;
                }
                return;
        }
    }
}
