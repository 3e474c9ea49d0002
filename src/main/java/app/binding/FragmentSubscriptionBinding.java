/*
 * Carries the sixteen views of the subscription tab as final fields, set once by the constructor,
 * with getRoot returning the SwipeRefreshLayout passed first. No lookup happens here, so whoever
 * builds it must find every view beforehand. The two ConstraintLayout Groups let a caller show or
 * hide the login views and the status views as blocks, because a Group's visibility applies to
 * every view it references.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** The subscription tab (layout fragment_subscription), as SubscriptionFragment binds it. */
public final class FragmentSubscriptionBinding implements ViewBinding {
  public final SwipeRefreshLayout rootView;
  public final MaterialButton subscriptionButton;
  public final MaterialButton historyButton;
  public final MaterialButton supportButton;
  public final TextView clonesValue;
  public final TextView devicesValue;
  public final ImageView loadingIndicator;
  public final MaterialButton loginButton;
  public final Group loginGroup;
  public final MaterialButton logoutButton;
  public final TextView planValue;
  public final TextView signUpLink;
  public final Group statusGroup;
  public final TextView statusValue;
  /**
   * Held apart from rootView even though both are SwipeRefreshLayouts. Nothing here checks whether
   * the two arguments are the same view.
   */
  public final SwipeRefreshLayout swipeRefresh;
  public final TextView emailValue;

  /**
   * Sixteen positional arguments, including five MaterialButtons and six TextViews. A misordered
   * call compiles and binds the wrong widget, so the order must follow this parameter list
   * exactly.
   */
  public FragmentSubscriptionBinding(SwipeRefreshLayout rootView, MaterialButton subscriptionButton,
      MaterialButton historyButton, MaterialButton supportButton, TextView clonesValue,
      TextView devicesValue, ImageView loadingIndicator, MaterialButton loginButton, Group loginGroup,
      MaterialButton logoutButton, TextView planValue, TextView signUpLink, Group statusGroup,
      TextView statusValue, SwipeRefreshLayout swipeRefresh, TextView emailValue) {
    this.rootView = rootView;
    this.subscriptionButton = subscriptionButton;
    this.historyButton = historyButton;
    this.supportButton = supportButton;
    this.clonesValue = clonesValue;
    this.devicesValue = devicesValue;
    this.loadingIndicator = loadingIndicator;
    this.loginButton = loginButton;
    this.loginGroup = loginGroup;
    this.logoutButton = logoutButton;
    this.planValue = planValue;
    this.signUpLink = signUpLink;
    this.statusGroup = statusGroup;
    this.statusValue = statusValue;
    this.swipeRefresh = swipeRefresh;
    this.emailValue = emailValue;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
