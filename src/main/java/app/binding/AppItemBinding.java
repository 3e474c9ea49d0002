/*
 * Holds the five views of an installed app's row, each one found by the caller and passed in, with
 * the card as the root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of an installed app's row (item_app): icon, label, version and the menu button.
 */
public final class AppItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView version;

  @NonNull
  public final ImageButton menuButton;

  /**
   * The constructor only stores its arguments. The NonNull annotations mark a contract it does not
   * itself check.
   */
  public AppItemBinding(@NonNull MaterialCardView root, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView version, @NonNull ImageButton menuButton) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.version = version;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
