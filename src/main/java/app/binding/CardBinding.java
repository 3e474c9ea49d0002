package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Wraps one of three layouts, and type records which constructor ran. The widget each field holds
 * depends on that constructor, so check type before casting progress, extra or container.
 */
public final class CardBinding implements ViewBinding {
  public final MaterialButton action;

  public final TextView subtitle;

  public final View progress;

  public final View extra;

  public final View container;

  public final TextView title;

  // 0 for the frame layout, 1 for the card, 2 for the scroll form.
  public final int type;

  /**
   * Typed FrameLayout because MaterialCardView and ScrollView both extend it, so one field serves
   * all three layouts.
   */
  public final FrameLayout root;

  public CardBinding(FrameLayout rootView, ImageButton container, TextView progress,
      MaterialButton extra, TextInputEditText title, TextInputLayout action,
      FrameLayout subtitle) {
    this.type = 0;
    this.root = rootView;
    this.container = container;
    this.title = progress;
    this.action = extra;
    this.subtitle = title;
    this.progress = action;
    this.extra = subtitle;
  }

  public CardBinding(MaterialCardView rootView, MaterialButton container, TextView progress,
      TextView extra, TextView title, TextView action, ProgressBar subtitle) {
    this.type = 1;
    this.root = rootView;
    this.action = container;
    this.title = progress;
    this.extra = extra;
    this.container = title;
    this.subtitle = action;
    this.progress = subtitle;
  }

  public CardBinding(ScrollView rootView, TextView container, MaterialButton progress,
      TextInputEditText extra, TextInputLayout title, TextInputEditText action,
      TextInputLayout subtitle) {
    this.type = 2;
    this.root = rootView;
    this.title = container;
    this.action = progress;
    this.subtitle = extra;
    this.progress = title;
    this.extra = action;
    this.container = subtitle;
  }

  @Override
  public View getRoot() {
    // These casts only narrow the static type. Roots for type 1 and 2 arrive as MaterialCardView
    // and ScrollView. Any type other than 0 or 1 takes the ScrollView branch.
    switch (this.type) {
      case 0:
        return this.root;
      case 1:
        return (MaterialCardView) this.root;
      default:
        return (ScrollView) this.root;
    }
  }
}
