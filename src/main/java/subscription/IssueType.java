package subscription;

/** The kinds of problem the report dialog offers for a clone; sent by name as the report's issueType. */
public enum IssueType {
    CRASH,
    NOT_WORKING,
    LOGIN_FAILED,
    FEATURES_BROKEN,
    PERFORMANCE,
    OTHER
}
