package app.auth.ui

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.util3.ToastHelper
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the ViewModel's UI state flow and updates the UI accordingly.
 *
 * ## State Handling
 * - Loading state: Shows/hides the loading overlay
 * - Error states: Shows the state's error texts on the fields of the current step
 * - Button states: Disables the submit button while loading for the
 *   FORGOT_PASSWORD and RESET_PASSWORD steps
 *
 * ## Error Display
 * - FORGOT_PASSWORD: Shows email error
 * - RESET_PASSWORD: Shows password and confirm password errors
 *
 * @property fragment The parent [AuthBottomSheetFragment] containing UI components
 * @see AuthBottomSheetFragment.AuthStep
 */
class ObserveStateCollector(private val fragment: AuthBottomSheetFragment) {
    /**
     * Starts collecting the ViewModel's UI state flow.
     *
     * This method:
     * 1. Shows or hides the loading overlay
     * 2. Updates error state based on the current authentication step
     * 3. Disables the submit buttons while loading
     */
    suspend fun observe() {
        // The body has no suspension point, so each state is applied in full before the next one
        // is taken.
        fragment.viewModel.uiStateFlow.collectLatest { state ->
            val isBusy = state.isLoading

            // Show/hide the loading overlay
            if (state.isLoading) {
                // The overlay binding must be set while collecting, or the !! throws.
                ToastHelper.show(fragment.binding!!.body)
            } else {
                ToastHelper.hide(fragment.binding!!.body)
            }

            // Update error state based on current step
            when (fragment.step) {
                // The form bindings use safe calls, so a missing binding skips the update without
                // failing.
                AuthBottomSheetFragment.AuthStep.FORGOT_PASSWORD -> {
                    (fragment.formBinding?.inputLayout as TextInputLayout?)?.error = state.emailError
                    (fragment.formBinding?.button as MaterialButton?)?.isEnabled = !isBusy
                }

                // Other steps get no error texts and no button change.
                AuthBottomSheetFragment.AuthStep.RESET_PASSWORD -> {
                    fragment.binding?.panel?.apply {
                        (passwordLayout as TextInputLayout).error = state.passwordError
                        (confirmPasswordLayout as TextInputLayout).error = state.confirmPasswordError
                        (button as MaterialButton).isEnabled = !isBusy
                    }
                }

                else -> {}
            }
        }
    }
}
