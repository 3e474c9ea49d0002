/*
 * Keeps selectionState updated with clones made in the last seven days whose clone package is
 * still installed, newest first, one per package.
 */
package app.clone.ui

import com.quabeno.app.data.local.entity.CloneRecord

suspend fun loadRecentlyClonedCoroutine(viewModel: CloneListViewModel) {
    viewModel.cloneRepository.observeAllClones().collect { allClones ->
        val sevenDays = 7L * 24 * 60 * 60 * 1000
        val now = System.currentTimeMillis()

        val recent = allClones
            .filter { record: CloneRecord ->
                now - record.createdAt < sevenDays &&
                        viewModel.appsRepository.isInstalled(record.clonePackage)
            }
            .sortedWith { a: CloneRecord, b: CloneRecord ->
                compareValues(b.createdAt, a.createdAt)
            }
            .distinctBy { record: CloneRecord -> record.clonePackage }

        viewModel.selectionState.value = recent
    }
}
