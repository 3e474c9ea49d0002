package app.clone.data

import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.domain.model.CloneStatus
import kotlinx.coroutines.flow.Flow

/**
 * The suspend methods follow the Kotlin suspend convention as seen from Java: CloneRecordDaoImpl
 * takes a Continuation and may return its result directly or suspend.
 */
interface CloneRecordDao {
    suspend fun insertClone(record: CloneRecord): Long

    suspend fun getAllClones(): List<CloneRecord>

    /**
     * Unlike the other methods, the observe methods return immediately and take no continuation.
     */
    fun observeAllClones(): Flow<List<CloneRecord>>

    suspend fun getClone(clonePackage: String): CloneRecord?

    suspend fun getCloneById(id: Long): CloneRecord?

    fun observeClonesByOwner(ownerUserId: String): Flow<List<CloneRecord>>

    suspend fun deleteClone(clonePackage: String)

    suspend fun getClonesByOwner(ownerUserId: String): List<CloneRecord>

    suspend fun countClonesByOwner(ownerUserId: String): Int

    suspend fun findByOriginalPackage(originalPackage: String): List<CloneRecord>

    /**
     * updatedAt is stored exactly as passed; nothing here supplies a timestamp.
     */
    suspend fun updateStatus(clonePackage: String, status: CloneStatus, updatedAt: Long)

    suspend fun updateLockSettings(clonePackage: String, lockEnabled: Boolean, lockType: String, lockCredentialHash: String?, allowBiometric: Boolean, timeoutSeconds: Int, updatedAt: Long)

    suspend fun updateLastUnlockTime(clonePackage: String, unlockTime: Long)

    suspend fun updateCloneSettings(id: Long, fakeCrashEnabled: Boolean, crashType: String, blockNotifications: Boolean, disguiseIconEnabled: Boolean, disguiseIconType: String, disguiseAppName: String?, hideLauncherIcon: Boolean, updatedAt: Long)
}
