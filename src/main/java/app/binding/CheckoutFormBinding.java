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
 * Frame-rooted form binding. The name, email and phone inputs each have a TextInputLayout field.
 * addressInput has no layout field.
 */
public final class CheckoutFormBinding implements ViewBinding {
  public final TextInputEditText addressInput;

  public final ImageButton back;

  public final TextInputEditText nameInput;

  public final TextInputEditText phoneInput;

  public final FrameLayout container;

  public final TextInputLayout emailLayout;

  public final TextView heading;

  public final TextInputEditText emailInput;

  public final MaterialButton save;

  public final TextView footer;

  public final TextInputLayout nameLayout;

  public final TextInputLayout phoneLayout;

  public final FrameLayout rootView;

  public final MaterialCheckBox checkbox;

  /**
   * The fourteen arguments are matched only by position. The inputs and layouts repeat the same
   * types, so a misordered call compiles and binds the wrong view. Field declaration order does
   * not follow this order.
   */
  public CheckoutFormBinding(FrameLayout rootView, ImageButton back, TextView heading,
      MaterialButton save, TextInputEditText nameInput, TextInputLayout nameLayout,
      FrameLayout container, TextInputEditText emailInput, TextInputLayout emailLayout,
      TextInputEditText phoneInput, TextInputLayout phoneLayout, TextInputEditText addressInput,
      MaterialCheckBox checkbox, TextView footer) {
    this.rootView = rootView;
    this.back = back;
    this.heading = heading;
    this.save = save;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.container = container;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.addressInput = addressInput;
    this.checkbox = checkbox;
    this.footer = footer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
