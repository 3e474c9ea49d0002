/*
 * A second dispatcher of clicks. The constructor stores a target and an integer, and onClick
 * switches on the integer, casts the target and runs that screen's action. Most auth cases read
 * form fields, turn absent text into empty strings and pass them to AuthViewModel calls. Other
 * cases start the clone-config screen with the chosen APK, dismiss a dialog or sheet, run a task
 * behind a permission check, finish onboarding, open payment plans or history, or handle back
 * navigation. The builder of the listener must pair id and target type, or the cast throws when
 * clicked.
 */
package app.ui.handlers;

import app.binding.ActivitySettingsBinding;
import app.binding.CardBinding;
import app.binding.EditorFormBinding;
import app.binding.SignupFormBinding;

import app.auth.ui.AuthBottomSheetFragment;
import app.auth.ui.AuthPagerAdapter;
import app.auth.ui.EditTextToString;
import app.auth.ui.ForgotPasswordFragment;
import app.auth.ui.ResetPasswordFragment;
import app.auth.ui.SignInFragment;
import app.auth.ui.VerifyEmailFragment;

import app.cloneconfig.listeners.LazyTaskSupplier;

import com.quabeno.app.domain.model.ApkSource;

import feature.cloned.ClonedFragment;

import app.onboarding.FinishOnboardingCoroutine;

import app.payment.ui.PaymentStatusFragment2;
import app.payment.ui.PaymentViewModel;

import com.quabeno.app.permissions.PermissionHelper;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;


import com.quabeno.app.feature.auth.AuthViewModel;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.quabeno.app.feature.onboarding.OnboardingActivity;
import com.quabeno.app.feature.payment.HistoryFragment;
import com.quabeno.app.feature.payment.PaymentActivity;
import com.quabeno.app.feature.payment.SubscriptionFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

import kotlin.collections.CollectionsKt;
import java.util.Locale;

/**
 * Second shared click listener for several screens; {@code $id} selects which handler runs.
 */
public final class SecondaryClickListener implements View.OnClickListener {
   /**
    * Any id not matched by a case, including negative ones, runs the default payment-status
    * branch.
    */
   public final int $id;
   public final Object $onClick;

   public SecondaryClickListener(Object target, int id) {
      this.$id = id;
      this.$onClick = target;
   }

