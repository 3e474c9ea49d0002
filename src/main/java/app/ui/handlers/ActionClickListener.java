/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * stores a target object and an integer, and onClick switches on that integer, casts the target to
 * the type that case expects and calls into it. Cases pop back stacks, open the APK document
 * picker, start view-model calls or job objects, advance an onboarding pager, build a confirmation
 * dialog or share a referral code. The code that builds the listener must pair the id with a
 * matching target type, or the cast throws a ClassCastException at click time. Many cases read
 * Kotlin lateinit fields and throw if those are still unset.
 */
package app.ui.handlers;

import app.auth.ui.AuthPagerAdapter;
import app.auth.ui.EditTextToString;
import app.auth.ui.ForgotPasswordFragment;
import app.auth.ui.ResetPasswordFragment;
import app.auth.ui.SignInFragment;
import app.auth.ui.SignupFragment;
import app.auth.ui.VerifyEmailFragment;

import app.binding.FrameTabBinding;

import app.cloneconfig.listeners.DialogActionListener;
import app.cloneconfig.listeners.ResetToDefaultsContinuation;

import feature.cloned.ClonedFragment;

import app.feature.devices.DeviceManagementFragment;
import app.feature.devices.DeviceManagementViewModel;

import com.quabeno.app.legal.LegalPages;

import app.onboarding.FinishOnboardingCoroutine;
import app.onboarding.OnboardingPagesAdapter;

import app.payment.ui.CheckoutFragment;
import app.payment.ui.PaymentStatusFragment2;
import app.payment.ui.PaymentViewModel;
import app.payment.ui.ReferralsFragment;
import app.payment.ui.ReferralsViewModel;
import com.quabeno.app.payment.ui.RetryLoadJob;
import app.payment.ui.SubscriptionPlansFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.quabeno.app.feature.auth.AuthActivity;
import com.quabeno.app.feature.auth.AuthViewModel;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;
import com.quabeno.app.feature.onboarding.OnboardingActivity;
import com.quabeno.app.feature.payment.HistoryFragment;
import com.quabeno.app.feature.payment.PaymentActivity;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.collections.CollectionsKt;

/**
 * Shared click listener for several screens; {@code $id} selects which handler runs.
 */
public final class ActionClickListener implements View.OnClickListener {
   /**
    * Chooses the switch branch in onClick. Ids without their own case, such as 1 or 2, fall
    * through to the default branch and its subscription-plans handler.
    */
   public final int $id;
   /**
    * Object that the chosen branch casts and acts on. It is held as Object because each branch
    * expects a different runtime type, and that type must match the branch selected by $id.
    */
   public final Object $onClick;

   /**
    * The target comes first and the id second, the reverse of the field order.
    */
   public ActionClickListener(Object target, int id) {
      this.$id = id;
      this.$onClick = target;
   }

