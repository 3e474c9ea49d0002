/*
 * Routes a click to one of several screens by the integer kind passed at construction, casting the
 * stored target to the type that kind expects and calling into it. Most branches pass form fields
 * or a request to the target's view model, pop the fragment back stack, or start a navigation. One
 * branch builds a popup menu for a list row and another opens a mail composer. The listener holds
 * no state beyond target and kind, so a kind paired with the wrong target type fails with a
 * ClassCastException at click time, and a kind with no branch does nothing.
 */
package app.ui.handlers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.commit
import app.auth.ui.AuthBottomSheetFragment
import app.auth.ui.AuthPagerAdapter
import app.auth.ui.ForgotPasswordFragment
import app.auth.ui.SignInFragment
import app.auth.ui.SignupFragment
import app.auth.ui.VerifyEmailFragment
import app.clone.ui.AppListAdapter
import app.clone.ui.AppMenuItemClickListener
import app.feature.devices.DeviceManagementFragment
import app.onboarding.FinishOnboardingCoroutine
import app.payment.ui.CheckoutFragment
import app.payment.ui.ReferralsFragment
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.feature.auth.AuthActivity
import com.quabeno.app.feature.onboarding.OnboardingActivity
import com.quabeno.app.feature.payment.HistoryFragment
import com.quabeno.app.feature.payment.PaymentActivity
import com.quabeno.app.feature.payment.SubscriptionFragment
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch

