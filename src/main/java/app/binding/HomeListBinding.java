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
  public final TextView title;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final LinearLayout secondFooter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final RecyclerView fourthList;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final SwipeRefreshLayout refresher;

  /**
   * Arguments are matched only by position, and several share a type. Swapping two RecyclerView or
   * LinearLayout arguments still compiles but binds the wrong view.
   */
  public HomeListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull LinearLayout header, @NonNull RecyclerView list, @NonNull TextView emptyText,
      @NonNull RecyclerView secondList, @NonNull LinearLayout secondFooter,
      @NonNull ImageView icon, @NonNull RecyclerView thirdList, @NonNull LinearLayout toolbar,
      @NonNull RecyclerView fourthList, @NonNull LinearLayout bottomBar,
      @NonNull SwipeRefreshLayout refresher) {
    this.rootView = rootView;
    this.title = title;
    this.header = header;
    this.list = list;
    this.emptyText = emptyText;
    this.secondList = secondList;
    this.secondFooter = secondFooter;
    this.icon = icon;
    this.thirdList = thirdList;
    this.toolbar = toolbar;
    this.fourthList = fourthList;
    this.bottomBar = bottomBar;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
