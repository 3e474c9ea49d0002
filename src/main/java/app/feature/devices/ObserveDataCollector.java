/*
 * Redraws the device screen for each DeviceManagementUiState it receives. invoke makes a fresh
 * copy holding the state and runs invokeSuspend at once. That sets the count label and usage bar,
 * moves the adapter's removingDeviceId to the new value, rebinds the rows that gained or lost it,
 * then shows exactly one of the loading, error, list or empty containers. It writes the fragment's
 * binding and adapter directly, so it needs an adapter already created by setupViews.
 */
package app.feature.devices;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentDeviceManagementBinding;

import com.quabeno.app.R;
import com.quabeno.app.domain.model.Device;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
   c = "com.quabeno.app.feature.devices.DeviceManagementFragment$observeData$1",
   f = "DeviceManagementFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ObserveDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {

   // State for this run, set in create and cast back in invokeSuspend.
   public Object uiState;
   public final DeviceManagementFragment fragment;


   public ObserveDataCollector(DeviceManagementFragment fragment, Continuation<? super ObserveDataCollector> continuation) {
      super(2, (Continuation) continuation);
      this.fragment = fragment;
   }

   // Each emission gets its own collector instance, so a stored state never carries over into the
   // next run.
   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
       ObserveDataCollector collector = new ObserveDataCollector(fragment, (Continuation) continuation);
       collector.uiState = value;
       return (Continuation<Unit>) (Continuation) collector;
   }

   // This method never returns the suspended marker, so each state is handled in one synchronous
   // pass.
   @Override
   public Object invokeSuspend(@NonNull Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the result is a failure. invoke passes Unit, so calls made through it always
      // proceed.
      ResultKt.throwOnFailure(result);
      DeviceManagementUiState state = (DeviceManagementUiState)this.uiState;
      DeviceManagementFragment fragment = this.fragment;
      int max = state.deviceLimit;
      FragmentDeviceManagementBinding binding = (FragmentDeviceManagementBinding)fragment.getBinding();
      Integer count = state.deviceCount;
      // device_count_format receives the count first and then the limit, for example 2 and 5.
      String countLabel = fragment.getString(R.string.device_count_format, count, max);
      binding.countText.setText(countLabel);
      int percent;
      // Integer division truncates, so 2 of 3 gives 66. A limit of 0 or less shows 0 instead of
      // dividing by zero, and a count above the limit gives more than 100.
      if(max > 0) {
         percent = state.deviceCount * 100 / max;
      } else {
         percent = 0;
      }

      binding = (FragmentDeviceManagementBinding)fragment.getBinding();
      ProgressBar progressBar = binding.progress;
      progressBar.setProgress(percent);
      DeviceAdapter adapter = fragment.adapter;
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }

      // Rebind the rows whose removal state changed
      String previousRemovingId = adapter.removingDeviceId;
      // The adapter field is updated before the rows are notified, so the rebinds below read the
      // new id. The old id is kept so the row that had the spinner can be cleared.
      String removingId = state.removingDeviceId;
      adapter.removingDeviceId = removingId;
      // Walks the adapter's current list, which is still the previous submission. Rows of the new
      // list are bound after submitList runs further down.
      Iterable currentList = adapter.getCurrentList();
      Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
      int index = 0;

      for(Iterator iterator = currentList.iterator(); iterator.hasNext(); ++index) {
         Object item = iterator.next();
         if(index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         Device device = (Device)item;
         if(Intrinsics.areEqual(device.getDeviceId(), previousRemovingId) || Intrinsics.areEqual(device.getDeviceId(), removingId)) {
            // Notifies one row with no payload, so onBindViewHolder rebuilds it fully. Only rows
            // matching the old or new id are touched, and a row matching both is notified once.
            adapter.notifyItemRangeChanged(index, 1, (Object)null);
         }
      }

      boolean isLoading = state.isLoading;
      String error = state.error;
      List<Device> devices = state.devices;
      // Branch order sets priority. Loading with no devices shows the loading container. Otherwise
      // an error with no devices shows the error text. Any devices show the list, even while
      // loading or with an error. No devices, no loading and no error shows the empty container.
      // Here 0 is View.VISIBLE and 8 is View.GONE.
      if(isLoading && devices.isEmpty()) {
         LinearLayout container = ((FragmentDeviceManagementBinding)fragment.getBinding()).loadingContainer;
         Intrinsics.checkNotNullExpressionValue(container, "loadingContainer");
         container.setVisibility(0);
         container = ((FragmentDeviceManagementBinding)fragment.getBinding()).emptyContainer;
         Intrinsics.checkNotNullExpressionValue(container, "emptyContainer");
         container.setVisibility(8);
         container = ((FragmentDeviceManagementBinding)fragment.getBinding()).errorContainer;
         Intrinsics.checkNotNullExpressionValue(container, "errorContainer");
         container.setVisibility(8);
         RecyclerView list = ((FragmentDeviceManagementBinding)fragment.getBinding()).devicesList;
         Intrinsics.checkNotNullExpressionValue(list, "devicesList");
         list.setVisibility(8);
      } else if(error != null && devices.isEmpty()) {
         LinearLayout container = ((FragmentDeviceManagementBinding)fragment.getBinding()).loadingContainer;
         Intrinsics.checkNotNullExpressionValue(container, "loadingContainer");
         container.setVisibility(8);
         container = ((FragmentDeviceManagementBinding)fragment.getBinding()).emptyContainer;
         Intrinsics.checkNotNullExpressionValue(container, "emptyContainer");
         container.setVisibility(8);
         container = ((FragmentDeviceManagementBinding)fragment.getBinding()).errorContainer;
         Intrinsics.checkNotNullExpressionValue(container, "errorContainer");
         container.setVisibility(0);
         RecyclerView list = ((FragmentDeviceManagementBinding)fragment.getBinding()).devicesList;
         Intrinsics.checkNotNullExpressionValue(list, "devicesList");
         list.setVisibility(8);
         ((FragmentDeviceManagementBinding)fragment.getBinding()).errorText.setText(error);
      } else if(!devices.isEmpty()) {
         LinearLayout container = ((FragmentDeviceManagementBinding)fragment.getBinding()).loadingContainer;
         Intrinsics.checkNotNullExpressionValue(container, "loadingContainer");
         container.setVisibility(8);
         container = ((FragmentDeviceManagementBinding)fragment.getBinding()).emptyContainer;
         Intrinsics.checkNotNullExpressionValue(container, "emptyContainer");
         container.setVisibility(8);
         container = ((FragmentDeviceManagementBinding)fragment.getBinding()).errorContainer;
         Intrinsics.checkNotNullExpressionValue(container, "errorContainer");
         container.setVisibility(8);
         RecyclerView list = ((FragmentDeviceManagementBinding)fragment.getBinding()).devicesList;
         Intrinsics.checkNotNullExpressionValue(list, "devicesList");
         list.setVisibility(0);
         ListAdapter listAdapter = fragment.adapter;
         if(listAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         }

         // Only this branch submits a list. ListAdapter diffs it against the current one with
         // DeviceAdapter.DIFF.
         listAdapter.submitList(devices);
      } else {
         LinearLayout container = ((FragmentDeviceManagementBinding)fragment.getBinding()).loadingContainer;
         Intrinsics.checkNotNullExpressionValue(container, "loadingContainer");
         container.setVisibility(8);
         container = ((FragmentDeviceManagementBinding)fragment.getBinding()).emptyContainer;
         Intrinsics.checkNotNullExpressionValue(container, "emptyContainer");
         container.setVisibility(0);
         container = ((FragmentDeviceManagementBinding)fragment.getBinding()).errorContainer;
         Intrinsics.checkNotNullExpressionValue(container, "errorContainer");
         container.setVisibility(8);
         RecyclerView list = ((FragmentDeviceManagementBinding)fragment.getBinding()).devicesList;
         Intrinsics.checkNotNullExpressionValue(list, "devicesList");
         list.setVisibility(8);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // Casts the value to DeviceManagementUiState, builds a collector that holds it, and runs it
      // to the end with a Unit result. A value of another type throws ClassCastException.
      return ((ObserveDataCollector)(Object)create((DeviceManagementUiState) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }
}
