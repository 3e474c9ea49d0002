/*
 * Defines the closed set of progress events for a clone job, each tagged with its job id so
 * listeners can tell jobs apart.
 */
package com.quabeno.app.domain.model

/**
 * Events reporting clone job progress.
 */
sealed interface JobEvent {
    val jobId: String

    data class Preparing(override val jobId: String, val message: String = "Preparing...") : JobEvent
    /**
     * Reports progress on the app at currentIndex of totalCount, with its build stage and
     * percentage.
     */
    data class Cloning(
        override val jobId: String,
        val currentIndex: Int,
        val totalCount: Int,
        val currentLabel: String,
        val stage: BuildStage,
        val percentComplete: Int
    ) : JobEvent
    data class CloneComplete(override val jobId: String, val index: Int, val result: CloneResult) : JobEvent
    /**
     * Ends the job by carrying the batch summary.
     */
    data class AllComplete(override val jobId: String, val summary: CloneSummary) : JobEvent
    data class Error(override val jobId: String, val error: CloneError) : JobEvent
}
