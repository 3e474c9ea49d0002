/*
 * Shared dialog button listener whose variant selects the screen held in target, the value held in
 * argument and the action taken on click. Variant 0 runs DisableAppLockJob for a CloneRecord on a
 * HomeFragment. Variant 1 hands a cloned APK to the system installer from CloneConfigActivity.
 * Variant 2 resolves a blocked clone state by opening sign-in or payment screens, finishing, or
 * starting a follow-up coroutine. Variant 3 deletes a clone through ClonedFragment's view model,
 * and any other value removes a device through DeviceManagementViewModel. The which argument is
 * never read, so every button wired to one instance acts the same.
 */
package app.clone.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;

import com.quabeno.app.data.local.entity.CloneRecord;
import com.quabeno.app.domain.model.CloneResult;
import com.quabeno.app.domain.model.Device;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;
import com.quabeno.app.feature.cloneconfig.CloneState;
import com.quabeno.app.feature.payment.PaymentActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.auth.ui.AuthBottomSheetFragment;
import app.cloneconfig.listeners.HandleBlockedActionCoroutine;
import app.cloneconfig.listeners.LazyTaskSupplier;
import feature.cloned.ClonedFragment;
import feature.cloned.ClonedViewModel;
import app.feature.devices.DeviceManagementFragment;
import app.feature.devices.DeviceManagementViewModel;
import app.feature.devices.RemoveCurrentDeviceJob;
import app.feature.devices.RemoveDeviceJob;
import app.util3.ToastHelper;

