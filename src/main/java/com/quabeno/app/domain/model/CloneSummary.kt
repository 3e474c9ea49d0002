/*
 * Holds the outcome of a batch clone, with its counts, per-app results and non-fatal warnings, and
 * derives status flags from them.
 */
package com.quabeno.app.domain.model

/**
 * Summary of a batch clone operation.
 */
data class CloneSummary(
    val totalAttempted: Int,
    val successCount: Int,
    val failureCount: Int,
    val results: List<CloneResult>,
    val warnings: List<CloneWarning> = emptyList()
) {
    /**
     * Reads only failureCount, not the results list or successCount.
     */
    val allSuccessful: Boolean get() = failureCount == 0
    val hasFailures: Boolean get() = failureCount > 0
    val hasWarnings: Boolean get() = warnings.isNotEmpty()
}
