/*
 * Looks up every view of the lock screen layout once, when the binding is made. Construction fails
 * at once if any view is missing, not later at first use. Both inflate overloads inflate without
 * attaching, add the root to the parent if asked, and then bind. bind wraps a view that is already
 * inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabeno.app.R;

/**
 * Binding of the lock screen (activity_app_lock): app name and icon, PIN dots and keypad, password
 * entry, pattern area and the error line.
 */
public final class AppLockBinding implements ViewBinding {
  public final View rootView;
  public final ImageView appIcon;
  public final TextView appName;
  public final TextView lockSubtitle;
  public final View pinContainer;
  public final View pinDots;
  public final View pinDot0;
  public final View pinDot1;
  public final View pinDot2;
  public final View pinDot3;
  public final View passwordContainer;
  public final EditText passwordInput;
  public final View deleteButton;
  public final View patternContainer;
  public final TextView errorMessage;
  public final View keypad;
  public final View key0;
  public final View key1;
  public final View key2;
  public final View key3;
  public final View key4;
  public final View key5;
  public final View key6;
  public final View key7;
  public final View key8;
  public final View key9;
  public final View keyBiometric;
  public final View keyBackspace;

  /**
   * Each of the 27 lookups goes through find. A layout missing any of these IDs therefore throws
   * NullPointerException during binding.
   */
  private AppLockBinding(View rootView) {
    this.rootView = rootView;
    this.appIcon = find(rootView, R.id.app_icon);
    this.appName = find(rootView, R.id.app_name);
    this.lockSubtitle = find(rootView, R.id.lock_subtitle);
    this.pinContainer = find(rootView, R.id.pin_container);
    this.pinDots = find(rootView, R.id.pin_dots);
    this.pinDot0 = find(rootView, R.id.pin_dot_0);
    this.pinDot1 = find(rootView, R.id.pin_dot_1);
    this.pinDot2 = find(rootView, R.id.pin_dot_2);
    this.pinDot3 = find(rootView, R.id.pin_dot_3);
    this.passwordContainer = find(rootView, R.id.password_container);
    this.passwordInput = find(rootView, R.id.password_input);
    this.deleteButton = find(rootView, R.id.delete_button);
    this.patternContainer = find(rootView, R.id.pattern_container);
    this.errorMessage = find(rootView, R.id.error_message);
    this.keypad = find(rootView, R.id.keypad);
    this.key0 = find(rootView, R.id.key0);
    this.key1 = find(rootView, R.id.key1);
    this.key2 = find(rootView, R.id.key2);
    this.key3 = find(rootView, R.id.key3);
    this.key4 = find(rootView, R.id.key4);
    this.key5 = find(rootView, R.id.key5);
    this.key6 = find(rootView, R.id.key6);
    this.key7 = find(rootView, R.id.key7);
    this.key8 = find(rootView, R.id.key8);
    this.key9 = find(rootView, R.id.key9);
    this.keyBiometric = find(rootView, R.id.key_biometric);
    this.keyBackspace = find(rootView, R.id.key_backspace);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AppLockBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  public static AppLockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_app_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppLockBinding bind(View view) {
    return new AppLockBinding(view);
  }

  /**
   * T is inferred from the target field, so a view of the wrong class fails with
   * ClassCastException where the result is assigned.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // The message names the missing view by its resource name, such as "package:id/key0", rather
      // than its number.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
