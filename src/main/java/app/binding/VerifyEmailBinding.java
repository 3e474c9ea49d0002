/*
 * Holds the views of the verify-email screen as final fields, set once by a constructor that looks
 * nothing up. getRoot returns the FrameLayout passed first. The code boxes are six separate fields
 * rather than an array, so each one is addressed by name.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** Binding of the verify-email screen: six code boxes, verify and resend. */
public final class VerifyEmailBinding implements ViewBinding {
  public final FrameLayout root;
  public final ImageButton back;
  public final TextView resend;
  public final MaterialButton verify;
  public final MaterialButton submitButton;
  public final EditText code1;
  public final EditText code2;
  public final EditText code3;
  public final EditText code4;
  public final EditText code5;
  public final EditText code6;
  public final TextView email;
  public final FrameLayout loadingOverlay;

  /**
   * Takes one button argument that serves both verify and submitButton; there is no separate
   * submit parameter.
   */
  public VerifyEmailBinding(FrameLayout root, ImageButton back, TextView resend, MaterialButton verify,
      EditText code1, EditText code2, EditText code3, EditText code4, EditText code5, EditText code6,
      TextView email, FrameLayout loadingOverlay) {
    this.root = root;
    this.back = back;
    this.resend = resend;
    this.verify = verify;
    // submitButton is the same object as verify, so a listener or enabled state set through either
    // field applies to both.
    this.submitButton = verify;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.code4 = code4;
    this.code5 = code5;
    this.code6 = code6;
    this.email = email;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
