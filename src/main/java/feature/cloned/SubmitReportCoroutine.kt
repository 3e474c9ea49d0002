/*
 * Builds an issue report for one clone and sends it to the server. It runs as a suspend block that
 * receives the coroutine scope it was launched in. Any failure comes back as "not sent" instead of
 * an exception, and the toast appears only if the fragment is still attached.
 */
package feature.cloned

import android.os.Build
import app.clone.dto.ReportIssueRequest
import app.network.ApiProvider
import app.util3.ToastHelper
import com.quabeno.app.data.local.entity.CloneRecord
import com.quabeno.app.di.AppContainer
import kotlinx.coroutines.CoroutineScope
import subscription.IssueType

/** Sends the report dialog's issue about one clone to the server (QuabeNoApi.reportIssue) and toasts the outcome. */
class SubmitReportCoroutine(
    private val record: CloneRecord,
    private val issueType: IssueType,
    private val comment: String,
    private val fragment: ClonedFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // requireContext throws if the fragment is no longer attached when the block starts.
        val context = fragment.requireContext()
        // The user id is null when no user is stored. The device field reads as "MANUFACTURER
        // MODEL (Android RELEASE)".
        val request = ReportIssueRequest(
            AppContainer.tokenManager.getUser()?.id,
            record.originalPackage,
            record.clonePackage,
            record.cloneLabel,
            issueType.name,
            comment,
            "${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})",
            context.packageManager.getPackageInfo(context.packageName, 0).versionName,
        )
        // The report counts as sent only for an HTTP success whose body has success set to true. A
        // missing body or any exception counts as failed.
        val sent = try {
            val response = ApiProvider.getApi(context).reportIssue(request)
            response.isSuccessful && response.body()?.success == true
        } catch (e: Exception) {
            false
        }
        // The fragment may have detached during the network call, so the toast is skipped then.
        if (fragment.isAdded) {
            ToastHelper.show(fragment, if (sent) "Report sent. Thank you!" else "Failed to send report")
        }
    }
}
