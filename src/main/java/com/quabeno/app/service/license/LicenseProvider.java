/*
 * A content provider that answers queries under one authority, usually with single-row cursors. It
 * covers license checks, a status summary, app-lock settings, app-lock credential checks and
 * "anonymous" display options. query maps the URI to a code, takes the package name from the path,
 * and runs the matching Kotlin handler to completion with runBlocking on the calling binder
 * thread. Each query therefore blocks until its handler returns. License checks also work out the
 * calling package and deny callers that are neither the queried package nor approved by
 * IsAuthorizedCallerContinuation. Insert, update and delete change nothing.
 */
package com.quabeno.app.service.license;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.license.coroutines.HandleAnonymousOptionsContinuation;
import app.license.coroutines.HandleAppLockCheckContinuation;
import app.license.coroutines.HandleAppLockVerifyContinuation;
import app.license.coroutines.HandleLicenseCheckContinuation;
import app.license.coroutines.HandleStatusQueryContinuation;
import app.license.coroutines.IsAuthorizedCallerContinuation;

import kotlinx.coroutines.BuildersKt;

import app.applock.AppLockManager;
import app.clone.data.CloneRecordDao;
import com.quabeno.app.di.AppContainer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.util.Log;

import java.util.List;

public final class LicenseProvider extends ContentProvider {
    /**
     * The cursor helpers below fill rows by position, so each Object[] they build must match these
     * arrays index by index.
     */
    public static final String[] LICENSE_COLUMNS = {"allowed", "reason", "message", "expiry_time"};
    public static final String[] STATUS_COLUMNS = {"allowed", "reason", "message", "expiry_time", "plan_name", "clone_limit", "clones_used"};
    public static final String[] APP_LOCK_COLUMNS = {"lock_enabled", "lock_type", "allow_biometric"};
    public static final String[] ANONYMOUS_COLUMNS = {"fake_crash_enabled", "crash_type", "block_notifications_on_crash", "disguise_icon_enabled", "disguise_icon_type", "disguise_app_name", "hide_launcher_icon"};
    public static final UriMatcher URI_MATCHER;
    /**
     * Built on first use rather than at construction. getContext() returns null until the provider
     * is attached, and the checkNotNull in AppLockManagerProvider would then throw.
     */
    public final Lazy repository = LazyKt.lazy(new AppLockManagerProvider());
    public final Lazy settingsStore = LazyKt.lazy(SettingsStoreFactory.instance);

    /**
     * A zero-argument function handed to LazyKt.lazy. It is an inner class so it can reach the
     * enclosing provider's context.
     */
    final class AppLockManagerProvider extends Lambda implements Function0 {
        AppLockManagerProvider() {
            super(0);
        }

        @Override
        public final AppLockManager invoke() {
            Context context = LicenseProvider.this.getContext();
            Intrinsics.checkNotNull(context);
            CloneRecordDao cloneDao = AppContainer.getInstance().cloneRecordDao();
            return new AppLockManager(context, cloneDao);
        }
    }

    static {
        // -1 is the result match() returns for URIs not registered here, and those URIs fall
        // through to the default branches.
        UriMatcher matcher = new UriMatcher(-1);
        matcher.addURI("com.quabeno.app.license", "check/*", 1);
        matcher.addURI("com.quabeno.app.license", "validate/*", 2);
        matcher.addURI("com.quabeno.app.license", "status", 3);
        matcher.addURI("com.quabeno.app.license", "applock/verify/*/*", 5);
        matcher.addURI("com.quabeno.app.license", "applock/*", 4);
        matcher.addURI("com.quabeno.app.license", "anonymous/*", 6);
        URI_MATCHER = matcher;
    }

