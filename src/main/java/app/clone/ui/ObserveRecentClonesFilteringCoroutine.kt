/*
 * Filters the recent clones in selectionState by the search query into filterState, recomputing
 * whenever either changes.
 */
package app.clone.ui

import com.quabeno.app.data.local.entity.CloneRecord
import kotlinx.coroutines.flow.combine

suspend fun observeRecentClonesFilteringCoroutine(viewModel: CloneListViewModel) {
    // A record matches when either of its two labels or two packages contains the query, ignoring
    // case; a blank query keeps all records.
    combine(
        viewModel.searchQuery,
        viewModel.selectionState
    ) { query: String, clones: List<CloneRecord> ->
        if (query.isBlank()) clones
        else clones.filter { record: CloneRecord ->
            record.cloneLabel.contains(query, true) ||
                    record.originalLabel.contains(query, true) ||
                    record.clonePackage.contains(query, true) ||
                    record.originalPackage.contains(query, true)
        }
    }.collect { filtered -> viewModel.filterState.value = filtered }
}
