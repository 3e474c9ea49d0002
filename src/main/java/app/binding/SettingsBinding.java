package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quabeno.app.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Scroll-rooted binding with ten cards, thirteen texts, five buttons, two switches, an icon and a
 * title.
 */
public final class SettingsBinding implements ViewBinding {
  public final MaterialButton button1;

  public final ScrollView rootView;

  public final MaterialButton button5;

  public final TextView titleText;

  public final MaterialSwitch switch2;

  public final TextView text11;

  public final TextView text5;

  public final MaterialCardView card2;

  public final MaterialSwitch switch1;

  public final MaterialCardView card6;

  public final TextView text6;

  public final MaterialButton button3;

  public final ImageView icon;

  public final MaterialCardView card4;

  public final MaterialCardView card3;

  public final MaterialCardView card9;

  public final MaterialButton button2;

  public final MaterialButton button4;

  public final MaterialCardView card8;

  public final TextView text7;

  public final TextView text1;

  public final TextView text13;

  public final TextView text4;

  public final TextView text9;

  public final MaterialCardView card7;

  public final TextView text2;

  public final MaterialCardView card1;

  public final MaterialCardView card5;

  public final TextView text10;

  public final TextView text3;

  public final TextView text8;

  public final TextView text12;

  public final MaterialCardView card10;

  /** The four section headers; the settings search hides a header when none of its rows match. */
  public TextView generalHeader;

  public TextView cloneHeader;

  public TextView aboutHeader;

  public TextView deviceHeader;

  /**
   * The thirty-three arguments are matched only by position, and most share a type with their
   * neighbours. A misordered call compiles and silently binds the wrong view, so keep calls in
   * exactly this order.
   */
  public SettingsBinding(ScrollView rootView, TextView titleText, MaterialCardView card1,
      TextView text1, MaterialCardView card2, ImageView icon, TextView text2,
      MaterialButton button1, TextView text3, MaterialSwitch switch1, MaterialCardView card3,
      TextView text4, TextView text5, TextView text6, MaterialCardView card4, TextView text7,
      MaterialCardView card5, TextView text8, MaterialSwitch switch2, TextView text9,
      MaterialButton button2, MaterialCardView card6, TextView text10, MaterialButton button3,
      MaterialCardView card7, MaterialButton button4, MaterialCardView card8, TextView text11,
      MaterialButton button5, MaterialCardView card9, TextView text12, MaterialCardView card10,
      TextView text13) {
    // The order of these assignments has no effect. Each final field is written once, from the
    // parameter with the same name.
    this.rootView = rootView;
    this.button1 = button1;
    this.button5 = button5;
    this.switch2 = switch2;
    this.text11 = text11;
    this.text5 = text5;
    this.card2 = card2;
    this.switch1 = switch1;
    this.card6 = card6;
    this.text6 = text6;
    this.button3 = button3;
    this.icon = icon;
    this.card4 = card4;
    this.card3 = card3;
    this.card9 = card9;
    this.button2 = button2;
    this.button4 = button4;
    this.card8 = card8;
    this.text7 = text7;
    this.text1 = text1;
    this.text13 = text13;
    this.text4 = text4;
    this.text9 = text9;
    this.card7 = card7;
    this.text2 = text2;
    this.card1 = card1;
    this.card5 = card5;
    this.text10 = text10;
    this.text3 = text3;
    this.text8 = text8;
    this.text12 = text12;
    this.card10 = card10;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks up every view of fragment_settings by id; the root must be the ScrollView. */
  public static SettingsBinding bind(View view) {
    SettingsBinding binding = new SettingsBinding((ScrollView) view, find(view, R.id.title_text),
        find(view, R.id.card1), find(view, R.id.text1), find(view, R.id.card2), find(view, R.id.icon),
        find(view, R.id.text2), find(view, R.id.button1), find(view, R.id.text3), find(view, R.id.switch1),
        find(view, R.id.card3), find(view, R.id.text4), find(view, R.id.text5), find(view, R.id.text6),
        find(view, R.id.card4), find(view, R.id.text7), find(view, R.id.card5), find(view, R.id.text8),
        find(view, R.id.switch2), find(view, R.id.text9), find(view, R.id.button2), find(view, R.id.card6),
        find(view, R.id.text10), find(view, R.id.button3), find(view, R.id.card7), find(view, R.id.button4),
        find(view, R.id.card8), find(view, R.id.text11), find(view, R.id.button5), find(view, R.id.card9),
        find(view, R.id.text12), find(view, R.id.card10), find(view, R.id.text13));
    binding.generalHeader = find(view, R.id.general_header);
    binding.cloneHeader = find(view, R.id.clone_header);
    binding.aboutHeader = find(view, R.id.about_header);
    binding.deviceHeader = find(view, R.id.device_header);
    return binding;
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
