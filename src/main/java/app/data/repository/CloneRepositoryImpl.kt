/*
 * Backs the clone repository contract with a local DAO for reads, writes and status changes, and
 * with a remote API for pulling an owner's clone list. Query and observe calls pass straight
 * through to the DAO. syncFromServer fetches the server list, skips packages already stored
 * locally, and inserts a record for each remaining one, reading its label and install state from
 * the package manager. Any network, HTTP or payload failure ends the sync with a count of zero and
 * no writes.
 */
package app.data.repository

import android.content.Context
import android.util.Log
import com.quabeno.app.data.local.entity.CloneRecord
import app.network.ApiProvider
import com.quabeno.app.data.remote.QuabeNoApi
import com.quabeno.app.domain.repository.CloneRepository
import app.clone.data.CloneRecordDao
import kotlinx.coroutines.flow.Flow
import com.quabeno.app.domain.model.CloneStatus

// region REPOSITORY — Implémentations des contrats de dépôt.

class CloneRepositoryImpl(
    private val context: Context,
    private val dao: CloneRecordDao
) : CloneRepository {

    override fun observeAllClones(): Flow<List<CloneRecord>> = dao.observeAllClones()

    override fun observeClones(owner: String): Flow<List<CloneRecord>> =
        dao.observeClonesByOwner(owner)

    override suspend fun getClones(owner: String): List<CloneRecord> =
        dao.getClonesByOwner(owner)

    override suspend fun getAllClones(): List<CloneRecord> = dao.getAllClones()

    override suspend fun countClones(owner: String): Int = dao.countClonesByOwner(owner)

    override suspend fun insertClone(record: CloneRecord): Long = dao.insertClone(record)

    override suspend fun removeClones(clonePackage: String) {
        dao.deleteClone(clonePackage)
    }

    override suspend fun updateStatus(clonePackage: String, status: CloneStatus) {
        // Passes the current wall-clock time in milliseconds to the DAO along with the new status.
        dao.updateStatus(clonePackage, status, System.currentTimeMillis())
    }

    /**
     * Built on first use, so a repository that never syncs never builds the API client.
     */
    private val api: QuabeNoApi by lazy {
        ApiProvider.getApi(context)
    }

    /**
     * syncFromServer — Tire la liste des clones d'un owner depuis le backend
     * et merge en local (insert si absent).
     *
     * Retourne le nombre de nouveaux clones insérés localement.
     */
    override suspend fun syncFromServer(owner: String): Int {
        // Any thrown exception, such as a connectivity failure, is logged and turns into a zero
        // result instead of reaching the caller.
        val resp = try {
            api.listClones(owner, null)
        } catch (e: Exception) {
            Log.w("CloneRepository", "syncFromServer network error: ${e.message}")
            return 0
        }
        if (!resp.isSuccessful) {
            Log.w("CloneRepository", "syncFromServer http ${resp.code()}")
            return 0
        }
        // A missing body, or a body whose success flag is false, is handled like a failed request,
        // so nothing is inserted.
        val body = resp.body() ?: return 0
        if (!body.success) return 0

        var inserted = 0
        body.clones.forEach { dto ->
            val existing = dao.getClone(dto.clonedPackage)
            if (existing == null) {
                // Convertis la ligne serveur en CloneRecord local.
                // Les autres colonnes gardent leur valeur par défaut.
                val originalLabel = try {
                    // Falls back to the raw package name when the original app is not installed on
                    // this device or its label cannot be read.
                    val appInfo = context.packageManager.getApplicationInfo(dto.originalPackage, 0)
                    context.packageManager.getApplicationLabel(appInfo).toString()
                } catch (e: Exception) {
                    dto.originalPackage
                }
                val installed = try {
                    // Only whether the lookup succeeds matters. A thrown exception, for example
                    // when the package is absent, marks the clone as uninstalled.
                    context.packageManager.getPackageInfo(dto.clonedPackage, 0)
                    true
                } catch (e: Exception) {
                    false
                }
                // A missing clone type defaults to "free" and a missing clone label reuses the
                // original label. createdAt comes from the server, while updatedAt is the local
                // sync time.
                val entity = CloneRecord(
                    ownerUserId = owner,
                    cloneType = dto.cloneType ?: "free",
                    originalPackage = dto.originalPackage,
                    originalLabel = originalLabel,
                    clonePackage = dto.clonedPackage,
                    cloneLabel = dto.cloneLabel ?: originalLabel,
                    sourceType = "INSTALLED",
                    status = if (installed) {
                        CloneStatus.INSTALLED
                    } else {
                        CloneStatus.UNINSTALLED
                    },
                    createdAt = dto.createdAt,
                    updatedAt = System.currentTimeMillis()
                )
                dao.insertClone(entity)
                // Counts only rows inserted in this run. For example, a server list of 5 with 3
                // already stored locally returns 2.
                inserted++
            }
        }
        Log.d("CloneRepository", "syncFromServer: inserted $inserted new clone records")
        return inserted
    }
}
