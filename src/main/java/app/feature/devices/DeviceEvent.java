/*
 * Defines the two one-shot messages the devices screen can emit, an error text and a
 * removed-device notice. Each is a value type with field-based equality and hashing and a
 * data-class style toString.
 */
package app.feature.devices;

import helpers.DataClassHelpers;
import kotlin.jvm.internal.Intrinsics;

// ══════════════════════════════════════════════════════════════════════════════
// DeviceEvent — one-shot events shown to the user as messages
// ══════════════════════════════════════════════════════════════════════════════

public abstract class DeviceEvent {

    public static final class ErrorEvent extends DeviceEvent {
        public final String message;
        /**
         * Equality rests on message alone; two events with null messages compare equal.
         */
        public ErrorEvent(String msg) { this.message = msg; }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ErrorEvent)) {
                return false;
            }
            ErrorEvent other = (ErrorEvent) o;
            if (!Intrinsics.areEqual(message, other.message)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Uses the message's own hash, so hashing requires a non-null message.
            return message.hashCode();
        }

        @Override
        public final String toString() {
            // Produces Error(message=...) with the message text appended.
            return DataClassHelpers.appendAndBuild(new StringBuilder("Error(message="), message, ")");
        }
    }

    public static final class DeviceRemoved extends DeviceEvent {
        public final String deviceName;
        /**
         * Equality and hashing rest on deviceName alone.
         */
        public DeviceRemoved(String name) { this.deviceName = name; }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DeviceRemoved)) {
                return false;
            }
            DeviceRemoved other = (DeviceRemoved) o;
            if (!Intrinsics.areEqual(deviceName, other.deviceName)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Uses the name's own hash, so hashing requires a non-null deviceName.
            return deviceName.hashCode();
        }

        @Override
        public final String toString() {
            return DataClassHelpers.appendAndBuild(new StringBuilder("DeviceRemoved(deviceName="), deviceName, ")");
        }
    }
}
