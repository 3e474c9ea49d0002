/*
 * Shows the subscription plans screen: a billing-period toggle, one card per paid plan priced for
 * the chosen period, a savings badge and the user's current plan. PaymentViewModel, taken from the
 * activity scope, owns the state. observeData feeds its UI state into PlansStateCollector and its
 * events into PlansEventCollector. The state collector derives availablePeriods, fills
 * periodButtons and then calls selectPeriod and renderPlans, which read the view model's latest
 * state again rather than the emitted value. The public fields are mutable state shared between
 * this fragment and those collectors.
 */
package app.payment.ui;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.BillingPeriod;
import com.quabeno.app.domain.model.Plan;
import com.quabeno.app.domain.model.SubscriptionInfo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.auth.ui.ClickHandler;
import app.binding.FragmentSubscriptionPlansBinding;
import com.quabeno.app.di.AppContainer;
import com.quabeno.app.ui.base.BaseFragment;
import app.ui.handlers.ActionClickListener;
import app.util3.ToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SubscriptionPlansFragment extends BaseFragment {

    /**
     * Assigned in onViewCreated. Every method here that reads it throws an uninitialized-property
     * error while it is still null.
     */
    public PaymentViewModel viewModel;
    /**
     * The period whose prices and button highlight are shown. It starts as MONTHLY and changes
     * only through selectPeriod.
     */
    public BillingPeriod selectedPeriod = BillingPeriod.MONTHLY;
    /**
     * Insertion-ordered map from BillingPeriod to its toggle button. PlansStateCollector rebuilds
     * it in step with billingContainer's children, and selectPeriod reads it for styling.
     */
    public final LinkedHashMap periodButtons = new LinkedHashMap();
    /**
     * Holds MONTHLY and YEARLY until the first plan list replaces it with the sorted periods of
     * paid plans.
     */
    public List<? extends BillingPeriod> availablePeriods = kotlin.collections.CollectionsKt.listOf(new BillingPeriod[]{BillingPeriod.MONTHLY, BillingPeriod.YEARLY});

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The provider is keyed on the activity, so fragments of the same activity asking for
        // PaymentViewModel share one instance, and the factory runs only when none exists yet. It
        // is assigned before the superclass call, so anything the base class runs from
        // onViewCreated already sees it.
        this.viewModel = new ViewModelProvider(requireActivity(), new PaymentViewModelFactory(AppContainer.getPaymentRepository(), AppContainer.getSubscriptionRepository())).get(PaymentViewModel.class);
        super.onViewCreated(view, bundle);
    }

    @Override // app.ui.BaseFragment
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the returned root is not yet added to viewGroup.
        View root = inflater.inflate(R.layout.fragment_subscription_plans, viewGroup, false);
        // missingId always holds the id being looked up, so when a lookup fails the exception
        // below names the first required view absent from the layout.
        int missingId = R.id.billing_container;
        LinearLayout billingContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.billing_container);
        if (billingContainer != null) {
            missingId = R.id.billing_toggle_card;
            MaterialCardView billingToggleCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.billing_toggle_card);
            if (billingToggleCard != null) {
                missingId = R.id.action_button;
                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.action_button);
                if (actionButton != null) {
                    missingId = R.id.current_plan_card;
                    MaterialCardView currentPlanCard = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.current_plan_card);
                    if (currentPlanCard != null) {
                        missingId = R.id.current_plan_label;
                        // current_plan_label, season_sales_badge and season_sales_text are only
                        // checked for presence; they are not kept in the binding.
                        if (((TextView) ViewBindings.findChildViewById(root, R.id.current_plan_label)) != null) {
                            missingId = R.id.current_plan_text;
                            TextView currentPlanText = (TextView) ViewBindings.findChildViewById(root, R.id.current_plan_text);
                            if (currentPlanText != null) {
                                missingId = R.id.current_status_text;
                                TextView currentStatusText = (TextView) ViewBindings.findChildViewById(root, R.id.current_status_text);
                                if (currentStatusText != null) {
                                    missingId = R.id.error_container;
                                    LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.error_container);
                                    if (errorContainer != null) {
                                        missingId = R.id.error_text;
                                        TextView errorText = (TextView) ViewBindings.findChildViewById(root, R.id.error_text);
                                        if (errorText != null) {
                                            missingId = R.id.loading_container;
                                            FrameLayout loadingContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.loading_container);
                                            if (loadingContainer != null) {
                                                missingId = R.id.plans_container;
                                                LinearLayout plansContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.plans_container);
                                                if (plansContainer != null) {
                                                    missingId = R.id.season_sales_badge;
                                                    if (((TextView) ViewBindings.findChildViewById(root, R.id.season_sales_badge)) != null) {
                                                        missingId = R.id.season_sales_text;
                                                        if (((TextView) ViewBindings.findChildViewById(root, R.id.season_sales_text)) != null) {
                                                            missingId = R.id.save_badge;
                                                            TextView saveBadge = (TextView) ViewBindings.findChildViewById(root, R.id.save_badge);
                                                            if (saveBadge != null) {
                                                                // Reached only after every lookup succeeded. The
                                                                // root must be a ScrollView, or the cast throws.
                                                                return new FragmentSubscriptionPlansBinding((ScrollView) root, billingContainer, billingToggleCard, actionButton, currentPlanCard, currentPlanText, currentStatusText, errorContainer, errorText, loadingContainer, plansContainer, saveBadge);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the recorded id into its resource name for the message, so a
        // layout lacking error_text reports that id.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // app.ui.BaseFragment
    public final void observeData() {
        // Relies on the view model set in onViewCreated; calling this earlier throws.
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both collections are given the view lifecycle owner rather than the fragment itself.
        androidx.lifecycle.LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // The collector is created with a null continuation. Each value it receives goes through
        // invoke, which creates a new instance holding that value.
        PlansStateCollector plansStateCollector = new PlansStateCollector(this, null);
        ToastHelper.collectWithLifecycle(paymentViewModel.readOnlyUiState, lifecycleOwner, plansStateCollector);
        PaymentViewModel eventViewModel = this.viewModel;
        if (eventViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        androidx.lifecycle.LifecycleOwner eventLifecycleOwner = getViewLifecycleOwner();
        PlansEventCollector plansEventCollector = new PlansEventCollector(this, null);
        // Error and invoice-created events from this flow are handled in PlansEventCollector.
        ToastHelper.collectWithLifecycle(eventViewModel.eventFlow, eventLifecycleOwner, plansEventCollector);
    }

    @Override // app.ui.BaseFragment
    public final void setupListeners() {
        FragmentSubscriptionPlansBinding binding = (FragmentSubscriptionPlansBinding) getBinding();
        ActionClickListener actionClickListener = new ActionClickListener(this, 17);
        binding.actionButton.setOnClickListener(actionClickListener);
    }

    public final void renderPlans(List<Plan> plans) {
        ((FragmentSubscriptionPlansBinding) getBinding()).plansContainer.removeAllViews();
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The current subscription comes from the view model's latest state rather than a
        // parameter, so callers pass only the plans.
        SubscriptionInfo subscriptionInfo = ((PaymentUiState) paymentViewModel.readOnlyUiState.getValue()).currentSubscription;
        // The name is lowercased with Locale.ROOT so device locale rules do not change it. It is
        // null when there is no subscription or the subscription has no name.
        String currentPlanName = (subscriptionInfo == null || (currentPlanName = subscriptionInfo.getPlanName()) == null) ? null : currentPlanName.toLowerCase(Locale.ROOT);
        ArrayList paidPlans = new ArrayList();
        // Same paid-plan test as the state collector: a "free" slug or a zero monthly price leaves
        // a plan out, so it gets no card.
        for (Object item : plans) {
            Plan plan = (Plan) item;
            if (!Intrinsics.areEqual(plan.getSlug(), "free") && plan.getPriceMonthly() > 0.0) {
                paidPlans.add(item);
            }
        }
        Iterator it = paidPlans.iterator();
        while (it.hasNext()) {
            Plan plan = (Plan) it.next();
            LayoutInflater layoutInflater = getLayoutInflater();
            // Inflated against plansContainer for layout params but not attached. The card is
            // added only after all its views are filled.
            View itemView = layoutInflater.inflate(R.layout.item_subscription_plan, ((FragmentSubscriptionPlansBinding) getBinding()).plansContainer, false);
            // missingId tracks the required view being checked. If any view is absent, control
            // falls to the throw below with that id, after earlier cards were already added.
            int missingId = R.id.current_button;
            MaterialButton currentButton = (MaterialButton) ViewBindings.findChildViewById(itemView, R.id.current_button);
            if (currentButton != null) {
                missingId = R.id.subscribe_button;
                MaterialButton subscribeButton = (MaterialButton) ViewBindings.findChildViewById(itemView, R.id.subscribe_button);
                if (subscribeButton != null) {
                    missingId = R.id.features_container;
                    if (ViewBindings.findChildViewById(itemView, R.id.features_container) != null) {
                        missingId = R.id.features_list;
                        LinearLayout featuresList = (LinearLayout) ViewBindings.findChildViewById(itemView, R.id.features_list);
                        if (featuresList != null) {
                            if (((TextView) ViewBindings.findChildViewById(itemView, R.id.period_text)) != null) {
                                // The item root itself is the card, so the layout's root must be a
                                // MaterialCardView.
                                MaterialCardView card = (MaterialCardView) itemView;
                                TextView planName = (TextView) ViewBindings.findChildViewById(itemView, R.id.plan_name);
                                if (planName != null) {
                                    TextView popularBadge = (TextView) ViewBindings.findChildViewById(itemView, R.id.popular_badge);
                                    if (popularBadge != null) {
                                        TextView priceAmount = (TextView) ViewBindings.findChildViewById(itemView, R.id.price_amount);
                                        if (priceAmount != null) {
                                            if (((LinearLayout) ViewBindings.findChildViewById(itemView, R.id.price_container)) != null) {
                                                if (((TextView) ViewBindings.findChildViewById(itemView, R.id.enterprise_price_text)) != null) {
                                                    TextView pricePeriod = (TextView) ViewBindings.findChildViewById(itemView, R.id.price_period);
                                                    if (pricePeriod != null) {
                                                        planName.setText(plan.getName());
                                                        // Only a positive price for the selected period is
                                                        // shown with that period's suffix.
                                                        double priceForPeriod = plan.getPriceForPeriod(this.selectedPeriod);
                                                        String periodSuffix = "/month";
                                                        // For example, a price of 79.5 with QUARTERLY shows
                                                        // "79.50" and "/3 months". A price of 0 falls back
                                                        // to the monthly price and keeps "/month".
                                                        if (priceForPeriod > 0.0) {
                                                            switch (this.selectedPeriod) {
                                                                case MONTHLY:
                                                                    periodSuffix = "/month";
                                                                    break;
                                                                case QUARTERLY:
                                                                    periodSuffix = "/3 months";
                                                                    break;
                                                                case BIANNUAL:
                                                                    periodSuffix = "/6 months";
                                                                    break;
                                                                case YEARLY:
                                                                    periodSuffix = "/year";
                                                                    break;
                                                                // Any period other than these four throws
                                                                // NoWhenBranchMatchedException.
                                                                default:
                                                                    throw new kotlin.NoWhenBranchMatchedException();
                                                            }
                                                            // %.2f rounds to two decimals in the default locale,
                                                            // so the decimal separator follows the device
                                                            // settings.
                                                            String priceText = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(priceForPeriod)}, 1));
                                                            priceAmount.setText(priceText);
                                                        } else {
                                                            String monthlyPriceText = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(plan.getPriceMonthly())}, 1));
                                                            priceAmount.setText(monthlyPriceText);
                                                        }
                                                        pricePeriod.setText(periodSuffix);
                                                        // After clearing, featuresList holds only the rows
                                                        // added below, in getFeatures order.
                                                        featuresList.removeAllViews();
                                                        for (String feature : plan.getFeatures()) {
                                                            LayoutInflater featureInflater = getLayoutInflater();
                                                            // Each row is inflated without attaching and must
                                                            // contain a feature_text TextView, otherwise setText
                                                            // throws a NullPointerException.
                                                            View featureView = featureInflater.inflate(R.layout.item_plan_feature, featuresList, false);
                                                            ((TextView) featureView.findViewById(R.id.feature_text)).setText(feature);
                                                            featuresList.addView(featureView);
                                                        }
                                                        // Only the plan with slug "pro" gets the popular
                                                        // badge, and the comparison is case-sensitive.
                                                        if (Intrinsics.areEqual(plan.getSlug(), "pro")) {
                                                            popularBadge.setVisibility(0);
                                                        } else {
                                                            popularBadge.setVisibility(8);
                                                        }
                                                        // Matches the slug to the current plan name ignoring
                                                        // case. With no subscription the name is null, so
                                                        // only a null slug would match. The current plan
                                                        // shows its current button in place of subscribe.
                                                        if (kotlin.text.StringsKt.equals(plan.getSlug(), currentPlanName, true)) {
                                                            currentButton.setVisibility(0);
                                                            subscribeButton.setVisibility(8);
                                                            currentButton.setOnClickListener(new CheckoutClickHandler(this, plan, 0));
                                                        } else {
                                                            currentButton.setVisibility(8);
                                                            subscribeButton.setVisibility(0);
                                                            subscribeButton.setEnabled(plan.getPriceMonthly() > 0.0);
                                                        }
                                                        // The subscribe listener is set on every card,
                                                        // whether or not that button is visible.
                                                        subscribeButton.setOnClickListener(new ClickHandler(this, 2, plan));
                                                        card.setOnClickListener(new app.clone.ui.ActionClickListener(plan, 6, this));
                                                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT
                                                        // height, and the bottom margin spaces consecutive
                                                        // cards.
                                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                                                        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_16);
                                                        card.setLayoutParams(layoutParams);
                                                        ((FragmentSubscriptionPlansBinding) getBinding()).plansContainer.addView(card);
                                                        // Skips the throw below once the card has been
                                                        // added.
                                                        continue;
                                                    } else {
                                                        missingId = R.id.price_period;
                                                    }
                                                } else {
                                                    missingId = R.id.enterprise_price_text;
                                                }
                                            } else {
                                                missingId = R.id.price_container;
                                            }
                                        } else {
                                            missingId = R.id.price_amount;
                                        }
                                    } else {
                                        missingId = R.id.popular_badge;
                                    }
                                } else {
                                    missingId = R.id.plan_name;
                                }
                            } else {
                                missingId = R.id.period_text;
                            }
                        }
                    }
                }
            }
            // Reached only when a required view is missing from the item layout. The exception
            // stops rendering and leaves earlier cards in the container.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public final void selectPeriod(BillingPeriod billingPeriod) {
        // The period is stored before anything is redrawn, because renderPlans at the end reads
        // selectedPeriod to price the cards.
        this.selectedPeriod = billingPeriod;
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.selectPeriod(billingPeriod);
        // The chosen button gets the primary color with background-colored text, and every other
        // button gets a transparent background (0) with secondary text. The map is empty until
        // PlansStateCollector builds buttons, and then nothing is restyled.
        for (Map.Entry entry : (Set<Map.Entry>) this.periodButtons.entrySet()) {
            BillingPeriod buttonPeriod = (BillingPeriod) entry.getKey();
            MaterialButton materialButton = (MaterialButton) entry.getValue();
            if (buttonPeriod == billingPeriod) {
                materialButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.primary));
                materialButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.background));
            } else {
                materialButton.setBackgroundColor(0);
                materialButton.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.text_secondary));
            }
        }
        PaymentViewModel stateViewModel = this.viewModel;
        if (stateViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Plans come from the view model's latest state. The loop skips free and zero-priced plans
        // and leaves found null if the list runs out.
        Iterator<Plan> it = ((PaymentUiState) stateViewModel.readOnlyUiState.getValue()).plans.iterator();
        Object found;
        Plan candidate;
        // finds the first paid plan
        do {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            candidate = (Plan) found;
        } while (Intrinsics.areEqual(candidate.getSlug(), "free") || !(candidate.getPriceMonthly() > 0.0));
        Plan firstPaidPlan = (Plan) found;
        // Savings come from that first paid plan alone and are 0 when no paid plan exists.
        int savingsPercent = firstPaidPlan != null ? firstPaidPlan.getSavingsPercent(billingPeriod) : 0;
        // The badge is hidden for MONTHLY or for savings of 0 or less. For example, 15 on YEARLY
        // shows the save_percent string formatted with 15, while 15 on MONTHLY stays hidden.
        if (billingPeriod == BillingPeriod.MONTHLY || savingsPercent <= 0) {
            TextView saveBadge = ((FragmentSubscriptionPlansBinding) getBinding()).saveBadge;
            Intrinsics.checkNotNullExpressionValue(saveBadge, "saveBadge");
            saveBadge.setVisibility(8);
        } else {
            FragmentSubscriptionPlansBinding binding = (FragmentSubscriptionPlansBinding) getBinding();
            String savingsText = getString(R.string.save_percent, Integer.valueOf(savingsPercent));
            binding.saveBadge.setText(savingsText);
            TextView saveBadge = ((FragmentSubscriptionPlansBinding) getBinding()).saveBadge;
            Intrinsics.checkNotNullExpressionValue(saveBadge, "saveBadge");
            saveBadge.setVisibility(0);
        }
        PaymentViewModel plansViewModel = this.viewModel;
        if (plansViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Cards are re-rendered for the new period only when the state holds plans. An empty list
        // leaves the current cards untouched.
        List<Plan> plans = ((PaymentUiState) plansViewModel.readOnlyUiState.getValue()).plans;
        if (plans.isEmpty()) {
            plans = null;
        }
        if (plans != null) {
            renderPlans(plans);
        }
    }
}
