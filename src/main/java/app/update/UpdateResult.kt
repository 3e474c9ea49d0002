package app.update

/** What UpdateChecker.checkForUpdate makes of the server's check-update answer. */
data class UpdateResult(
    val isUpdateAvailable: Boolean,
    val isForceUpdate: Boolean,
    val newVersionName: String,
    val newVersionCode: Int,
    val currentVersionName: String,
    val currentVersionCode: Int,
    val updateUrl: String,
    val releaseNotes: String
)
