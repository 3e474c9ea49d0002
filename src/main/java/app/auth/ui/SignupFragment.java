/*
 * Shows the sign-up form and connects it to the auth view model shared within the hosting
 * activity. onCreateView inflates the layout, checks that every required view is present, and
 * keeps them in a FragmentSignupBinding; a missing view stops creation with an error naming it.
 * onViewCreated then gets the view model, attaches click and text listeners to the binding's
 * views, and collects the UI-state and event streams for the view's lifetime. The binding exists
 * only between onCreateView and onDestroyView, and the other methods read it within that span.
 */
package app.auth.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.FragmentSignupBinding;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClickListener;
import com.quabeno.app.di.AppContainer;
import app.util3.ToastHelper;

import com.quabeno.app.feature.auth.AuthViewModel;
import com.quabeno.app.feature.auth.SignupStateHandler;

/**
 * Lifecycle order matters here. onCreateView must set binding before onViewCreated dereferences
 * it.
 */
public final class SignupFragment extends Fragment {

    /**
     * Non-null only while the fragment's view exists. The listeners and SignupStateObserver read
     * it through the fragment.
     */
    public FragmentSignupBinding binding;
    /**
     * Assigned in onViewCreated. Other classes in this package read it directly from the fragment.
     */
    public AuthViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(2131492928, container, false);
        // id holds the view looked up last, so a missing view can be named in the error
        int id = 2131296410;
        // The lookups form a chain. The first null skips every later lookup and falls through to
        // the throw, with id still naming the view that failed.
        ImageButton back = (ImageButton) view.findViewById(2131296410);
        if (back != null) {
            id = 2131296429;
            TextView heading = (TextView) view.findViewById(2131296429);
            if (heading != null) {
                id = 2131296447;
                MaterialButton save = (MaterialButton) view.findViewById(2131296447);
                if (save != null) {
                    id = 2131296620;
                    TextInputEditText emailInput = (TextInputEditText) view.findViewById(2131296620);
                    if (emailInput != null) {
                        id = 2131296621;
                        TextInputLayout emailLayout = (TextInputLayout) view.findViewById(2131296621);
                        if (emailLayout != null) {
                            id = 2131296760;
                            FrameLayout loadingOverlay = (FrameLayout) view.findViewById(2131296760);
                            if (loadingOverlay != null) {
                                id = 2131296766;
                                // Some views are checked only for presence and not kept. The
                                // layout must still contain them, or creation fails.
                                if ((LinearLayout) view.findViewById(2131296766) != null) {
                                    id = 2131296836;
                                    TextInputEditText nameInput = (TextInputEditText) view.findViewById(2131296836);
                                    if (nameInput != null) {
                                        id = 2131296837;
                                        TextInputLayout nameLayout = (TextInputLayout) view.findViewById(2131296837);
                                        if (nameLayout != null) {
                                            id = 2131296925;
                                            TextInputEditText passwordInput = (TextInputEditText) view.findViewById(2131296925);
                                            if (passwordInput != null) {
                                                id = 2131296926;
                                                TextInputLayout passwordLayout = (TextInputLayout) view.findViewById(2131296926);
                                                if (passwordLayout != null) {
                                                    id = 2131296993;
                                                    TextInputEditText referralCodeInput = (TextInputEditText) view.findViewById(2131296993);
                                                    if (referralCodeInput != null) {
                                                        id = 2131296994;
                                                        if ((TextInputLayout) view.findViewById(2131296994) != null) {
                                                            id = 2131297104;
                                                            if ((TextView) view.findViewById(2131297104) != null) {
                                                                id = 2131297129;
                                                                MaterialCheckBox checkBox = (MaterialCheckBox) view.findViewById(2131297129);
                                                                if (checkBox != null) {
                                                                    id = 2131297130;
                                                                    if ((LinearLayout) view.findViewById(2131297130)
                                                                            != null) {
                                                                        id = 2131297131;
                                                                        TextView footer = (TextView) view.findViewById(2131297131);
                                                                        if (footer != null) {
                                                                            id = 2131297154;
                                                                            if ((TextView) view.findViewById(2131297154)
                                                                                    != null) {
                                                                                // The cast assumes the inflated layout's root is a
                                                                                // FrameLayout, because the binding is built around
                                                                                // that root.
                                                                                FrameLayout root = (FrameLayout) view;
                                                                                // Only views used later are passed in. Arguments are
                                                                                // passed by position, so this order must match the
                                                                                // binding's constructor.
                                                                                binding = new FragmentSignupBinding(root,
                                                                                        back, heading, save, nameInput,
                                                                                        nameLayout, loadingOverlay, emailInput,
                                                                                        emailLayout, passwordInput, passwordLayout,
                                                                                        referralCodeInput, checkBox, footer);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The resource name of the failing id goes into
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Release the binding once the view is destroyed
        super.onDestroyView();
        // Without this, the binding would keep the old views alive after the view is gone, even
        // though the fragment object survives.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        
        // Scoping to requireActivity gives every fragment in the same activity one AuthViewModel
        // instance. The factory is used only the first time the instance is created.
        viewModel = new ViewModelProvider(requireActivity(), new AuthViewModelFactory(AppContainer.INSTANCE.getAuthManager())).get(AuthViewModel.class);
        
        // The back button and the heading share BackClickListener with different kinds, 0 and 1,
        // so they can act differently.
        binding.back.setOnClickListener(new BackClickListener(this, 0));
        // Each field has its own watcher class, all with kind 3. The classes and kind values set
        // what the watchers do.
        binding.emailInput.addTextChangedListener(new CloneCountWatcher(this, 3));
        binding.nameInput.addTextChangedListener(new CloneLabelWatcher(this, 3));
        binding.passwordInput.addTextChangedListener(new FieldTextWatcher(this, 3));
        // Save and the footer use the shared ClickListener and ActionClickListener classes, with
        // kind 7 to pick this screen's action.
        binding.save.setOnClickListener(new ClickListener(this, 7));
        binding.footer.setOnClickListener(new ActionClickListener(this, 7));
        binding.heading.setOnClickListener(new BackClickListener(this, 1));
        
        // Observe state with collector pattern
        ToastHelper.collect(viewModel.uiStateFlow, getViewLifecycleOwner(), new SignupStateObserver(this, null));
        
        // Observe events
        ToastHelper.collect(viewModel.eventsFlow, getViewLifecycleOwner(), new SignupStateHandler(this, null));
    }

}
