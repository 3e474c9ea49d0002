/*
 * Hosts the device list screen. It gets the view model through a factory, inflates and checks its
 * layout into a binding, wires the back and add buttons and a DeviceAdapter, then hands the view
 * model's uiState and events streams to the two collector classes. onViewCreated must assign
 * viewModel before observeData runs. setupViews must create adapter before any state reaches
 * ObserveDataCollector, because each of these reads throws while its field is unset. All rendering
 * happens in the collectors, which read this fragment's binding and adapter directly.
 */
package app.feature.devices;

import app.binding.FragmentDeviceManagementBinding;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import com.quabeno.app.ui.base.BaseFragment;
import com.quabeno.app.di.AppContainer;
import app.ui.handlers.ClickListener;
import app.ui.handlers.ActionClickListener;
import app.util3.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceManagementFragment extends BaseFragment {

   /**
    * Created in setupViews and read by ObserveDataCollector to submit lists and to mark the row
    * being removed.
    */
   public DeviceAdapter adapter;
   /**
    * Assigned in onViewCreated. observeData throws UninitializedPropertyAccessException if it is
    * still null.
    */
   public DeviceManagementViewModel viewModel;

   @Override
   public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      // ViewModelProvider returns the instance already stored for this fragment if there is one,
      // so the factory, built from the app-wide subscription facade, runs only when none is held.
      viewModel = (new ViewModelProvider(this, new DeviceManagementViewModelFactory(AppContainer.subscriptionFacade()))).get(DeviceManagementViewModel.class);
      // viewModel is assigned before this call, so code run during it already finds viewModel set.
      super.onViewCreated(view, savedInstanceState);
   }

   @NonNull
   @Override
   public final ViewBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflated without attaching to container. The root is cast to LinearLayout when the binding
      // is built.
      View view = inflater.inflate(2131492931, container, false);
      // missingId follows the view being looked up, so the exception after the chain names the
      // first view that was not found.
      int missingId = 2131296410;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, 2131296410);
      if (backButton != null) {
         missingId = 2131296442;
         MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131296442);
         if (addButton != null) {
            missingId = 2131296558;
            TextView countText = (TextView) ViewBindings.findChildViewById(view, 2131296558);
            if (countText != null) {
               missingId = 2131296568;
               ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, 2131296568);
               if (progress != null) {
                  missingId = 2131296571;
                  RecyclerView devicesList = (RecyclerView) ViewBindings.findChildViewById(view, 2131296571);
                  if (devicesList != null) {
                     missingId = 2131296624;
                     LinearLayout emptyContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131296624);
                     if (emptyContainer != null) {
                        missingId = 2131296633;
                        LinearLayout errorContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131296633);
                        if (errorContainer != null) {
                           missingId = 2131296634;
                           TextView errorText = (TextView) ViewBindings.findChildViewById(view, 2131296634);
                           if (errorText != null) {
                              missingId = 2131296757;
                              LinearLayout loadingContainer = (LinearLayout) ViewBindings.findChildViewById(view, 2131296757);
                              if (loadingContainer != null) {
                                 missingId = 2131297187;
                                 if ((MaterialCardView) ViewBindings.findChildViewById(view, 2131297187) != null) {
                                    missingId = 2131297188;
                                    if ((TextView) ViewBindings.findChildViewById(view, 2131297188) != null) {
                                       return new FragmentDeviceManagementBinding((LinearLayout) view, backButton, addButton,
                                               countText, progress, devicesList, emptyContainer, errorContainer, errorText,
                                               loadingContainer);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      // Reached only if one of the lookups returned null.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void setupViews() {
         FragmentDeviceManagementBinding binding = (FragmentDeviceManagementBinding)getBinding();
         // Both listener objects keep a reference to this fragment.
         ClickListener backClick = new ClickListener(this, 9);
         binding.backButton.setOnClickListener(backClick);
         binding = (FragmentDeviceManagementBinding)getBinding();
         ActionClickListener addClick = new ActionClickListener(this, 11);
         binding.addButton.setOnClickListener(addClick);
         // A new adapter is made each time setupViews runs and is attached to devicesList below.
         // The handler given as its removal callback keeps a reference to this fragment.
         adapter = new DeviceAdapter(new CopyReferenceHandler(this, 0));
         binding = (FragmentDeviceManagementBinding)getBinding();
         DeviceAdapter adp = adapter;
         if(adp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         }

         // From here on, the collectors can use fragment.adapter without hitting the uninitialized
         // check.
         binding.devicesList.setAdapter(adp);
   }

   @Override
   public final void observeData() {
      // Both streams are passed the view's lifecycle owner rather than the fragment itself.
      DeviceManagementViewModel vm = viewModel;
      if(vm == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
      // Collector for state snapshots. Each emission redraws the count, the usage bar, the
      // removing rows and which container is visible.
      ObserveDataCollector dataCollector = new ObserveDataCollector(this, null);
      ToastHelper.observe(vm.uiState, lifecycleOwner, dataCollector);
      vm = viewModel;
      if(vm == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      lifecycleOwner = getViewLifecycleOwner();
      // Collector for one-shot events, which become messages through ToastHelper.show.
      ObserveEventsCollector eventsCollector = new ObserveEventsCollector(this, null);
      ToastHelper.observe(vm.events, lifecycleOwner, eventsCollector);
   }

}
