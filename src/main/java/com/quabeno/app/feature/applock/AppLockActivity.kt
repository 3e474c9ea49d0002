/*
 * Shows a lock screen over a locked app and ends with RESULT_OK once the user proves identity, or
 * with RESULT_CANCELED on back press or after too many failures. onCreate reads the package,
 * display name, lock type and biometric flag from the launching intent, shows the panel for that
 * lock type, and wires the keypad, the password field and the biometric prompt. Typed PINs and
 * passwords go to AppLockManager.verifyCredential inside lifecycleScope. A match leads to
 * unlockSuccess, which records the unlock and finishes, while a miss goes through showError, which
 * counts attempts. A biometric success also ends in unlockSuccess.
 */
package com.quabeno.app.feature.applock

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.applock.AppLockManager
import app.applock.recordUnlock
import com.quabeno.app.R
import com.quabeno.app.domain.model.LockType
import app.binding.AppLockBinding
import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.launch
import java.util.concurrent.Executor

/**
 * AppLockActivity displays the lock UI when a locked app is opened.
 *
 * Supports: PIN, Password, Pattern, Biometric fingerprint unlock.
 */
class AppLockActivity : AppCompatActivity() {

    private lateinit var binding: AppLockBinding
    private lateinit var appLockManager: AppLockManager
    /**
     * Digits typed so far on the keypad, compared as a string by verifyCredential; the key
     * listener caps it at four, and it is cleared after a wrong PIN or a long press on backspace.
     */
    private val pinInput = StringBuilder()

    /**
     * Target app's package from the intent, or empty if the extra is absent; it is used to load
     * the icon and as the key for verifyCredential and recordUnlock.
     */
    private var packageName: String = ""

    private var appName: String = ""

    /**
     * Stays PIN when the intent extra is missing or is not the name of a LockType constant.
     */
    private var lockType: LockType = LockType.PIN

    /**
     * When false, neither the biometric key nor the automatic prompt is shown.
     */
    private var allowBiometric: Boolean = true

    private val maxAttempts = 5
    /**
     * Failures are counted by showError and live only in this instance, so a newly launched lock
     * screen starts again from zero.
     */
    private var attempts = 0

    /**
     * Main-thread executor, so BiometricPrompt callbacks run on the UI thread where unlockSuccess
     * finishes the activity.
     */
    private lateinit var executor: Executor

    // App icon drawable
    private var appIcon: Drawable? = null

    // PIN dots
    private val dots by lazy { listOf(binding.pinDot0, binding.pinDot1, binding.pinDot2, binding.pinDot3) }

