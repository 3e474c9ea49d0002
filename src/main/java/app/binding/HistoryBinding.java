/*
 * Binds the payment history layout. inflate builds the view tree from fragment_payment_history,
 * looks up each child by ID and passes the results to the constructor, which stores them as final
 * fields. The list, the four state containers and errorText are all a caller needs to switch what
 * the screen shows. getRoot returns the LinearLayout at the top of the inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quabeno.app.R;

/** Payment history: the invoice list with its loading, empty, error and paging states. */
public final class HistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View backButton;
    public final Button retryButton;
    public final Button refreshButton;
    public final RecyclerView invoiceList;
    public final View loadingContainer;
    public final View emptyContainer;
    public final View errorContainer;
    public final View paginationContainer;
    public final TextView errorText;

    public HistoryBinding(LinearLayout rootView, View backButton, Button retryButton, Button refreshButton, RecyclerView invoiceList, View loadingContainer, View emptyContainer, View errorContainer, View paginationContainer, TextView errorText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.retryButton = retryButton;
        this.refreshButton = refreshButton;
        this.invoiceList = invoiceList;
        this.loadingContainer = loadingContainer;
        this.emptyContainer = emptyContainer;
        this.errorContainer = errorContainer;
        this.paginationContainer = paginationContainer;
        this.errorText = errorText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with false, so the call returns the layout root itself rather than the
        // parent. The optional attach happens separately below, exactly once.
        View root = inflater.inflate(R.layout.fragment_payment_history, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this call throws.
            parent.addView(root);
        }
        // The cast assumes the layout root is a LinearLayout. Each findViewById result is stored
        // as found, so a missing ID leaves that field null rather than failing here.
        return new HistoryBinding((LinearLayout) root,
                root.findViewById(R.id.back_button),
                root.findViewById(R.id.retry_button),
                root.findViewById(R.id.refresh_button),
                root.findViewById(R.id.invoice_list),
                root.findViewById(R.id.loading_container),
                root.findViewById(R.id.empty_container),
                root.findViewById(R.id.error_container),
                root.findViewById(R.id.pagination_container),
                root.findViewById(R.id.error_text));
    }
}
