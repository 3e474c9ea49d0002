/*
 * An accessibility service that, once connected, subscribes only to window-state changes. For each
 * such event that carries a package name, it launches a coroutine that runs AppLockCheckJob for
 * that package. The coroutine scope lives as long as the service and is cancelled in onDestroy,
 * which also stops any checks still running.
 */
package com.quabeno.app.service.applock;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AppLockService extends AccessibilityService {
    /**
     * Work launched in this scope starts on the main thread. Each event launches its own job, so
     * repeated events for the same package start separate checks.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // This check repeats the event-type filter, so any other event types delivered to the
        // service are ignored. Events without a package name are dropped, because the job needs
        // one.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName() != null) {
            String packageName = event.getPackageName().toString();
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AppLockCheckJob(this, packageName).run(c));
        }
    }

    @Override
    public void onInterrupt() {
        Log.d("AppLockService", "AppLockService interrupted");
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();

        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // The system delivers at most one event of each type every 100 ms, which collapses rapid
        // bursts of window changes.
        info.notificationTimeout = 100;
        setServiceInfo(info);

        Log.d("AppLockService", "AppLockService connected");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("AppLockService", "AppLockService created");
    }

    @Override
    public void onDestroy() {
        // The scope is cancelled before the service is torn down, so no launched check outlives
        // it.
        CoroutineScopeKt.cancel(scope, null);
        super.onDestroy();
        Log.d("AppLockService", "AppLockService destroyed");
    }
}