    /**
     * Order matters here: binding must be inflated before the lazy dots list or any view is
     * touched, and appLockManager must exist before the biometric checks read its context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AppLockBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appLockManager = AppLockManager(
            this,
            AppContainer.getInstance().getCloneRecordDao()
        )

        executor = ContextCompat.getMainExecutor(this)

        packageName = intent.getStringExtra("package_name") ?: ""
        appName = intent.getStringExtra("app_name") ?: ""
        // valueOf throws for an unknown name such as "FACE", so the catch falls back to PIN.
        lockType = try {
            LockType.valueOf(intent.getStringExtra("lock_type") ?: "PIN")
        } catch (e: Exception) {
            LockType.PIN
        }
        allowBiometric = intent.getBooleanExtra("allow_biometric", true)

        // Load app info
        try {
            // getApplicationIcon throws for an unknown or empty package; the icon then stays null
            // and the layout's own image is kept.
            appIcon = packageManager.getApplicationIcon(packageName)
        } catch (e: Exception) {}

        binding.appName.text = appName
        appIcon?.let { binding.appIcon.setImageDrawable(it) }

        // Configure UI based on lock type
        when (lockType) {
            LockType.PIN -> {
                binding.lockSubtitle.setText(R.string.lock_subtitle_pin)
                binding.pinContainer.visibility = View.VISIBLE
                binding.passwordContainer.visibility = View.GONE
                binding.patternContainer.visibility = View.GONE
                binding.keypad.visibility = View.VISIBLE
            }
            LockType.PASSWORD -> {
                binding.lockSubtitle.setText(R.string.lock_subtitle_password)
                binding.pinContainer.visibility = View.GONE
                binding.passwordContainer.visibility = View.VISIBLE
                binding.patternContainer.visibility = View.GONE
                binding.keypad.visibility = View.GONE
            }
            LockType.PATTERN -> {
                binding.lockSubtitle.setText(R.string.lock_subtitle_pattern)
                binding.pinContainer.visibility = View.GONE
                binding.passwordContainer.visibility = View.GONE
                binding.patternContainer.visibility = View.VISIBLE
                binding.keypad.visibility = View.GONE
            }
            LockType.BIOMETRIC -> {
                binding.lockSubtitle.setText(R.string.lock_subtitle_biometric)
                binding.pinContainer.visibility = View.GONE
                binding.passwordContainer.visibility = View.GONE
                binding.patternContainer.visibility = View.GONE
                binding.keypad.visibility = View.GONE
            }
            // NONE skips verification and reports success at once.
            LockType.NONE -> {
                // No lock configured
                unlockSuccess()
            }
        }

        // Setup biometric button
        if (allowBiometric && BiometricManager.from(appLockManager.context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            // The biometric key sits on the numeric keypad, so it is shown only for PIN locks;
            // other lock types rely on the automatic prompt below.
            if (lockType == LockType.PIN) {
                binding.keyBiometric.visibility = View.VISIBLE
                binding.keyBiometric.setOnClickListener { showBiometricPrompt() }
            }
        }

        // Setup PIN keypad
        binding.deleteButton.setOnClickListener {
            // The isNotEmpty check keeps deleteCharAt from being called with index -1 when nothing
            // has been typed.
            if (pinInput.isNotEmpty()) {
                pinInput.deleteCharAt(pinInput.length - 1)
                updateDots()
            }
        }

        // One listener serves all ten digit keys by mapping the view id to its digit; any other id
        // returns without changing the input.
        val keyListener = View.OnClickListener { view ->
            val digit = when (view.id) {
                R.id.key0 -> "0"
                R.id.key1 -> "1"
                R.id.key2 -> "2"
                R.id.key3 -> "3"
                R.id.key4 -> "4"
                R.id.key5 -> "5"
                R.id.key6 -> "6"
                R.id.key7 -> "7"
                R.id.key8 -> "8"
                R.id.key9 -> "9"
                else -> return@OnClickListener
            }
            // Digits past the fourth are ignored, and the fourth digit triggers verifyPin at once;
            // for example, pressing 1, 2, 3, 7 submits "1237" with no confirm key.
            if (pinInput.length < 4) {
                pinInput.append(digit)
                updateDots()
                if (pinInput.length == 4) {
                    verifyPin()
                }
            }
        }

        binding.key0.setOnClickListener(keyListener)
        binding.key1.setOnClickListener(keyListener)
        binding.key2.setOnClickListener(keyListener)
        binding.key3.setOnClickListener(keyListener)
        binding.key4.setOnClickListener(keyListener)
        binding.key5.setOnClickListener(keyListener)
        binding.key6.setOnClickListener(keyListener)
        binding.key7.setOnClickListener(keyListener)
        binding.key8.setOnClickListener(keyListener)
        binding.key9.setOnClickListener(keyListener)

        binding.keyBackspace.setOnClickListener {
            if (pinInput.isNotEmpty()) {
                pinInput.deleteCharAt(pinInput.length - 1)
                updateDots()
            }
        }

        // A long press clears the whole entry, and returning true consumes the event so no click
        // follows.
        binding.keyBackspace.setOnLongClickListener {
            // Clear all
            pinInput.setLength(0)
            updateDots()
            true
        }

        // Password screen input
        binding.passwordInput.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            ) {
                // Submits on the keyboard's Done action or on a hardware Enter key-down; returning
                // false lets other editor actions pass through.
                verifyPassword()
                true
            } else {
                false
            }
        }

        // Auto-show biometric prompt if available and allowed
        if (allowBiometric && BiometricManager.from(appLockManager.context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            // The prompt opens straight away for any lock type when biometrics are available and
            // allowed.
            showBiometricPrompt()
        }
    }

    /**
     * Fills the first pinInput.length dots and empties the rest, so two digits give filled,
     * filled, empty, empty; it also hides the error, so typing after a failure clears the message.
     */
    private fun updateDots() {
        dots.forEachIndexed { index, dot ->
            dot.setBackgroundResource(
                if (index < pinInput.length) {
                    R.drawable.pin_dot_filled
                } else {
                    R.drawable.pin_dot_empty
                }
            )
        }
        binding.errorMessage.visibility = View.GONE
    }

