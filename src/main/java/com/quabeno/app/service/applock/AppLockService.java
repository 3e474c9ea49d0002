package com.quabeno.app.service.applock;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public final class AppLockService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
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
        super.onDestroy();
        Log.d("AppLockService", "AppLockService destroyed");
    }
}
