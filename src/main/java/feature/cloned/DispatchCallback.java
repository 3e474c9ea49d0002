/*
 * One Function1 class whose lambdaId picks the behaviour applied to the captured object: id 0
 * forwards an Action to ClonedFragment.handleEvent, and id 1 handles an invoice chosen in
 * HistoryFragment. For an invoice, nothing happens unless the fragment is added and not stopped. A
 * pending invoice is resumed through the fragment's PaymentViewModel, and any other status gets a
 * toast built from a string resource and the invoice reference. Any other id just returns Unit.
 */
package feature.cloned;

import app.payment.ui.PaymentViewModel;
import app.payment.ui.ResumeInvoiceContinuation;
import app.util3.ToastHelper;
import com.quabeno.app.domain.model.Invoice;
import com.quabeno.app.domain.model.InvoiceStatus;
import com.quabeno.app.feature.payment.HistoryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DispatchCallback extends Lambda implements Function1 {
    /**
     * Set by the creator; decides both the argument type invoke expects and the type of captured.
     */
    public final int lambdaId;
    /**
     * A ClonedFragment for id 0 or a HistoryFragment for id 1; a mismatch with lambdaId fails the
     * cast in invoke.
     */
    public final Object captured;

    public DispatchCallback(Object obj, int i) {
        super(1);
        this.lambdaId = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // The id selects which of the merged lambda bodies runs
        switch (this.lambdaId) {
            case 0:
                Action action = (Action) obj;
                Intrinsics.checkNotNullParameter(action, "action");
                ClonedFragment.handleEvent((ClonedFragment) this.captured, action);
                return Unit.INSTANCE;
            case 1:
                Invoice invoice = (Invoice) obj;
                Intrinsics.checkNotNullParameter(invoice, "invoice");
                final HistoryFragment historyFragment = (HistoryFragment) this.captured;
                // A detached or stopped fragment gets no resume call and no toast.
                if (historyFragment.isAdded()) {
                    if (historyFragment.isStopped) {
                        return Unit.INSTANCE;
                    }
                    if (invoice.getStatus() == InvoiceStatus.PENDING) {
                        final PaymentViewModel paymentViewModel = historyFragment.viewModel;
                        if (paymentViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // Starts the resume flow with the view model and invoice; the callback
                        // returns without waiting for it.
                        new ResumeInvoiceContinuation(paymentViewModel, invoice).start();
                        return Unit.INSTANCE;
                    }
                    // Invoices that are not pending only report their reference through the
                    // resource text.
                    String string = historyFragment.getString(2131820983, invoice.getReference());
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    ToastHelper.show(historyFragment, string);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
