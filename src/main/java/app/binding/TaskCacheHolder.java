package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of the lock setup dialog. The fields are typed Object; callers cast them to the views.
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
