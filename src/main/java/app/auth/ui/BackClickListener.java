/*
 * Click listener that pops the host fragment's parent fragment manager back stack, which undoes
 * the host's last committed transaction.
 */
package app.auth.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Every click, whatever kind is, goes to the host's getParentFragmentManager().popBackStack().
 */
public final class BackClickListener implements View.OnClickListener {

    public final int kind;
    public final SignupFragment host;

    public BackClickListener(SignupFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {

            Fragment fragment = (Fragment) this.host;

            // Fails at once if no host was given, before the fragment manager is touched.
            Intrinsics.checkNotNullParameter(fragment, "this$0");

            fragment.getParentFragmentManager().popBackStack();

    }
}