    @Override
    public int delete(Uri uri, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Only license and status URIs report a MIME type. App-lock and anonymous URIs get null
        // even though query serves them.
        return switch (URI_MATCHER.match(uri)) {
            case 1, 2 -> "vnd.android.cursor.item/vnd.com.quabeno.license";
            case 3 -> "vnd.android.cursor.item/vnd.com.quabeno.status";
            default -> null;
        };
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Log.d("LicenseProvider", "LicenseProvider initialized");
        return true;
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder
    ) {
        Log.d("LicenseProvider", "Query: " + uri);

        return switch (URI_MATCHER.match(uri)) {
            case 1, 2 -> {
                String pkgName = uri.getLastPathSegment();
                if (pkgName == null) {
                    yield deniedCursor("invalid", "No package name");
                } else {
                    Log.d("LicenseProvider", "Checking license for: " + pkgName);

                    // getCallingPackage can return null, so the code falls back to the binder
                    // caller's UID. If that UID is shared by several packages, only the first one
                    // returned is used.
                    String callingPackage = getCallingPackage();
                    if (callingPackage == null) {
                        try {
                            int callingUid = Binder.getCallingUid();
                            Context context = getContext();
                            if (context != null) {
                                PackageManager pm = context.getPackageManager();
                                if (pm != null) {
                                    String[] packages = pm.getPackagesForUid(callingUid);
                                    if (packages != null && packages.length > 0) {
                                        callingPackage = packages[0];
                                    } else {
                                        callingPackage = null;
                                    }
                                } else {
                                    callingPackage = null;
                                }
                            } else {
                                callingPackage = null;
                            }
                        } catch (Exception ex) {
                            callingPackage = null;
                        }
                    }
                    Log.d("LicenseProvider", "Calling package: " + callingPackage);
                    // Copied into a final variable because the lambda below needs an effectively
                    // final value, and callingPackage is reassigned above.
                    final String caller = callingPackage;

                    // An unknown caller is denied outright. A caller asking about its own package
                    // passes without the coroutine check. For example, "a.b" querying check/a.b
                    // skips IsAuthorizedCallerContinuation, while "c.d" querying check/a.b must be
                    // approved by it.
                    if (callingPackage == null || (!Intrinsics.areEqual(callingPackage, pkgName) &&
                            !(Boolean) blocking((scope, cont) -> new IsAuthorizedCallerContinuation(this, caller).run((Continuation) cont)))) {
                        Log.w("LicenseProvider", "Unauthorized caller: " + callingPackage);
                        yield deniedCursor("unauthorized", "Caller not authorized");
                    } else {
                        yield (Cursor) blocking((scope, cont) -> new HandleLicenseCheckContinuation(this, pkgName).run((Continuation) cont));
                    }
                }
            }
            case 3 -> {
                Log.d("LicenseProvider", "Status query");
                // The status handler fills this cursor directly, and its return value is
                // discarded. blocking returns only after the handler finishes, so the cursor is
                // returned with whatever rows the handler added.
                MatrixCursor cursor = new MatrixCursor(STATUS_COLUMNS);
                blocking((scope, cont) -> new HandleStatusQueryContinuation(this, cursor).run((Continuation) cont));
                yield cursor;
            }
            case 4 -> {
                String pkgName = uri.getLastPathSegment();
                if (pkgName == null) {
                    // With no package name, the answer is lock disabled, type "NONE" and no
                    // biometric.
                    yield appLockCursor(false, "NONE", false);
                } else {
                    Log.d("LicenseProvider", "Checking app lock for: " + pkgName);
                    yield (Cursor) blocking((scope, cont) -> new HandleAppLockCheckContinuation(this, pkgName).run((Continuation) cont));
                }
            }
            case 5 -> {
                // For applock/verify/pkg/cred, the path segments are [applock, verify, pkg, cred],
                // so indexes 2 and 3 hold the package and the credential. The reply uses the
                // license column layout, not the app-lock one.
                List segments = uri.getPathSegments();
                int size = segments.size();
                Log.d("LicenseProvider", "handleAppLockVerify: pathSegments=" + segments + ", size=" + size);

                if (segments.size() < 4) {
                    Log.w("LicenseProvider", "Invalid app lock verify URI: " + uri);
                    yield licenseCursor(false, "invalid", "Invalid URI", 0L);
                } else {
                    String pkgName = (String) segments.get(2);
                    String credential = (String) segments.get(3);
                    // Only the credential's length is logged, not its value.
                    Log.d("LicenseProvider", "Verifying app lock for: " + pkgName + ", credentialLength=" + credential.length());
                    yield (Cursor) blocking((scope, cont) -> new HandleAppLockVerifyContinuation(this, pkgName, credential).run((Continuation) cont));
                }
            }
            case 6 -> {
                String pkgName = uri.getLastPathSegment();
                if (pkgName == null) {
                    // The fallback when no package name is present: fake crash off with type
                    // "APP_STOPPED", notifications blocked on crash, disguise icon off with type
                    // "CALCULATOR", empty app name and launcher icon shown.
                    yield anonymousOptionsCursor(false, "APP_STOPPED", true, false, "CALCULATOR", null, false);
                } else {
                    Log.d("LicenseProvider", "Getting anonymous options for: " + pkgName);
                    yield (Cursor) blocking((scope, cont) -> new HandleAnonymousOptionsContinuation(this, pkgName).run((Continuation) cont));
                }
            }
            default -> {
                Log.w("LicenseProvider", "Unknown URI: " + uri);
                // Unmatched URIs return a null cursor rather than throwing, so callers must handle
                // null.
                yield null;
            }
        };
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    /** Runs one of the Kotlin handlers to its end on the binder thread the query came in on. */
    private static Object blocking(Function2<CoroutineScope, Continuation<? super Object>, Object> block) {
        try {
            // runBlocking declares InterruptedException to Java. It is rethrown unchecked because
            // ContentProvider.query cannot declare checked exceptions.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MatrixCursor licenseCursor(boolean allowed, String reason, String message, long expiryTime) {
        MatrixCursor cursor = new MatrixCursor(LICENSE_COLUMNS);
        // Cursors have no boolean type, so flags are stored as 1 or 0 and read back with getInt.
        cursor.addRow(new Object[]{allowed ? 1 : 0, reason, message, expiryTime});
        return cursor;
    }

    public static MatrixCursor deniedCursor(String reason, String message) {
        MatrixCursor cursor = new MatrixCursor(LICENSE_COLUMNS);
        // Produces the same row as licenseCursor(false, reason, message, 0L).
        cursor.addRow(new Object[]{0, reason, message, 0L});
        return cursor;
    }

    public static MatrixCursor appLockCursor(boolean lockEnabled, String lockType, boolean allowBiometric) {
        MatrixCursor cursor = new MatrixCursor(APP_LOCK_COLUMNS);
        cursor.addRow(new Object[]{lockEnabled ? 1 : 0, lockType, allowBiometric ? 1 : 0});
        return cursor;
    }

    public static MatrixCursor anonymousOptionsCursor(boolean fakeCrashEnabled, String crashType, boolean blockNotificationsOnCrash, boolean disguiseIconEnabled, String disguiseIconType, String disguiseAppName, boolean hideLauncherIcon) {
        // A null name is stored as "" so the disguise_app_name column always holds a string.
        if (disguiseAppName == null) disguiseAppName = "";
        MatrixCursor cursor = new MatrixCursor(ANONYMOUS_COLUMNS);
        cursor.addRow(new Object[]{fakeCrashEnabled ? 1 : 0, crashType, blockNotificationsOnCrash ? 1 : 0, disguiseIconEnabled ? 1 : 0, disguiseIconType, disguiseAppName, hideLauncherIcon ? 1 : 0});
        return cursor;
    }
}