   @Override
   public final void onClick(View view) {
      // Shared scratch value. Cases 4, 5 and 6 store their last text field here, and it stays
      // empty when that field has no text. It starts as an empty string on every click.
      String lastInput = "";
      Object target = this.$onClick;
      switch (this.$id) {
         case 0: {
            ApkPickerFragment fragment = (ApkPickerFragment) target;
            ApkSource source = fragment.apkSource;
            if (source != null) {
               Intent intent = new Intent(fragment.requireContext(), CloneConfigActivity.class);
               // The APK source is passed as an intent extra under the key apk_source. With no
               // source chosen, the click does nothing.
               intent.putExtra("apk_source", source);
               fragment.startActivity(intent);
            }
            return;
         }
         case 1: {
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) target;
            dialog.dismiss();
            return;
         }
         case 2: {
            AuthBottomSheetFragment fragment = (AuthBottomSheetFragment) target;
            fragment.dismissSheet();
            return;
         }
         case 3: {
            AuthPagerAdapter.SignupViewHolder holder = (AuthPagerAdapter.SignupViewHolder) target;
            SignupFormBinding binding = holder.binding;
            Editable nameText = binding.nameInput.getText();
            String name;
            // A null Editable becomes an empty string, so the listener never receives a null name,
            // email or password.
            if (nameText == null || (name = nameText.toString()) == null) {
               name = "";
            }
            Editable emailText = binding.emailInput.getText();
            String email;
            if (emailText == null || (email = emailText.toString()) == null) {
               email = "";
            }
            Editable passwordText = binding.passwordInput.getText();
            String password;
            if (passwordText == null || (password = passwordText.toString()) == null) {
               password = "";
            }
            boolean checked = binding.termsCheckBox.isChecked();
            Editable referralText = binding.referralCodeInput.getText();
            String referralCode;
            if (referralText != null) {
               String raw = referralText.toString();
               if (raw != null) {
                  String trimmed = raw.trim();
                  if (trimmed != null) {
                     // Locale.ROOT keeps the upper-casing independent of the device language. For
                     // example, " ab12 " becomes "AB12", while an all-space entry trims down to an
                     // empty string.
                     referralCode = trimmed.toUpperCase(Locale.ROOT);
                     // blank codes are sent as null
                     if (referralCode.length() <= 0) {
                        referralCode = null;
                     }
                  } else {
                     referralCode = null;
                  }
               } else {
                  referralCode = null;
               }
            } else {
               referralCode = null;
            }
            // The checkbox state is passed as it is; this handler does not block sign-up when the
            // box is unchecked.
            Boolean acceptedTerms = checked;
            holder.listener.onSignUp(name, email, password, acceptedTerms, referralCode);
            return;
         }
         case 4: {
            ForgotPasswordFragment fragment = (ForgotPasswordFragment) target;
            CardBinding binding = fragment.binding;
            // The email is read from the view bound as subtitle, cast to TextInputEditText. An
            // empty field sends an empty string.
            Editable text = ((TextInputEditText) binding.subtitle).getText();
            if (text != null) {
               String email = text.toString();
               if (email != null) {
                  lastInput = email;
               }
            }
            AuthViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            viewModel.forgotPassword(lastInput);
            return;
         }
         case 5: {
            SignInFragment fragment = (SignInFragment) target;
            ActivitySettingsBinding binding = fragment.binding;
            // Email and password each default to an empty string when the field has no text, and
            // both then go to login.
            Editable emailText = ((TextInputEditText) binding.emailInput).getText();
            String email;
            if (emailText == null || (email = emailText.toString()) == null) {
               email = "";
            }
            ActivitySettingsBinding currentBinding = fragment.binding;
            Editable passwordText = ((TextInputEditText) currentBinding.passwordInput).getText();
            if (passwordText != null) {
               String password = passwordText.toString();
               if (password != null) {
                  lastInput = password;
               }
            }
            AuthViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            viewModel.login(email, lastInput);
            return;
         }
         case 6: {
            ResetPasswordFragment fragment = (ResetPasswordFragment) target;
            List list = fragment.codeInputs;
            if (list == null) {
               Intrinsics.throwUninitializedPropertyAccessException("codeInputs");
               throw null;
            }
            // Joins every code box's text with no separator and no limit, as the verify-email
            // action does, but with a different per-element transform.
            String code = CollectionsKt.joinToString(list, "", "", "", -1, "...", EditTextToString.FIRST_TEXT);
            EditorFormBinding binding = fragment.binding;
            Editable passwordText = binding.passwordInput.getText();
            String password;
            if (passwordText == null || (password = passwordText.toString()) == null) {
               password = "";
            }
            EditorFormBinding currentBinding = fragment.binding;
            Editable confirmText = currentBinding.confirmPasswordInput.getText();
            if (confirmText != null) {
               String confirmation = confirmText.toString();
               if (confirmation != null) {
                  lastInput = confirmation;
               }
            }
            AuthViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // Arguments are the code, the new password and the confirmation, in that order. No
            // comparison of password and confirmation is made here; both are passed as typed.
            viewModel.resetPassword(code, password, lastInput);
            return;
         }
         case 7: {
            VerifyEmailFragment fragment = (VerifyEmailFragment) target;
            AuthViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
            // Asks for a new verification code; no input is read.
            viewModel.resendVerificationCode();
            return;
         }
         case 8: {
            ClonedFragment fragment = (ClonedFragment) target;
            // The task object is handed to PermissionHelper together with the host activity. The
            // activity must be attached, because requireActivity throws otherwise.
            PermissionHelper.runWithPermission(fragment.requireActivity(), new LazyTaskSupplier(fragment, 1));
            return;
         }
         case 9: {
            OnboardingActivity activity = (OnboardingActivity) target;
            // Finishes onboarding at once, without paging through the remaining pages as the
            // action listener's next-page handler does.
            new FinishOnboardingCoroutine(activity).start();
            return;
         }
         case 10: {
            SubscriptionFragment fragment = (SubscriptionFragment) target;
            // Opens the payment screen with the plans destination, the same intent that the
            // history screen's action builds.
            fragment.startActivity(PaymentActivity.IntentFactory.createIntent(fragment.requireContext(), "plans"));
            return;
         }
         case 11: {
            HistoryFragment fragment = (HistoryFragment) target;
            // Ignored when the fragment is detached or leaving. If the parent back stack has any
            // entry, it is popped; with 0 entries, the whole activity is finished instead.
            if (fragment.isAdded() && !fragment.isRemoving()) {
               if (fragment.getParentFragmentManager().getBackStackEntryCount() > 0) {
                  fragment.getParentFragmentManager().popBackStack();
               } else {
                  Activity activity = fragment.getActivity();
                  if (activity != null) {
                     activity.finish();
                  }
               }
            }
            return;
         }
         default: {
            app.payment.ui.PaymentStatusFragment2 fragment = (app.payment.ui.PaymentStatusFragment2) target;
            if (fragment.isAdded() && !fragment.isRemoving()) {
               PaymentViewModel viewModel = fragment.viewModel;
               if (viewModel == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                  throw null;
               }
               // The payment state is reset first, and then this status screen is replaced by a
               // new history screen in fragmentContainer.
               viewModel.reset();
               androidx.fragment.app.FragmentTransaction transaction = fragment.getParentFragmentManager().beginTransaction();
               transaction.replace(com.quabeno.app.R.id.fragmentContainer, new HistoryFragment(), null);
               // Adding to the back stack lets Back return to the status screen.
               // commitAllowingStateLoss lets the commit go through after state has been saved,
               // where commit would throw, at the cost of possibly losing this transaction on
               // restore.
               transaction.addToBackStack(null);
               transaction.commitAllowingStateLoss();
            }
            return;
         }
      }
   }
}
