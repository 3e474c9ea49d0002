/*
 * Wraps an already-inflated switch row. bind looks up title, subtitle and toggle under the given
 * view and only then calls the private constructor, so every instance holds all three children.
 * IconSettingsBinding builds its switch rows this way.
 */
package app.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabeno.app.R;

/** Binding for an option row with a switch (R.layout.item_option_switch). */
public final class OptionSwitchBinding implements ViewBinding {
  public final View root;
  public final TextView title;
  public final TextView subtitle;
  public final CompoundButton toggle;

  private OptionSwitchBinding(View root, TextView title, TextView subtitle, CompoundButton toggle) {
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.toggle = toggle;
  }

  public static OptionSwitchBinding bind(View view) {
    // id is updated before each lookup, so that when one fails the exception names the ID that was
    // missing.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(view, id);
    if (title != null) {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle != null) {
        id = R.id.toggle;
        // Any CompoundButton subclass matches, so the layout may use either a switch or a checkbox
        // here.
        CompoundButton toggle = ViewBindings.findChildViewById(view, id);
        if (toggle != null) {
          return new OptionSwitchBinding(view, title, subtitle, toggle);
        }
      }
    }
    // Reached only when a lookup returned null. For example, if title and subtitle were found, the
    // message names the toggle's resource.
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
