package app.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

/**
 * Every click, whatever kind is, goes to the host's j().Q().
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

            n0.l_2 fragment = (n0.l_2) this.host;

            Intrinsics.checkNotNullParameter(fragment, "this$0");

            fragment.j().Q();

    }
}
