/*
 * Holds views for either the sign-in form or the reset-password panel. The two constructors fill
 * different field sets and null the rest, and each field is final, so a binding never switches
 * layouts. The sign-in constructor stores the caller's type, and the reset one always stores 2.
 * Callers must read only the fields their constructor filled. Only root, loadingOverlay and
 * passwordLayout are set by both.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for two auth layouts that share this name: the sign-in screen (and the sheet's log-in
 * page) and the sheet's reset-password panel. type records which constructor ran.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Set to 2 by the reset-panel constructor. The sign-in constructor stores whatever the caller
   * passes, which is 1 from the pager.
   */
  public final int type;
  public final View root;
  // Sign-in
  public final View createAccountLink;
  public final View signInButton;
  /**
   * On the sign-in form this is the same view as signInButton.
   */
  public final View submitButton;
  public final View forgotPasswordLink;
  public final View emailInput;
  public final View emailLayout;
  public final View passwordInput;
  // Both: the sign-in loading overlay, or the reset panel's confirm-password layout
  public final View loadingOverlay;
  public final View passwordLayout;
  // Reset panel
  public final View emailField;
  public final View computePublishStateOk;
  public final View passwordField;
  public final View confirmField;
  public final View confirmPasswordLayout;
  public final View button;

  public ActivitySettingsBinding(FrameLayout rootView, TextView createAccountLink, MaterialButton signInButton,
      TextView forgotPasswordLink, TextInputEditText emailInput, TextInputLayout emailLayout,
      FrameLayout loadingOverlay, TextInputEditText passwordInput, TextInputLayout passwordLayout, int type) {
    this.type = type;
    this.root = rootView;
    this.createAccountLink = createAccountLink;
    this.signInButton = signInButton;
    // Both button fields alias the one sign-in button.
    this.submitButton = signInButton;
    this.forgotPasswordLink = forgotPasswordLink;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.loadingOverlay = loadingOverlay;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    // A chained assignment sets every reset-panel field to null.
    this.emailField = this.computePublishStateOk = this.passwordField = this.confirmField = null;
    this.confirmPasswordLayout = this.button = null;
  }

  /** The reset panel: code, new password and confirmation, each with its layout, and the button. */
  public ActivitySettingsBinding(ScrollView rootView, TextInputEditText codeInput, TextInputLayout codeLayout,
      TextInputEditText passwordField, TextInputLayout passwordLayout, TextInputEditText confirmField,
      TextInputLayout confirmPasswordLayout, MaterialButton button) {
    this.type = 2;
    this.root = rootView;
    this.emailField = codeInput;
    this.computePublishStateOk = codeLayout;
    this.passwordField = passwordField;
    this.passwordLayout = passwordLayout;
    this.confirmField = confirmField;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.loadingOverlay = confirmPasswordLayout;
    this.button = button;
    // Each sign-in-only field is nulled, so reading one from a reset binding gives null.
    this.createAccountLink = this.signInButton = this.submitButton = this.forgotPasswordLink = null;
    this.emailInput = this.emailLayout = this.passwordInput = null;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
