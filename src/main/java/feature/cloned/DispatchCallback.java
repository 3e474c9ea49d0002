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

import java.util.ListIterator;
import java.util.concurrent.CancellationException;

/**
 * One Function1 class shared by several call sites. lambdaId chooses the body and captured is what
 * that body needs.
 */
public final class DispatchCallback extends Lambda implements Function1 {
    public final int lambdaId;
    public final Object captured;

    public DispatchCallback(Object obj, int i) {
        super(1);
        this.lambdaId = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = null;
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
                // Invoice clicks are ignored when the fragment is detached or stopped. getString
                // would throw on a detached fragment.
                if (historyFragment.isAdded()) {
                    if (historyFragment.isStopped) {
                        return Unit.INSTANCE;
                    }
                    // Only PENDING invoices are resumed through the view model. Any other status
                    // just shows a toast with the invoice reference.
                    if (invoice.getStatus() == InvoiceStatus.PENDING) {
                        final PaymentViewModel paymentViewModel = historyFragment.viewModel;
                        if (paymentViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        new ResumeInvoiceContinuation(paymentViewModel, invoice).start();
                        return Unit.INSTANCE;
                    }
                    String string = historyFragment.getString(2131820983, invoice.getReference());
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    ToastHelper.show(historyFragment, string);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 2:
                Throwable error = (Throwable) obj;
                final P0.k_2 futureHolder = (P0.k_2) this.captured;
                // A null error means normal completion. The future must already be done by then,
                // or IllegalArgumentException is thrown.
                if (error == null) {
                    if (!futureHolder.f.isDone()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                    return Unit.INSTANCE;
                }
                // Failures other than cancellation are passed to the future, unwrapped to their
                // cause when one exists.
                if (!(error instanceof CancellationException)) {
                    futureHolder.f.k(error.getCause() != null ? error.getCause() : error);
                    return Unit.INSTANCE;
                }
                // Cancellation is passed on with mayInterruptIfRunning set to true.
                futureHolder.f.cancel(true);
                return Unit.INSTANCE;
            // Cancels the captured object without interrupting a running task.
            case 3:
                ((K2.k_2) this.captured).cancel(false);
                return Unit.INSTANCE;
            case 4:
                Intrinsics.checkNotNullParameter((b.b_2) obj, "backEvent");
                b.n_2 itemGroup = (b.n_2) this.captured;
                if (itemGroup.d == null) {
                    D3.h_2 observableList = itemGroup.c;
                    ListIterator listIterator = observableList.listIterator(observableList.size());
                    while (true) {
                        if (!listIterator.hasPrevious()) {
                            obj2 = null;
                            break;
                        }
                        obj2 = listIterator.previous();
                        if (((b.l_2) obj2).a) {
                            break;
                        }
                    }
                    b.l_2 entry = (b.l_2) obj2;
                }
                return Unit.INSTANCE;
            default:
                // Any error is published to h before the path is removed. The removal also runs on
                // normal completion.
                Throwable th = (Throwable) obj;
                if (th != null) {
                    c0.o_2 dataStoreFile = (c0.o_2) this.captured;
                    dataStoreFile.h.setValue(new c0.i_2<>(th));
                }
                Object obj3 = c0.o_2.l;
                c0.o_2 dataStoreFile2 = (c0.o_2) this.captured;
                // The remove on k is made while holding the shared lock l.
                synchronized (obj3) {
                    c0.o_2.k.remove(dataStoreFile2.c().getAbsolutePath());
                }
                return Unit.INSTANCE;
        }
    }
}
