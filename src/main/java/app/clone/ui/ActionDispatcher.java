/*
 * Turns a callback argument into a HomeFragment call, chosen by caseIndex. Index 0 takes a
 * CloneListAction and dispatches on its concrete type; any other index passes an AppAction to
 * HomeFragment.handleEvent. Every path that completes returns Unit.INSTANCE.
 */
package app.clone.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActionDispatcher extends Lambda implements Function1 {
    public final int caseIndex;
    public final HomeFragment fragment;

    public ActionDispatcher(HomeFragment fragment, int i) {
        // The lambda is declared with an arity of one, matching the single action argument of
        // invoke.
        super(1);
        this.caseIndex = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.caseIndex) {
            case 0: {
                CloneListAction action = (CloneListAction) object;
                Intrinsics.checkNotNullParameter(action, "action");
                HomeFragment homeFragment = this.fragment;
                homeFragment.getClass();
                // Each concrete action type is tested in turn and its record is handed to the
                // matching fragment method. An action of any other type is ignored, and Unit is
                // still returned.
                if (action instanceof CloneListAction.Click) {
                    homeFragment.showAppInfo(((CloneListAction.Click) action).record);
                } else if (action instanceof CloneListAction.Launch) {
                    homeFragment.launchClone(((CloneListAction.Launch) action).record);
                } else if (action instanceof CloneListAction.AppLock) {
                    CloneListAction.AppLock lockAction = (CloneListAction.AppLock) action;
                    // The app lock dialog and the favorite toggle run as coroutines in the
                    // fragment's lifecycle scope. The scope cancels them when that lifecycle is
                    // destroyed, and invoke returns before they finish.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ShowAppLockDialogJob(homeFragment, lockAction.record).run(c));
                } else if (action instanceof CloneListAction.Uninstall) {
                    homeFragment.uninstallClone(((CloneListAction.Uninstall) action).record);
                } else if (action instanceof CloneListAction.ShowAppInfo) {
                    homeFragment.openAppSettings(((CloneListAction.ShowAppInfo) action).record);
                } else if (action instanceof CloneListAction.Save) {
                    homeFragment.exportApk(((CloneListAction.Save) action).record);
                } else if (action instanceof CloneListAction.Share) {
                    homeFragment.shareApk(((CloneListAction.Share) action).record);
                } else if (action instanceof CloneListAction.ToggleFavorite) {
                    CloneListAction.ToggleFavorite toggleAction = (CloneListAction.ToggleFavorite) action;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ToggleFavoriteCoroutineKt.toggleFavoriteCoroutine(toggleAction.record, homeFragment, c));
                }
                return Unit.INSTANCE;
            }
            default: {
                // Every caseIndex other than 0 lands here, so the argument must be an AppAction or
                // the cast fails.
                AppAction action = (AppAction) object;
                Intrinsics.checkNotNullParameter(action, "action");
                HomeFragment.handleEvent(this.fragment, action);
                return Unit.INSTANCE;
            }
        }
    }
}
