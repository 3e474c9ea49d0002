/*
 * Shows a checkout screen where the user picks a billing period and one of three payment methods,
 * with the choice held in a PaymentViewModel and shown on cards and radio buttons. onViewCreated
 * assigns viewModel before calling the base class, and observeData, setupListeners and the select
 * methods all throw UninitializedPropertyAccessException if it is still unset. selectPeriod passes
 * the period to the view model, while selectMethodByCode resolves a code to a PaymentMethod and
 * swaps it into uiState with compare-and-set. updatePeriodStyles and updateMethodStyles only
 * restyle views from the value they are given, and setupListeners also runs them from the current
 * state.
 */
package app.payment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.quabeno.app.ui.base.BaseFragment;
import app.binding.OptionsBinding;
import com.quabeno.app.di.AppContainer;
import com.quabeno.app.domain.model.BillingPeriod;
import com.quabeno.app.domain.model.PaymentMethod;
import app.util3.ToastHelper;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PaymentCheckoutFragment extends BaseFragment {

  /**
   * Assigned only in onViewCreated and null before that, which is why every reader copies it to a
   * local and throws UninitializedPropertyAccessException when it is unset.
   */
  public PaymentViewModel viewModel;

  public PaymentCheckoutFragment() {
    super();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    // The factory gets the payment repository and subscription facade from AppContainer, so
    // ViewModelProvider can build the view model with constructor arguments.
    PaymentViewModelFactory paymentViewModelFactory =
        new PaymentViewModelFactory(
            AppContainer.getPaymentRepository(), AppContainer.getSubscriptionFacade());
    // Using requireActivity() as the owner returns the same PaymentViewModel to every fragment of
    // the host activity that asks for this class, so the checkout state outlives this fragment's
    // view.
    viewModel =
        new ViewModelProvider(requireActivity(), paymentViewModelFactory)
            .get(PaymentViewModel.class);

    // The base call comes last so that viewModel is already set for whatever the base class does
    // in this step.
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // The layout is inflated without attaching it to container, and the root is later cast to
    // ScrollView, so the layout's root must be one.
    View view = inflater.inflate(2131492934, container, false);

    // id always holds the id being looked up, so when a lookup returns null the exception at the
    // end names exactly that view; the chain stops at the first missing child.
    int id = 2131296395;
    // This RadioGroup, a second RadioGroup and one card further down are only checked for presence
    // and are never passed to OptionsBinding.
    if ((RadioGroup) ViewBindings.findChildViewById(view, 2131296395) != null) {
      id = 2131296406;
      MaterialCardView card1 = (MaterialCardView) ViewBindings.findChildViewById(view, 2131296406);
      if (card1 != null) {
        id = 2131296410;
        ImageButton close = (ImageButton) ViewBindings.findChildViewById(view, 2131296410);
        if (close != null) {
          id = 2131296433;
          MaterialButton action = (MaterialButton) ViewBindings.findChildViewById(view, 2131296433);
          if (action != null) {
            id = 2131296632;
            MaterialCardView card2 = (MaterialCardView) ViewBindings.findChildViewById(view, 2131296632);
            if (card2 != null) {
              id = 2131296809;
              MaterialCardView card3 = (MaterialCardView) ViewBindings.findChildViewById(view, 2131296809);
              if (card3 != null) {
                id = 2131296810;
                TextView text1 = (TextView) ViewBindings.findChildViewById(view, 2131296810);
                if (text1 != null) {
                  id = 2131296859;
                  if ((RadioGroup) ViewBindings.findChildViewById(view, 2131296859) != null) {
                    id = 2131296946;
                    TextView text2 = (TextView) ViewBindings.findChildViewById(view, 2131296946);
                    if (text2 != null) {
                      id = 2131296948;
                      TextView text3 = (TextView) ViewBindings.findChildViewById(view, 2131296948);
                      if (text3 != null) {
                        id = 2131296949;
                        TextView text4 = (TextView) ViewBindings.findChildViewById(view, 2131296949);
                        if (text4 != null) {
                          id = 2131296977;
                          RadioButton radio1 = (RadioButton) ViewBindings.findChildViewById(view, 2131296977);
                          if (radio1 != null) {
                            id = 2131296978;
                            RadioButton radio2 =
                                (RadioButton) ViewBindings.findChildViewById(view, 2131296978);
                            if (radio2 != null) {
                              id = 2131296979;
                              RadioButton radio3 =
                                  (RadioButton) ViewBindings.findChildViewById(view, 2131296979);
                              if (radio3 != null) {
                                id = 2131296980;
                                RadioButton radio4 =
                                    (RadioButton) ViewBindings.findChildViewById(view, 2131296980);
                                if (radio4 != null) {
                                  id = 2131296981;
                                  RadioButton radio5 =
                                      (RadioButton) ViewBindings.findChildViewById(view, 2131296981);
                                  if (radio5 != null) {
                                    id = 2131297036;
                                    if ((MaterialCardView) ViewBindings.findChildViewById(view, 2131297036)
                                        != null) {
                                      id = 2131297106;
                                      TextView text5 =
                                          (TextView) ViewBindings.findChildViewById(view, 2131297106);
                                      if (text5 != null) {
                                        id = 2131297162;
                                        TextView text6 =
                                            (TextView) ViewBindings.findChildViewById(view, 2131297162);
                                        if (text6 != null) {
                                          id = 2131297171;
                                          MaterialCardView card4 =
                                              (MaterialCardView) ViewBindings.findChildViewById(view, 2131297171);
                                          if (card4 != null) {
                                            id = 2131297217;
                                            MaterialCardView card5 =
                                                (MaterialCardView)
                                                    ViewBindings.findChildViewById(view, 2131297217);
                                            if (card5 != null) {
                                              id = 2131297218;
                                              TextView text7 =
                                                  (TextView) ViewBindings.findChildViewById(view, 2131297218);
                                              if (text7 != null) {
                                                id = 2131297219;
                                                TextView text8 =
                                                    (TextView) ViewBindings.findChildViewById(view, 2131297219);
                                                if (text8 != null) {
                                                  // Reached only when every lookup found its view; the
                                                  // binding receives the root and the views the rest
                                                  // of the fragment uses.
                                                  return new OptionsBinding(
                                                      (ScrollView) view,
                                                      card1,
                                                      close,
                                                      action,
                                                      card2,
                                                      card3,
                                                      text1,
                                                      text2,
                                                      text3,
                                                      text4,
                                                      radio1,
                                                      radio2,
                                                      radio3,
                                                      radio4,
                                                      radio5,
                                                      text5,
                                                      text6,
                                                      card4,
                                                      card5,
                                                      text7,
                                                      text8);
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
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // getResourceName turns the failing id into a readable resource name for the message, and
    // throws Resources.NotFoundException itself if the id is unknown.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void observeData() {
    final PaymentViewModel stateViewModel = viewModel;
    if (stateViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    LifecycleOwner stateLifecycleOwner = this.getViewLifecycleOwner();
    // A collector built with a null continuation acts as a template; for each emission, create
    // copies it with the value attached.
    final CheckoutObserveDataCollector stateCollector = new CheckoutObserveDataCollector(this, null);
    // Both collections pass getViewLifecycleOwner(), which belongs to the current view rather than
    // to the fragment itself.
    ToastHelper.observe(stateViewModel.uiState, stateLifecycleOwner, stateCollector);

    final PaymentViewModel eventViewModel = viewModel;
    if (eventViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    LifecycleOwner eventLifecycleOwner = this.getViewLifecycleOwner();
    // PaymentCheckoutObserver handles eventFlow, separately from the uiState collector above.
    final PaymentCheckoutObserver eventObserver = new PaymentCheckoutObserver(this, null);
    ToastHelper.observe(eventViewModel.eventFlow, eventLifecycleOwner, eventObserver);
  }

  /**
   * A card and its radio button never share the same listener class and int here, so the behaviour
   * of one option is split across two class/int pairs, and both must be checked when changing it.
   */
  @Override
  public final void setupListeners() {
    ((OptionsBinding) this.getBinding()).close.setOnClickListener(new CheckoutBackOrPlanClickListener(this, 0));
    ((OptionsBinding) this.getBinding()).card3.setOnClickListener(new CheckoutPlanClickListener(this, 1));
    ((OptionsBinding) this.getBinding()).radio3.setOnClickListener(new CheckoutBackOrPlanClickListener(this, 2));
    ((OptionsBinding) this.getBinding()).card5.setOnClickListener(new CheckoutErc20RefreshClickListener(this, 2));
    ((OptionsBinding) this.getBinding()).radio5.setOnClickListener(new CheckoutPlanClickListener(this, 2));
    ((OptionsBinding) this.getBinding()).card4.setOnClickListener(new CheckoutBackOrPlanClickListener(this, 3));
    ((OptionsBinding) this.getBinding()).radio4.setOnClickListener(new CheckoutErc20RefreshClickListener(this, 3));
    ((OptionsBinding) this.getBinding()).card2.setOnClickListener(new CheckoutPlanClickListener(this, 3));
    ((OptionsBinding) this.getBinding()).radio2.setOnClickListener(new CheckoutErc20RefreshClickListener(this, 0));
    ((OptionsBinding) this.getBinding()).card1.setOnClickListener(new CheckoutPlanClickListener(this, 0));
    ((OptionsBinding) this.getBinding()).radio1.setOnClickListener(new CheckoutBackOrPlanClickListener(this, 1));
    ((OptionsBinding) this.getBinding()).action.setOnClickListener(new CheckoutErc20RefreshClickListener(this, 1));

    // After the listeners are wired, the views are styled from the stored state, so a recreated
    // view shows the saved period and method rather than the layout defaults.
    PaymentViewModel periodViewModel = viewModel;
    if (periodViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    updatePeriodStyles(((PaymentUiState) periodViewModel.uiState.getValue()).selectedBillingPeriod);

    PaymentViewModel methodViewModel = viewModel;
    if (methodViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    updateMethodStyles(((PaymentUiState) methodViewModel.uiState.getValue()).selectedPaymentMethod);
  }

  /**
   * The view model is updated first, then the views are restyled directly from the argument rather
   * than waiting for a state emission.
   */
  public final void selectPeriod(BillingPeriod billingPeriod) {
    PaymentViewModel paymentViewModel = viewModel;
    if (paymentViewModel != null) {
      paymentViewModel.selectPeriod(billingPeriod);
      updatePeriodStyles(billingPeriod);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
  }

  /**
   * The code is looked up first among the methods in the current state, then in PaymentMethod
   * DEFAULTS; an unknown code returns with both state and styling untouched.
   */
  public final void selectMethodByCode(String code) {
    PaymentViewModel paymentViewModel = viewModel;
    if (paymentViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    // The scan stops at the first match, so if two methods share a code the earlier one wins.
    Iterator<PaymentMethod> iterator =
        ((PaymentUiState) paymentViewModel.uiState.getValue()).paymentMethods.iterator();

    PaymentMethod paymentMethod = null;
    while (iterator.hasNext()) {
      PaymentMethod candidate = iterator.next();
      if (Intrinsics.areEqual(candidate.getCode(), code)) {
        paymentMethod = candidate;
        break;
      }
    }

    if (paymentMethod == null) {
      // Not offered in the current state: fall back to the default methods.
      Iterator<PaymentMethod> defaults = PaymentMethod.Companion.getDEFAULTS().iterator();
      while (defaults.hasNext()) {
        PaymentMethod candidate = defaults.next();
        if (Intrinsics.areEqual(candidate.getCode(), code)) {
          paymentMethod = candidate;
          break;
        }
      }

      if (paymentMethod == null) {
        return;
      }
    }

    PaymentViewModel currentViewModel = viewModel;
    if (currentViewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }
    MutableStateFlow<PaymentUiState> uiStateFlow;
    PaymentUiState currentState;
    // Compare-and-set loop: it reads the state, builds a copy through PaymentUiState.copy carrying
    // paymentMethod, and retries if another writer replaced the state in between, so that write is
    // not overwritten.
    do {
      uiStateFlow = currentViewModel.uiState;
      currentState = uiStateFlow.getValue();
    } while (!uiStateFlow.compareAndSet(
        currentState,
        PaymentUiState.copy(currentState, null, false, null, null, null, null, null, paymentMethod, null, false, false, null, false, false, null, false, null, 0, 0, 524159)));
    // The styling uses the resolved method, which may come from DEFAULTS and so may be absent from
    // the state's paymentMethods.
    updateMethodStyles(paymentMethod);
  }

  /**
   * YEARLY checks radio5 and highlights card5; any other value, including null, checks radio3 and
   * highlights card3. Example: null gives both flags false, so !selectedPeriod5 checks radio3 and
   * radio5 is set unchecked.
   */
  public final void updatePeriodStyles(BillingPeriod billingPeriod) {
    int purpleColor = ContextCompat.getColor(this.requireContext(), 2131100434);
    int defaultStrokeColor = ContextCompat.getColor(this.requireContext(), 2131099751);
    boolean selectedPeriod3 = billingPeriod == BillingPeriod.MONTHLY;
    boolean selectedPeriod5 = billingPeriod == BillingPeriod.YEARLY;
    ((OptionsBinding) this.getBinding()).radio3.setChecked(selectedPeriod3 || !selectedPeriod5);
    ((OptionsBinding) this.getBinding()).radio5.setChecked(selectedPeriod5);
    // The highlighted card gets the purple colour and the selected stroke dimension, and the other
    // gets the default colour and dimension; the same dimension pair is used in
    // updateMethodStyles.
    if (selectedPeriod5) {
      ((OptionsBinding) this.getBinding()).card3.setStrokeColor(defaultStrokeColor);
      ((OptionsBinding) this.getBinding()).card3.setStrokeWidth(this.getResources().getDimensionPixelSize(2131165980));
      ((OptionsBinding) this.getBinding()).card5.setStrokeColor(purpleColor);
      ((OptionsBinding) this.getBinding()).card5.setStrokeWidth(this.getResources().getDimensionPixelSize(2131165981));
    } else {
      ((OptionsBinding) this.getBinding()).card3.setStrokeColor(purpleColor);
      ((OptionsBinding) this.getBinding()).card3.setStrokeWidth(this.getResources().getDimensionPixelSize(2131165981));
      ((OptionsBinding) this.getBinding()).card5.setStrokeColor(defaultStrokeColor);
      ((OptionsBinding) this.getBinding()).card5.setStrokeWidth(this.getResources().getDimensionPixelSize(2131165980));
    }

  }

  /**
   * All three method radios and cards are reset to unselected first, so at most one ends up
   * highlighted, even if a different method was highlighted before.
   */
  public final void updateMethodStyles(PaymentMethod paymentMethod) {
    int purpleColor = ContextCompat.getColor(this.requireContext(), 2131100434);
    int defaultStrokeColor = ContextCompat.getColor(this.requireContext(), 2131099751);
    int selectedStrokeWidth = this.getResources().getDimensionPixelSize(2131165981);
    int defaultStrokeWidth = this.getResources().getDimensionPixelSize(2131165980);
    ((OptionsBinding) this.getBinding()).radio4.setChecked(false);
    ((OptionsBinding) this.getBinding()).radio2.setChecked(false);
    ((OptionsBinding) this.getBinding()).radio1.setChecked(false);
    ((OptionsBinding) this.getBinding()).card4.setStrokeColor(defaultStrokeColor);
    ((OptionsBinding) this.getBinding()).card4.setStrokeWidth(defaultStrokeWidth);
    ((OptionsBinding) this.getBinding()).card2.setStrokeColor(defaultStrokeColor);
    ((OptionsBinding) this.getBinding()).card2.setStrokeWidth(defaultStrokeWidth);
    ((OptionsBinding) this.getBinding()).card1.setStrokeColor(defaultStrokeColor);
    ((OptionsBinding) this.getBinding()).card1.setStrokeWidth(defaultStrokeWidth);
    // A null method and a method with a null code are treated the same: nothing is highlighted.
    String selectedCode = paymentMethod != null ? paymentMethod.getCode() : null;
    if (selectedCode != null) {
      // The equals check inside each case decides the match. USDT_ERC20 selects radio2/card2,
      // USDT_TRC20 selects radio4/card4, and USDT_BSC selects radio1/card1; any other code leaves
      // all three cleared.
      switch(selectedCode.hashCode()) {
        case -939726301:
          if (selectedCode.equals("USDT_ERC20")) {
            ((OptionsBinding) this.getBinding()).radio2.setChecked(true);
            ((OptionsBinding) this.getBinding()).card2.setStrokeColor(purpleColor);
            ((OptionsBinding) this.getBinding()).card2.setStrokeWidth(selectedStrokeWidth);
          }
          break;
        case -925873486:
          if (selectedCode.equals("USDT_TRC20")) {
            ((OptionsBinding) this.getBinding()).radio4.setChecked(true);
            ((OptionsBinding) this.getBinding()).card4.setStrokeColor(purpleColor);
            ((OptionsBinding) this.getBinding()).card4.setStrokeWidth(selectedStrokeWidth);
          }
          break;
        case 490638849:
          if (selectedCode.equals("USDT_BSC")) {
            ((OptionsBinding) this.getBinding()).radio1.setChecked(true);
            ((OptionsBinding) this.getBinding()).card1.setStrokeColor(purpleColor);
            ((OptionsBinding) this.getBinding()).card1.setStrokeWidth(selectedStrokeWidth);
          }
      }
    }

  }
}
