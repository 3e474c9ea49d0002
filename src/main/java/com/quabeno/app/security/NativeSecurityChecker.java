/*
 * Loads a native library once, when the class initializes, and exposes its six native checks
 * through a single shared instance. getSecurityStatus runs all six checks in a fixed order and
 * packs the results into an immutable SecurityStatus. The static nativeLoaded flag decides whether
 * any native method is called at all. SecurityStatus compares, hashes and prints using all seven
 * of its fields.
 */
package com.quabeno.app.security;

import android.content.Context;
import android.util.Log;

/**
 * Native security library interface.
 * Provides anti-tampering and security checks via NDK.
 */
public final class NativeSecurityChecker {
    /**
     * Static initializers run in textual order, so this instance exists before the library-loading
     * block below runs. Construction calls no native method, so that order has no effect.
     */
    public static final NativeSecurityChecker instance = new NativeSecurityChecker();
    /**
     * Public and mutable, but only the static block in this class assigns it. A false value means
     * every native method here would throw UnsatisfiedLinkError if called.
     */
    public static boolean nativeLoaded = false;

    static {
        // UnsatisfiedLinkError is an Error, not an Exception, so it has to be caught by name. If
        // it escaped a static initializer, class initialization would fail, and every later use of
        // the class would throw.
        try {
            System.loadLibrary("security_native");
            nativeLoaded = true;
            Log.i("NativeSecurityChecker", "Native security library loaded successfully");
        } catch (UnsatisfiedLinkError ex) {
            Log.e("NativeSecurityChecker", "Failed to load native security library: " + ex.getMessage());
            nativeLoaded = false;
        }
    }

    /**
     * Check if Frida instrumentation is detected
     */
    public final native boolean checkFrida();

    /**
     * Check if debugger is attached
     */
    public final native boolean checkDebugger();

    /**
     * Verify package name hasn't been tampered
     */
    public final native boolean checkPackageName(Context context);

    /**
     * Check if data directory path has been modified
     */
    public final native boolean checkDataPath(Context context);

    /**
     * Check for root access
     */
    public final native boolean checkRoot();

    /**
     * Check for Magisk presence
     */
    public final native boolean checkMagisk();

    /**
     * Run all security checks
     * @return SecurityStatus with all checks
     */
    public final SecurityStatus getSecurityStatus(Context context) {
        // A native call without the library would throw UnsatisfiedLinkError, which the catch
        // (Exception) below does not cover. This branch therefore returns all flags false,
        // including libraryLoaded, so callers can tell "not checked" apart from "checked".
        if (!nativeLoaded) {
            return new SecurityStatus(
                false, // libraryLoaded
                false, // fridaDetected
                false, // debuggerAttached
                false, // packageMismatch
                false, // dataPathTampered
                false, // rootDetected
                false  // magiskDetected
            );
        }

        try {
            // Java evaluates constructor arguments left to right, so the checks run in the order
            // Frida, debugger, package name, data path, root, Magisk. If one throws an Exception,
            // the checks after it do not run.
            return new SecurityStatus(
                true, // libraryLoaded
                checkFrida(),
                checkDebugger(),
                checkPackageName(context),
                checkDataPath(context),
                checkRoot(),
                checkMagisk()
            );
        } catch (Exception e) {
            // The returned value equals what a run with no detections would produce. Only this log
            // line tells the two cases apart.
            Log.e("NativeSecurityChecker", "Failed to get security status: " + e.getMessage());
            return new SecurityStatus(
                true, // libraryLoaded but failed
                false, false, false, false, false, false
            );
        }
    }

    /**
     * Security status data class
     */
    public static final class SecurityStatus {
        /**
         * Every field is public and final, so a status cannot change after construction.
         */
        public final boolean libraryLoaded;
        public final boolean fridaDetected;
        public final boolean debuggerAttached;
        public final boolean packageMismatch;
        public final boolean dataPathTampered;
        public final boolean rootDetected;
        public final boolean magiskDetected;

        public SecurityStatus(
            boolean libraryLoaded,
            boolean fridaDetected,
            boolean debuggerAttached,
            boolean packageMismatch,
            boolean dataPathTampered,
            boolean rootDetected,
            boolean magiskDetected
        ) {
            this.libraryLoaded = libraryLoaded;
            this.fridaDetected = fridaDetected;
            this.debuggerAttached = debuggerAttached;
            this.packageMismatch = packageMismatch;
            this.dataPathTampered = dataPathTampered;
            this.rootDetected = rootDetected;
            this.magiskDetected = magiskDetected;
        }

        @Override
        public final int hashCode() {
            // Combines the fields in declaration order with the usual multiplier of 31.
            // Boolean.hashCode gives 1231 for true and 1237 for false, so statuses that are equal
            // under equals always get the same hash.
            int result = Boolean.hashCode(libraryLoaded);
            result = result * 31 + Boolean.hashCode(fridaDetected);
            result = result * 31 + Boolean.hashCode(debuggerAttached);
            result = result * 31 + Boolean.hashCode(packageMismatch);
            result = result * 31 + Boolean.hashCode(dataPathTampered);
            result = result * 31 + Boolean.hashCode(rootDetected);
            result = result * 31 + Boolean.hashCode(magiskDetected);
            return result;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SecurityStatus)) {
                return false;
            }
            SecurityStatus other = (SecurityStatus) o;
            // Compares the same seven fields that hashCode uses and stops at the first difference.
            // This keeps equals and hashCode consistent.
            if (libraryLoaded != other.libraryLoaded) {
                return false;
            }
            if (fridaDetected != other.fridaDetected) {
                return false;
            }
            if (debuggerAttached != other.debuggerAttached) {
                return false;
            }
            if (packageMismatch != other.packageMismatch) {
                return false;
            }
            if (dataPathTampered != other.dataPathTampered) {
                return false;
            }
            if (rootDetected != other.rootDetected) {
                return false;
            }
            return magiskDetected == other.magiskDetected;
        }

        @Override
        public final String toString() {
            // Uses short labels (lib, frida, debug, pkgMismatch, path, root, magisk) instead of
            // the field names.
            return "SecurityStatus(lib=" + libraryLoaded + ", frida=" + fridaDetected + ", debug=" + debuggerAttached
                    + ", pkgMismatch=" + packageMismatch + ", path=" + dataPathTampered + ", root=" + rootDetected
                    + ", magisk=" + magiskDetected + ")";
        }
    }
}
