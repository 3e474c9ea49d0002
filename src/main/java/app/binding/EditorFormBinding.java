package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Frame-rooted form binding. Most inputs are plain EditText. The note and password inputs are
 * TextInputEditText, each paired with its own TextInputLayout.
 */
public final class EditorFormBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageButton clear;

  public final MaterialButton submit;

  public final TextInputEditText noteInput;

  public final EditText emailInput;

  public final FrameLayout container;

  public final EditText nameInput;

  public final EditText cityInput;

  public final TextInputLayout passwordLayout;

  public final TextInputLayout noteLayout;

  public final EditText phoneInput;

  public final EditText addressInput;

  public final TextInputEditText passwordInput;

  public final EditText zipInput;

  /**
   * Eight arguments are EditText or a subclass of it, so swapping two of them still compiles.
   * Match every argument to its name, since nothing checks the order.
   */
  public EditorFormBinding(FrameLayout rootView, ImageButton clear, MaterialButton submit,
      EditText emailInput, EditText nameInput, EditText cityInput, EditText phoneInput,
      EditText addressInput, EditText zipInput, TextInputEditText noteInput,
      TextInputLayout noteLayout, FrameLayout container, TextInputEditText passwordInput,
      TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.clear = clear;
    this.submit = submit;
    this.noteInput = noteInput;
    this.emailInput = emailInput;
    this.container = container;
    this.nameInput = nameInput;
    this.cityInput = cityInput;
    this.passwordLayout = passwordLayout;
    this.noteLayout = noteLayout;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.passwordInput = passwordInput;
    this.zipInput = zipInput;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
