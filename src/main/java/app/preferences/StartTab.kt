package app.preferences

/** The tab MainActivity opens on; stored by its value. */
enum class StartTab(@JvmField val value: String) {
    APPS("apps"),
    CLONED("cloned"),
    APK("apk"),
    PLAN("plan")
}
