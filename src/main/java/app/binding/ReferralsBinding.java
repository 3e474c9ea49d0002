/*
 * Binds the referrals screen. inflate builds fragment_referrals, looks up sixteen child views by
 * ID and passes them, with the FrameLayout root, to the constructor, which keeps them as final
 * fields. The screen has separate loading, content, error and empty views, so a caller can show
 * one state by changing their visibility; nothing here sets any. Six TextViews carry the code, the
 * reward line and the counts, and three buttons plus a generic back view carry the actions.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quabeno.app.R;

/** Referrals: the code, the stats and the list of referred users. */
public final class ReferralsBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Typed as a plain View, so any view in the layout fits. Only the three Button fields require
     * a Button.
     */
    public final View backButton;
    public final Button shareButton;
    public final Button inviteButton;
    public final Button retryButton;
    public final RecyclerView referralsList;
    public final View loadingIndicator;
    public final View contentContainer;
    public final View errorState;
    public final View emptyState;
    public final TextView referralCode;
    public final TextView rewardText;
    public final TextView totalText;
    public final TextView pendingText;
    public final TextView rewardedText;
    public final TextView daysEarnedText;
    public final TextView errorText;

    /**
     * Seventeen positional arguments with long runs of View and TextView, so a swapped pair
     * compiles and binds the wrong view. The order matches the lookups in inflate.
     */
    public ReferralsBinding(FrameLayout rootView, View backButton, Button shareButton, Button inviteButton, Button retryButton, RecyclerView referralsList, View loadingIndicator, View contentContainer, View errorState, View emptyState, TextView referralCode, TextView rewardText, TextView totalText, TextView pendingText, TextView rewardedText, TextView daysEarnedText, TextView errorText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.inviteButton = inviteButton;
        this.retryButton = retryButton;
        this.referralsList = referralsList;
        this.loadingIndicator = loadingIndicator;
        this.contentContainer = contentContainer;
        this.errorState = errorState;
        this.emptyState = emptyState;
        this.referralCode = referralCode;
        this.rewardText = rewardText;
        this.totalText = totalText;
        this.pendingText = pendingText;
        this.rewardedText = rewardedText;
        this.daysEarnedText = daysEarnedText;
        this.errorText = errorText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ReferralsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root itself. The optional attach happens once
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_referrals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires a FrameLayout root. Lookups are unchecked: a missing ID leaves its
        // field null. An ID that names a view of another type throws a ClassCastException when the
        // generic result is converted to the parameter type.
        return new ReferralsBinding((FrameLayout) root,
                root.findViewById(R.id.back_button),
                root.findViewById(R.id.share_button),
                root.findViewById(R.id.invite_button),
                root.findViewById(R.id.retry_button),
                root.findViewById(R.id.referrals_list),
                root.findViewById(R.id.loading_indicator),
                root.findViewById(R.id.content_container),
                root.findViewById(R.id.error_state),
                root.findViewById(R.id.empty_state),
                root.findViewById(R.id.referral_code),
                root.findViewById(R.id.reward_text),
                root.findViewById(R.id.total_text),
                root.findViewById(R.id.pending_text),
                root.findViewById(R.id.rewarded_text),
                root.findViewById(R.id.days_earned_text),
                root.findViewById(R.id.error_text));
    }
}
