package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import com.quabeno.app.R;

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

  /** The onboarding screen. */
  public static FrameTabBinding inflate(LayoutInflater inflater) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_onboarding, null, false);
    return new FrameTabBinding(root, root.findViewById(R.id.firstButton), root.findViewById(R.id.secondButton),
        root.findViewById(R.id.label), root.findViewById(R.id.footer), root.findViewById(R.id.pager));
  }

  @Override
  public View getRoot() {
    return root;
  }
}
