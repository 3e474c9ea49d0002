/*
 * Runs the open command for a record. A record with PENDING_INSTALL status goes to the fragment's
 * installApk; otherwise the clone package is launched. It first asks PackageManager for the
 * package's launch intent. When there is none, it builds an ACTION_MAIN intent aimed at an
 * exported activity chosen by name. If still no intent results, it shows a toast and asks the view
 * model to refresh.
 */
package feature.cloned;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.quabeno.app.data.local.entity.CloneRecord;

import app.util3.ToastHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.quabeno.app.domain.model.CloneStatus;

public final class OpenRecordAction extends Lambda<Unit> implements Function0<Unit> {
    public final ClonedFragment owner;
    public final Action action;

    public OpenRecordAction(ClonedFragment owner, Action action) {
        super(0);
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final Unit invoke() {
        // The cast assumes this object was built with an Action.Open; any other subtype throws
        // ClassCastException here.
        CloneRecord record1 = ((Action.Open) action).record;
        ClonedFragment owner = this.owner;
        if (record1.getStatus() == CloneStatus.PENDING_INSTALL) {
            owner.installApk(record1);
        } else {
            PackageManager pkgManager = owner.requireContext().getPackageManager();
            Intent intent = pkgManager.getLaunchIntentForPackage(record1.getClonePackage());

            // getLaunchIntentForPackage returns null when the package is not found or has no
            // launcher activity, so the code falls back to scanning the activities.
            if (intent == null) {
                try {
                    // The activities array can be null when the package declares none, hence the
                    // check below. A missing package throws NameNotFoundException, which the outer
                    // catch absorbs, leaving intent null.
                    ActivityInfo[] allActivities = pkgManager.getPackageInfo(record1.getClonePackage(), PackageManager.GET_ACTIVITIES).activities;
                    if (allActivities != null && allActivities.length != 0) {
                        ArrayList<ActivityInfo> exportedActivities = new ArrayList<>();
                        for (ActivityInfo activity : allActivities) {
                            // Only exported activities can be started from another app, so the
                            // others are dropped before the name search.
                            if (activity.exported) {
                                exportedActivities.add(activity);
                            }
                        }

                        // Try to find the most likely main activity
                        ActivityInfo mainActivity = null;
                        // The first pass takes the first exported activity, in array order, whose
                        // full name ends with one of the listed suffixes, such as
                        // com.x.MainActivity.
                        for (ActivityInfo activity : exportedActivities) {
                            String name = activity.name;
                            if (name.endsWith(".Main")
                                    || name.endsWith(".MainActivity")
                                    || name.endsWith(".LauncherActivity")
                                    || name.endsWith(".SplashActivity")
                                    || name.endsWith(".HomeActivity")) {
                                mainActivity = activity;
                                break;
                            }
                        }
                        // The second pass checks the simple name after the last dot: either
                        // exactly Main, or a name starting with Main that does not contain
                        // Maintenance. So MainScreen matches and MaintenanceActivity does not. If
                        // both passes fail, the first exported activity is used.
                        if (mainActivity == null) {
                            for (ActivityInfo activity : exportedActivities) {
                                String name = activity.name;
                                String simpleName = name.substring(name.lastIndexOf(".") + 1);
                                if (simpleName.equals("Main")
                                        || (simpleName.startsWith("Main") && !simpleName.contains("Maintenance"))) {
                                    mainActivity = activity;
                                    break;
                                }
                            }
                            if (mainActivity == null) {
                                mainActivity = exportedActivities.isEmpty() ? null : exportedActivities.get(0);
                            }
                        }

                        if (mainActivity != null) {
                            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                            mainIntent.setClassName(record1.getClonePackage(), mainActivity.name);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent = mainIntent;
                        }
                    }
                } catch (Exception e) {}
            }

            if (intent != null) {
                owner.startActivity(intent);
            } else {
                ToastHelper.toast(owner, "Cannot open app. It may not be installed.");
                // Reached when no launch or fallback intent could be built. The list is reloaded
                // after the toast.
                owner.viewModel.refresh();
            }
        }
        return Unit.INSTANCE;
    }
}
