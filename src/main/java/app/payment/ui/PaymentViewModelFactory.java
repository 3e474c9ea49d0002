/*
 * Creates PaymentViewModel instances for ViewModelProvider, giving each one the PaymentRepository
 * and SubscriptionFacade held by this factory. A request for any class the view model cannot be
 * assigned to fails with IllegalArgumentException.
 */
package app.payment.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.quabeno.app.domain.repository.PaymentRepository;
import kotlin.jvm.internal.Intrinsics;
import subscription.SubscriptionFacade;

public final class PaymentViewModelFactory implements ViewModelProvider.Factory {
    public final PaymentRepository paymentRepository;
    public final SubscriptionFacade subscriptionFacade;

    /**
     * Both dependencies must be non-null; the factory keeps them and passes the same instances to
     * every view model it creates.
     */
    public PaymentViewModelFactory(PaymentRepository paymentRepository, SubscriptionFacade subscriptionFacade) {
        Intrinsics.checkNotNullParameter(paymentRepository, "paymentRepository");
        Intrinsics.checkNotNullParameter(subscriptionFacade, "subscriptionFacade");
        this.paymentRepository = paymentRepository;
        this.subscriptionFacade = subscriptionFacade;
    }

    @Override
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        // The CreationExtras overload needs none of the extras and builds the same view model.
        return create(cls);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // isAssignableFrom is also true for supertypes, so a request for ViewModel.class still
        // gets a PaymentViewModel.
        if (cls.isAssignableFrom(PaymentViewModel.class)) {
            return (T) new PaymentViewModel(this.paymentRepository, this.subscriptionFacade);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
