/*
 * Shows the email-verification screen where a six-digit code is typed into six separate fields.
 * onCreateView checks for and binds the layout's views, and throws with the resource name if one
 * is missing. onViewCreated gets the activity-shared auth view model and puts the six inputs, in
 * order, into codeInputs. It gives each input a text watcher and a key listener that know its
 * position, connects the back, verify and resend controls, and collects the state and event
 * streams. Finally it shows the email address, taken from the view model or from the fragment
 * arguments.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import app.binding.VerifyEmailBinding;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClickListener;
import app.ui.handlers.SecondaryClickListener;
import com.quabeno.app.di.AppContainer;
import app.util3.ToastHelper;

import com.quabeno.app.feature.auth.AuthViewModel;
import com.quabeno.app.feature.auth.VerifyEmailStateCollector;

/**
 * The binding is used by onViewCreated, and also by VerifyEmailStateObserver whenever a state
 * arrives.
 */
public final class VerifyEmailFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    public VerifyEmailBinding binding;
    public AuthViewModel viewModel;
    /**
     * Always holds code1 to code6 in that order once onViewCreated has run. The state observer
     * joins them to check the code length.
     */
    public List<? extends EditText> codeInputs;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the Fragment framework attaches the returned view to the
        // container.
        View view = inflater.inflate(2131492929, container, false);
        // id holds the view looked up last, so a missing view can be named in the error
        int id = 2131296410;
        // Each step sets id before its lookup, so a null anywhere falls through to the throw with
        // that step's id.
        ImageButton back = (ImageButton) view.findViewById(2131296410);
        if (back != null) {
            id = 2131296438;
            TextView resend = (TextView) view.findViewById(2131296438);
            if (resend != null) {
                id = 2131296450;
                MaterialButton verify = (MaterialButton) view.findViewById(2131296450);
                if (verify != null) {
                    id = 2131296501;
                    // The six code fields are looked up one by one. All six must exist for the
                    // binding to be built.
                    EditText code1 = (EditText) view.findViewById(2131296501);
                    if (code1 != null) {
                        id = 2131296502;
                        EditText code2 = (EditText) view.findViewById(2131296502);
                        if (code2 != null) {
                            id = 2131296503;
                            EditText code3 = (EditText) view.findViewById(2131296503);
                            if (code3 != null) {
                                id = 2131296504;
                                EditText code4 = (EditText) view.findViewById(2131296504);
                                if (code4 != null) {
                                    id = 2131296505;
                                    EditText code5 = (EditText) view.findViewById(2131296505);
                                    if (code5 != null) {
                                        id = 2131296506;
                                        EditText code6 = (EditText) view.findViewById(2131296506);
                                        if (code6 != null) {
                                            id = 2131296507;
                                            if ((LinearLayout) view.findViewById(2131296507) != null) {
                                                id = 2131296619;
                                                // This view and a few others are checked only for
                                                // presence and are not kept.
                                                if ((ImageView) view.findViewById(2131296619) != null) {
                                                    id = 2131296622;
                                                    TextView email = (TextView) view.findViewById(2131296622);
                                                    if (email != null) {
                                                        id = 2131296689;
                                                        if ((MaterialCardView) view.findViewById(2131296689) != null) {
                                                            id = 2131296760;
                                                            FrameLayout loadingOverlay = (FrameLayout) view.findViewById(2131296760);
                                                            if (loadingOverlay != null) {
                                                                id = 2131297104;
                                                                if ((TextView) view.findViewById(2131297104) != null) {
                                                                    id = 2131297153;
                                                                    if ((TextView) view.findViewById(2131297153) != null) {
                                                                        id = 2131297154;
                                                                        if ((TextView) view.findViewById(2131297154)
                                                                                != null) {
                                                                            FrameLayout root = (FrameLayout) view;
                                                                            // Arguments are passed by position and must match
                                                                            // the VerifyEmailBinding constructor's order.
                                                                            binding = new VerifyEmailBinding(root,
                                                                                    back, resend, verify, code1, code2,
                                                                                    code3, code4, code5, code6, email,
                                                                                    loadingOverlay);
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
        // Reached only when a required view is missing. Its resource name is reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        // Release the binding once the view is destroyed
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        
        // Scoped to the activity, so this fragment shares state, including any pending email, with
        // other auth fragments there.
        viewModel = new ViewModelProvider(requireActivity(), new AuthViewModelFactory(AppContainer.INSTANCE.getAuthManager())).get(AuthViewModel.class);
        
        // The order of this list gives each field its position. The watchers and key listeners
        // below receive that position as an index.
        codeInputs = CollectionsKt.listOf(new EditText[] {binding.code1, binding.code2, binding.code3, binding.code4, binding.code5, binding.code6});
        
        binding.back.setOnClickListener(new ClickListener(this, 8));
        
        // Setup OTP input behavior
        int i = 0;
        for (Object item : codeInputs) {
            // The post-increment gives the indexes 0 through 5. The overflow check would fire only
            // if i wrapped past Integer.MAX_VALUE, which six items cannot do.
            int index = i++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            EditText editText = (EditText) item;
            // The watcher gets the index and the fragment, so it can work with neighbouring fields
            // through codeInputs. The key listener also gets the EditText itself.
            editText.addTextChangedListener(new CodeDigitWatcher(index, this, 1));
            editText.setOnKeyListener(new CodeKeyListener(editText, index, this, 1));
        }
        
        binding.verify.setOnClickListener(new ActionClickListener(this, 8));
        binding.resend.setOnClickListener(new SecondaryClickListener(this, 7));
        
        // Collection starts after codeInputs is set, because the state observer joins those fields
        // when loading ends.
        ToastHelper.collect(viewModel.uiStateFlow, getViewLifecycleOwner(), new VerifyEmailStateObserver(this, null));
        
        // Observe events
        ToastHelper.collect(viewModel.eventsFlow, getViewLifecycleOwner(), new VerifyEmailStateCollector(this, null));
        
        // Display email - try to get from pendingEmail or from arguments
        String email = viewModel.getPendingEmail();
        // The view model's pending email comes first. The "email" argument is used only when that
        // is null, and a missing Bundle counts as no argument.
        if (email == null) {
            Bundle bundle = getArguments();
            email = bundle != null ? bundle.getString("email") : null;
        }
        // When neither source has an email, the view model is not updated and the email TextView
        // keeps its layout text.
        if (email != null) {
            viewModel.updateEmail(email);
            binding.email.setText(email);
        }
    }

}
