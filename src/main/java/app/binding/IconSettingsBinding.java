/*
 * Inflates the icon settings layout and resolves its views in one step. inflate creates the tree
 * with no parent and hands it to the private constructor, which finds the toolbar, preview image
 * and title and wraps each option card or switch row in its own child binding. Instances can only
 * be created through inflate. Rows are bound in field order, and the first row missing a required
 * child aborts construction with a NullPointerException that names that child's ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.quabeno.app.R;

/** Binding for R.layout.activity_icon_settings: the preview, the option cards and switches. */
public final class IconSettingsBinding implements ViewBinding {
  public final View root;
  public final Toolbar toolbar;
  public final ImageView iconView;
  public final TextView titleView;
  public final OptionRowBinding nameRow;
  public final OptionRowBinding iconColorRow;
  public final OptionRowBinding transformRow;
  public final OptionRowBinding badgeRow;
  public final OptionRowBinding replaceIconRow;
  public final OptionSwitchBinding hideIconSwitch;
  public final OptionSwitchBinding removeShortcutsSwitch;
  public final OptionRowBinding addShortcutsRow;
  public final OptionSwitchBinding disableAdaptiveSwitch;
  public final OptionRowBinding generateBlueRow;
  public final OptionRowBinding generateThemedRow;

  /**
   * The toolbar, icon and title lookups are unchecked, so a missing one leaves its field null.
   * Only the row bindings fail on missing children.
   */
  private IconSettingsBinding(View root) {
    this.root = root;
    this.toolbar = root.findViewById(R.id.toolbar);
    this.iconView = root.findViewById(R.id.icon_view);
    this.titleView = root.findViewById(R.id.title_view);
    // Each option card is found by its own ID. It must contain title, subtitle and option_value
    // children, because OptionRowBinding.bind requires all three.
    this.nameRow = OptionRowBinding.bind(root.findViewById(R.id.name_row));
    this.iconColorRow = OptionRowBinding.bind(root.findViewById(R.id.icon_color_row));
    this.transformRow = OptionRowBinding.bind(root.findViewById(R.id.transform_row));
    this.badgeRow = OptionRowBinding.bind(root.findViewById(R.id.badge_row));
    this.replaceIconRow = OptionRowBinding.bind(root.findViewById(R.id.replace_icon_row));
    // Switch rows go through OptionSwitchBinding.bind instead, which requires title, subtitle and
    // a CompoundButton toggle.
    this.hideIconSwitch = OptionSwitchBinding.bind(root.findViewById(R.id.hide_icon_switch));
    this.removeShortcutsSwitch = OptionSwitchBinding.bind(root.findViewById(R.id.remove_shortcuts_switch));
    this.addShortcutsRow = OptionRowBinding.bind(root.findViewById(R.id.add_shortcuts_row));
    this.disableAdaptiveSwitch = OptionSwitchBinding.bind(root.findViewById(R.id.disable_adaptive_switch));
    this.generateBlueRow = OptionRowBinding.bind(root.findViewById(R.id.generate_blue_row));
    this.generateThemedRow = OptionRowBinding.bind(root.findViewById(R.id.generate_themed_row));
  }

  public static IconSettingsBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root gets none until it is attached somewhere.
    return new IconSettingsBinding(inflater.inflate(R.layout.activity_icon_settings, null, false));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
