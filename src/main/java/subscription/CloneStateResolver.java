package subscription;

import app.result.WrappedRuntimeException;
import com.quabeno.app.domain.model.SubscriptionInfo;
import com.quabeno.app.domain.model.SubscriptionStatus;

/**
 * Resolves whether cloning is allowed from the current user state.
 *
 * Order (first matching condition wins):
 * 1. User not logged in -> BlockReason.NOT_LOGGED_IN
 * 2. Offline too long -> BlockReason.OFFLINE_TOO_LONG
 * 3. No subscription -> ALLOWED with a free tier warning
 * 4. ACTIVE + expired -> BlockReason.SUBSCRIPTION_EXPIRED
 *    ACTIVE + expiring soon -> ALLOWED with warning
 *    ACTIVE + valid -> ALLOWED (no warning)
 * 5. TRIAL + expired -> BlockReason.SUBSCRIPTION_EXPIRED
 *    TRIAL -> ALLOWED with remaining slots warning
 * 6. EXPIRED / NONE -> BlockReason.SUBSCRIPTION_EXPIRED
 * 7. BANNED -> BlockReason.ACCOUNT_BANNED
 */
public final class CloneStateResolver {

    public final SubscriptionFacade subscriptionFacade;

    public CloneStateResolver(final SubscriptionFacade subscriptionFacade) {
        super();
        this.subscriptionFacade = subscriptionFacade;
    }

    /**
     * Resolve clone permission based on current user state.
     */
    public final CloneCheckResult resolve() {
        // 1. Check if user is logged in
        if (!this.subscriptionFacade.isLoggedIn()) {
            // Checked before the offline test, so a logged-out user always gets the login prompt.
            return new CloneCheckResult.Blocked(
                    BlockReason.NOT_LOGGED_IN,
                    "Please log in or sign up to clone apps. Free users can clone each app once!",
                    "Log In"
            );
        }

        // 2. Check if offline too long
        if (this.subscriptionFacade.isOffline()) {
            // Checked before the subscription, so even a banned or expired account sees Retry
            // while offline.
            return new CloneCheckResult.Blocked(
                    BlockReason.OFFLINE_TOO_LONG,
                    "You've been offline for more than 7 days. Please connect to the internet to verify your subscription.",
                    "Retry"
            );
        }

        // 3. No subscription: free tier
        final SubscriptionInfo subscription = this.subscriptionFacade.getSubscription();
        // Null means no subscription. Cloning is allowed, yet remainingClones is 0, so 0 here does
        // not mean no clones are left.
        if (subscription == null) {
            return new CloneCheckResult.Allowed(
                    "Free tier: You can clone each app once. Subscribe for unlimited clones!",
                    0
            );
        }

        // 4. Check subscription status
        final SubscriptionStatus status = subscription.getStatus();
        // A null status makes the switch throw NullPointerException, and a status without a case
        // reaches default.
        switch (status) {
            case ACTIVE: {
                // Check if expired
                if (subscription.isExpired()) {
                    // Expiry is checked before expiringSoon, so an expired plan never gets the
                    // warning.
                    return new CloneCheckResult.Blocked(
                            BlockReason.SUBSCRIPTION_EXPIRED,
                            "Your subscription has expired. Please renew to continue cloning.",
                            "Renew"
                    );
                }
                final boolean expiringSoon = subscription.isExpiringSoon();
                final int remainingClones = subscription.getRemainingClones();
                return expiringSoon
                        ? new CloneCheckResult.Allowed("Your subscription expires in less than 7 days", remainingClones)
                        : new CloneCheckResult.Allowed(null, remainingClones);
            }
            case TRIAL: {
                // Check if trial ended
                if (subscription.isExpired()) {
                    // Same reason as an expired ACTIVE plan, but with trial wording and a
                    // Subscribe action.
                    return new CloneCheckResult.Blocked(
                            BlockReason.SUBSCRIPTION_EXPIRED,
                            "Your free trial has ended. Subscribe to keep cloning.",
                            "Subscribe"
                    );
                }
                // With 3 remaining this reads "Free trial — 3 app slots remaining".
                final String warning = "Free trial \u2014 " + subscription.getRemainingClones() + " app slots remaining";
                return new CloneCheckResult.Allowed(warning, subscription.getRemainingClones());
            }
            case EXPIRED: {
                return new CloneCheckResult.Blocked(
                        BlockReason.SUBSCRIPTION_EXPIRED,
                        "Your subscription has expired. Please renew to continue cloning.",
                        "Renew"
                );
            }
            case BANNED: {
                return new CloneCheckResult.Blocked(
                        BlockReason.ACCOUNT_BANNED,
                        "Your account has been suspended. Contact support for assistance.",
                        "Contact Support"
                );
            }
            // NONE shares SUBSCRIPTION_EXPIRED with EXPIRED but suggests subscribing instead of
            // renewing.
            case NONE: {
                return new CloneCheckResult.Blocked(
                        BlockReason.SUBSCRIPTION_EXPIRED,
                        "Subscribe to clone apps. Your free trial may have ended.",
                        "Subscribe"
                );
            }
            default: {
                throw new WrappedRuntimeException();
            }
        }
    }
}
