/*
 * One-argument callback bound to a HomeFragment. With variant 0 the argument is a CloneListAction,
 * dispatched by subtype to a HomeFragment method that receives the action's record. With any other
 * variant it is an AppInfo, which opens CloneConfigActivity under the "app_info" extra, the same
 * steps AppSelectHandler takes for its variant 0. Each call returns Unit.INSTANCE.
 */
package app.clone.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConfigActionHandler extends Lambda implements Function1 {
    /**
     * Fixed at construction, it selects both the argument type and the branch, so a mismatched
     * argument throws ClassCastException.
     */
    public final int variant;
    public final HomeFragment fragment;

    public ConfigActionHandler(HomeFragment homeFragment, int variant) {
        super(1);
        this.variant = variant;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                CloneListAction action = (CloneListAction) obj;
                Intrinsics.checkNotNullParameter(action, "action");
                HomeFragment this$0 = this.fragment;
                this$0.getClass();
                // The instanceof chain is checked in order and each subtype maps to one handler.
                // An action of a subtype not listed here passes through unhandled and still
                // returns Unit.
                if (action instanceof CloneListAction.Click) {
                    this$0.showAppInfo(((CloneListAction.Click) action).record);
                } else if (action instanceof CloneListAction.Launch) {
                    this$0.launchClone(((CloneListAction.Launch) action).record);
                } else if (action instanceof CloneListAction.AppLock) {
                    CloneListAction.AppLock appLock = (CloneListAction.AppLock) action;
                    // AppLock and ToggleFavorite suspend, so they start in the fragment's
                    // lifecycle scope and are cancelled if that lifecycle is destroyed. The other
                    // branches run synchronously on the calling thread.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ShowAppLockDialogJob(this$0, appLock.record).run(c));
                } else if (action instanceof CloneListAction.Uninstall) {
                    this$0.uninstallClone(((CloneListAction.Uninstall) action).record);
                } else if (action instanceof CloneListAction.ShowAppInfo) {
                    this$0.openAppSettings(((CloneListAction.ShowAppInfo) action).record);
                } else if (action instanceof CloneListAction.Save) {
                    this$0.exportApk(((CloneListAction.Save) action).record);
                } else if (action instanceof CloneListAction.Share) {
                    this$0.shareApk(((CloneListAction.Share) action).record);
                } else if (action instanceof CloneListAction.ToggleFavorite) {
                    CloneListAction.ToggleFavorite toggleFavorite = (CloneListAction.ToggleFavorite) action;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ToggleFavoriteCoroutineKt.toggleFavoriteCoroutine(toggleFavorite.record, this$0, c));
                }
                break;
            default:
                AppInfo app = (AppInfo) obj;
                Intrinsics.checkNotNullParameter(app, "app");
                Fragment host = this.fragment;
                host.getClass();
                // requireContext throws IllegalStateException if the fragment is detached when the
                // callback fires.
                Intent intent = new Intent(host.requireContext(), (Class<?>) CloneConfigActivity.class);
                intent.putExtra("app_info", app);
                host.startActivity(intent);
                break;
        }
        return Unit.INSTANCE;
    }
}
