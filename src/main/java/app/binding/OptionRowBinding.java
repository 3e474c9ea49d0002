package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabeno.app.R;

/**
 * Binding for two rows that share this name: the clone-name preview row (icon, title, index) and
 * the option card of the icon settings screen (title, subtitle, value tag).
 */
public final class OptionRowBinding implements ViewBinding {
  public final View root;
  public final View card;
  public final TextView title;
  public final TextView subtitle;
  public final TextView optionValue;
  public final ImageView icon;
  public final TextView index;

  /** The clone-name preview row (R.layout.option_row). */
  public OptionRowBinding(LinearLayout rootView, ImageView icon, TextView title, TextView index) {
    this.root = this.card = rootView;
    this.icon = icon;
    this.title = title;
    this.index = index;
    this.subtitle = this.optionValue = null;
  }

  private OptionRowBinding(View card, TextView title, TextView subtitle, TextView optionValue) {
    this.root = this.card = card;
    this.title = title;
    this.subtitle = subtitle;
    this.optionValue = optionValue;
    this.icon = null;
    this.index = null;
  }

  /** Binds an option card (R.layout.item_icon_option). */
  public static OptionRowBinding bind(View view) {
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(view, id);
    if (title != null) {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle != null) {
        id = R.id.option_value;
        TextView optionValue = ViewBindings.findChildViewById(view, id);
        if (optionValue != null) {
          return new OptionRowBinding(view, title, subtitle, optionValue);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
