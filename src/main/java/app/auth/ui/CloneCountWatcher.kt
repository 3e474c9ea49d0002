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
 * count of a [CloneConfigActivity]: the value is clamped to the range 1-99 and
 * written to the clone config in the ViewModel.
 * Ignores input changes after [CloneConfigActivity.hasStarted] is true.
 *
 * @param target The binding, fragment or activity the watcher works on
 * @param kind Which input the watcher belongs to
 */
class CloneCountWatcher(
    val target: Any,
    val kind: Int
) : TextWatcher {
    /**
     * Clears the field error, or updates the clone count when the text changes.
     *
     * ## Processing of the clone count
     * 1. Ignores if cloning has already started
     * 2. Parses the input to an integer (defaults to 1 if empty or not a number)
     * 3. Clamps the value to the range 1-99
     * 4. Updates the clone config with the new count
     *
     * The clamping ensures the clone count is always within valid bounds
     * even if the user types an out-of-range value.
     */
    override fun afterTextChanged(s: Editable?) {
        // Each kind expects a target of one type; a mismatched target throws ClassCastException at
        // the cast.
        when (kind) {
            0 -> {
                ((target as ActivitySettingsBinding).computePublishStateOk as TextInputLayout).error = null
            }
            1 -> {
                (target as SignInFragment).binding!!.run {
                    (passwordLayout as TextInputLayout).error = null
                }
            }
            2 -> {
                (target as ResetPasswordFragment).binding!!.run {
                    passwordLayout.error = null
                }
            }
            3 -> {
                (target as SignupFragment).binding!!.run {
                    emailLayout.error = null
                }
            }
            else -> run {
                with(target as CloneConfigActivity) {
                    // Once started, edits leave the config unchanged even if the field still shows
                    // the typed text.
                    if (!hasStarted) {
                        // A missing or non-number input, or one outside the Int range, becomes 1.
                        // Examples: "0" gives 1, "-5" gives 1, "150" gives 99, "42" stays 42.
                        val count = s?.toString()?.toIntOrNull()?.coerceIn(1, 99) ?: 1
                        viewModel.apply {
                            // The count is written before updateState so the update sees the new
                            // value.
                            config = config.copy(cloneCount = count)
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
