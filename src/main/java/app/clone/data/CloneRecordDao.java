package app.clone.data;

import app.cloneconfig.listeners.ComputeStartNumberContinuation;

import com.quabeno.app.data.local.entity.CloneRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import model.CloneStatus;

import observable.PlanItem;

/**
 * Each method that takes a Continuation follows the Kotlin suspend convention as seen from Java.
 * It may return its result directly, or suspend and deliver the result through the continuation.
 */
public interface CloneRecordDao {
    Object insertClone(CloneRecord record, Continuation<? super Long> continuation);

    Object getAllClones(Continuation<? super List<CloneRecord>> continuation);

    /**
     * Unlike the other methods, the observe methods return immediately and take no continuation.
     */
    PlanItem observeClones();

    Object getClone(String clonePackage, Continuation<? super CloneRecord> continuation);

    Object getCloneById(long id, Continuation<? super CloneRecord> continuation);

    PlanItem observeClone(String clonePackage);

    Object deleteClone(String clonePackage, Continuation<? super Unit> continuation);

    Object getClonesByOwner(String packageName, Continuation<? super List<CloneRecord>> continuation);

    Object countClonesForPackage(String packageName, Continuation<? super Integer> continuation);

    /**
     * updatedAt is stored exactly as passed; nothing here supplies a timestamp.
     */
    Object updateStatus(String clonePackage, CloneStatus status, long updatedAt, Continuation<? super Unit> continuation);

    Object updateDisguise(String clonePackage, boolean lockEnabled, String lockType, String lockCredentialHash, boolean allowBiometric, int timeoutSeconds, long updatedAt, Continuation<? super Unit> continuation);

    Object updateLockSettings(String clonePackage, ComputeStartNumberContinuation continuation);

    Object updateLastUnlockTime(String clonePackage, long unlockTime, Continuation<? super Unit> continuation);

    Object updateCloneSettings(long id, boolean fakeCrashEnabled, String crashType, boolean blockNotifications, boolean disguiseIconEnabled, String disguiseIconType, String disguiseAppName, boolean hideLauncherIcon, long updatedAt, Continuation<? super Unit> continuation);
}
