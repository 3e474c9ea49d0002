package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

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
}
