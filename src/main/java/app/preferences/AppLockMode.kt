package app.preferences

/** Stored by its constant name. */
enum class AppLockMode {
    ASK_PER_CLONE
}
