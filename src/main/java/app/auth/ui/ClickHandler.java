/*
 * Holds three unrelated click actions in one View.OnClickListener, chosen by the integer passed at
 * construction. The meaning of first and second depends on that integer, and onClick casts them to
 * the types its branch expects. Kind 0 asks the auth view model to send a password reset for the
 * typed email. Kind 1 hands an invoice to a callback. Any other kind selects a subscription plan
 * and asks the payment view model to create an invoice.
 */
package app.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import app.binding.ScrollFormBinding;
import app.payment.ui.PaymentViewModel;
import app.payment.ui.SubscriptionPlansFragment;

import android.text.Editable;
import kotlin.jvm.functions.Function1;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import com.quabeno.app.domain.model.Invoice;
import com.quabeno.app.domain.model.Plan;
import com.quabeno.app.feature.auth.AuthViewModel;

/**
 * The caller must pair kind with matching objects. A mismatch shows up only on click, as a
 * ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * 0 means forgot password, 1 means invoice click, and every other value means plan selection.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickHandler(Object obj, int type, Object obj2) {
        this.kind = type;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ScrollFormBinding binding = (ScrollFormBinding) this.first;
                // Each checkNotNullParameter call throws when its object is null. The quoted
                // string is the name used in that error.
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                AuthBottomSheetFragment fragment = (AuthBottomSheetFragment) this.second;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Editable editable = ((TextInputEditText) binding.input).getText();
                // A field with no Editable yields an empty string, so forgotPassword receives ""
                // rather than null.
                String email = editable != null ? editable.toString() : "";
                AuthViewModel viewModel = fragment.viewModel;
                // A null viewModel means the fragment has not assigned it yet. The call throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.forgotPassword(email);
                break;
            case 1:
                Function1 function = (Function1) this.first;
                Intrinsics.checkNotNullParameter(function, "$onItemClick");
                Invoice invoice = (Invoice) this.second;
                Intrinsics.checkNotNullParameter(invoice, "$invoice");
                // The invoice goes to the callback unchanged. What happens next is decided by
                // whoever supplied the Function1.
                function.invoke(invoice);
                break;
            // This branch also catches kinds 2 and above, and negative kinds. For example, new
            // ClickHandler(fragment, 5, plan) selects that plan.
            default:
                SubscriptionPlansFragment fragment2 = (SubscriptionPlansFragment) this.first;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Plan plan = (Plan) this.second;
                Intrinsics.checkNotNullParameter(plan, "$plan");
                PaymentViewModel viewModel2 = fragment2.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The plan is stored before createInvoice runs, so the invoice request follows the
                // plan chosen by this click.
                viewModel2.setSelectedPlan(plan);
                // The field is read and checked again rather than reusing viewModel2, so each call
                // gets its own uninitialized check.
                PaymentViewModel viewModel3 = fragment2.viewModel;
                if (viewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel3.createInvoice();
                break;
        }
    }
}
