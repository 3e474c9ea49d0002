/*
 * Coroutine body that reports whether a package is installed by asking the repository's
 * PackageManager for its package info. It returns true when the lookup succeeds and false when it
 * throws NameNotFoundException. create copies the captured repository and package name into a
 * fresh instance, invoke builds one and runs it at once, and invokeSuspend does the lookup without
 * suspending.
 */
package app.data.repository;

import kotlin.ResultKt;

import kotlin.Unit;

import app.cloneconfig.listeners.PackageIntentHelper;

import app.cloneconfig.listeners.SdkCompat;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import android.content.pm.PackageManager;
import android.os.Build;

@DebugMetadata(c = "com.quabeno.app.data.repository.InstalledAppsRepositoryImpl$isAppInstalled$2", f = "InstalledAppsRepositoryImpl.kt", l = {}, m = "invokeSuspend")
public final class IsAppInstalledLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public final InstalledAppsRepositoryImpl context;
  public final String packageName;

  public IsAppInstalledLambda(InstalledAppsRepositoryImpl $receiver, String $packageName, Continuation<? super IsAppInstalledLambda> $completion) {
    super(2, (Continuation) $completion);
    this.context = $receiver;
    this.packageName = $packageName;
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
    return (Continuation<Unit>) (Continuation) new IsAppInstalledLambda(this.context, this.packageName, (Continuation) $completion);
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object p1, Object p2) {
    return ((IsAppInstalledLambda) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows a failed resumption result before any lookup is made.
    ResultKt.throwOnFailure($result);
    try {
      // The package info returned by either branch is discarded; only whether the lookup throws
      // decides the answer.
      boolean installed = true;
      // From API 33 the lookup goes through a helper taking a PackageInfoFlags object; older
      // devices use the int-flags getPackageInfo overload with flags 0.
      if (Build.VERSION.SDK_INT >= 33) {
        PackageIntentHelper.queryPackageInfo(this.context.getPackageManager(), this.packageName, SdkCompat.createPackageInfoFlags());
      } else {
        this.context.getPackageManager().getPackageInfo(this.packageName, 0);
      }
      return installed;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