   @Override
   public final void onClick(View view) {
      // Stays null unless case 5 finds that its host activity is an AuthActivity; no other case
      // reads it.
      AuthActivity authActivity = null;
      Object target = this.$onClick;
      switch (this.$id) {
         case 0: {
            ApkPickerFragment fragment = (ApkPickerFragment) target;
            String[] mimeTypes = {"application/vnd.android.package-archive"};
            // Launches the OpenDocument launcher that the fragment registered, limited to the APK
            // mime type so the picker offers only package archives. The result goes to the
            // callback given at registration.
            fragment.apkPicker.launch(mimeTypes);
            return;
         }
         case 3: {
            AuthPagerAdapter.LoginViewHolder holder = (AuthPagerAdapter.LoginViewHolder) target;
            holder.listener.onForgotPasswordClicked();
            return;
         }
         case 4: {
            Fragment fragment = (ForgotPasswordFragment) target;
            // Pops the last transaction on the parent fragment manager's back stack, which leaves
            // this screen.
            fragment.getParentFragmentManager().popBackStack();
            return;
         }
         case 5: {
            Fragment fragment = (SignInFragment) target;
            // getActivity can return null or a different host. The instanceof check makes the
            // click do nothing in either case instead of throwing.
            FragmentActivity hostActivity = fragment.getActivity();
            if (hostActivity instanceof AuthActivity) {
               authActivity = (AuthActivity) hostActivity;
            }
            if (authActivity != null) {
               authActivity.showSignup();
            }
            return;
         }
         case 6: {
            Fragment fragment = (ResetPasswordFragment) target;
            fragment.getParentFragmentManager().popBackStack();
            return;
         }
         case 7: {
            SignupFragment fragment = (SignupFragment) target;
            LegalPages.show(fragment, "Terms of Service and Privacy Policy");
            return;
         }
         case 8: {
            VerifyEmailFragment fragment = (VerifyEmailFragment) target;
            List list = fragment.codeInputs;
            // Kotlin lateinit field: null means it was never assigned, so the standard
            // uninitialized-property exception is thrown. The throw null after it is never
            // reached.
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("codeInputs");
               throw null;
            }
            // Concatenates each code input's text with an empty separator, no prefix or postfix,
            // and no limit (-1), using the supplied per-element transform. Six boxes holding 4, 8,
            // 1, 5, 0, 2 give "481502".
            String code = CollectionsKt.joinToString(list, "", "", "", -1, "...", EditTextToString.SECOND_TEXT);
            AuthViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // Only a code of exactly 6 characters goes on; the view model posts an error event for
            // any other length.
            viewModel.verifyEmail(code);
            return;
         }
         case 9: {
            CloneConfigActivity activity = (CloneConfigActivity) target;
            CloneConfigViewModel viewModel = activity.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // Starts the reset-to-defaults work on the config view model through a continuation
            // object rather than calling the view model directly.
            new ResetToDefaultsContinuation(viewModel).start();
            return;
         }
         case 10: {
            ClonedFragment fragment = (ClonedFragment) target;
            feature.cloned.RecordAdapter pendingAdapter = fragment.pendingAdapter;
            if (pendingAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("pendingAdapter");
               throw null;
            }
            int size = pendingAdapter.getCurrentList().size();
            feature.cloned.RecordAdapter allAppsAdapter = fragment.allAppsAdapter;
            if (allAppsAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("allAppsAdapter");
               throw null;
            }
            // The count shown in the dialog is the sum of both adapters' current lists. For
            // example, 3 pending plus 5 others gives 8, which is formatted into the message
            // string.
            int total = allAppsAdapter.getCurrentList().size() + size;
            com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext());
            builder.setTitle(2131820775);
            String message = fragment.getString(2131820774, total);
            builder.setMessage(message);
            // Confirming hands off to a DialogActionListener with id 2 for this fragment. The
            // negative button has no listener, so it only closes the dialog.
            builder.setPositiveButton(2131820584, new DialogActionListener(fragment, 2));
            builder.setNegativeButton(2131820575, null);
            builder.show();
            return;
         }
         case 11: {
            DeviceManagementFragment fragment = (DeviceManagementFragment) target;
            app.feature.devices.DeviceManagementViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // Reloads the device data through the view model; no input is read.
            viewModel.refresh();
            return;
         }
         case 12: {
            OnboardingActivity activity = (OnboardingActivity) target;
            FrameTabBinding binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
            // The pager advances only while the current item is before the last page. With 4
            // pages, items 0 to 2 move forward by one with a smooth scroll, and item 3 finishes
            // onboarding instead.
            int currentItem = binding.pager.getCurrentItem();
            OnboardingPagesAdapter adapter = activity.adapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
            if (currentItem < adapter.pages.size() - 1) {
               // The lateinit binding is read and checked again here rather than reusing the
               // earlier local.
               FrameTabBinding currentBinding = activity.binding;
               if (currentBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
               currentBinding.pager.setCurrentItem(currentItem + 1, true);
            } else {
               new FinishOnboardingCoroutine(activity).start();
            }
            return;
         }
         case 13: {
            HistoryFragment fragment = (HistoryFragment) target;
            // A click can arrive while the fragment is detached or being removed. requireContext
            // would throw then, so the click is ignored.
            if (fragment.isAdded() && !fragment.isRemoving()) {
               fragment.startActivity(PaymentActivity.IntentFactory.createIntent(fragment.requireContext(), "plans"));
            }
            return;
         }
         case 14: {
            app.payment.ui.PaymentStatusFragment2 fragment = (app.payment.ui.PaymentStatusFragment2) target;
            if (fragment.isAdded() && !fragment.isRemoving()) {
               PaymentViewModel viewModel = fragment.viewModel;
               if (viewModel == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                  throw null;
               }
               // The payment state is reset before the host activity is finished. getActivity can
               // be null once the fragment is detached, hence the check.
               viewModel.reset();
               Activity activity = fragment.getActivity();
               if (activity != null) {
                  activity.finish();
               }
            }
            return;
         }
         case 15: {
            CheckoutFragment fragment = (CheckoutFragment) target;
            fragment.startCheckout();
            return;
         }
         case 16: {
            ReferralsFragment fragment = (ReferralsFragment) target;
            ReferralsViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            String referralCode = viewModel.referralCode;
            // With no referral code loaded the button does nothing. Otherwise a plain-text SEND
            // intent carrying the formatted share message is wrapped in a chooser, so the user
            // picks the receiving app.
            if (referralCode != null) {
               String shareText = fragment.getString(2131821285, referralCode, "https://download.example/app");
               Intent intent = new Intent();
               intent.setAction("android.intent.action.SEND");
               intent.setType("text/plain");
               intent.putExtra("android.intent.extra.TEXT", shareText);
               fragment.startActivity(Intent.createChooser(intent, fragment.getString(2131820589)));
            }
            return;
         }
         default: {
            // Reached for every id that has no case of its own, so the target must be a
            // SubscriptionPlansFragment whenever $id is not one of the listed values.
            SubscriptionPlansFragment fragment = (SubscriptionPlansFragment) target;
            PaymentViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // Restarts loading through a RetryLoadJob on the payment view model.
            new RetryLoadJob(viewModel).start();
            return;
         }
      }
   }
}