import java.io.File;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Must agree with the runtime types of target and argument: each case casts both, so a
     * mismatch throws ClassCastException on click.
     */
    public final int variant;
    public final Object target;
    public final Object argument;

    public DialogClickHandler(Object target, int variant, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (this.variant) {
            case 0:
                HomeFragment this$0 = (HomeFragment) obj2;
                this$0.getClass();
                // Runs in the fragment's lifecycle scope, so the job is cancelled if the fragment
                // is destroyed before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new DisableAppLockJob(this$0, (CloneRecord) obj).run(c));
                return;
            case 1:
                int i4 = CloneConfigActivity.DEFAULT_INDEX;
                CloneConfigActivity this$02 = (CloneConfigActivity) obj2;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                CloneResult result = (CloneResult) obj;
                Intrinsics.checkNotNullParameter(result, "$result");
                // A null APK path returns without advancing currentInstallIndex or prompting for
                // the next APK.
                String apkPath = result.getApkPath();
                if (apkPath != null) {
                    File file = new File(apkPath);
                    // A missing file and a failure while building the install intent both advance
                    // currentInstallIndex and call showNextInstallPrompt, so one bad entry does
                    // not stop the remaining installs. The success path advances the index but
                    // does not call showNextInstallPrompt here.
                    if (!file.exists()) {
                        String string = this$02.getString(com.quabeno.app.R.string.clone_file_not_found, result.getCloneLabel());
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        ToastHelper.show(0, this$02, string);
                        this$02.currentInstallIndex++;
                        this$02.showNextInstallPrompt();
                        return;
                    }
                    try {
                        // FileProvider gives the installer a content URI instead of a file path.
                        // The authority must match the provider declared for this package.
                        // getUriForFile throws IllegalArgumentException if the file lies outside
                        // the configured paths, and that exception lands in the catch below.
                        Uri apkUri = FileProvider.getUriForFile(this$02, this$02.getPackageName() + ".fileprovider", file);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        intent.addFlags(1);
                        intent.addFlags(268435456);
                        this$02.currentInstallIndex++;
                        this$02.pickApkLauncher.launch(intent);
                        return;
                    } catch (Exception e) {
                        String message = e.getMessage();
                        // A null exception message is replaced by an empty string before it is
                        // formatted into the error text.
                        String string2 = this$02.getString(com.quabeno.app.R.string.clone_install_error, message == null ? "" : message);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        ToastHelper.show(0, this$02, string2);
                        this$02.currentInstallIndex++;
                        this$02.showNextInstallPrompt();
                        return;
                    }
                }
                return;
            case 2:
                int i5 = CloneConfigActivity.DEFAULT_INDEX;
                CloneConfigActivity this$03 = (CloneConfigActivity) obj2;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                CloneState.Blocked state = (CloneState.Blocked) obj;
                Intrinsics.checkNotNullParameter(state, "$state");
                // Branches on the reason's ordinal, so reordering that enum's constants changes
                // which action runs. Ordinals above 7 do nothing and leave the blocked state in
                // place.
                switch (state.reason().ordinal()) {
                    case 0:
                        CloneConfigViewModel cloneConfigViewModel = this$03.viewModel;
                        if (cloneConfigViewModel == null) {
                            // viewModel is a late-initialized property, and reading it before it
                            // is set throws UninitializedPropertyAccessException.
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Every branch that stays on this screen clears the blocked state before
                        // opening anything else. That is every branch except ordinal 4, which
                        // finishes the activity.
                        cloneConfigViewModel.dismissBlockedState();
                        LazyTaskSupplier authListener = new LazyTaskSupplier(this$03, 0);
                        AuthBottomSheetFragment authBottomSheetFragment = new AuthBottomSheetFragment();
                        // The field is set for this instance, and the same flag also goes into the
                        // arguments Bundle, which Android restores if the sheet is recreated.
                        // onAuthSuccess is a plain field and is not restored that way.
                        authBottomSheetFragment.onAuthSuccess = authListener;
                        authBottomSheetFragment.startWithSignup = false;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("start_with_signup", false);
                        authBottomSheetFragment.setArguments(bundle);
                        authBottomSheetFragment.show(this$03.getSupportFragmentManager(), "AuthBottomSheet");
                        return;
                    // Ordinals 1 to 3 share one branch that opens PaymentActivity at the "plans"
                    // screen, while ordinal 7 opens it at "devices" instead.
                    case 1:
                    case 2:
                    case 3:
                        CloneConfigViewModel cloneConfigViewModel2 = this$03.viewModel;
                        if (cloneConfigViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        cloneConfigViewModel2.dismissBlockedState();
                        Intent intent2 = new Intent(this$03, (Class<?>) PaymentActivity.class);
                        intent2.putExtra("start_screen", "plans");
                        this$03.startActivity(intent2);
                        return;
                    case 4:
                        // Finishes the activity without clearing the blocked state.
                        this$03.finish();
                        return;
                    case 5:
                        CloneConfigViewModel cloneConfigViewModel3 = this$03.viewModel;
                        if (cloneConfigViewModel3 != null) {
                            cloneConfigViewModel3.dismissBlockedState();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    case 6:
                        CloneConfigViewModel cloneConfigViewModel4 = this$03.viewModel;
                        if (cloneConfigViewModel4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        cloneConfigViewModel4.dismissBlockedState();
                        // HandleBlockedActionCoroutine starts only after the blocked state is
                        // cleared.
                        new HandleBlockedActionCoroutine(this$03).start();
                        return;
                    case 7:
                        CloneConfigViewModel cloneConfigViewModel5 = this$03.viewModel;
                        if (cloneConfigViewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        cloneConfigViewModel5.dismissBlockedState();
                        Intent intent3 = new Intent(this$03, (Class<?>) PaymentActivity.class);
                        intent3.putExtra("start_screen", "devices");
                        this$03.startActivity(intent3);
                        return;
                    default:
                        return;
                }
            case 3:
                ClonedFragment this$04 = (ClonedFragment) obj2;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                CloneRecord clone = (CloneRecord) obj;
                Intrinsics.checkNotNullParameter(clone, "$clone");
                ClonedViewModel clonedViewModel = this$04.viewModel;
                if (clonedViewModel != null) {
                    // deleteClone receives the CloneRecord captured when the dialog was built, not
                    // one looked up at click time.
                    clonedViewModel.deleteClone(clone);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                DeviceManagementFragment this$05 = (DeviceManagementFragment) obj2;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Device device = (Device) obj;
                Intrinsics.checkNotNullParameter(device, "$device");
                DeviceManagementViewModel deviceViewModel = this$05.viewModel;
                if (deviceViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Both removals run in the view model's scope, so they continue after the dialog
                // and fragment go away and stop only when the view model is cleared. The current
                // device uses a separate job from any other device.
                if (device.isCurrentDevice()) {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(deviceViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveCurrentDeviceJob(deviceViewModel, null));
                    return;
                } else {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(deviceViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveDeviceJob(deviceViewModel, device, null));
                    return;
                }
        }
    }
}
