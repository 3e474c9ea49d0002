package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabeno.app.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Wraps one of two layouts. type records which constructor ran, and getRoot relies on it to choose
 * the root's class.
 */
public final class ScrollFormBinding implements ViewBinding {
  // 0 for the drawer layout, 1 for the scroll form.
  public final int type;

  public final View button;

  public final View input;

  public final ViewGroup inputLayout;

  public final View title;

  public final ViewGroup root;

  public ScrollFormBinding(DrawerLayout rootView, BottomNavigationView button,
      DrawerLayout title, NavigationView input, MaterialToolbar inputLayout) {
    this.type = 0;
    this.root = rootView;
    this.button = button;
    this.title = title;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  public ScrollFormBinding(ScrollView rootView, TextView title, MaterialButton button,
      TextInputEditText input, TextInputLayout inputLayout) {
    this.type = 1;
    this.root = rootView;
    this.title = title;
    this.button = button;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  /** The main screen (type 0), as MainActivity names its views. */
  public static ScrollFormBinding inflate(LayoutInflater inflater) {
    DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.activity_main, null, false);
    return new ScrollFormBinding(root, root.findViewById(R.id.bottomNav), root,
        root.findViewById(R.id.navView), root.findViewById(R.id.toolbar));
  }

  public MaterialToolbar getToolbar() {
    return (MaterialToolbar) this.inputLayout;
  }

  public DrawerLayout getDrawerLayout() {
    return (DrawerLayout) this.title;
  }

  public NavigationView getNavView() {
    return (NavigationView) this.input;
  }

  public BottomNavigationView getBottomNav() {
    return (BottomNavigationView) this.button;
  }

  @Override
  public View getRoot() {
    switch (this.type) {
      case 0:
        return (DrawerLayout) this.root;
      default:
        return (ScrollView) this.root;
    }
  }

  /**
   * Looks up the four children in a fixed order and throws on the first one that is missing. The
   * root itself must be a ScrollView, or the cast at the end throws ClassCastException.
   */
  public static ScrollFormBinding bind(View view) {
    int id;
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    missingId: {
      id = R.id.id_title;
      TextView title = (TextView) ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.id_button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.id_input;
      TextInputEditText input = (TextInputEditText) ViewBindings.findChildViewById(view, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.id_input_layout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new ScrollFormBinding((ScrollView) view, title, button, input, inputLayout);
    }
    // Turns the integer id into its resource name for the message. An id these resources do not
    // know makes this call throw instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
