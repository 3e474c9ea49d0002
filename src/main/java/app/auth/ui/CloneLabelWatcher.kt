package app.auth.ui

import android.text.Editable
import android.text.TextWatcher
import app.binding.ActivitySettingsBinding
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import com.google.android.material.textfield.TextInputLayout

/**
 * TextWatcher shared by several inputs, selected by [kind].
 *
 * Kinds 0 to 3 clear the error of a form field. Any other kind edits the clone
 * label of a [CloneConfigActivity] and updates the clone config in the ViewModel
 * as the user types. If the label is blank, the original label is used.
 * Ignores input changes after [CloneConfigActivity.hasStarted] is true.
 *
 * @param target The binding, fragment or activity the watcher works on
 * @param kind Which input the watcher belongs to
 */
class CloneLabelWatcher(
    val target: Any,
    val kind: Int
) : TextWatcher {
    /**
     * Clears the field error, or updates the clone label when the text changes.
     *
     * ## Processing of the clone label
     * 1. Ignores if cloning has already started
     * 2. If the input is blank, uses the original label instead
     * 3. Updates the clone config with the new label value
     */
    override fun afterTextChanged(s: Editable?) {
        // Each kind expects a target of one type; a mismatched target throws ClassCastException at
        // the cast.
        when (kind) {
            0 -> {
                ((target as ActivitySettingsBinding).passwordLayout as TextInputLayout).error = null
            }
            1 -> {
                (target as ForgotPasswordFragment).binding!!.run {
                    (progress as TextInputLayout).error = null
                }
            }
            2 -> {
                (target as ResetPasswordFragment).binding!!.run {
                    confirmPasswordLayout.error = null
                }
            }
            3 -> {
                (target as SignupFragment).binding!!.run {
                    nameLayout.error = null
                }
            }
            else -> run {
                with(target as CloneConfigActivity) {
                    if (!hasStarted) {
                        viewModel.apply {
                            // A null Editable counts as empty, so it falls back to the original
                            // label.
                            val clone = s?.toString() ?: ""
                            // The label is written before updateState so the update sees it; a
                            // whitespace-only label such as "   " counts as blank, while any other
                            // text is kept as typed, surrounding spaces included.
                            config = config.copy(
                                namingBase = if (clone.isBlank()) config.originalLabel else clone
                            )
                            publishState()
                        }
                    }
                }
            }
        }
    }

    /**
     * No kind reacts here; all handling is in afterTextChanged.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        when (kind) {
            else -> {}
        }
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (kind) {
            else -> {}
        }
    }
}
