/*
 * Opens the issue report dialog for an Action.Report. It inflates a layout holding a chip group
 * and a description field, pairs each chip id with an IssueType, and wires the confirming button
 * to ConfirmCloneDialogListener, which submits the report.
 */
package feature.cloned;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quabeno.app.R;
import com.quabeno.app.data.local.entity.CloneRecord;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import subscription.IssueType;

public final class ReportIssueAction extends Lambda<Unit> implements Function0<Unit> {
    public final ClonedFragment owner;
    public final Action action;

    public ReportIssueAction(ClonedFragment owner, Action action) {
        super(0);
        this.owner = owner;
        this.action = action;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Unit invoke() {
        // Assumes the action is an Action.Report; any other subtype throws ClassCastException
        // here.
        CloneRecord record = ((Action.Report) action).record;
        ClonedFragment owner = this.owner;
        LayoutInflater inflater = LayoutInflater.from(owner.requireContext());
        View dialogView = inflater.inflate(2131492918, null);
        ChipGroup chipGroup = (ChipGroup) dialogView.findViewById(R.id.chipGroup);
        EditText descriptionInput = (EditText) dialogView.findViewById(R.id.descriptionInput);

        // Keys are chip view ids, the same values ChipGroup.getCheckedChipId returns. The listener
        // falls back to OTHER when the checked id matches no key.
        Map<Integer, IssueType> issueTypeMap = MapsKt.mapOf(
                new Pair<>(R.id.chipCrash, IssueType.CRASH),
                new Pair<>(R.id.chipNotWorking, IssueType.NOT_WORKING),
                new Pair<>(R.id.chipLoginFailed, IssueType.LOGIN_FAILED),
                new Pair<>(R.id.chipFeaturesBroken, IssueType.FEATURES_BROKEN),
                new Pair<>(R.id.chipPerformance, IssueType.PERFORMANCE),
                new Pair<>(R.id.chipOther, IssueType.OTHER));

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.requireContext());
        builder.setTitle(2131821196);
        builder.setView(dialogView);
        // The listener captures the views, the map and the record now and reads the chip and the
        // text only when the button is pressed.
        builder.setPositiveButton(2131821194, new ConfirmCloneDialogListener(chipGroup, issueTypeMap, descriptionInput, owner, record));
        // A null listener makes the negative button simply dismiss the dialog without submitting
        // anything.
        builder.setNegativeButton(2131820575, null);
        builder.show();
        return Unit.INSTANCE;
    }
}
