/*
 * Provides a fixed two-page adapter for a ViewPager2. The view type equals the position, so
 * position 0 always inflates the log-in page and any other type the sign-up page. Button listeners
 * receive the holder and reach the constructor's callbacks through its listener field. Pages carry
 * no data, so binding does nothing.
 */
package app.auth.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivitySettingsBinding
import app.binding.SignupFormBinding
import app.ui.handlers.ActionClickListener
import app.ui.handlers.ClickListener
import app.ui.handlers.SecondaryClickListener
import com.quabeno.app.R

/** The auth sheet's two pages: log-in (position 0) and sign-up (position 1). */
class AuthPagerAdapter(
    private val login: (String, String) -> Unit,
    private val signUp: (String, String, String, Boolean, String?) -> Unit,
    private val forgotPassword: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Runs the forgot-password callback. The sheet passes a ForgotPasswordAction for it.
     */
    fun onForgotPasswordClicked() = forgotPassword()

    fun onSignUp(name: String, email: String, password: String, acceptTerms: Boolean, referralCode: String?) =
        signUp(name, email, password, acceptTerms, referralCode)

    class LoginViewHolder(@JvmField val binding: ActivitySettingsBinding, @JvmField val listener: AuthPagerAdapter) :
        RecyclerView.ViewHolder(binding.root) {
        // A nested class may read the adapter's private login callback, so the holder forwards
        // straight to it.
        fun onLogin(email: String, password: String) = listener.login(email, password)
    }

    class SignupViewHolder(@JvmField val binding: SignupFormBinding, @JvmField val listener: AuthPagerAdapter) :
        RecyclerView.ViewHolder(binding.root) {
        companion object {
            /**
             * Also used as the item count, so the pager always has exactly two pages.
             */
            const val TYPE_COUNT = 2
        }
    }

    override fun getItemCount() = SignupViewHolder.TYPE_COUNT

    /**
     * A type per position means a log-in holder is never reused for the sign-up page.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            val v = inflater.inflate(R.layout.page_auth_login, parent, false) as FrameLayout
            // Uses the sign-in constructor with type 1. The forgot-password link and loading
            // overlay are passed as null, so those fields stay null on this page.
            val holder = LoginViewHolder(
                ActivitySettingsBinding(v, v.findViewById(R.id.create_account_link), v.findViewById(R.id.sign_in_button), null,
                    v.findViewById(R.id.email_input), v.findViewById(R.id.email_layout), null,
                    v.findViewById(R.id.password_input), v.findViewById(R.id.password_layout), 1), this
            )
            holder.binding.signInButton.setOnClickListener(ClickListener(holder, 4))
            holder.binding.createAccountLink.setOnClickListener(ActionClickListener(holder, 3))
            return holder
        }
        // Every view type other than 0 gets the sign-up form.
        val v = inflater.inflate(R.layout.page_auth_signup, parent, false)
        val holder = SignupViewHolder(
            SignupFormBinding(v, v.findViewById(R.id.name_input), v.findViewById(R.id.email_input), v.findViewById(R.id.password_input),
                v.findViewById(R.id.terms_checkbox), v.findViewById(R.id.referral_code_input), v.findViewById(R.id.submit_button)), this
        )
        holder.binding.signUpButton.setOnClickListener(SecondaryClickListener(holder, 3))
        return holder
    }

    /**
     * The pages hold their own input and need nothing bound per position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
