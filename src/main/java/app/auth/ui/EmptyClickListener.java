/*
 * Click listener whose onClick only reads AuthPagerAdapter.SignupViewHolder.TYPE_COUNT into a
 * local and has no other effect.
 */
package app.auth.ui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = AuthPagerAdapter.SignupViewHolder.TYPE_COUNT;
    }
}
