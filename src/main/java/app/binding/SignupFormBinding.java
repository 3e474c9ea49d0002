/*
 * Carries the seven views of the sign-up page, stored once by a constructor that does no lookups
 * of its own. getRoot returns the root view passed first.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

/** Binding of the sign-up page of the auth sheet. */
public final class SignupFormBinding implements ViewBinding {
  public final View root;
  public final EditText nameInput;
  public final EditText emailInput;
  public final EditText passwordInput;
  public final CheckBox termsCheckBox;
  public final EditText referralCodeInput;
  public final View signUpButton;

  /**
   * Four EditText arguments share a type, so name, email, password and referral code bind only by
   * position. signUpButton is a plain View, so any clickable view fits.
   */
  public SignupFormBinding(View root, EditText nameInput, EditText emailInput, EditText passwordInput,
      CheckBox termsCheckBox, EditText referralCodeInput, View signUpButton) {
    this.root = root;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.termsCheckBox = termsCheckBox;
    this.referralCodeInput = referralCodeInput;
    this.signUpButton = signUpButton;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
