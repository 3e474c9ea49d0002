/*
 * One-argument callback bound to a HomeFragment. Its variant, fixed at construction, decides what
 * the argument is. For 0 it is an AppInfo, sent as the "app_info" extra to start
 * CloneConfigActivity. For any other value it is an AppAction, passed to HomeFragment.handleEvent.
 * Each call returns Unit.INSTANCE.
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

/**
 * Same pattern as ConfigActionHandler with the variants reversed. 0 opens clone configuration for
 * the app, and any other value forwards an AppAction to HomeFragment.handleEvent.
 */
public final class AppSelectHandler extends Lambda implements Function1 {
    /**
     * Read on every invoke, so the argument must match it: an argument of the wrong type for this
     * variant fails with ClassCastException before the null check runs.
     */
    public final int variant;
    public final HomeFragment fragment;

    public AppSelectHandler(HomeFragment homeFragment, int variant) {
        super(1);
        this.variant = variant;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                AppInfo appInfo = (AppInfo) obj;
                Intrinsics.checkNotNullParameter(appInfo, "app");
                Fragment host = this.fragment;
                host.getClass();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the callback fires.
                Intent intent = new Intent(host.requireContext(), (Class<?>) CloneConfigActivity.class);
                intent.putExtra("app_info", appInfo);
                host.startActivity(intent);
                break;
            default:
                AppAction action = (AppAction) obj;
                Intrinsics.checkNotNullParameter(action, "action");
                HomeFragment.handleEvent(this.fragment, action);
                break;
        }
        return Unit.INSTANCE;
    }
}
