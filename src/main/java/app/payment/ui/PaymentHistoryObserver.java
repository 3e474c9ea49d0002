/*
 * Applies one PaymentUiState emission to the history screen. It decides, from isLoadingHistory,
 * historyError and whether invoiceHistory is empty, which of the loading, error, empty and list
 * containers is visible and whether the pagination indicator shows. It is a coroutine lambda:
 * invoke copies the instance through create with the state attached and runs invokeSuspend, which
 * finishes without suspending. A non-empty list is handed to the fragment's adapter, so the
 * adapter must be set before that happens.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;

import app.binding.HistoryBinding;
import app.collections.ViewModelKt;
import com.quabeno.app.feature.payment.HistoryFragment;
import com.quabeno.app.domain.model.Invoice;
import app.util3.ToastHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/** Renders the payment history state: loading, error, empty and list views. */
@DebugMetadata(
    c = "com.quabeno.app.feature.payment.PaymentHistoryFragment$observeData$1",
    f = "PaymentHistoryFragment.kt",
    l = {},
    m = "invokeSuspend")
public final class PaymentHistoryObserver extends SuspendLambda
    implements Function2<Object, Object, Object> {

  public Object state;
  public final HistoryFragment fragment;

  public PaymentHistoryObserver(
      HistoryFragment fragment, Continuation<? super PaymentHistoryObserver> completion) {
    super(2, (Continuation) completion);
    this.fragment = fragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Continuation<Unit> create(Object state, Continuation<?> completion) {
    PaymentHistoryObserver i = new PaymentHistoryObserver(fragment, (Continuation) completion);
    i.state = state;

    return (Continuation<Unit>) (Continuation) i;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object invoke(Object p1, Object p2) {
    return ((PaymentHistoryObserver) (Object) create((PaymentUiState) p1, (Continuation<Object>) p2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object value) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

    ResultKt.throwOnFailure(value);

    final PaymentUiState state = (PaymentUiState) this.state;
    boolean isLoading = state.isLoadingHistory;
    List<Invoice> invoiceHistory = state.invoiceHistory;
    // The full-screen loader appears only on a first load, meaning loading with nothing listed
    // yet; loading over an existing list keeps the list and uses the pagination indicator instead.
    boolean isFirstLoading = isLoading && invoiceHistory.isEmpty();

    // hiddenContainer is the view hidden after the branch: errorContainer during a first load, and
    // loadingContainer otherwise, so the loader goes away once loading stops or items exist.
    View hiddenContainer;
    if (isFirstLoading) {
      View loadingContainer = ((HistoryBinding) fragment.getBinding()).loadingContainer;
      Intrinsics.checkNotNullExpressionValue(loadingContainer, "loadingContainer");
      // 0 and 8 are View.VISIBLE and View.GONE.
      loadingContainer.setVisibility(0);
      View invoicesList = ((HistoryBinding) fragment.getBinding()).invoiceList;
      Intrinsics.checkNotNullExpressionValue(invoicesList, "invoicesList");
      invoicesList.setVisibility(8);
      View emptyContainer = ((HistoryBinding) fragment.getBinding()).emptyContainer;
      Intrinsics.checkNotNullExpressionValue(emptyContainer, "emptyContainer");
      emptyContainer.setVisibility(8);
      hiddenContainer = ((HistoryBinding) fragment.getBinding()).errorContainer;
      Intrinsics.checkNotNullExpressionValue(hiddenContainer, "errorContainer");
    } else {
      hiddenContainer = ((HistoryBinding) fragment.getBinding()).loadingContainer;
      Intrinsics.checkNotNullExpressionValue(hiddenContainer, "loadingContainer");
    }

    hiddenContainer.setVisibility(8);
    final String historyError = state.historyError;
    // An error takes over the screen only when there is nothing to show. With items present it is
    // shown as a toast and the list stays; for example, an error with three invoices gives a toast
    // and a visible list.
    if (historyError != null) {
      if (invoiceHistory.isEmpty()) {
        View errorContainer = ((HistoryBinding) fragment.getBinding()).errorContainer;
        Intrinsics.checkNotNullExpressionValue(errorContainer, "errorContainer");
        errorContainer.setVisibility(0);
        // getContext() returns null once the fragment is detached; in that case the error
        // container is still shown but its text is not updated.
        Context context = fragment.getContext();
        if (context != null) {
          HistoryBinding binding = (HistoryBinding) fragment.getBinding();
          String errorMessage = ViewModelKt.getErrorMessage(context, historyError);
          binding.errorText.setText(errorMessage);
        }

        View invoicesList = ((HistoryBinding) fragment.getBinding()).invoiceList;
        Intrinsics.checkNotNullExpressionValue(invoicesList, "invoicesList");
        invoicesList.setVisibility(8);
        View emptyContainer = ((HistoryBinding) fragment.getBinding()).emptyContainer;
        Intrinsics.checkNotNullExpressionValue(emptyContainer, "emptyContainer");
        emptyContainer.setVisibility(8);
      } else {
        ToastHelper.showError(fragment, historyError);
      }
    } else {
      View errorContainer = ((HistoryBinding) fragment.getBinding()).errorContainer;
      Intrinsics.checkNotNullExpressionValue(errorContainer, "errorContainer");
      errorContainer.setVisibility(8);
    }

    boolean isStillLoading = state.isLoadingHistory;
    // The empty view needs loading finished, no error and no items. While loading with no items
    // neither branch runs, which leaves the first-load loader in place.
    if (!isStillLoading && historyError == null && invoiceHistory.isEmpty()) {
      View emptyContainer = ((HistoryBinding) fragment.getBinding()).emptyContainer;
      Intrinsics.checkNotNullExpressionValue(emptyContainer, "emptyContainer");
      emptyContainer.setVisibility(0);
      View invoicesList = ((HistoryBinding) fragment.getBinding()).invoiceList;
      Intrinsics.checkNotNullExpressionValue(invoicesList, "invoicesList");
      invoicesList.setVisibility(8);
    } else if (!invoiceHistory.isEmpty()) {
      View emptyContainer = ((HistoryBinding) fragment.getBinding()).emptyContainer;
      Intrinsics.checkNotNullExpressionValue(emptyContainer, "emptyContainer");
      emptyContainer.setVisibility(8);
      View invoicesList = ((HistoryBinding) fragment.getBinding()).invoiceList;
      Intrinsics.checkNotNullExpressionValue(invoicesList, "invoicesList");
      invoicesList.setVisibility(0);
      // The fragment must assign adapter before the first non-empty emission, or this throws
      // UninitializedPropertyAccessException.
      InvoiceAdapter adapter = fragment.adapter;
      if (adapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
      }
      adapter.submitList(invoiceHistory);
    }

    HistoryBinding binding = (HistoryBinding) fragment.getBinding();
    // For example, loading with 20 invoices listed gives VISIBLE, while loading with 0 invoices
    // gives GONE because the full-screen loader is showing instead.
    int visibility = isStillLoading && !invoiceHistory.isEmpty() ? View.VISIBLE : View.GONE;
    binding.paginationContainer.setVisibility(visibility);
    return Unit.INSTANCE;
  }
}
