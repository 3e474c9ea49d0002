package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Constraint-layout binding with four RecyclerViews, their surrounding bars and a
 * SwipeRefreshLayout. All thirteen fields are marked non-null and are fixed after construction.
 */
public final class HomeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView allAppsTitle;

  @NonNull
  public final LinearLayout allSection;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final LinearLayout favoritesSection;

  @NonNull
  public final ImageView loadingIndicator;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final LinearLayout recentSection;

  @NonNull
  public final RecyclerView fourthList;

  @NonNull
  public final LinearLayout recentlyClonedSection;

  @NonNull
  public final SwipeRefreshLayout refresher;

  /**
   * Arguments are matched only by position, and several share a type. Swapping two RecyclerView or
   * LinearLayout arguments still compiles but binds the wrong view.
   */
  public HomeListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allAppsTitle,
      @NonNull LinearLayout allSection, @NonNull RecyclerView list, @NonNull TextView emptyText,
      @NonNull RecyclerView secondList, @NonNull LinearLayout favoritesSection,
      @NonNull ImageView loadingIndicator, @NonNull RecyclerView thirdList, @NonNull LinearLayout recentSection,
      @NonNull RecyclerView fourthList, @NonNull LinearLayout recentlyClonedSection,
      @NonNull SwipeRefreshLayout refresher) {
    this.rootView = rootView;
    this.allAppsTitle = allAppsTitle;
    this.allSection = allSection;
    this.list = list;
    this.emptyText = emptyText;
    this.secondList = secondList;
    this.favoritesSection = favoritesSection;
    this.loadingIndicator = loadingIndicator;
    this.thirdList = thirdList;
    this.recentSection = recentSection;
    this.fourthList = fourthList;
    this.recentlyClonedSection = recentlyClonedSection;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
