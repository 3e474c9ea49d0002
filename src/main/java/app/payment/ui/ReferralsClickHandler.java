/*
 * Each click reads the owning fragment's manager, activity or view model at that moment rather
 * than values captured at construction.
 */
package app.payment.ui;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Action 0 navigates back, any other action reloads the referrals. */
public final class ReferralsClickHandler implements View.OnClickListener {
    public final ReferralsFragment owner;
    public final int action;

    public ReferralsClickHandler(ReferralsFragment referralsFragment, int action) {
        this.action = action;
        owner = referralsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                ReferralsFragment fragment = this.owner;
                // With entries on the parent back stack, Back pops one; otherwise it finishes the
                // activity, and when detached with no activity the tap is ignored.
                if (fragment.getParentFragmentManager().getBackStackEntryCount() > 0) {
                    fragment.getParentFragmentManager().popBackStack();
                    return;
                }
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
            default: {
                ReferralsFragment fragment = this.owner;
                ReferralsViewModel viewModel = fragment.viewModel;
                // The load is launched in the view model's scope, so it is cancelled when the view
                // model is cleared, not when the view goes away.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (scope, continuation) -> new LoadReferralsCoroutine(viewModel).run(continuation));
                return;
            }
        }
    }
}
