/*
 * Loads the next history page when the user scrolls to within three items of the end of the list.
 * It reads the paging state from the history fragment's view model and launches the load in that
 * view model's scope.
 */
package app.payment.ui

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quabeno.app.feature.payment.HistoryFragment
import kotlinx.coroutines.launch

/**
 * Scroll listener for pagination in history.
 */
class PaymentScrollListener(
    private val paymentFragment: HistoryFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The cast requires a LinearLayoutManager; any other layout manager throws a
        // ClassCastException here.
        val layoutManager = recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = layoutManager.itemCount

        // With 20 items, the last visible positions 17 to 19 all meet this threshold.
        if (lastVisibleItem >= totalItemCount - 3) {
            val vm = paymentFragment.viewModel
            val state = vm.uiState.value
            // Skips the load while one is already running or once the last page has been loaded.
            if (!state.isLoadingHistory && state.historyPage < state.historyTotalPages) {
                vm.viewModelScope.launch {
                    vm.loadInvoiceHistory(state.historyPage + 1)
                }
            }
        }
    }
}
