/*
 * Renders each PaymentUiState delivered to the checkout fragment. When a plan is selected, it
 * fills the plan name, the price for the chosen period, the first three features, the monthly and
 * yearly prices, the savings text and two total labels. In every case it sets the action button's
 * enabled state and text from isCreatingInvoice. create copies the emitted state into a fresh
 * instance, invoke calls create and then invokeSuspend, and invokeSuspend does all the work
 * without suspending.
 */
package app.payment.ui;

import app.binding.OptionsBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import com.quabeno.app.domain.model.Plan;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.quabeno.app.feature.payment.PaymentCheckoutFragment$observeData$1", f = "PaymentCheckoutFragment.kt", l = {}, m = "invokeSuspend")
public final class CheckoutObserveDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // Holds the emitted PaymentUiState. create assigns it before invokeSuspend reads it, so
    // invokeSuspend on an instance made only by the constructor would fail on a null state.
    public Object state;
    public final PaymentCheckoutFragment fragment;

    public CheckoutObserveDataCollector(PaymentCheckoutFragment paymentCheckoutFragment, Continuation<? super CheckoutObserveDataCollector> continuation) {
        // Arity 2 matches Function2: the emitted value plus the continuation.
        super(2, (Continuation) continuation);
        this.fragment = paymentCheckoutFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CheckoutObserveDataCollector checkoutObserveDataCollector = new CheckoutObserveDataCollector(this.fragment, (Continuation) continuation);
        checkoutObserveDataCollector.state = obj;
        return (Continuation<Unit>) (Continuation) checkoutObserveDataCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckoutObserveDataCollector) (Object) create((PaymentUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result. The body then runs straight
        // through and returns Unit, once per emission.
        ResultKt.throwOnFailure(obj);
        PaymentUiState paymentUiState = (PaymentUiState) this.state;
        Plan plan = paymentUiState.selectedPlan;
        PaymentCheckoutFragment paymentCheckoutFragment = this.fragment;
        // With no selected plan, every plan label keeps its previous text; only the action button
        // below is updated.
        if (plan != null) {
            ((OptionsBinding) paymentCheckoutFragment.getBinding()).label3.setText(plan.getName());
            Plan plan2 = paymentUiState.selectedPlan;
            // The 0.0 fallback applies only if selectedPlan reads null on this second read. The
            // price depends on selectedBillingPeriod, so switching period changes label4, text1
            // and text2, while label1 and text3 always show the monthly and yearly prices.
            double priceForPeriod = plan2 != null ? plan2.getPriceForPeriod(paymentUiState.selectedBillingPeriod) : 0.0d;
            ((OptionsBinding) paymentCheckoutFragment.getBinding()).label4.setText(paymentCheckoutFragment.getString(2131821166, new Double(priceForPeriod)));
            ((OptionsBinding) paymentCheckoutFragment.getBinding()).label2.setText(String.join(", ", kotlin.collections.CollectionsKt.take(plan.getFeatures(), 3)));
            ((OptionsBinding) paymentCheckoutFragment.getBinding()).label1.setText(paymentCheckoutFragment.getString(2131821167, new Double(plan.getPriceMonthly())));
            ((OptionsBinding) paymentCheckoutFragment.getBinding()).text3.setText(paymentCheckoutFragment.getString(2131821168, new Double(plan.getPriceYearly())));
            // The savings text is written only when the percentage is positive. At 0 or below,
            // text4 keeps whatever it showed before, which can be a value left from an earlier
            // plan.
            int yearlySavingsPercent = plan.getYearlySavingsPercent();
            if (yearlySavingsPercent > 0) {
                ((OptionsBinding) paymentCheckoutFragment.getBinding()).text4.setText(paymentCheckoutFragment.getString(2131821207, new Integer(yearlySavingsPercent)));
            }
            ((OptionsBinding) paymentCheckoutFragment.getBinding()).text1.setText(paymentCheckoutFragment.getString(2131821169, new Double(priceForPeriod)));
            ((OptionsBinding) paymentCheckoutFragment.getBinding()).text2.setText(paymentCheckoutFragment.getString(2131821169, new Double(priceForPeriod)));
        }
        ((OptionsBinding) paymentCheckoutFragment.getBinding()).action.setEnabled(!paymentUiState.isCreatingInvoice);
        ((OptionsBinding) paymentCheckoutFragment.getBinding()).action.setText(paymentUiState.isCreatingInvoice ? paymentCheckoutFragment.getString(2131821170) : paymentCheckoutFragment.getString(2131821136));
        return unit;
    }
}
