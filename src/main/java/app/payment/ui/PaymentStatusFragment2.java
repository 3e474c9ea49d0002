/*
 * Shows the payment success screen and wires it to the shared payment view model. createBinding
 * inflates the layout and verifies every required child view. onViewCreated fetches the
 * PaymentViewModel scoped to the host activity and starts entry animations on the icon and card.
 * observeData hands each readOnlyUiState value to a new PaymentSuccessObserver. Because the
 * provider is keyed on requireActivity(), fragments of the same activity asking for
 * PaymentViewModel get one shared instance. The viewModel field is assigned before
 * super.onViewCreated runs, and observeData throws if the field is still null.
 */
package app.payment.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.quabeno.app.ui.base.BaseFragment;
import app.binding.FragmentPaymentSuccessBinding;
import com.quabeno.app.di.AppContainer;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.SecondaryClickListener;
import app.util3.ToastHelper;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentStatusFragment2 extends BaseFragment {
    /**
     * Null until onViewCreated assigns it; observeData throws an uninitialized-property exception
     * while it is null.
     */
    public PaymentViewModel viewModel;

    /**
     * Both animations are cleared before super.onDestroyView, so the binding is read while the
     * view still exists.
     */
    @Override
    public final void onDestroyView() {
        ((FragmentPaymentSuccessBinding) getBinding()).icon.clearAnimation();
        ((FragmentPaymentSuccessBinding) getBinding()).card.clearAnimation();
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // requireActivity() throws IllegalStateException when the fragment is not attached.
        // Scoping the provider to the activity returns the same PaymentViewModel for as long as
        // that activity lives.
        this.viewModel = new ViewModelProvider(requireActivity(), new PaymentViewModelFactory(AppContainer.paymentRepository(), AppContainer.subscriptionFacade())).get(PaymentViewModel.class);
        super.onViewCreated(view, bundle);
        // Animations start only when the fragment is attached, not leaving, and has a context. In
        // any other case the views appear without animation.
        if (isAdded() && !isRemoving()) {
            Context context = getContext();
            if (context != null) {
                // The icon and the card animations are started in the same pass, so they begin
                // together.
                Animation loadAnimation = AnimationUtils.loadAnimation(context, com.quabeno.app.R.anim.success_icon_enter);
                FragmentPaymentSuccessBinding fragmentPaymentStatusBinding = (FragmentPaymentSuccessBinding) getBinding();
                fragmentPaymentStatusBinding.icon.startAnimation(loadAnimation);
                Animation loadAnimation2 = AnimationUtils.loadAnimation(context, com.quabeno.app.R.anim.success_card_enter);
                FragmentPaymentSuccessBinding fragmentPaymentStatusBinding2 = (FragmentPaymentSuccessBinding) getBinding();
                fragmentPaymentStatusBinding2.card.startAnimation(loadAnimation2);
            }
        }
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false lets it supply layout parameters without
        // adding the view to it.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(2131492936, viewGroup, false);
        // i always holds the id being checked, so the exception at the end can name the first view
        // that was not found.
        int i = 2131296396;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131296396);
        if (textView != null) {
            i = 2131296417;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131296417);
            if (materialButton != null) {
                i = 2131296451;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131296451);
                if (materialButton2 != null) {
                    i = 2131296492;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131296492);
                    if (textView2 != null) {
                        i = 2131296563;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131296563);
                        if (textView3 != null) {
                            i = 2131296945;
                            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, 2131296945);
                            if (materialCardView != null) {
                                i = 2131296948;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131296948);
                                if (textView4 != null) {
                                    i = 2131297107;
                                    // Some lookups here are only tested for presence. Their views
                                    // are required to exist but are not passed to the binding.
                                    if (ViewBindings.findChildViewById(inflate, 2131297107) != null) {
                                        i = 2131297108;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131297108);
                                        if (imageView != null) {
                                            i = 2131297109;
                                            if (((FrameLayout) ViewBindings.findChildViewById(inflate, 2131297109)) != null) {
                                                i = 2131297110;
                                                if (((TextView) ViewBindings.findChildViewById(inflate, 2131297110)) != null) {
                                                    i = 2131297111;
                                                    if (((TextView) ViewBindings.findChildViewById(inflate, 2131297111)) != null) {
                                                        i = 2131297175;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131297175);
                                                        if (textView5 != null) {
                                                            i = 2131297176;
                                                            if (((LinearLayout) ViewBindings.findChildViewById(inflate, 2131297176)) != null) {
                                                                i = 2131297191;
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, 2131297191);
                                                                if (textView6 != null) {
                                                                    // The root is cast to ConstraintLayout. The argument
                                                                    // order must match the binding constructor's field
                                                                    // order.
                                                                    return new FragmentPaymentSuccessBinding((ConstraintLayout) inflate, textView, materialButton, materialButton2, textView2, textView3, materialCardView, textView4, imageView, textView5, textView6);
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
        // Reached when any lookup returns null. For example, if the third lookup fails, i still
        // holds the id assigned just before it, and getResourceName reports that entry.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void observeData() {
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel != null) {
            // Each emitted state gets a new PaymentSuccessObserver bound to this fragment. The
            // view's lifecycle owner is passed, not the fragment itself.
            ToastHelper.observe(paymentViewModel.readOnlyUiState, getViewLifecycleOwner(), (state, continuation) -> {
                new PaymentSuccessObserver(this).onValue(state);
                return kotlin.Unit.INSTANCE;
            });
        } else {
            // This call never returns normally; the throw null after it only ends the branch.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Both buttons get listeners built from this fragment and a fixed int that is passed on
     * unchanged.
     */
    @Override
    public final void setupListeners() {
        ((FragmentPaymentSuccessBinding) getBinding()).primaryButton.setOnClickListener(new ActionClickListener(this, 14));
        ((FragmentPaymentSuccessBinding) getBinding()).secondaryButton.setOnClickListener(new SecondaryClickListener(this, 12));
    }
}
