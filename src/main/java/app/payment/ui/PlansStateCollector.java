/*
 * Renders each PaymentUiState emitted for SubscriptionPlansFragment onto its view binding, as a
 * suspend lambda built like the event collector: invoke stores the state in a fresh instance and
 * runs invokeSuspend, which never suspends. The state picks one of three layouts (loading, error
 * or plan list), and the current-subscription card is then shown or hidden on its own. For the
 * plan list it derives the billing periods offered by paid plans and writes them and the period
 * buttons into the fragment's shared fields. It then lets the fragment select a period and asks it
 * to render the plan cards.
 */
package app.payment.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.BillingPeriod;
import com.quabeno.app.domain.model.Plan;
import com.quabeno.app.domain.model.SubscriptionInfo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.binding.FragmentSubscriptionPlansBinding;
import app.collections.ViewModelKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PlansStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final SubscriptionPlansFragment fragment;

    public PlansStateCollector(SubscriptionPlansFragment subscriptionPlansFragment, Continuation<? super PlansStateCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = subscriptionPlansFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        PlansStateCollector plansStateCollector = new PlansStateCollector(this.fragment, (Continuation) continuation);
        plansStateCollector.state = obj;
        return (Continuation<Unit>) (Continuation) plansStateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PlansStateCollector) (Object) create((PaymentUiState) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Throughout, visibility 0 is View.VISIBLE and 8 is View.GONE.
        PaymentUiState paymentUiState = (PaymentUiState) this.state;
        View hiddenView;
        // While loading, only the loading container is visible: plans, error and billing toggle
        // are hidden. Otherwise only the loading container is hidden, and the steps below decide
        // the rest.
        if (paymentUiState.isLoadingPlans) {
            FrameLayout loadingContainer = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).loadingContainer;
            Intrinsics.checkNotNullExpressionValue(loadingContainer, "loadingContainer");
            loadingContainer.setVisibility(0);
            LinearLayout plansContainer = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).plansContainer;
            Intrinsics.checkNotNullExpressionValue(plansContainer, "plansContainer");
            plansContainer.setVisibility(8);
            LinearLayout errorContainer = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).errorContainer;
            Intrinsics.checkNotNullExpressionValue(errorContainer, "errorContainer");
            errorContainer.setVisibility(8);
            hiddenView = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).billingToggleCard;
            Intrinsics.checkNotNullExpressionValue(hiddenView, "billingToggleCard");
        } else {
            hiddenView = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).loadingContainer;
            Intrinsics.checkNotNullExpressionValue(hiddenView, "loadingContainer");
        }
        // hiddenView is the toggle card when loading and the loading container otherwise, so this
        // one call hides whichever was chosen.
        hiddenView.setVisibility(8);
        String plansError = paymentUiState.plansError;
        Unit errorShown = null;
        // An error takes precedence over the plan list. It hides the plans and toggle card even if
        // isLoadingPlans is set, and the plan-list step below is skipped because it requires
        // plansError to be null.
        if (plansError != null) {
            LinearLayout errorContainer = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).errorContainer;
            Intrinsics.checkNotNullExpressionValue(errorContainer, "errorContainer");
            errorContainer.setVisibility(0);
            Context context = this.fragment.getContext();
            // getContext is null once the fragment is detached. In that case the error container
            // is still shown, but its text keeps whatever it held before.
            if (context != null) {
                FragmentSubscriptionPlansBinding binding = (FragmentSubscriptionPlansBinding) this.fragment.getBinding();
                String message = ViewModelKt.getErrorMessage(context, plansError);
                binding.errorText.setText(message);
            }
            LinearLayout plansContainer = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).plansContainer;
            Intrinsics.checkNotNullExpressionValue(plansContainer, "plansContainer");
            plansContainer.setVisibility(8);
            MaterialCardView billingToggleCard = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).billingToggleCard;
            Intrinsics.checkNotNullExpressionValue(billingToggleCard, "billingToggleCard");
            billingToggleCard.setVisibility(8);
            errorShown = Unit.INSTANCE;
        }
        // errorShown stays null exactly when there is no error, so only then is the error
        // container hidden.
        if (errorShown == null) {
            LinearLayout errorContainer = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).errorContainer;
            Intrinsics.checkNotNullExpressionValue(errorContainer, "errorContainer");
            errorContainer.setVisibility(8);
        }
        // Plans are laid out only when loading is done and no error is set. An empty list leaves
        // the plans container and toggle card at the visibility they already had.
        if (!paymentUiState.isLoadingPlans && plansError == null) {
            List<Plan> plans = paymentUiState.plans;
            if (!plans.isEmpty()) {
                LinearLayout plansContainer = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).plansContainer;
                Intrinsics.checkNotNullExpressionValue(plansContainer, "plansContainer");
                plansContainer.setVisibility(0);
                MaterialCardView billingToggleCard = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).billingToggleCard;
                Intrinsics.checkNotNullExpressionValue(billingToggleCard, "billingToggleCard");
                billingToggleCard.setVisibility(0);
                Set periods = new LinkedHashSet();
                ArrayList paidPlans = new ArrayList();
                // A plan counts as paid when its slug is not "free" and its monthly price is above
                // zero. renderPlans and selectPeriod use the same test.
                for (Object item : plans) {
                    Plan plan = (Plan) item;
                    if (!Intrinsics.areEqual(plan.getSlug(), "free") && plan.getPriceMonthly() > 0.0) {
                        paidPlans.add(item);
                    }
                }
                // The LinkedHashSet merges the periods of all paid plans and drops duplicates. For
                // example, plans offering [MONTHLY, YEARLY] and [MONTHLY] give {MONTHLY, YEARLY}.
                Iterator it = paidPlans.iterator();
                while (it.hasNext()) {
                    periods.addAll(((Plan) it.next()).getAvailableBillingPeriods());
                }
                // Sorted by month count, fewest first: periods of 12 and 1 months become the
                // 1-month one, then the 12-month one. This order sets the button order and the
                // fallback choice below.
                this.fragment.availablePeriods = kotlin.collections.CollectionsKt.sortedWith(periods, new PeriodComparator(0));
                // This is the fragment's own map, which selectPeriod later restyles. The check
                // below compares its keys with the new periods as sets, so the same periods in a
                // different order keep the existing buttons.
                LinkedHashMap periodButtons = this.fragment.periodButtons;
                // rebuilds the period toggle only when the set of periods changed
                if (!Intrinsics.areEqual(kotlin.collections.CollectionsKt.toSet(periodButtons.keySet()), kotlin.collections.CollectionsKt.toSet(this.fragment.availablePeriods))) {
                    ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).billingContainer.removeAllViews();
                    // The map and billingContainer's children are cleared together, so every key
                    // in periodButtons keeps matching a button in the container.
                    periodButtons.clear();
                    for (BillingPeriod billingPeriod : this.fragment.availablePeriods) {
                        MaterialButton materialButton = new MaterialButton(this.fragment.requireContext(), null);
                        // Width 0 with weight 1.0 gives every period button an equal share of
                        // billingContainer. The height comes from the button_height dimension.
                        materialButton.setLayoutParams(new LinearLayout.LayoutParams(0, materialButton.getResources().getDimensionPixelSize(R.dimen.button_height), 1.0f));
                        materialButton.setText(billingPeriod.getDisplayName());
                        materialButton.setAllCaps(false);
                        materialButton.setCornerRadius(materialButton.getResources().getDimensionPixelSize(R.dimen.radius_8));
                        materialButton.setStrokeWidth(0);
                        materialButton.setElevation(0.0f);
                        materialButton.setOnClickListener(new CheckoutClickHandler(this.fragment, billingPeriod, 1));
                        periodButtons.put(billingPeriod, materialButton);
                        ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).billingContainer.addView(materialButton);
                    }
                    BillingPeriod nextPeriod;
                    // Keeps the user's current period when the new list still offers it. Otherwise
                    // it falls back to the first sorted period, and to MONTHLY only when no paid
                    // plan lists any period.
                    if (this.fragment.availablePeriods.contains(this.fragment.selectedPeriod)) {
                        nextPeriod = this.fragment.selectedPeriod;
                    } else {
                        nextPeriod = kotlin.collections.CollectionsKt.firstOrNull(this.fragment.availablePeriods);
                        if (nextPeriod == null) {
                            nextPeriod = BillingPeriod.MONTHLY;
                        }
                    }
                    // selectPeriod stores the choice on the fragment and the view model and
                    // highlights its button among those just created.
                    this.fragment.selectPeriod(nextPeriod);
                }
                // Runs for every non-empty plan list, whether or not the buttons were rebuilt.
                // renderPlans clears the container first, so a render already done inside
                // selectPeriod is replaced rather than duplicated.
                this.fragment.renderPlans(plans);
            }
        }
        // The current-subscription card is handled apart from the layout choice above, so it can
        // also show during loading or an error. Its status line shows the enum constant name of
        // getStatus as it is.
        SubscriptionInfo subscriptionInfo = paymentUiState.currentSubscription;
        Unit subscriptionShown = null;
        if (subscriptionInfo != null) {
            MaterialCardView currentPlanCard = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).currentPlanCard;
            Intrinsics.checkNotNullExpressionValue(currentPlanCard, "currentPlanCard");
            currentPlanCard.setVisibility(0);
            ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).currentPlanText.setText(subscriptionInfo.getPlanName());
            FragmentSubscriptionPlansBinding binding = (FragmentSubscriptionPlansBinding) this.fragment.getBinding();
            String status = subscriptionInfo.getStatus().name();
            binding.currentStatusText.setText(status);
            subscriptionShown = Unit.INSTANCE;
        }
        // subscriptionShown is null only when there is no subscription, and then the card is
        // hidden.
        if (subscriptionShown == null) {
            MaterialCardView currentPlanCard = ((FragmentSubscriptionPlansBinding) this.fragment.getBinding()).currentPlanCard;
            Intrinsics.checkNotNullExpressionValue(currentPlanCard, "currentPlanCard");
            currentPlanCard.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
