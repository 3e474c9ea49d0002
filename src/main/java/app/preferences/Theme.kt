package app.preferences

/** Stored by its constant name. */
enum class Theme {
    LIGHT,
    DARK,
    SYSTEM
}
