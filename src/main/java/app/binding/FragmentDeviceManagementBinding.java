/*
 * Holds the ten views of the device list screen. There is no inflate or lookup here: the caller
 * finds each view and passes it to the constructor in the declared order. The empty, error and
 * loading containers sit beside the list and the progress bar as separate fields, and getRoot
 * returns the LinearLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** The device list screen (layout fragment_device_management), as DeviceManagementFragment binds it. */
public final class FragmentDeviceManagementBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final ImageButton backButton;
  public final MaterialButton addButton;
  public final TextView countText;
  public final ProgressBar progress;
  public final RecyclerView devicesList;
  public final LinearLayout emptyContainer;
  public final LinearLayout errorContainer;
  public final TextView errorText;
  public final LinearLayout loadingContainer;

  /**
   * Three arguments are LinearLayouts, so swapping the empty, error or loading container still
   * compiles and binds the wrong view.
   */
  public FragmentDeviceManagementBinding(LinearLayout rootView, ImageButton backButton,
      MaterialButton addButton, TextView countText, ProgressBar progress, RecyclerView devicesList,
      LinearLayout emptyContainer, LinearLayout errorContainer, TextView errorText,
      LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.addButton = addButton;
    this.countText = countText;
    this.progress = progress;
    // The RecyclerView that shows the devices.
    this.devicesList = devicesList;
    this.emptyContainer = emptyContainer;
    this.errorContainer = errorContainer;
    this.errorText = errorText;
    this.loadingContainer = loadingContainer;
  }

  @Override
  public View getRoot() {
    // Returns the LinearLayout given to the constructor.
    return rootView;
  }
}
