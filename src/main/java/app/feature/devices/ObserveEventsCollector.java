/*
 * Turns each DeviceEvent from the view model into a short message shown through ToastHelper. It
 * follows the same one-pass pattern as ObserveDataCollector: invoke builds a collector holding the
 * event and runs invokeSuspend straight away.
 */
package app.feature.devices;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quabeno.app.R;

import app.util3.ToastHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
   c = "com.quabeno.app.feature.devices.DeviceManagementFragment$observeData$2",
   f = "DeviceManagementFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ObserveEventsCollector extends SuspendLambda implements Function2<Object, Object, Object> {

   // Event for this run, set in create and cast to DeviceEvent in invokeSuspend.
   public Object event;
   public final DeviceManagementFragment fragment;


   public ObserveEventsCollector(DeviceManagementFragment fragment, Continuation<? super ObserveEventsCollector> continuation) {
      super(2, (Continuation) continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
       ObserveEventsCollector collector = new ObserveEventsCollector(fragment, (Continuation) continuation);
       collector.event = value;
       return (Continuation<Unit>) (Continuation) collector;
   }

   @Override
   public Object invokeSuspend(@NonNull Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      DeviceEvent event = (DeviceEvent)this.event;
      Fragment fragment = this.fragment;
      // The removed notice shows a fixed string resource. The event's deviceName is not part of
      // it.
      if(event instanceof DeviceEvent.DeviceRemoved) {
         String msg = fragment.getString(R.string.device_removed);
         Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
         ToastHelper.show(fragment, msg);
      } else if(event instanceof DeviceEvent.ErrorEvent) {
         // Error events show their own message text. An event of any other subclass shows nothing.
         ToastHelper.show(fragment, ((DeviceEvent.ErrorEvent)event).message);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // A value that is not a DeviceEvent fails this cast with ClassCastException.
      return ((ObserveEventsCollector)(Object)create((DeviceEvent) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }
}
