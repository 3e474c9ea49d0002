package com.quabeno.app.feature.cloneconfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import C3.f_2;
import Unit;

import D3.n_2;
import D3.s_2;

import Continuation;

import I3.e_2;
import SuspendLambda;

import Function2;

import Q3.k_2;

import Y3.A_2;
import Y3.M_2;
import Y3.l0_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertController;

import app.clone.ui.DialogClickHandler;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.AnonymousOptions;
import com.quabeno.app.domain.model.CloneConfig;
import com.quabeno.app.domain.model.CloneResult;
import com.quabeno.app.domain.model.CloneSummary;
import com.quabeno.app.domain.model.CloneWarning;
import com.quabeno.app.domain.model.IconOptions;
import com.quabeno.app.domain.model.NameStrategy;

import app.cloneconfig.listeners.CloneConfigActionListener;
import app.cloneconfig.listeners.CloneConfigCancelListener;
import app.cloneconfig.listeners.CloneConfigDialogListener;
import app.cloneconfig.listeners.FavoriteStatusCoroutine;
import app.cloneconfig.listeners.IconRenderer;
import app.cloneconfig.listeners.NameListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs once per emitted CloneState and updates the activity's views for it. States not matched
 * below are ignored, and the body never suspends.
 */
@e_2(c = "com.quabeno.app.feature.cloneconfig.CloneConfigActivity$observeData$1", f = "CloneConfigActivity.kt", l = {}, m = "invokeSuspend")
public final class CloneConfigDataCollector extends i_2 implements p_2 {
    public Object L$0;
    public final CloneConfigActivity this$0;

    public CloneConfigDataCollector(CloneConfigActivity cloneConfigActivity, d_2<? super CloneConfigDataCollector> continuation) {
        super(2, (d_2) continuation);
        this.this$0 = cloneConfigActivity;
    }

