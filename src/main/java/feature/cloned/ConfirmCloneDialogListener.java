/*
 * Handles the confirming button of the issue report dialog built by ReportIssueAction. It maps the
 * checked chip to an IssueType, reads the typed description, and launches SubmitReportCoroutine
 * with the record in the fragment's lifecycle scope. All inputs are captured when the dialog is
 * built and read only on click.
 */
package feature.cloned;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.quabeno.app.data.local.entity.CloneRecord;
import com.google.android.material.chip.ChipGroup;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import subscription.IssueType;

public final class ConfirmCloneDialogListener implements DialogInterface.OnClickListener {
    public final ChipGroup chipGroup;
    public final Map<Integer, IssueType> issueTypeMap;
    public final EditText descriptionInput;
    public final ClonedFragment owner;
    public final CloneRecord record;

    public ConfirmCloneDialogListener(ChipGroup chipGroup, Map<Integer, IssueType> issueTypeMap, EditText descriptionInput, ClonedFragment owner, CloneRecord record) {
        this.chipGroup = chipGroup;
        this.issueTypeMap = issueTypeMap;
        this.descriptionInput = descriptionInput;
        this.owner = owner;
        this.record = record;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int checkedChipId = chipGroup.getCheckedChipId();
        IssueType checkedIssue = issueTypeMap.get(checkedChipId);
        // With no chip checked, getCheckedChipId returns View.NO_ID (-1), which is not a key in
        // the map. The lookup then gives null and the issue falls back to OTHER; any other
        // unmapped id does the same.
        IssueType selectedIssue = checkedIssue == null ? IssueType.OTHER : checkedIssue;
        String description = descriptionInput.getText().toString();

        // Launching in the fragment's lifecycleScope cancels the submission if that lifecycle is
        // destroyed before it finishes.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(owner),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SubmitReportCoroutine(record, selectedIssue, description, owner));
    }
}
