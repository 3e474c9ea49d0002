package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Nests two other bindings, header and panel, beside its own views. getRoot returns only the outer
 * frame, so the nested roots are reached through header.getRoot() and panel.getRoot().
 */
public final class TabHostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ScrollFormBinding header;

  @NonNull
  public final FrameLayout body;

  @NonNull
  public final ActivitySettingsBinding panel;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ViewSwitcher switcher;

  public TabHostBinding(@NonNull FrameLayout rootView, @NonNull ScrollFormBinding header,
      @NonNull FrameLayout body, @NonNull ActivitySettingsBinding panel,
      @NonNull TabLayout tabBar, @NonNull ViewPager2 pager, @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
    this.panel = panel;
    this.tabBar = tabBar;
    this.pager = pager;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