    @Override
    public final d_2<j_2> create(Object obj, d_2<?> continuation) {
        CloneConfigDataCollector collector = new CloneConfigDataCollector(this.this$0, (d_2) continuation);
        collector.L$0 = obj;
        return (d_2<j_2>) (d_2) collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CloneConfigDataCollector) (Object) create((CloneState) p1, (d_2) p2)).invokeSuspend(j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsics = CoroutineSingletons.COROUTINE_SUSPENDED;
        f_2.b(result);
        CloneState newState = (CloneState) this.L$0;
        CloneConfigActivity activity = this.this$0;
        if (newState instanceof CloneState.Ready) {
            CloneState.Ready cloneReady = (CloneState.Ready) newState;
            activity.binding.progressOverlay.setVisibility(8);
            activity.binding.actionButton.setEnabled(true);
            activity.startPulseAnimation();
            // statusText holds the last package seen. The favorite-status coroutine is launched
            // only when the package changes, so repeated Ready emissions for one package do not
            // launch it again.
            boolean samePackage = k_2.a(activity.statusText, cloneReady.packageName);
            String packageName = cloneReady.packageName;
            if (!samePackage) {
                activity.statusText = packageName;
                f4.c_2 defaultDispatcher = M_2.a;
                l0_2.c(A_2.a(d4.p_2.a), null, null, new FavoriteStatusCoroutine(null, activity, packageName), 3);
            }
            Drawable fallback = cloneReady.icon;
            // Any lookup failure is swallowed, leaving fallback null. In that case the list
            // preview icon is null as well.
            if (fallback == null) {
                try {
                    fallback = activity.getPackageManager().getApplicationIcon(packageName);
                } catch (Exception e) {
                }
            }
            CloneConfig config = cloneReady.config;
            Bitmap preview;
            if (fallback != null) {
                IconOptions iconOptions = config.getIconOptions();
                AnonymousOptions disguiseOptions = config.getAnonymousOptions();
                if (disguiseOptions.getDisguiseIconEnabled()) {
                    int placeholder;
                    // Every disguise type needs its own case. A type without one reaches the
                    // default and throws, so new enum constants must be added here.
                    switch (disguiseOptions.getDisguiseIconType()) {
                        case CALCULATOR:
                            placeholder = 2131230898;
                            break;
                        case CLOCK:
                            placeholder = 2131230901;
                            break;
                        case CALENDAR:
                            placeholder = 2131230900;
                            break;
                        case WEATHER:
                            placeholder = 2131230909;
                            break;
                        case NOTES:
                            placeholder = 2131230906;
                            break;
                        case MUSIC:
                            placeholder = 2131230904;
                            break;
                        case FILES:
                            placeholder = 2131230903;
                            break;
                        case SETTINGS:
                            placeholder = 2131230908;
                            break;
                        default:
                            throw new C3.b_2();
                    }
                    Drawable drawable = H.a_2.c_2.b(activity, placeholder);
                    // If the disguise drawable cannot be loaded, the preview uses the app's own
                    // icon rendered with iconOptions. Both paths produce a 96x96 bitmap.
                    if (drawable != null) {
                        preview = K.b_2.a(drawable, 96, 96);
                    } else {
                        preview = IconRenderer.renderIcon(fallback, iconOptions, 96);
                    }
                } else {
                    preview = IconRenderer.renderIcon(fallback, iconOptions, 96);
                }
            } else {
                preview = null;
            }
            NameListAdapter adapter = activity.previewAdapter;
            List<String> previewNames = cloneReady.previewNames;
            adapter.names = previewNames;
            adapter.icon = preview;
            adapter.d();
            try {
                // The header icon always uses a fresh lookup of the installed app icon, never the
                // disguise preview. If this lookup fails, the earlier fallback value is kept.
                fallback = activity.getPackageManager().getApplicationIcon(packageName);
            } catch (Exception e2) {
            }
            activity.binding.iconView.setImageDrawable(fallback);
            activity.binding.labelView.setText(cloneReady.label);
            String path = "v" + cloneReady.versionName;
            activity.binding.versionView.setText(path);
            activity.binding.warningCard.setVisibility(8);
            // hasStarted is true only while the inputs below are filled from config. It is set
            // back to false after the lock switch.
            activity.hasStarted = true;
            // Text is replaced only when it differs, so a field already showing the config value
            // keeps its content. For example, "3" for a clone count of 3 is left as is.
            if (!k_2.a(String.valueOf(activity.binding.cloneCountInput.getText()), String.valueOf(config.getCloneCount()))) {
                activity.binding.cloneCountInput.setText(String.valueOf(config.getCloneCount()));
            }
            if (!k_2.a(String.valueOf(activity.binding.startNumberInput.getText()), String.valueOf(config.getStartNumber()))) {
                activity.binding.startNumberInput.setText(String.valueOf(config.getStartNumber()));
            }
            if (!k_2.a(String.valueOf(activity.binding.namingBaseInput.getText()), config.getNamingBase())) {
                activity.binding.namingBaseInput.setText(config.getNamingBase());
            }
            NameStrategy namingPattern = config.getNamingPattern();
            // Any strategy not matched below selects radioNumbered.
            int selectedId = R.id.radioNumbered;
            if (!k_2.a(namingPattern, NameStrategy.Numbered.INSTANCE)) {
                if (k_2.a(namingPattern, NameStrategy.Roman.INSTANCE)) {
                    selectedId = R.id.radioRoman;
                } else if (k_2.a(namingPattern, NameStrategy.Color.INSTANCE)) {
                    selectedId = R.id.radioColor;
                } else if (k_2.a(namingPattern, NameStrategy.Alphabetic.INSTANCE)) {
                    selectedId = R.id.radioAlphabetic;
                }
            }
            n2.b_2 checkableGroup = activity.binding.namingPatternGroup.h;
            n2.i_2 checkable = (n2.i_2) checkableGroup.a.get(selectedId);
            // The group is updated only if it contains a button for selectedId.
            if (checkable != null && checkableGroup.a(checkable)) {
                checkableGroup.d();
            }
            boolean lockEnabled = config.getSecurityOptions().getLockEnabled();
            activity.binding.lockSwitch.setChecked(lockEnabled);
            activity.hasStarted = false;
            int remainingClones = cloneReady.remainingClones;
            // For example, 5 remaining appends " (5 remaining)" to the label, while 0 or less
            // shows the label alone.
            if (remainingClones > 0) {
                String buttonText = activity.getString(2131820818) + " (" + remainingClones + " remaining)";
                activity.binding.actionButton.setText(buttonText);
            } else {
                activity.binding.actionButton.setText(activity.getString(2131820818));
            }
            IconOptions iconOptions = config.getIconOptions();
            // Active icon options are listed in this fixed order. For example, a tint and 3 custom
            // shortcuts give "Color tint, 3 shortcuts". An empty list falls back to a string
            // resource.
            ArrayList<String> arrayList = new ArrayList<>();
            if (iconOptions.getCustomName() != null) {
                arrayList.add("Custom name");
            }
            if (iconOptions.getIconColorTint() != null) {
                arrayList.add("Color tint");
            }
            if (iconOptions.getIconRotation() != 0 || iconOptions.getFlipHorizontal() || iconOptions.getFlipVertical()) {
                arrayList.add("Transform");
            }
            if (iconOptions.getBadgeType() != IconOptions.BadgeType.NONE) {
                arrayList.add("Badge");
            }
            if (iconOptions.getCustomIconPath() != null) {
                arrayList.add("Custom icon");
            }
            if (iconOptions.getHideLauncherIcon()) {
                arrayList.add("Hidden");
            }
            if (iconOptions.getRemoveShortcuts()) {
                arrayList.add("Remove shortcuts");
            }
            if (!iconOptions.getCustomShortcuts().isEmpty()) {
                arrayList.add(iconOptions.getCustomShortcuts().size() + " shortcuts");
            }
            if (iconOptions.getDisableAdaptiveIcons()) {
                arrayList.add("No adaptive");
            }
            if (iconOptions.getGeneratedIconStyle() != IconOptions.IconStyle.NONE) {
                arrayList.add("Generated");
            }
            String str;
            if (arrayList.isEmpty()) {
                str = activity.getString(2131820972);
            } else {
                str = s_2.p(arrayList, ", ", null, null, null, 62);
            }
            activity.binding.summaryText.setText(str);
        } else if (newState instanceof CloneState.Cloning) {
            CloneState.Cloning cloning = (CloneState.Cloning) newState;
            activity.binding.progressOverlay.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(activity, 2130772001);
            activity.binding.loadingIcon.startAnimation(animation);
            activity.binding.actionButton.setEnabled(false);
            activity.stopPulseAnimation();
            // currentIndex is zero-based, so 1 is added before it is shown.
            String title = com.reandroid.dex.value.b_2.d(com.reandroid.dex.value.a_2.d(cloning.currentIndex + 1, "Cloning ", " of "), cloning.totalCount,
                    "...");
            activity.binding.progressTitle.setText(title);
            String str2 = com.reandroid.dex.value.b_2.d(new StringBuilder(), cloning.percentComplete, "%");
            activity.binding.percentText.setText(str2);
            // rotatorRunning makes only the first Cloning emission post messageRotator. Without
            // it, every progress update would post another callback.
            if (!activity.rotatorRunning) {
                activity.rotatorRunning = true;
                activity.binding.elapsedText.setText(activity.nextLoadingMessage());
                activity.handler.postDelayed(activity.messageRotator, 2000L);
            }
        } else if (newState instanceof CloneState.Complete) {
            CloneState.Complete complete = (CloneState.Complete) newState;
            int stable = CloneConfigActivity.STABLE;
            // Complete, Error and Blocked all clear rotatorRunning and remove pending callbacks,
            // so a later Cloning run starts the rotator again.
            activity.rotatorRunning = false;
            activity.handler.removeCallbacks(activity.messageRotator);
            activity.binding.loadingIcon.clearAnimation();
            activity.binding.progressOverlay.setVisibility(8);
            // A Complete that arrives while installs are still queued does not rebuild the queue.
            // It only resumes prompting if currentInstallIndex is still in range.
            if (!activity.pendingInstalls.isEmpty()) {
                if (activity.currentInstallIndex < activity.pendingInstalls.size()) {
                    activity.showNextInstallPrompt();
                }
            } else {
                Iterable results = complete.summary.getResults();
                ArrayList installable = new ArrayList<>();
                // Only successful results with a non-empty apkPath are queued for install.
                for (Object item : results) {
                    CloneResult cloneResult = (CloneResult) item;
                    if (cloneResult.getSuccess()) {
                        String apkPath = cloneResult.getApkPath();
                        if (apkPath != null && apkPath.length() != 0) {
                            installable.add(item);
                        }
                    }
                }
                activity.pendingInstalls = s_2.x(installable);
                activity.currentInstallIndex = 0;
                CloneSummary summary = complete.summary;
                Iterable warnings = summary.getWarnings();
                ArrayList<String> messages = new ArrayList<>(n_2.h(warnings));
                for (CloneWarning warning : (Iterable<CloneWarning>) warnings) {
                    messages.add(warning.getMessage());
                }
                activity.warnings = messages;
                // The dialog appears only when nothing is installable. For example, a failure
                // count of 2 gives "Cloning failed for all 2 attempt(s)." followed by any warnings
                // as bullet lines.
                if (activity.pendingInstalls.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(summary.getFailureCount() > 0
                            ? "Cloning failed for all " + summary.getFailureCount() + " attempt(s)."
                            : "No clones were created.");
                    if (!activity.warnings.isEmpty()) {
                        sb.append("\n\nWarnings:\n");
                        Iterator iterator = activity.warnings.iterator();
                        while (iterator.hasNext()) {
                            sb.append("\u2022 " + (String) iterator.next() + "\n");
                        }
                    }
                    String message = sb.toString();
                    i2.b_2 alertDialogBuilder = new i2.b_2(activity);
                    AlertController.AlertParams params = alertDialogBuilder.a;
                    params.mTitle = "Complete";
                    params.mMessage = message;
                    alertDialogBuilder.h("Done", new CloneConfigDialogListener(activity, 2));
                    // The dialog cannot be cancelled, so Done is the only way out.
                    params.mCancelable = false;
                    alertDialogBuilder.b();
                } else {
                    activity.showNextInstallPrompt();
                }
            }
        } else if (newState instanceof CloneState.Error) {
            CloneState.Error error = (CloneState.Error) newState;
            int stable = CloneConfigActivity.STABLE;
            activity.rotatorRunning = false;
            activity.handler.removeCallbacks(activity.messageRotator);
            activity.binding.loadingIcon.clearAnimation();
            activity.binding.progressOverlay.setVisibility(8);
            // Error re-enables the action button and restarts the pulse animation. Blocked does
            // neither.
            activity.binding.actionButton.setEnabled(true);
            activity.startPulseAnimation();
            i2.b_2 alertDialogBuilder = new i2.b_2(activity);
            AlertController.AlertParams params = alertDialogBuilder.a;
            params.mTitle = "Error";
            params.mMessage = error.message;
            alertDialogBuilder.h("OK", new CloneConfigActionListener(activity, 1));
            params.mOnCancelListener = new CloneConfigCancelListener(activity);
            alertDialogBuilder.b();
        } else if (newState instanceof CloneState.Blocked) {
            CloneState.Blocked blocked = (CloneState.Blocked) newState;
            int stable = CloneConfigActivity.STABLE;
            activity.rotatorRunning = false;
            activity.handler.removeCallbacks(activity.messageRotator);
            activity.binding.loadingIcon.clearAnimation();
            activity.binding.progressOverlay.setVisibility(8);
            String title;
            // Titles depend on the declaration order of the reason enum, so reordering its
            // constants changes the titles. Any ordinal above 7 throws.
            switch (blocked.reason.ordinal()) {
                case 0:
                    title = "Login Required";
                    break;
                case 1:
                    title = "Subscription Required";
                    break;
                case 2:
                    title = "Subscription Expired";
                    break;
                case 3:
                    title = "Clone Limit Reached";
                    break;
                case 4:
                    title = "Account Suspended";
                    break;
                case 5:
                    title = "Connection Required";
                    break;
                case 6:
                    title = "Device Not Registered";
                    break;
                case 7:
                    title = "Device Slots Full";
                    break;
                default:
                    throw new C3.b_2();
            }
            i2.b_2 alertDialogBuilder = new i2.b_2(activity);
            AlertController.AlertParams params = alertDialogBuilder.a;
            params.mTitle = title;
            params.mMessage = blocked.message;
            DialogClickHandler actionHandler = new DialogClickHandler(activity, 2, blocked);
            alertDialogBuilder.h(blocked.actionLabel, actionHandler);
            alertDialogBuilder.e("Cancel", new CloneConfigDialogListener(activity, 1));
            // The dialog cannot be cancelled, so the only ways out are the reason's action button
            // and Cancel.
            params.mCancelable = false;
            alertDialogBuilder.b();
        }
        return j_2.a;
    }
}
