package subscription;

/** Why CloneStateResolver blocks cloning. */
public enum BlockReason {
    NOT_LOGGED_IN,
    OFFLINE_TOO_LONG,
    SUBSCRIPTION_EXPIRED,
    ACCOUNT_BANNED
}
