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
 * Frame-rooted form binding. The six code boxes are plain EditText. The password and confirm
 * password inputs are TextInputEditText, each paired with its own TextInputLayout.
 */
public final class EditorFormBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageButton back;

  public final MaterialButton submit;

  public final TextInputEditText confirmPasswordInput;

  public final EditText code1;

  public final FrameLayout loadingOverlay;

  public final EditText code2;

  public final EditText code3;

  public final TextInputLayout passwordLayout;

  public final TextInputLayout confirmPasswordLayout;

  public final EditText code4;

  public final EditText code5;

  public final TextInputEditText passwordInput;

  public final EditText code6;

  /**
   * Eight arguments are EditText or a subclass of it, so swapping two of them still compiles.
   * Match every argument to its name, since nothing checks the order.
   */
  public EditorFormBinding(FrameLayout rootView, ImageButton back, MaterialButton submit,
      EditText code1, EditText code2, EditText code3, EditText code4,
      EditText code5, EditText code6, TextInputEditText confirmPasswordInput,
      TextInputLayout confirmPasswordLayout, FrameLayout loadingOverlay, TextInputEditText passwordInput,
      TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.back = back;
    this.submit = submit;
    this.confirmPasswordInput = confirmPasswordInput;
    this.code1 = code1;
    this.loadingOverlay = loadingOverlay;
    this.code2 = code2;
    this.code3 = code3;
    this.passwordLayout = passwordLayout;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.code4 = code4;
    this.code5 = code5;
    this.passwordInput = passwordInput;
    this.code6 = code6;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
