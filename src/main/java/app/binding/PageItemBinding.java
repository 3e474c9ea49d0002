/*
 * Holds the six views of one onboarding page, stored once by the constructor. Nothing here
 * inflates or looks them up, and getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** One onboarding page (layout page_item), as OnboardingPagesAdapter binds it. */
public final class PageItemBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView description;
  public final TextView highlight;
  public final ImageView icon;
  public final TextView subtitle;
  public final TextView title;

  /**
   * Four TextView arguments are matched by position, so swapping description, highlight, subtitle
   * or title compiles but shows text in the wrong place.
   */
  public PageItemBinding(LinearLayout root, TextView description, TextView highlight, ImageView icon,
      TextView subtitle, TextView title) {
    this.root = root;
    this.description = description;
    this.highlight = highlight;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
