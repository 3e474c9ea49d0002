/*
 * Fragment for the forgot-password screen. onCreateView inflates the layout and builds a
 * CardBinding from its required views. onViewCreated then gets the activity-scoped AuthViewModel,
 * attaches click and text listeners, and collects the view model's UI state into
 * ForgotPasswordStateObserver and its events into ForgotPasswordStateHandler. The binding exists
 * only between onCreateView and onDestroyView.
 */
package app.auth.ui;

import androidx.lifecycle.LifecycleOwner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.binding.CardBinding;
import app.core.auth.AuthManager;
import com.quabeno.app.di.AppContainer;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClickListener;
import app.ui.handlers.SecondaryClickListener;
import app.util3.ToastHelper;
import com.quabeno.app.feature.auth.AuthViewModel;
import com.quabeno.app.feature.auth.ForgotPasswordStateHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPasswordFragment extends Fragment {
    /**
     * Non-null only from onCreateView until onDestroyView; code that reaches it outside that
     * window fails a null check.
     */
    public CardBinding binding;
    /**
     * Assigned at the start of onViewCreated, before anything that uses it.
     */
    public AuthViewModel viewModel;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(2131492925, container, false);
        // i always holds the ID being looked up, so when a lookup returns null the exception below
        // can name that missing view through getResourceName.
        int i = 2131296410;
        ImageButton imageButton = (ImageButton) inflate.findViewById(2131296410);
        if (imageButton != null) {
            i = 2131296429;
            TextView textView = (TextView) inflate.findViewById(2131296429);
            if (textView != null) {
                i = 2131296444;
                MaterialButton materialButton = (MaterialButton) inflate.findViewById(2131296444);
                if (materialButton != null) {
                    i = 2131296620;
                    TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(2131296620);
                    if (textInputEditText != null) {
                        i = 2131296621;
                        TextInputLayout textInputLayout = (TextInputLayout) inflate.findViewById(2131296621);
                        if (textInputLayout != null) {
                            i = 2131296760;
                            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(2131296760);
                            if (frameLayout != null) {
                                i = 2131296763;
                                // These four views are only checked for presence and are not kept
                                // in the binding.
                                if (inflate.findViewById(2131296763) != null) {
                                    i = 2131296766;
                                    if (inflate.findViewById(2131296766) != null) {
                                        i = 2131297104;
                                        if (inflate.findViewById(2131297104) != null) {
                                            i = 2131297154;
                                            if (inflate.findViewById(2131297154) != null) {
                                                // The inflated root itself must be a FrameLayout; it
                                                // is both the binding's root and the view returned.
                                                FrameLayout root = (FrameLayout) inflate;
                                                this.binding = new CardBinding(root, imageButton, textView, materialButton, textInputEditText, textInputLayout, frameLayout);
                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                return root;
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed views be collected while the fragment instance
        // lives on, for example on the back stack.
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        AuthManager authManager = AppContainer.INSTANCE.getAuthManager();
        // Scoping to requireActivity shares one AuthViewModel with every other fragment of the
        // same activity that asks for it, and the factory is used only when none exists yet.
        // requireActivity throws if the fragment is not attached.
        this.viewModel = new ViewModelProvider(requireActivity(), new AuthViewModelFactory(authManager)).get(AuthViewModel.class);
        CardBinding cardBinding = this.binding;
        Intrinsics.checkNotNull(cardBinding);
        ((ImageButton) cardBinding.container).setOnClickListener(new ActionClickListener(this, 4));
        CardBinding cardBinding2 = this.binding;
        Intrinsics.checkNotNull(cardBinding2);
        TextInputEditText emailInput = (TextInputEditText) cardBinding2.subtitle;
        Intrinsics.checkNotNullExpressionValue(emailInput, "emailInput");
        emailInput.addTextChangedListener(new CloneLabelWatcher(this, 1));
        CardBinding cardBinding3 = this.binding;
        Intrinsics.checkNotNull(cardBinding3);
        cardBinding3.action.setOnClickListener(new SecondaryClickListener((Object) this, 4));
        CardBinding cardBinding4 = this.binding;
        Intrinsics.checkNotNull(cardBinding4);
        cardBinding4.title.setOnClickListener(new ClickListener(this, 5));
        AuthViewModel authViewModel = this.viewModel;
        if (authViewModel != null) {
            // The view lifecycle owner is passed instead of the fragment because that lifecycle
            // ends at onDestroyView, the point where binding is cleared.
            ToastHelper.collect(authViewModel.uiStateFlow, getViewLifecycleOwner(), new ForgotPasswordStateObserver(this, null));
            AuthViewModel authViewModel2 = this.viewModel;
            if (authViewModel2 != null) {
                ToastHelper.collect(authViewModel2.eventsFlow, getViewLifecycleOwner(), new ForgotPasswordStateHandler(this, null));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
