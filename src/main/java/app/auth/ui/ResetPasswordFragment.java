/*
 * Screen for finishing a password reset: six one-digit code boxes plus new and confirm password
 * fields, submitted through an AuthViewModel shared across the activity. onCreateView builds an
 * EditorFormBinding or throws with the resource name of the first absent view. onViewCreated then
 * gathers the boxes into codeInputs, attaches a CodeDigitWatcher and a CodeKeyListener to each,
 * wires the password fields and buttons, and starts collecting the view model's state and events.
 * updateConfirmButton decides the submit button from the field contents and is called by the digit
 * watcher and the state collector. binding is only set between onCreateView and onDestroyView, and
 * every helper null-checks it.
 */
package app.auth.ui;

import androidx.fragment.app.Fragment;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.binding.EditorFormBinding;
import com.quabeno.app.di.AppContainer;
import app.util3.ToastHelper;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.SecondaryClickListener;
import com.quabeno.app.feature.auth.AuthViewModel;
import com.quabeno.app.feature.auth.ResetPasswordStateHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;
import java.util.List;

public final class ResetPasswordFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; callers null-check it, so any use outside
     * that window throws.
     */
    public EditorFormBinding binding;
    /**
     * Activity-scoped view model assigned in onViewCreated; a null value there is reported as an
     * uninitialised property.
     */
    public AuthViewModel viewModel;

    /* INFO: Active_:Six_Digit_Input_Fields */
    public List<? extends EditText> codeInputs;

    // onCreateView()
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        /* INFO: Loading  layout from XML*/
        View view = inflater.inflate(2131492927, container, false);
        // missingId always holds the id about to be looked up, so when a lookup returns null the
        // chain falls out with the failing id still stored.
        int missingId = 2131296410;
        ImageButton clearButton = (ImageButton) view.findViewById(2131296410);
        if (clearButton != null) {
            missingId = 2131296440;
            MaterialButton submitButton = (MaterialButton) view.findViewById(2131296440);
            if (submitButton != null) {
                missingId = 2131296501;
                EditText code1 = (EditText) view.findViewById(2131296501);
                if (code1 != null) {
                    missingId = 2131296502;
                    EditText code2 = (EditText) view.findViewById(2131296502);
                    if (code2 != null) {
                        missingId = 2131296503;
                        EditText code3 = (EditText) view.findViewById(2131296503);
                        if (code3 != null) {
                            missingId = 2131296504;
                            EditText code4 = (EditText) view.findViewById(2131296504);
                            if (code4 != null) {
                                missingId = 2131296505;
                                EditText code5 = (EditText) view.findViewById(2131296505);
                                if (code5 != null) {
                                    missingId = 2131296506;
                                    EditText code6 = (EditText) view.findViewById(2131296506);
                                    if (code6 != null) {
                                        missingId = 2131296507;
                                        // This view is only checked for presence and is not passed
                                        // to the binding.
                                        if ((LinearLayout) view.findViewById(2131296507) != null) {
                                            missingId = 2131296516;
                                            TextInputEditText confirmPasswordInput = (TextInputEditText) view.findViewById(2131296516);
                                            if (confirmPasswordInput != null) {
                                                missingId = 2131296517;
                                                TextInputLayout confirmPasswordLayout = (TextInputLayout) view.findViewById(2131296517);
                                                if (confirmPasswordLayout != null) {
                                                    missingId = 2131296739;
                                                    if ((ImageView) view.findViewById(2131296739) != null) {
                                                        missingId = 2131296760;
                                                        FrameLayout loadingOverlay = (FrameLayout) view.findViewById(2131296760);
                                                        if (loadingOverlay != null) {
                                                            missingId = 2131296925;
                                                            TextInputEditText passwordInput = (TextInputEditText) view.findViewById(2131296925);
                                                            if (passwordInput != null) {
                                                                missingId = 2131296926;
                                                                TextInputLayout passwordLayout = (TextInputLayout) view.findViewById(2131296926);
                                                                if (passwordLayout != null) {
                                                                    missingId = 2131297104;
                                                                    if ((TextView) view.findViewById(2131297104) != null) {
                                                                        missingId = 2131297154;
                                                                        if ((TextView) view.findViewById(2131297154)
                                                                                != null) {
                                                                            // The inflated root is cast to FrameLayout, so the
                                                                            // layout's top element must be one.
                                                                            FrameLayout root = (FrameLayout) view;
                                                                            // Reached only when every lookup succeeded; the
                                                                            // views checked only for presence are left out of
                                                                            // the binding.
                                                                            binding = new EditorFormBinding(root,
                                                                                    clearButton, submitButton, code1, code2, code3,
                                                                                    code4, code5, code6, confirmPasswordInput,
                                                                                    confirmPasswordLayout, loadingOverlay,
                                                                                    passwordInput, passwordLayout);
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
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // onDestroyView()
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view hierarchy be released while the fragment itself
        // may stay on the back stack; code that runs after this finds binding null.
        binding = null;
    }

    // onViewCreated()
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // ViewModelProvider keyed on the activity hands every fragment of that activity the same
        // instance; the factory, given the auth manager from AppContainer, is used only when none
        // exists yet.
        viewModel = new ViewModelProvider(requireActivity(), new AuthViewModelFactory(AppContainer.INSTANCE.getAuthManager())).get(AuthViewModel.class);
        EditorFormBinding formBinding = this.binding;
        // Each box is read through a fresh null-checked binding; all six must exist before
        // codeInputs is built, because the watchers and key listeners index into that list.
        Intrinsics.checkNotNull(formBinding);
        EditText code1 = formBinding.code1;
        // checkNotNullExpressionValue fails with the field name if that box in the binding is
        // null.
        Intrinsics.checkNotNullExpressionValue(code1, "code1");
        formBinding = this.binding;
        Intrinsics.checkNotNull(formBinding);
        EditText code2 = formBinding.code2;
        Intrinsics.checkNotNullExpressionValue(code2, "code2");
        formBinding = this.binding;
        Intrinsics.checkNotNull(formBinding);
        EditText code3 = formBinding.code3;
        Intrinsics.checkNotNullExpressionValue(code3, "code3");
        formBinding = this.binding;
        Intrinsics.checkNotNull(formBinding);
        EditText code4 = formBinding.code4;
        Intrinsics.checkNotNullExpressionValue(code4, "code4");
        formBinding = this.binding;
        Intrinsics.checkNotNull(formBinding);
        EditText code5 = formBinding.code5;
        Intrinsics.checkNotNullExpressionValue(code5, "code5");
        formBinding = this.binding;
        Intrinsics.checkNotNull(formBinding);
        EditText code6 = formBinding.code6;
        Intrinsics.checkNotNullExpressionValue(code6, "code6");
        /* Storing all input fields in alist
        /* This allows iteration through all fields for:
        /* Text change listeners, Key listeners, Code length check
        */
        this.codeInputs = CollectionsKt.listOf(new EditText[]{code1, code2,  code3, code4, code5, code6});

        /* INFO: Setup back button */
        binding.back.setOnClickListener(
                new ActionClickListener(this,6)
        );

        /* INFO: Step 2: Setup automatic focus navigation
        * INFO: When a user enters a digit in one fields,
        * INFO: Automatically move to the next Field
        */

        int position = 0;
        // Each box gets its own watcher and key listener carrying its index; CodeDigitWatcher uses
        // it to move focus forward and CodeKeyListener to move back, so the list order is the
        // navigation order.
        Iterator<? extends EditText> iterator = codeInputs.iterator();

        /* INFO: --- Loop through each EditText Field ----
        /*  {a,b,c,d,e,f}
        /*  index = 0 -> emailOne= a
        /*  index = 1 -> emailOne = b
        /*  And so one
        */
        while(iterator.hasNext()) {

            // position is read before it is incremented, so the first box gets index 0.
            int index = position++;
            // Guards against the counter wrapping past Integer.MAX_VALUE; with six boxes it cannot
            // trigger.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            /* INFO: I get here to add effect to this current field "emailOne"
             */
            EditText emailOne = iterator.next();

            // Add listener to this CURRENT emailOne field
            // CodeDigitWatcher = "When focus moves from one field to another"
            emailOne.addTextChangedListener(  new CodeDigitWatcher(index , this, 0));

            // Include backspace to navigate to previous field
            // CodeKeyListener= active "When backspace is pressed in empty field"

            emailOne.setOnKeyListener(new CodeKeyListener(emailOne, index, this, 0));
        }

        /* INFO: Setup password fields listeners
         */

        EditorFormBinding passwordBinding = this.binding;
        Intrinsics.checkNotNull(passwordBinding);
        TextView passwordText = passwordBinding.passwordInput;
        Intrinsics.checkNotNullExpressionValue(passwordText, "passwordInput");
        passwordText.addTextChangedListener(new CloneCountWatcher(this, 2));

        passwordBinding = this.binding;
        Intrinsics.checkNotNull(passwordBinding);
        TextView confirmPasswordText = passwordBinding.confirmPasswordInput;
        Intrinsics.checkNotNullExpressionValue(confirmPasswordText, "confirmPasswordInput");
        confirmPasswordText.addTextChangedListener(new CloneLabelWatcher(this, 2));

        passwordBinding = this.binding;
        Intrinsics.checkNotNull(passwordBinding);
        MaterialButton submitButton = passwordBinding.submit;

        // The submit listener is registered once here; whether the button accepts clicks is
        // governed by updateConfirmButton and the loading state.
        submitButton.setOnClickListener(new SecondaryClickListener(this, 6));
        // INFO: Step 5: Observe ViewModel state changes
        AuthViewModel currentViewModel = this.viewModel;
        // Everything from here on depends on viewModel; a null reference is reported as an
        // uninitialised property instead of continuing.
        if(currentViewModel != null) {
            LifecycleOwner stateOwner = this.getViewLifecycleOwner();

            // The collector receives the fragment, not the binding, so it reads whatever binding
            // is current when each state arrives.
            ResetStateCollector resetStateCollector = new ResetStateCollector(this, null);
            // The state collector is registered before the event collector, and both are tied to
            // the owner returned by getViewLifecycleOwner().
            ToastHelper.collectWithLifecycle(currentViewModel.uiStateFlow, stateOwner, resetStateCollector);
            // Step 6: Observe ViewModel events
            currentViewModel = this.viewModel;

            LifecycleOwner eventOwner = this.getViewLifecycleOwner();
            ResetPasswordStateHandler stateHandler = new ResetPasswordStateHandler(this, null);
            // Events are collected separately from state, by a handler that also receives the
            // fragment.
            ToastHelper.collectWithLifecycle(currentViewModel.eventsFlow, eventOwner, stateHandler);
            // STEP 7: Pass the email from the arguments to the ViewModel
            Bundle arguments = getArguments();
            String argumentEmail;
            // getArguments is null when the fragment was created without a Bundle; both that case
            // and a missing "email" key leave argumentEmail null.
            if (arguments != null) {
                /* INFO:  Get the email passed via Bundle arguments
                */
                argumentEmail = arguments.getString("email");
            } else {
                argumentEmail = null;
            }

            String email = argumentEmail;
            // Without an email the view model is not updated and keeps whatever email it already
            // holds.
            if (email != null) {
                AuthViewModel emailViewModel = this.viewModel;
                emailViewModel.updateEmail(email);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

    }

    /**
     * Recomputes the submit button from the current field contents; it reads codeInputs and
     * binding, so it must run after onViewCreated and before onDestroyView.
     */
    public static final void updateConfirmButton(ResetPasswordFragment fragment) {

        // The six boxes are joined with no separator and the length compared to 6: boxes holding 1
        // to 6 give "123456" and pass, while an empty fifth box gives "12346" and fails.
        boolean hasCode = CollectionsKt.joinToString(fragment.codeInputs, "", "", "", -1, "...", EditTextToString.FIRST_TEXT).length() == 6;

        EditorFormBinding formBinding = fragment.binding;

        Intrinsics.checkNotNull(formBinding);

        CharSequence passwordText = formBinding.passwordInput.getText();
        // A null or empty password counts as missing; a single space counts as present.
        boolean hasPassword = passwordText != null && passwordText.length() != 0;

        formBinding = fragment.binding;
        Intrinsics.checkNotNull(formBinding);
        // The confirm field is tested the same way, without comparing it to the password.
        CharSequence confirmPasswordText = formBinding.confirmPasswordInput.getText();

        boolean hasConfirmPassword = confirmPasswordText != null && confirmPasswordText.length() != 0;

        formBinding = fragment.binding;
        Intrinsics.checkNotNull(formBinding);

        /* INFO: Enabled only when all six digits and both passwords are entered */
        formBinding.submit.setEnabled(hasCode && hasPassword && hasConfirmPassword);
    }
}
