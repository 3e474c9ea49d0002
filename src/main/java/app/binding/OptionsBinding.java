package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Scroll-rooted binding with five cards, five radio buttons, four texts, four labels, a close
 * button and an action button.
 */
public final class OptionsBinding implements ViewBinding {
  public final TextView text2;

  public final ScrollView rootView;

  public final RadioButton radio3;

  public final RadioButton radio1;

  public final TextView label4;

  public final MaterialCardView card2;

  public final TextView label2;

  public final MaterialCardView card5;

  public final ImageButton close;

  public final TextView text3;

  public final TextView label1;

  public final TextView label3;

  public final MaterialCardView card4;

  public final MaterialCardView card1;

  public final MaterialButton action;

  public final TextView text1;

  public final RadioButton radio4;

  public final RadioButton radio2;

  public final MaterialCardView card3;

  public final RadioButton radio5;

  public final TextView text4;

  /**
   * The twenty-one arguments are matched only by position. Many share a type, so a misordered call
   * still compiles. Every argument is stored in the field with the same name.
   */
  public OptionsBinding(ScrollView rootView, MaterialCardView card1, ImageButton close,
      MaterialButton action, MaterialCardView card2, MaterialCardView card3, TextView text1,
      TextView text2, TextView text3, TextView text4, RadioButton radio1, RadioButton radio2,
      RadioButton radio3, RadioButton radio4, RadioButton radio5, TextView label1,
      TextView label2, MaterialCardView card4, MaterialCardView card5, TextView label3,
      TextView label4) {
    this.rootView = rootView;
    this.text2 = text2;
    this.radio3 = radio3;
    this.radio1 = radio1;
    this.label4 = label4;
    this.card2 = card2;
    this.label2 = label2;
    this.card5 = card5;
    this.close = close;
    this.text3 = text3;
    this.label3 = label3;
    this.card4 = card4;
    this.card1 = card1;
    this.action = action;
    this.text1 = text1;
    this.radio4 = radio4;
    this.radio2 = radio2;
    this.card3 = card3;
    this.radio5 = radio5;
    this.text4 = text4;
    this.label1 = label1;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
