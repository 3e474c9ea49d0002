package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a frame layout with a pager, a label, a footer and two buttons. Every field is set once
 * here, and getRoot always returns the frame passed as rootView.
 */
public final class FrameTabBinding implements ViewBinding {
  public final MaterialButton firstButton;

  public final TextView label;

  public final LinearLayout footer;

  public final ViewPager2 pager;

  public final FrameLayout root;

  public final MaterialButton secondButton;

  public FrameTabBinding(FrameLayout rootView, MaterialButton firstButton,
      MaterialButton secondButton, TextView label, LinearLayout footer, ViewPager2 pager) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.label = label;
    this.footer = footer;
    this.pager = pager;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
