package com.quabeno.app.domain.repository

import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.domain.model.CloneStatus
import kotlinx.coroutines.flow.Flow

/** The app's clone records: the local database, filled from the server by syncFromServer. */
interface CloneRepository {
    fun observeAllClones(): Flow<List<CloneRecord>>

    fun observeClones(owner: String): Flow<List<CloneRecord>>

    suspend fun getClones(owner: String): List<CloneRecord>

    suspend fun getAllClones(): List<CloneRecord>

    suspend fun countClones(owner: String): Int

    suspend fun insertClone(record: CloneRecord): Long

    suspend fun removeClones(clonePackage: String)

    suspend fun updateStatus(clonePackage: String, status: CloneStatus)

    /** Returns the number of clone records inserted locally. */
    suspend fun syncFromServer(owner: String): Int
}
