/*
 * Renders each clone-configuration state onto the activity held in this$0. Ready fills the form,
 * icon preview and option summary, and Cloning shows a progress overlay. Complete either builds an
 * install queue or reports the outcome, while Error and Blocked open dialogs. invoke builds a
 * fresh instance through create, which stores the state in L$0, and then runs invokeSuspend, which
 * reads and writes the activity's binding, handler, preview adapter and fields. rotatingMessages
 * and messageRotator are started in Cloning and stopped in the three end states, and
 * pendingInstalls with currentInstallIndex are filled here and then consumed by
 * showNextInstallPrompt.
 */
package com.quabeno.app.feature.cloneconfig;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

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
 * Handles one emitted CloneState per instance; any state that matches no branch is ignored, and
 * the body never suspends.
 */
@DebugMetadata(c = "com.quabeno.app.feature.cloneconfig.CloneConfigActivity$observeData$1", f = "CloneConfigActivity.kt", l = {}, m = "invokeSuspend")
public final class CloneConfigDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the state given to create for this instance.
    public Object L$0;
    public final CloneConfigActivity this$0;

    public CloneConfigDataCollector(CloneConfigActivity cloneConfigActivity, Continuation<? super CloneConfigDataCollector> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = cloneConfigActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CloneConfigDataCollector collector = new CloneConfigDataCollector(this.this$0, (Continuation) continuation);
        collector.L$0 = obj;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument is cast to CloneState, so a value of any other type throws a
        // ClassCastException before any branch runs.
        return ((CloneConfigDataCollector) (Object) create((CloneState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons intrinsics = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CloneState newState = (CloneState) this.L$0;
        CloneConfigActivity activity = this.this$0;
        if (newState instanceof CloneState.Ready) {
            CloneState.Ready cloneReady = (CloneState.Ready) newState;
            // In the visibility calls, 8 is View.GONE and 0 is View.VISIBLE.
            activity.binding.progressOverlay.setVisibility(8);
            activity.binding.startButton.setEnabled(true);
            activity.startPulseAnimation();
            boolean samePackage = Intrinsics.areEqual(activity.pendingPackageName, cloneReady.packageName());
            String packageName = cloneReady.packageName();
            // The favorite-status coroutine starts only when the package differs from the last one
            // recorded, so repeated Ready states for the same package do not start it again.
            if (!samePackage) {
                activity.pendingPackageName = packageName;
                new FavoriteStatusCoroutine(activity, packageName).start();
            }
            Drawable fallback = cloneReady.icon();
            // When the state carries no icon, the installed app's icon is tried instead; a failed
            // lookup is swallowed and leaves fallback null.
            if (fallback == null) {
                try {
                    fallback = activity.getPackageManager().getApplicationIcon(packageName);
                } catch (Exception e) {
                }
            }
            CloneConfig config = cloneReady.config();
            Bitmap preview;
            if (fallback != null) {
                IconOptions iconOptions = config.getIconOptions();
                AnonymousOptions disguiseOptions = config.getAnonymousOptions();
                // With disguise on, the preview uses a fixed drawable chosen by disguise type and
                // scaled to 96 by 96; if that drawable cannot be loaded, the app icon is rendered
                // with the icon options instead.
                if (disguiseOptions.getDisguiseIconEnabled()) {
                    int placeholder;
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
                            // A disguise type outside these eight cases throws, so each type has
                            // to map to a drawable here.
                            throw new NoWhenBranchMatchedException();
                    }
                    Drawable drawable = ContextCompat.getDrawable(activity, placeholder);
                    if (drawable != null) {
                        preview = DrawableKt.toBitmap(drawable, 96, 96, null);
                    } else {
                        preview = IconRenderer.renderIcon(fallback, iconOptions, 96);
                    }
                } else {
                    preview = IconRenderer.renderIcon(fallback, iconOptions, 96);
                }
            } else {
                // With no icon available at all, the preview rows get a null bitmap.
                preview = null;
            }
            NameListAdapter adapter = activity.previewAdapter;
            List<String> previewNames = cloneReady.previewNames();
            // Names and icon are replaced together before one full refresh, so every row redraws
            // with the new preview.
            adapter.names = previewNames;
            adapter.icon = preview;
            adapter.notifyDataSetChanged();
            try {
                // The header tries the installed app icon again, replacing the state's icon on
                // success; on failure fallback keeps its earlier value, which may be null.
                fallback = activity.getPackageManager().getApplicationIcon(packageName);
            } catch (Exception e2) {
            }
            activity.binding.iconView.setImageDrawable(fallback);
            activity.binding.labelView.setText(cloneReady.label());
            activity.binding.packageView.setText(packageName);
            String path = "v" + cloneReady.versionName();
            activity.binding.versionView.setText(path);
            // The protection warning and the subscription warning share the warning card; it shows
            // only when either is set.
            String warning = cloneReady.protectionWarning() == null ? cloneReady.subscriptionWarning()
                    : cloneReady.subscriptionWarning() == null ? cloneReady.protectionWarning()
                    : cloneReady.protectionWarning() + "\n\n" + cloneReady.subscriptionWarning();
            // When both warnings are set they are joined with a blank line between them; when
            // neither is set the text is null and the card is hidden.
            activity.binding.warningText.setText(warning);
            activity.binding.warningCard.setVisibility(warning != null ? 0 : 8);
            // hasStarted is true only while the inputs, chip group and lock switch below are
            // written from the config, and it is set back to false immediately afterwards.
            activity.hasStarted = true;
            // Each input is rewritten only when its text differs from the config value, because
            // setText on an unchanged value would still reset the cursor and notify any text
            // watchers.
            if (!Intrinsics.areEqual(String.valueOf(activity.binding.countInput.getText()), String.valueOf(config.getCloneCount()))) {
                activity.binding.countInput.setText(String.valueOf(config.getCloneCount()));
            }
            if (!Intrinsics.areEqual(String.valueOf(activity.binding.startNumberInput.getText()), String.valueOf(config.getStartNumber()))) {
                activity.binding.startNumberInput.setText(String.valueOf(config.getStartNumber()));
            }
            if (!Intrinsics.areEqual(String.valueOf(activity.binding.namingBaseInput.getText()), config.getNamingBase())) {
                activity.binding.namingBaseInput.setText(config.getNamingBase());
            }
            NameStrategy namingPattern = config.getNamingPattern();
            // Numbered is the default chip, and it also stays selected when the strategy matches
            // none of the four objects.
            int selectedId = R.id.chipNumbered;
            if (!Intrinsics.areEqual(namingPattern, NameStrategy.Numbered.INSTANCE)) {
                if (Intrinsics.areEqual(namingPattern, NameStrategy.Roman.INSTANCE)) {
                    selectedId = R.id.chipRoman;
                } else if (Intrinsics.areEqual(namingPattern, NameStrategy.Color.INSTANCE)) {
                    selectedId = R.id.chipColors;
                } else if (Intrinsics.areEqual(namingPattern, NameStrategy.Alphabetic.INSTANCE)) {
                    selectedId = R.id.chipAlphabetic;
                }
            }
            activity.binding.chipGroup.check(selectedId);
            boolean lockEnabled = config.getSecurityOptions().getLockEnabled();
            activity.binding.lockSwitch.setChecked(lockEnabled);
            activity.hasStarted = false;
            int remainingClones = cloneReady.remainingClones();
            // For example, 3 remaining clones gives the start label followed by " (3 remaining)",
            // while 0 or less shows the plain label.
            if (remainingClones > 0) {
                String buttonText = activity.getString(2131820818) + " (" + remainingClones + " remaining)";
                activity.binding.startButton.setText(buttonText);
            } else {
                activity.binding.startButton.setText(activity.getString(2131820818));
            }
            IconOptions iconOptions = config.getIconOptions();
            // Each active icon option adds one label, in a fixed order; for example, a tint plus
            // two custom shortcuts gives "Color tint, 2 shortcuts".
            ArrayList<String> arrayList = new ArrayList<>();
            if (iconOptions.getCustomName() != null) {
                arrayList.add("Custom name");
            }
            if (iconOptions.getIconColorTint() != null) {
                arrayList.add("Color tint");
            }
            // Any combination of rotation, horizontal flip or vertical flip counts as a single
            // Transform entry.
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
            // When no option is active, a string resource is shown in place of an empty list.
            if (arrayList.isEmpty()) {
                str = activity.getString(2131820972);
            } else {
                str = String.join(", ", arrayList);
            }
            activity.binding.summaryText.setText(str);
        } else if (newState instanceof CloneState.Cloning) {
            CloneState.Cloning cloning = (CloneState.Cloning) newState;
            activity.binding.progressOverlay.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_infinite);
            activity.binding.loadingIcon.startAnimation(animation);
            activity.binding.startButton.setEnabled(false);
            activity.stopPulseAnimation();
            // currentIndex is zero-based, so index 0 with a total of 5 shows "Cloning 1 of 5...".
            String title = "Cloning " + (cloning.currentIndex() + 1) + " of " + cloning.totalCount() + "...";
            activity.binding.progressTitle.setText(title);
            String str2 = cloning.percentComplete() + "%";
            activity.binding.percentText.setText(str2);
            // The flag starts the message loop only once per run, so later Cloning updates do not
            // post messageRotator again; its first run comes after 2000 ms.
            if (!activity.rotatingMessages) {
                activity.rotatingMessages = true;
                activity.binding.loadingText.setText(activity.nextLoadingMessage());
                activity.handler.postDelayed(activity.messageRotator, 2000L);
            }
        } else if (newState instanceof CloneState.Complete) {
            CloneState.Complete complete = (CloneState.Complete) newState;
            int stable = CloneConfigActivity.DEFAULT_INDEX;
            // Clearing the flag lets the next Cloning state start the loop again, and
            // removeCallbacks drops any pending post of the rotator.
            activity.rotatingMessages = false;
            activity.handler.removeCallbacks(activity.messageRotator);
            activity.binding.loadingIcon.clearAnimation();
            activity.binding.progressOverlay.setVisibility(8);
            // A non-empty queue means an earlier Complete already built it, so this one only shows
            // the next prompt while the index is still in range and does not reprocess the
            // summary.
            if (!activity.pendingInstalls.isEmpty()) {
                if (activity.currentInstallIndex < activity.pendingInstalls.size()) {
                    activity.showNextInstallPrompt();
                }
            } else {
                Iterable results = complete.summary().getResults();
                ArrayList installable = new ArrayList<>();
                for (Object item : results) {
                    CloneResult cloneResult = (CloneResult) item;
                    // Only successful results with a non-empty APK path are queued for install.
                    if (cloneResult.getSuccess()) {
                        String apkPath = cloneResult.getApkPath();
                        if (apkPath != null && apkPath.length() != 0) {
                            installable.add(item);
                        }
                    }
                }
                activity.pendingInstalls = new ArrayList<>(installable);
                // The index restarts at 0 because the queue is new.
                activity.currentInstallIndex = 0;
                CloneSummary summary = complete.summary();
                Iterable warnings = summary.getWarnings();
                ArrayList<String> messages = new ArrayList<>();
                for (CloneWarning warning : (Iterable<CloneWarning>) warnings) {
                    messages.add(warning.getMessage());
                }
                // Only the message texts are kept, in the same order as the summary's warnings.
                activity.warnings = messages;
                if (activity.pendingInstalls.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    // For example, 3 failures gives "Cloning failed for all 3 attempt(s).", and 0
                    // failures gives "No clones were created.".
                    sb.append(summary.getFailureCount() > 0
                            ? "Cloning failed for all " + summary.getFailureCount() + " attempt(s)."
                            : "No clones were created.");
                    if (!activity.warnings.isEmpty()) {
                        sb.append("\n\nWarnings:\n");
                        Iterator iterator = activity.warnings.iterator();
                        while (iterator.hasNext()) {
                            // Each warning becomes its own bullet line under the heading.
                            sb.append("\u2022 " + (String) iterator.next() + "\n");
                        }
                    }
                    String message = sb.toString();
                    // The dialog cannot be cancelled, so it closes only through its Done button.
                    new MaterialAlertDialogBuilder(activity).setTitle("Complete").setMessage(message)
                            .setPositiveButton("Done", new CloneConfigDialogListener(activity, 2))
                            .setCancelable(false).show();
                } else {
                    // With at least one installable APK, prompting starts with the first entry in
                    // the queue.
                    activity.showNextInstallPrompt();
                }
            }
        } else if (newState instanceof CloneState.Error) {
            CloneState.Error error = (CloneState.Error) newState;
            int stable = CloneConfigActivity.DEFAULT_INDEX;
            activity.rotatingMessages = false;
            activity.handler.removeCallbacks(activity.messageRotator);
            activity.binding.loadingIcon.clearAnimation();
            activity.binding.progressOverlay.setVisibility(8);
            // Of the end states, only Error re-enables Start and restarts the pulse; Complete and
            // Blocked leave the button untouched.
            activity.binding.startButton.setEnabled(true);
            activity.startPulseAnimation();
            // This dialog stays cancellable, so a back press or an outside tap goes to
            // CloneConfigCancelListener rather than to the OK listener.
            new MaterialAlertDialogBuilder(activity).setTitle("Error").setMessage(error.message())
                    .setPositiveButton("OK", new CloneConfigActionListener(activity, 1))
                    .setOnCancelListener(new CloneConfigCancelListener(activity)).show();
        } else if (newState instanceof CloneState.Blocked) {
            CloneState.Blocked blocked = (CloneState.Blocked) newState;
            int stable = CloneConfigActivity.DEFAULT_INDEX;
            activity.rotatingMessages = false;
            activity.handler.removeCallbacks(activity.messageRotator);
            activity.binding.loadingIcon.clearAnimation();
            activity.binding.progressOverlay.setVisibility(8);
            String title;
            // The title is chosen by the reason's ordinal, so it depends on the declaration order
            // of the reason enum, and any ordinal above 7 throws.
            switch (blocked.reason().ordinal()) {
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
                    throw new NoWhenBranchMatchedException();
            }
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity)
                    .setTitle(title).setMessage(blocked.message());
            // The positive button takes its label from the state and passes the blocked state to
            // its handler; because the dialog is not cancellable, the user has to press one of the
            // two buttons.
            DialogClickHandler actionHandler = new DialogClickHandler(activity, 2, blocked);
            alertDialogBuilder.setPositiveButton(blocked.actionLabel(), actionHandler);
            alertDialogBuilder.setNegativeButton("Cancel", new CloneConfigDialogListener(activity, 1));
            alertDialogBuilder.setCancelable(false).show();
        }
        return Unit.INSTANCE;
    }
}
