/*
 * Builds the sign-in bottom sheet from one layout and wraps its views in a TabHostBinding that
 * nests the forgot-password form and the reset panel. onCreateView must run first: onViewCreated
 * reads binding with !! to attach a two-page pager and wire every click and text listener. The
 * AuthViewModel comes from the activity's ViewModelProvider, so the sheet and its activity share
 * one instance. Two coroutines on the view lifecycle scope follow its state and stop with the
 * view. onDestroyView nulls both bindings, so later callers must null-check binding, as
 * showLoginForm does.
 */
package app.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ActivitySettingsBinding
import app.binding.ScrollFormBinding
import app.binding.TabHostBinding
import app.clone.ui.ActionClickListener
import app.ui.handlers.SecondaryClickListener
import app.util3.ToastHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.quabeno.app.R
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.auth.AuthStateObserveContinuation
import com.quabeno.app.feature.auth.AuthViewModel
import kotlinx.coroutines.launch

/**
 * The sign-in sheet: log-in and sign-up pages under tabs, then the forgot-password and
 * reset-password steps. onAuthSuccess runs once the user is signed in.
 */
class AuthBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * LOGIN covers both tabs. FORGOT_PASSWORD and RESET_PASSWORD are the later steps that
     * showLoginForm leaves.
     */
    enum class AuthStep { LOGIN, FORGOT_PASSWORD, RESET_PASSWORD }

    lateinit var viewModel: AuthViewModel
    @JvmField var binding: TabHostBinding? = null
    @JvmField var formBinding: ScrollFormBinding? = null
    /**
     * showLoginForm sets this back to LOGIN even when the view is already gone.
     */
    @JvmField var step = AuthStep.LOGIN
    @JvmField var onAuthSuccess: (() -> Any?)? = null
    /**
     * onViewCreated may replace this from the "start_with_signup" argument. Without arguments or
     * that key it keeps its current value.
     */
    @JvmField var startWithSignup = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_auth, container, false) as FrameLayout
        // The same object is stored as the binding's header and as formBinding, so both names
        // reach one form.
        val header = ScrollFormBinding.bind(view.findViewById(R.id.forgot_form))
        // The reset panel uses the ActivitySettingsBinding constructor that sets type 2. There
        // emailField holds the code input rather than an email field.
        val panel = view.findViewById<ScrollView>(R.id.reset_panel)
        binding = TabHostBinding(
            view, header, view.findViewById(R.id.loading_overlay),
            ActivitySettingsBinding(panel, panel.findViewById(R.id.code_input), panel.findViewById(R.id.code_layout),
                panel.findViewById(R.id.password_input), panel.findViewById(R.id.password_layout),
                panel.findViewById(R.id.confirm_password_input), panel.findViewById(R.id.confirm_password_layout),
                panel.findViewById(R.id.submit_button)),
            view.findViewById(R.id.tab_bar), view.findViewById(R.id.pager), view.findViewById(R.id.switcher)
        )
        formBinding = header
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ViewModel is scoped to the activity, so its state outlives a dismissed and reshown
        // sheet.
        viewModel = ViewModelProvider(requireActivity(), AuthViewModelFactory(AppContainer.authManager))[AuthViewModel::class.java]
        startWithSignup = arguments?.getBoolean("start_with_signup", startWithSignup) ?: startWithSignup
        dialog?.setOnShowListener(ExpandOnShowListener())
        val b = binding!!
        // Each action holds this fragment. The pager adapter turns them into the log-in and
        // sign-up pages.
        b.pager.adapter = AuthPagerAdapter(EmailPasswordSubmitAction(this), SignUpSubmitAction(this), ForgotPasswordAction(this, 0))
        TabLayoutMediator(b.tabBar, b.pager) { tab, position ->
            tab.setText(if (position == 0) R.string.auth_tab_sign_in else R.string.auth_tab_sign_up)
        }.attach()
        // This runs after the mediator is attached, so the sign-up tab is selected along with page
        // 1. Passing false skips the scroll animation.
        if (startWithSignup) b.pager.setCurrentItem(1, false)
        b.header.button.setOnClickListener(ClickHandler(b.header, 0, this))
        (b.header.input as TextView).addTextChangedListener(FieldTextWatcher(b.header, 0))
        // On the reset panel, emailField is the code input, passwordField the new password and
        // confirmField its confirmation.
        b.panel.button.setOnClickListener(ActionClickListener(b.panel, 2, this))
        (b.panel.emailField as TextView).addTextChangedListener(CloneCountWatcher(b.panel, 0))
        (b.panel.passwordField as TextView).addTextChangedListener(CloneLabelWatcher(b.panel, 0))
        (b.panel.confirmField as TextView).addTextChangedListener(FieldTextWatcher(b.panel, 1))
        b.body.setOnClickListener(EmptyClickListener())
        view.findViewById<View>(R.id.btn_close).setOnClickListener(SecondaryClickListener(this, 2))
        // Both collectors run side by side and are cancelled when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch { ObserveStateCollector(this@AuthBottomSheetFragment).observe() }
        viewLifecycleOwner.lifecycleScope.launch { AuthStateObserveContinuation(this@AuthBottomSheetFragment).observe() }
    }

    /**
     * This throws if called after onDestroyView, because binding is then null.
     */
    fun hideLoading() = ToastHelper.hide(binding!!.body)

    /** Back from the forgot or reset step to the log-in and sign-up tabs. */
    fun showLoginForm() {
        step = AuthStep.LOGIN
        // With no view left, only step changes.
        val b = binding ?: return
        b.panel.root.visibility = View.GONE
        b.switcher.visibility = View.VISIBLE
        // Child 0 of the switcher is the tabbed page area. The reset panel is hidden first so only
        // the tabs show.
        b.switcher.displayedChild = 0
        viewModel.clearError()
    }

    fun dismissSheet() = dismiss()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the bindings after the view is destroyed keeps the fragment from holding dead
        // views until it is itself destroyed.
        binding = null
        formBinding = null
    }
}
