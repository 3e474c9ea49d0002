/*
 * Handles view clicks on the clone config screen, one class serving several buttons selected by
 * kind. The icon button reads the view model's current UI state, and only in the Ready state does
 * it open IconSettingsActivity through the activity's pickFolderLauncher. It sends the icon
 * options, package name, label and naming base. The start button either runs the subscription
 * check in the lifecycle scope first, when the activity's isRunning flag is set, or starts cloning
 * on the view model directly.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.View;

import com.quabeno.app.domain.model.CloneConfig;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;
import com.quabeno.app.feature.cloneconfig.CloneState;
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity;

/**
 * Kind 0 opens icon settings and kind 1 starts cloning. Any other kind goes back, as the back
 * button does.
 */
public final class CloneConfigClickListener implements View.OnClickListener {
    public final int kind;
    public final CloneConfigActivity activity;

    public CloneConfigClickListener(CloneConfigActivity activity, int kind) {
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
                    // The state is cast to Ready only when it is that type; in any other state
                    // readyState is null and the click does nothing.
                    CloneState.Ready readyState = (CloneState.Ready) (!(state instanceof CloneState.Ready) ? null : state);
                    if (readyState != null) {
                        Intent intent = new Intent(activity, (Class<?>) IconSettingsActivity.class);
                        CloneConfig cloneConfig = readyState.config();
                        // Icon options and naming base come from the ready config, while the
                        // package name and label come from the state itself.
                        intent.putExtra("icon_options", cloneConfig.getIconOptions());
                        intent.putExtra("package_name", readyState.packageName());
                        intent.putExtra("app_label", readyState.label());
                        intent.putExtra("naming_base", cloneConfig.getNamingBase());
                        activity.pickFolderLauncher.launch(intent);
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            case 1:
                int i2 = CloneConfigActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // When isRunning is set, cloning starts only after the subscription check passes.
                // DeferredAction with kind 0 is the callback that then calls startCloning.
                if (activity.isRunning) {
                    // The check is launched in the activity's lifecycle scope, so it is cancelled
                    // if the activity is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity),
                        kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new CheckBatchPermissionContinuation(new DeferredAction(activity, 0), activity, null));
                    return;
                }
                CloneConfigViewModel cloneConfigViewModel2 = activity.viewModel;
                if (cloneConfigViewModel2 != null) {
                    // Without isRunning, cloning starts at once with no subscription check.
                    cloneConfigViewModel2.startCloning();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                int i3 = CloneConfigActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Goes through the back dispatcher, so any registered back callbacks run just as
                // they would for the system back key.
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
        }
    }
}
