/*
 * Sign-in screen that binds its layout into an ActivitySettingsBinding and works through the
 * activity-shared AuthViewModel. onCreateView looks up each required view and throws naming the
 * absent one. onViewCreated then attaches watchers to the email and password fields and click
 * listeners to the sign-in button and the create-account and forgot-password links, and collects
 * the view model's state and events against the view lifecycle owner. binding is only set between
 * onCreateView and onDestroyView, and onViewCreated dereferences it directly.
 */
package app.auth.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.binding.ActivitySettingsBinding;
import com.quabeno.app.di.AppContainer;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClickListener;
import app.ui.handlers.SecondaryClickListener;
import app.util3.ToastHelper;

import com.quabeno.app.feature.auth.AuthViewModel;
import com.quabeno.app.feature.auth.LoginStateHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SignInFragment extends Fragment {

    /**
     * Non-null only while the view exists; onViewCreated uses it without a check, so it depends on
     * onCreateView having succeeded.
     */
    public ActivitySettingsBinding binding;
    /**
     * Filled in onViewCreated from a ViewModelProvider on the activity, so every fragment of that
     * activity sees the same instance.
     */
    public AuthViewModel viewModel;

    // Inflates the layout and binds its views; fails on the first missing view
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container; the fragment manager attaches
        // the returned root itself.
        View view = inflater.inflate(2131492926, container, false);
        // missingId is updated before every lookup, so when one returns null the code after the
        // nested checks knows which id failed.
        int missingId = 2131296374;
        // Views tested only with != null must exist in the layout but are not kept in the binding.
        if ((TextView) view.findViewById(2131296374) != null) {
            missingId = 2131296427;
            TextView createAccountLink = (TextView) view.findViewById(2131296427);
            if (createAccountLink != null) {
                missingId = 2131296429;
                MaterialButton signInButton = (MaterialButton) view.findViewById(2131296429);
                if (signInButton != null) {
                    missingId = 2131296447;
                    TextView forgotPasswordLink = (TextView) view.findViewById(2131296447);
                    if (forgotPasswordLink != null) {
                        missingId = 2131296586;
                        if ((LinearLayout) view.findViewById(2131296586) != null) {
                            missingId = 2131296620;
                            TextInputEditText emailInput = (TextInputEditText) view.findViewById(2131296620);
                            if (emailInput != null) {
                                missingId = 2131296621;
                                TextInputLayout emailLayout = (TextInputLayout) view.findViewById(2131296621);
                                if (emailLayout != null) {
                                    missingId = 2131296760;
                                    // This id, like the password ids and the last two text ids, is
                                    // the same one the reset-password layout looks up.
                                    FrameLayout loadingOverlay = (FrameLayout) view.findViewById(2131296760);
                                    if (loadingOverlay != null) {
                                        missingId = 2131296770;
                                        if ((ImageView) view.findViewById(2131296770) != null) {
                                            missingId = 2131296925;
                                            TextInputEditText passwordInput = (TextInputEditText) view.findViewById(2131296925);
                                            if (passwordInput != null) {
                                                missingId = 2131296926;
                                                TextInputLayout passwordLayout = (TextInputLayout) view.findViewById(2131296926);
                                                if (passwordLayout != null) {
                                                    missingId = 2131297044;
                                                    if ((LinearLayout) view.findViewById(2131297044) != null) {
                                                        missingId = 2131297104;
                                                        if ((TextView) view.findViewById(2131297104) != null) {
                                                            missingId = 2131297154;
                                                            // This is the last check; passing it means every
                                                            // lookup above succeeded.
                                                            if ((TextView) view.findViewById(2131297154) != null) {
                                                                // The cast requires the layout's root element to be
                                                                // a FrameLayout; any other root throws
                                                                // ClassCastException here.
                                                                FrameLayout root = (FrameLayout) view;
                                                                // The binding receives the root and eight looked-up
                                                                // views; the presence-only views are dropped.
                                                                binding = new ActivitySettingsBinding(root, createAccountLink,
                                                                        signInButton, forgotPasswordLink, emailInput, emailLayout,
                                                                        loadingOverlay, passwordInput, passwordLayout, 1);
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
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the NullPointerException names the view by its
        // resource name, such as package:id/name, instead of a raw number.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Releases the binding when the view is destroyed
    @Override
    public final void onDestroyView() {
        // Clearing after the superclass call means any later access through binding sees null,
        // while the activity-scoped view model stays referenced.
        super.onDestroyView();
        binding = null;
    }

    // Wires listeners and observers once the view exists
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Get AppContainer and create ViewModel
        viewModel = new ViewModelProvider(requireActivity(), new AuthViewModelFactory(AppContainer.INSTANCE.getAuthManager())).get(AuthViewModel.class);

        /* INFO: Setup input field listeners */
        ((TextInputEditText) binding.emailInput).addTextChangedListener(
                new FieldTextWatcher(this, 2));

        ((TextInputEditText) binding.passwordInput).addTextChangedListener(
                new CloneCountWatcher(this, 1));


        /* INFO: Setup sign in button */
        ((MaterialButton) binding.signInButton).setOnClickListener(
                new SecondaryClickListener(this, 5)
        );

        ((TextView) binding.createAccountLink).setOnClickListener(
                new ClickListener(this, 6)
        );

        ((TextView) binding.forgotPasswordLink).setOnClickListener(
                new ActionClickListener(this, 5)
        );

        /* INFO: Observe UI state changes */
        ToastHelper.collectWithLifecycle(
                viewModel.uiStateFlow,
                getViewLifecycleOwner(),
                new LoginStateObserver(this, null)
        );

        /* INFO: Observe events */
        ToastHelper.collectWithLifecycle(
                viewModel.eventsFlow,
                getViewLifecycleOwner(),
                new LoginStateHandler(this, null)
        );
    }
}
