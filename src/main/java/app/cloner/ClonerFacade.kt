package app.cloner

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import app.clone.protection.AppProtectionDetector
import app.clone.protection.ProtectionResult
import com.quabeno.app.domain.model.BuildStage
import com.quabeno.app.domain.model.CloneConfig
import com.quabeno.app.domain.model.CloneError
import com.quabeno.app.domain.model.CloneResult
import com.quabeno.app.domain.model.CloneSummary
import com.quabeno.app.domain.model.JobEvent
import com.quabeno.app.domain.repository.CloneRepository
import com.quabeno.app.integration.cloning.worker.CloningWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformWhile
import java.util.UUID

/**
 * The settings screen's way into the cloning engine: the protection check of an app, and a cloning
 * run handed to [CloningWorker] through WorkManager, followed as [JobEvent]s.
 */
class ClonerFacade(private val context: Context, private val cloneRepository: CloneRepository) {

    fun createClone(packageName: String): ProtectionResult = AppProtectionDetector(context).detect(packageName)

    fun startCloning(config: CloneConfig, sourcePath: String?): Flow<JobEvent> {
        val jobId = UUID.randomUUID().toString()
        val request = OneTimeWorkRequestBuilder<CloningWorker>().setInputData(
            workDataOf(
                "job_id" to jobId,
                "source_package" to config.originalPackageName,
                "source_path" to sourcePath,
                "source_type" to if (config.sourceType == CloneConfig.SourceType.INSTALLED) "installed" else "apk",
                "clones_total" to config.cloneCount,
                "clone_names" to config.generateCloneNames().toTypedArray(),
                "clone_packages" to config.generateClonePackageNames().toTypedArray(),
                "naming_base" to config.namingBase,
                "naming_pattern" to config.namingPattern.id,
                "icon_options" to Gson().toJson(config.iconOptions),
                "security_options" to Gson().toJson(config.securityOptions),
                "anonymous_options" to Gson().toJson(config.anonymousOptions)
            )
        ).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        return callbackFlow {
            val info = workManager.getWorkInfoByIdLiveData(request.id)
            val observer = Observer<WorkInfo?> { if (it != null) trySend(it) }
            info.observeForever(observer)
            awaitClose { info.removeObserver(observer) }
        }.flowOn(Dispatchers.Main).transformWhile { info ->
            when (info.state) {
                WorkInfo.State.SUCCEEDED -> emit(JobEvent.AllComplete(jobId, summary(jobId, info)))
                WorkInfo.State.FAILED -> emit(JobEvent.Error(jobId, CloneError.Unknown(info.outputData.getString("error") ?: "Cloning failed")))
                WorkInfo.State.CANCELLED -> emit(JobEvent.Error(jobId, CloneError.Cancelled()))
                else -> {
                    val total = info.progress.getInt("progress_total", 0)
                    val stage = info.progress.getString("progress_stage")
                    if (total > 0 && stage != null) {
                        val current = info.progress.getInt("progress_current", 0)
                        emit(JobEvent.Cloning(jobId, current, total, info.progress.getString("progress_label") ?: "",
                            BuildStage.valueOf(stage.uppercase()), current * 100 / total))
                    }
                }
            }
            !info.state.isFinished
        }
    }

    /** The records the run stored (their APKs carry the job id) and its failure count. */
    private suspend fun summary(jobId: String, info: WorkInfo): CloneSummary {
        val results = cloneRepository.getAllClones().filter { it.apkPath?.contains("/${jobId}_") == true }
            .map { CloneResult(true, it.clonePackage, it.cloneLabel, it.apkPath) }
        val failures = info.outputData.getInt("result_failure_count", 0)
        return CloneSummary(results.size + failures, results.size, failures, results)
    }
}
