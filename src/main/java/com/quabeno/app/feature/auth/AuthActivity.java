/*
 * Hosts the authentication screens in one fragment container and chooses which screen opens first.
 * onCreate inflates the layout and builds AuthViewModel through a factory given the app
 * container's auth manager. It then hands the view model's authState to ToastHelper.observe
 * together with an AuthStateObserver. On a fresh start it reads the "start_screen" and optional
 * "email" extras and opens the matching screen. The show methods are public so the per-screen
 * state handlers can move between screens; the verify and reset screens also push the email into
 * the shared view model and into the fragment's arguments.
 */
package com.quabeno.app.feature.auth;

import app.auth.ui.AuthStateObserver;
import app.auth.ui.AuthViewModelFactory;
import app.auth.ui.ForgotPasswordFragment;
import app.auth.ui.ResetPasswordFragment;
import app.auth.ui.SignInFragment;
import app.auth.ui.SignupFragment;
import app.auth.ui.VerifyEmailFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.quabeno.app.R;

import com.quabeno.app.di.AppContainer;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import app.util3.ToastHelper;

public final class AuthActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Assigned in onCreate; showVerifyEmail and showResetPassword read it, so calling them with a
     * non-empty email before onCreate throws the uninitialized-property exception.
     */
    public AuthViewModel viewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with a null parent, so the layout's root view is used as is and must be a
        // FrameLayout for the cast below to succeed.
        View rootView = getLayoutInflater().inflate(R.layout.activity_auth, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        setContentView((FrameLayout) rootView);
        // Scoped to this activity, so a recreated activity gets back the same AuthViewModel
        // instance instead of building a new one.
        this.viewModel = new ViewModelProvider(this, new AuthViewModelFactory(AppContainer.INSTANCE.getAuthManager())).get(AuthViewModel.class);
        // Runs on every onCreate, including after recreation, unlike the start-screen choice
        // below.
        ToastHelper.observe(this.viewModel.authState, this, new AuthStateObserver(this, null));
        // Only on a first launch; after recreation the FragmentManager restores the earlier
        // fragments and back stack, and showing a start screen again would stack a duplicate.
        if (bundle == null) {
            String startScreen = getIntent().getStringExtra("start_screen");
            String emailExtra = getIntent().getStringExtra("email");
            // A missing or unknown start_screen falls through to sign-in: "signup" opens
            // SignupFragment and returns, while any value not matched by a case ends at showLogin.
            if (startScreen != null) {
                switch (startScreen) {
                    case "forgot_password":
                        showForgotPassword();
                        return;
                    case "signup":
                        showSignup();
                        return;
                    case "reset_password":
                        // A missing email is replaced so the non-null parameter check in
                        // showResetPassword passes; its length check then skips the view model
                        // update.
                        if (emailExtra == null) {
                            emailExtra = "";
                        }
                        showResetPassword(emailExtra);
                        return;
                    case "verify_email":
                        // Same replacement as above, for showVerifyEmail's non-null check.
                        if (emailExtra == null) {
                            emailExtra = "";
                        }
                        showVerifyEmail(emailExtra);
                        return;
                }
            }
            showLogin();
        }
    }

    /**
     * Unlike every other show method, this transaction is not added to the back stack.
     */
    public final void showLogin() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Set in every show method so the FragmentManager may optimise this replace together with
        // other pending operations.
        fragmentTransaction.setReorderingAllowed(true);
        // Because no back-stack entry is recorded, pressing back does not undo this replace.
        fragmentTransaction.replace(R.id.fragmentContainer, new SignInFragment(), "login");
        fragmentTransaction.commit();
    }

    public final void showSignup() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.replace(R.id.fragmentContainer, new SignupFragment(), "signup");
        // Back undoes this replace and restores the screen that was in the container before.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public final void showVerifyEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        // Only a non-empty email overwrites the view model's email, so an empty one keeps whatever
        // email it already holds.
        if (email.length() > 0) {
            AuthViewModel authViewModel = this.viewModel;
            if (authViewModel == null) {
                // This call always throws; the null assignment after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                authViewModel = null;
            }
            authViewModel.updateEmail(email);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        VerifyEmailFragment verifyEmailFragment = new VerifyEmailFragment();
        Bundle bundle = new Bundle();
        // The email is also put in the fragment arguments, which the framework keeps when the
        // fragment is recreated.
        bundle.putString("email", email);
        verifyEmailFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragmentContainer, verifyEmailFragment, "verify_email");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public final void showResetPassword(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        // Same rule as showVerifyEmail: an empty email leaves the view model untouched but is
        // still passed in the arguments.
        if (email.length() > 0) {
            AuthViewModel authViewModel = this.viewModel;
            if (authViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                authViewModel = null;
            }
            authViewModel.updateEmail(email);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        resetPasswordFragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragmentContainer, resetPasswordFragment, "reset_password");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public final void showForgotPassword() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.replace(R.id.fragmentContainer, new ForgotPasswordFragment(), "forgot_password");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public static final class Launcher {
        /**
         * Sets only start_screen and adds no email extra, so "reset_password" or "verify_email"
         * opened through this intent reach their screen with an empty email.
         */
        public static Intent createIntent(Context context, String startScreen) {
            Intent intent = new Intent(context, AuthActivity.class);
            intent.putExtra("start_screen", startScreen);
            return intent;
        }
    }
}
