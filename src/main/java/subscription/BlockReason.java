package subscription;

/**
 * Why cloning is blocked: by CloneStateResolver, or by the licence server's can-clone answer. The
 * clone settings screen picks the blocked dialog's title and action by this order.
 */
public enum BlockReason {
    NOT_LOGGED_IN,
    NO_SUBSCRIPTION,
    SUBSCRIPTION_EXPIRED,
    CLONE_LIMIT_REACHED,
    ACCOUNT_BANNED,
    OFFLINE_TOO_LONG,
    DEVICE_NOT_REGISTERED,
    DEVICE_LIMIT_REACHED
}
