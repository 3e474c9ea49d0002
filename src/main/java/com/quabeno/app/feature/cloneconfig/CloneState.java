/*
 * Defines a closed set of five immutable record types that a consumer can handle exhaustively,
 * because the interface is sealed and every permitted implementation is nested here. Each record
 * overrides toString to print Name(field=value, ...) with parentheses instead of the square
 * brackets of the default record format.
 */
package com.quabeno.app.feature.cloneconfig;

import com.quabeno.app.domain.model.BuildStage;
import com.quabeno.app.domain.model.CloneConfig;
import com.quabeno.app.domain.model.CloneSummary;

import subscription.BlockReason;

import android.graphics.drawable.Drawable;

import java.util.List;

// ======================================================================
// UI State
// ======================================================================

public sealed interface CloneState {
    /**
     * Carries everything needed before work starts. The icon is printed through the Drawable's own
     * toString, so the output shows an object reference rather than image data.
     */
    record Ready(
            Drawable icon,
            String label,
            String packageName,
            String versionName,
            CloneConfig config,
            List<String> previewNames,
            String protectionWarning,
            String subscriptionWarning,
            int remainingClones,
            boolean canStartCloning
    ) implements CloneState {
        @Override
        public String toString() {
            return "Ready(icon=" + icon + ", label=" + label + ", packageName=" + packageName
                    + ", versionName=" + versionName + ", config=" + config
                    + ", previewNames=" + previewNames + ", protectionWarning=" + protectionWarning
                    + ", subscriptionWarning=" + subscriptionWarning
                    + ", remainingClones=" + remainingClones + ", canStartCloning=" + canStartCloning + ")";
        }
    }
    /**
     * Snapshot of one moment of progress. Both the item position, as currentIndex out of
     * totalCount, and percentComplete are plain ints, and nothing here checks their ranges.
     */
    record Cloning(
            int currentIndex,
            int totalCount,
            BuildStage stage,
            int percentComplete,
            String currentLabel
    ) implements CloneState {
        @Override
        public String toString() {
            return "Cloning(currentIndex=" + currentIndex + ", totalCount=" + totalCount
                    + ", stage=" + stage + ", percentComplete=" + percentComplete
                    + ", currentLabel=" + currentLabel + ")";
        }
    }
    /**
     * Wraps a single summary object, and its string form delegates entirely to that object's
     * toString.
     */
    record Complete(
            CloneSummary summary
    ) implements CloneState {
        @Override
        public String toString() {
            return "Complete(summary=" + summary + ")";
        }
    }
    /**
     * Pairs a BlockReason with display text and a label for an action, all kept as given.
     */
    record Blocked(
            BlockReason reason,
            String message,
            String actionLabel
    ) implements CloneState {
        @Override
        public String toString() {
            return "Blocked(reason=" + reason + ", message=" + message + ", actionLabel=" + actionLabel + ")";
        }
    }
    /**
     * Holds only a message, which may be null because records do not validate their components.
     */
    record Error(
            String message
    ) implements CloneState {
        @Override
        public String toString() {
            return "Error(message=" + message + ")";
        }
    }
}
