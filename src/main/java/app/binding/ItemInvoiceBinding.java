/*
 * Holds the views of one invoice card. inflate creates item_invoice, finds the six text views and
 * the copy button by ID, and passes them to the constructor. The layout's root is the card itself,
 * so rootView and card end up as the same object, and getRoot returns that card.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.quabeno.app.R;

/** One invoice row of the payment history. */
public final class ItemInvoiceBinding implements ViewBinding {
    public final MaterialCardView rootView;
    public final MaterialCardView card;
    public final TextView referenceText;
    public final TextView planText;
    public final TextView amountText;
    public final TextView dateText;
    public final TextView assetText;
    public final TextView statusText;
    public final View copyButton;

    public ItemInvoiceBinding(MaterialCardView rootView, MaterialCardView card, TextView referenceText, TextView planText, TextView amountText, TextView dateText, TextView assetText, TextView statusText, View copyButton) {
        this.rootView = rootView;
        this.card = card;
        this.referenceText = referenceText;
        this.planText = planText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.assetText = assetText;
        this.statusText = statusText;
        this.copyButton = copyButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemInvoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_invoice, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true. RecyclerView rows pass false
            // here, since the list adds rows itself.
            parent.addView(root);
        }
        // Both the root and card arguments are the same root cast to MaterialCardView, so a layout
        // whose root is another type fails here with a ClassCastException.
        return new ItemInvoiceBinding((MaterialCardView) root,
                (MaterialCardView) root,
                root.findViewById(R.id.reference_text),
                root.findViewById(R.id.plan_text),
                root.findViewById(R.id.amount_text),
                root.findViewById(R.id.date_text),
                root.findViewById(R.id.asset_text),
                root.findViewById(R.id.status_text),
                root.findViewById(R.id.copy_button));
    }
}
