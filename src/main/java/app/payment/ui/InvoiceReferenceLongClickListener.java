/*
 * On a long press, passes the captured invoice's reference to the supplied callback and reports
 * the press as handled.
 */
package app.payment.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.quabeno.app.domain.model.Invoice;
import kotlin.jvm.functions.Function1;

public final class InvoiceReferenceLongClickListener implements View.OnLongClickListener {

    public final Function1 onCopyReference;
    public final Invoice invoice;

    public InvoiceReferenceLongClickListener(Function1 function1, Invoice invoice) {
        this.onCopyReference = function1;
        this.invoice = invoice;
    }

    @Override
    public boolean onLongClick(View view) {
        Function1 function1 = this.onCopyReference;
        // Both captured values are null-checked on every press, before the callback runs.
        Intrinsics.checkNotNullParameter(function1, "$onCopyReference");
        Invoice invoice = this.invoice;
        Intrinsics.checkNotNullParameter(invoice, "$invoice");
        function1.invoke(invoice.getReference());
        // Returning true consumes the long click, so no ordinary click is delivered after the
        // press.
        return true;
    }
}
