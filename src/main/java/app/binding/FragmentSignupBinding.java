package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Frame-rooted form binding. The name, email and password inputs each have a TextInputLayout field.
 * referralCodeInput has no layout field.
 */
public final class FragmentSignupBinding implements ViewBinding {
  public final TextInputEditText referralCodeInput;

  public final ImageButton back;

  public final TextInputEditText nameInput;

  public final TextInputEditText passwordInput;

  public final FrameLayout loadingOverlay;

  public final TextInputLayout emailLayout;

  public final TextView heading;

  public final TextInputEditText emailInput;

  public final MaterialButton save;

  public final TextView footer;

  public final TextInputLayout nameLayout;

  public final TextInputLayout passwordLayout;

  public final FrameLayout rootView;

  public final MaterialCheckBox checkbox;

  /**
   * The fourteen arguments are matched only by position. The inputs and layouts repeat the same
   * types, so a misordered call compiles and binds the wrong view. Field declaration order does
   * not follow this order.
   */
  public FragmentSignupBinding(FrameLayout rootView, ImageButton back, TextView heading,
      MaterialButton save, TextInputEditText nameInput, TextInputLayout nameLayout,
      FrameLayout loadingOverlay, TextInputEditText emailInput, TextInputLayout emailLayout,
      TextInputEditText passwordInput, TextInputLayout passwordLayout, TextInputEditText referralCodeInput,
      MaterialCheckBox checkbox, TextView footer) {
    this.rootView = rootView;
    this.back = back;
    this.heading = heading;
    this.save = save;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.loadingOverlay = loadingOverlay;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.referralCodeInput = referralCodeInput;
    this.checkbox = checkbox;
    this.footer = footer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
