package app.binding;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.work.db.ApiWorker;
import app.work.db.CacheStore;
import app.work.db.LegacyWorker;
import app.work.db.SyncWorker;
import app.work.db.TaskNames;
import app.work.db.TaskStore;
import app.work.task.TaskExecutor;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The fields are typed Object so the same four slots can hold either views or workers. Callers
 * must cast them according to which constructor built the instance.
 */
public final class TaskCacheHolder implements ViewBinding {
  @NonNull
  public final Object rootView;

  @NonNull
  public final Object worker;

  @NonNull
  public final Object secondField;

  @NonNull
  public final Object thirdLabel;

  // Built from a context, the same fields hold workers instead of views.
  public TaskCacheHolder(Context context, TaskExecutor taskExecutor) {
    // Each worker gets the application context rather than the passed one, so none of them keeps
    // an activity context alive.
    Context applicationContext = context.getApplicationContext();
    SyncWorker syncWorker = new SyncWorker(applicationContext, taskExecutor);
    Context applicationContext1 = context.getApplicationContext();
    // The two CacheStore instances differ only in their last argument, 0 here and 1 below.
    CacheStore cacheStore = new CacheStore(applicationContext1, taskExecutor, 0);
    Context applicationContext2 = context.getApplicationContext();
    String name = TaskNames.NAME;
    // API 24 and above gets ApiWorker, and older releases get LegacyWorker. Both are stored as a
    // TaskStore.
    TaskStore taskStore = Build.VERSION.SDK_INT >= 24
        ? new ApiWorker(applicationContext2, taskExecutor)
        : new LegacyWorker(applicationContext2, taskExecutor);
    Context applicationContext3 = context.getApplicationContext();
    CacheStore cacheStore1 = new CacheStore(applicationContext3, taskExecutor, 1);
    this.rootView = syncWorker;
    this.worker = cacheStore;
    this.secondField = taskStore;
    this.thirdLabel = cacheStore1;
  }

  public TaskCacheHolder(@NonNull LinearLayout rootView, @NonNull MaterialButton cache,
      @NonNull MaterialButton store, @NonNull TextInputEditText worker,
      @NonNull TextInputLayout sync, @NonNull TextInputEditText secondField,
      @NonNull TextInputLayout secondLabel, @NonNull TextView secondView,
      @NonNull TextView thirdField, @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.worker = worker;
    this.secondField = secondField;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return (LinearLayout) rootView;
  }

}