// One listener class serving several screens; kind selects the target and action.
class ClickListener(
    private val target: Any,
    private val kind: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Launches the document picker filtered to the APK MIME type; the chosen URI is
            // delivered to the launcher's callback, not returned here.
            0 -> (target as ApkPickerFragment).apkPicker.launch(arrayOf("application/vnd.android.package-archive"))
            2 -> {
                val target = target as AppListAdapter.AppViewHolder
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound to an
                // adapter item, so the click is ignored.
                if (target.bindingAdapterPosition != -1) {
                    // A bound holder may still carry no app, and then no menu is shown.
                    val app = target.app ?: return
                    // v is null only if onClick is called directly; a real click passes the view,
                    // which anchors the popup.
                    val anchor = v!!
                    // Selection is captured once, so the menu title, the icon and the item
                    // listener all see the same state even if it changes before an item is picked.
                    val isSelected = target.selected
                    val context = anchor.context
                    val popup = PopupMenu(context, anchor)
                    popup.menuInflater.inflate(R.menu.menu_app_item_v2, popup.menu)

                    // Force the popup to show the menu icons
                    try {
                        // PopupMenu hides item icons by default, so reflection reaches its private
                        // helper to turn them on. Any failure, such as a missing field or method,
                        // is swallowed and the menu shows without icons.
                        val popupField = PopupMenu::class.java.getDeclaredField("mPopup")
                        popupField.isAccessible = true
                        val menuPopupHelper = popupField.get(popup)
                        val method = menuPopupHelper.javaClass.getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                        method.invoke(menuPopupHelper, true)
                    } catch (e: Exception) {
                        // Ignore
                    }

                    popup.menu.findItem(R.id.action_info)?.isVisible = false
                    
                    // The select item toggles: a selected row shows Deselect with the deselected
                    // icon, any other row shows Select.
                    popup.menu.findItem(R.id.action_select)?.let { item ->
                        item.title = context.getString(if (isSelected) R.string.deselect else R.string.select)
                        item.setIcon(if (isSelected) R.drawable.ic_s_deselected else R.drawable.ic_s_selected)
                    }

                    // The listener gets the adapter, the app and the captured flag, so it acts on
                    // the row as it was when the menu opened.
                    popup.setOnMenuItemClickListener(AppMenuItemClickListener(target.bindingAdapter as AppListAdapter, app, isSelected))
                    popup.show()
                }
            }
            3 -> {
                val target = target as AuthBottomSheetFragment
                // Uses the email already pending in the view model; with none, only a toast is
                // shown and no request is sent.
                val email = target.viewModel.getPendingEmail()
                if (email != null) {
                    target.viewModel.forgotPassword(email)
                } else {
                    ToastHelper.showToast(target, target.getString(R.string.error_email_required))
                }
            }
            4 -> {
                val target = target as AuthPagerAdapter.LoginViewHolder
                // Empty fields are passed as empty strings, never null, so validation is left to
                // onLogin.
                target.onLogin(
                    ((target.binding.emailInput as TextInputEditText).text?.toString().orEmpty()),
                    ((target.binding.passwordInput as TextInputEditText).text?.toString().orEmpty())
                )
            }
            5 -> (target as ForgotPasswordFragment).parentFragmentManager.popBackStack()
            // Does nothing when the fragment is detached or hosted by another activity type,
            // because the safe cast yields null.
            6 -> ((target as SignInFragment).activity as? AuthActivity)?.showForgotPassword()
            7 -> {
                val target = target as SignupFragment
                // The binding is asserted non-null, since a click can only come from a live view.
                val b = target.binding!!
                target.viewModel.register(
                    (b.nameInput.text?.toString().orEmpty()),
                    (b.emailInput.text?.toString().orEmpty()),
                    (b.passwordInput.text?.toString().orEmpty()),
                    (b.referralCodeInput.text?.toString()?.trim()?.uppercase()?.ifEmpty { null }),
                    b.checkbox.isChecked
                )
            }
            8 -> (target as VerifyEmailFragment).parentFragmentManager.popBackStack()
            9 -> (target as DeviceManagementFragment).parentFragmentManager.popBackStack()
            10 -> {
                val activity = target as OnboardingActivity
                // Launched on the activity's own scope, so the finishing work follows that scope's
                // lifetime rather than the click.
                activity.scope.launch { FinishOnboardingCoroutine(activity).run() }
            }
            // Pushes device management into the payment activity's container and onto the back
            // stack, so Back returns to the subscription screen.
            11 -> ((target as SubscriptionFragment).activity as? PaymentActivity)?.supportFragmentManager?.commit {
                setReorderingAllowed(true)
                replace(R.id.fragmentContainer, DeviceManagementFragment())
                addToBackStack(null)
            }
            12 -> (target as HistoryFragment).viewModel.loadInvoiceHistory()
            13 -> {
                val target = target as CheckoutFragment
                // Skips clicks that arrive after the fragment is removed, when context access and
                // startActivity would fail.
                if (target.isAdded && !target.isDetached) {
                    val context = target.context
                    if (context != null) {
                        // Reads the current UI state snapshot; without an active invoice the
                        // subject ends in "Unknown" and each body field shows "N/A".
                        val invoice = target.viewModel.uiState.value.activeInvoice
                        val reference = invoice?.reference ?: "Unknown"
                        val subject = "Payment Support - $reference"
                        val body = """
                Invoice Reference: ${invoice?.reference ?: "N/A"}
                Amount: ${invoice?.amountUsdt ?: "N/A"} USDT
                Plan: ${invoice?.planSlug ?: "N/A"}

                Please describe your issue:

            """.trimIndent()
                        val intent = Intent(Intent.ACTION_SENDTO)
                        // ACTION_SENDTO with a mailto: URI limits handlers to email apps; the
                        // recipient goes in EXTRA_EMAIL.
                        intent.data = Uri.parse("mailto:")
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        intent.putExtra(Intent.EXTRA_TEXT, body)
                        // Starts only when some app can handle the intent; otherwise the click has
                        // no visible effect.
                        if (intent.resolveActivity(context.packageManager) != null) {
                            target.startActivity(intent)
                        }
                    }
                }
            }
            14 -> (target as ReferralsFragment).let { f ->
                val code = f.viewModel.referralCode ?: ""
                val clip = f.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clip.setPrimaryClip(ClipData.newPlainText("Referral Code", code))
                ToastHelper.showToast(f, f.getString(R.string.copied_to_clipboard))
            }
        }
    }
}
