/*
 * Serves two ClonedFragment callbacks: the swipe-to-refresh gesture and the result of an activity
 * launched while working through the install queue. A swipe reloads through the view model only
 * when a user is logged in; otherwise it just stops the spinner.
 */
package feature.cloned;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quabeno.app.data.local.entity.CloneRecord;

import app.binding.FragmentClonedBinding;

import java.util.ArrayList;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    public final ClonedFragment owner;

    public RefreshListener(ClonedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (!owner.viewModel.isLoggedIn()) {
            ((FragmentClonedBinding) owner.getBinding()).swipeRefresh.setRefreshing(false);
        } else {
            owner.viewModel.refresh();
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // While installing, each returned result removes the head of installQueue and starts it.
        // For example, three queued records chain through three results, and a fourth result finds
        // the queue empty, clears the flag and reloads the list.
        if (owner.isInstalling) {
            ArrayList<CloneRecord> installQueue = owner.installQueue;
            if (!installQueue.isEmpty()) {
                owner.installNext(installQueue.remove(0));
                return;
            }
        }
        owner.isInstalling = false;
        owner.viewModel.refresh();
    }
}