    private fun verifyPin() {
        // Attempts are checked before launching, and lifecycleScope ties the suspend verification
        // to the activity's lifecycle.
        if (attempts < maxAttempts) {
            lifecycleScope.launch {
                if (appLockManager.verifyCredential(packageName, pinInput.toString())) {
                    unlockSuccess()
                } else {
                    // A wrong PIN clears the entry, so the next four digits start a fresh attempt.
                    pinInput.setLength(0)
                    updateDots()
                    showError(R.string.lock_wrong_pin)
                }
            }
        } else {
            showError(R.string.lock_max_attempts)
        }
    }

    private fun verifyPassword() {
        val text = binding.passwordInput.text?.toString() ?: return
        // Empty input is rejected without calling verifyCredential, but it still counts as a
        // failed attempt through showError.
        if (text.isEmpty()) {
            showError(R.string.lock_wrong_password)
            return
        }
        lifecycleScope.launch {
            if (appLockManager.verifyCredential(packageName, text)) unlockSuccess() else showError(R.string.lock_wrong_password)
        }
    }

    private fun showError(@StringRes messageRes: Int) {
        // Every shown error counts as one attempt; with maxAttempts at 5, the fifth failure raises
        // attempts to 5, which shows the toast and finishes with RESULT_CANCELED.
        attempts++
        binding.errorMessage.setText(messageRes)
        binding.errorMessage.visibility = View.VISIBLE
        val shake = AnimationUtils.loadAnimation(this, R.anim.shake)
        // Only PIN and PASSWORD have a visible input to shake.
        when (lockType) {
            LockType.PIN -> binding.pinDots.startAnimation(shake)
            LockType.PASSWORD -> binding.passwordContainer.startAnimation(shake)
            else -> {}
        }
        if (attempts >= maxAttempts) {
            Toast.makeText(this, "Too many attempts. Try again later.", Toast.LENGTH_LONG).show()
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun showBiometricPrompt() {
        // appName fills the placeholder in the title string resource.
        val title = getString(R.string.lock_biometric_subtitle, appName)
        val subtitle = getString(R.string.lock_unlock_app)
        // The negative button names the typed fallback for PIN and PASSWORD locks; other types get
        // a plain cancel label.
        val negativeText = when (lockType) {
            LockType.PIN -> getString(R.string.lock_use_pin)
            LockType.PASSWORD -> getString(R.string.lock_use_password)
            else -> getString(R.string.cancel)
        }

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setNegativeButtonText(negativeText)
            .build()

        // Only success is acted on; the error callback does nothing, so the lock screen stays open
        // for typed entry.
        BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                unlockSuccess()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            }
        }).authenticate(promptInfo)
    }

    private fun unlockSuccess() {
        // The unlock is recorded in a coroutine, and the result is set and the activity finished
        // without waiting for it.
        lifecycleScope.launch {
            appLockManager.recordUnlock(packageName)
        }
        setResult(Activity.RESULT_OK)
        finish()
        // Zero animation ids remove the closing transition, so the locked app shows without an
        // animation.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back counts as a cancelled unlock, so the caller receives RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
