/*
 * Inflates item_clone and looks up its four child views once, so a list adapter can keep this
 * object and reach the views through fields instead of searching the tree on every bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quabeno.app.R;

/**
 * Binding of a clone's row (item_clone): icon, clone label, original label and the menu button.
 */
public final class CloneItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView cloneLabel;

  @NonNull
  public final TextView originalLabel;

  @NonNull
  public final ImageButton menuButton;

  /**
   * Private, so instances come only from inflate.
   */
  private CloneItemBinding(@NonNull View root) {
    this.root = root;
    this.iconView = root.findViewById(R.id.clone_icon);
    this.cloneLabel = root.findViewById(R.id.clone_label);
    this.originalLabel = root.findViewById(R.id.original_label);
    this.menuButton = root.findViewById(R.id.menu_button);
  }

  @NonNull
  public static CloneItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and the caller attaches the row
    // itself.
    return new CloneItemBinding(inflater.inflate(R.layout.item_clone, parent, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
