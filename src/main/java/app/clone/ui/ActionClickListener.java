/*
 * Routes one click to one of seven behaviours picked by caseIndex, with target and payload holding
 * the objects that behaviour needs. Index 0 hands the tapped row's item to the app list's click
 * callback, 1 and 4 forward a record or device to their adapter's callback, and 2 sends the three
 * auth field texts to the view model's password reset. Index 3 turns the clone lock off and closes
 * its dialog, 5 passes an invoice reference to a copy callback, and any other index starts an
 * invoice for a paid plan. All three fields are fixed at construction, so each view keeps the
 * behaviour it was given.
 */
package app.clone.ui;

import app.payment.ui.SubscriptionPlansFragment;

import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quabeno.app.data.local.entity.CloneRecord;
import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.domain.model.Device;
import com.quabeno.app.domain.model.Invoice;
import com.quabeno.app.domain.model.Plan;
import com.quabeno.app.feature.auth.AuthViewModel;
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.binding.ActivitySettingsBinding;
import app.binding.CloneConfigBinding;
import app.auth.ui.AuthBottomSheetFragment;
import app.feature.devices.DeviceAdapter;
import app.payment.ui.PaymentViewModel;

import androidx.appcompat.app.AlertDialog;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0 to 5 takes the plan branch.
     */
    public final int caseIndex;
    /**
     * The types of target and payload must match the branch for caseIndex. For example, index 0
     * expects the row holder as target and its adapter as payload, and a mismatched pair fails
     * with a ClassCastException at the first cast inside onClick.
     */
    public final Object target;
    public final Object payload;

    public ActionClickListener(Object target, int caseIndex, Object payload) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        switch (caseIndex) {
            case 0: {
                // The target is cast to the app row holder, so case 0 only works for rows built by
                // AppListAdapter.
                RecyclerView.ViewHolder holder = (AppListAdapter.AppViewHolder) target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                AppListAdapter adapter = (AppListAdapter) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                int position = holder.getBindingAdapterPosition();
                // A position of -1 is skipped, so the list is only read at a real index and a stale
                // holder's click is dropped.
                if (position != -1) {
                    // The item is read from the adapter's current list at click time, not from the
                    // holder's bound app, so it is whatever the list holds at that position now.
                    AppInfo app = (AppInfo) adapter.getCurrentList().get(position);
                    Intrinsics.checkNotNullExpressionValue(app, "access$getItem(...)");
                    adapter.onAppClick.invoke(app);
                }
                break;
            }
            case 1: {
                CloneListAdapter adapter = (CloneListAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                CloneRecord record = (CloneRecord) payload;
                Intrinsics.checkNotNullParameter(record, "$record");
                // The record is wrapped in a Click action so that the adapter's single onAction
                // callback can tell a row tap apart from the other action types it receives.
                CloneListAction.Click click = new CloneListAction.Click(record);
                adapter.onAction.invoke(click);
                break;
            }
            case 2: {
                ActivitySettingsBinding binding = (ActivitySettingsBinding) target;
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                AuthBottomSheetFragment fragment = (AuthBottomSheetFragment) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Each of the three fields falls back to an empty string when its text is null, so
                // resetPassword never receives null. The values are passed in field order: email,
                // password, confirm.
                Editable text = ((TextInputEditText) binding.emailField).getText();
                String email = "";
                String email1;
                if (text == null || (email1 = text.toString()) == null) {
                    email1 = "";
                }
                Editable text1 = ((TextInputEditText) binding.passwordField).getText();
                String password;
                if (text1 == null || (password = text1.toString()) == null) {
                    password = "";
                }
                Editable text2 = ((TextInputEditText) binding.confirmField).getText();
                if (text2 != null) {
                    String s3 = text2.toString();
                    if (s3 != null) {
                        email = s3;
                    }
                }
                // viewModel is a late-set property; a click before the fragment assigns it throws
                // UninitializedPropertyAccessException and resetPassword is not called.
                AuthViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.resetPassword(email1, password, email);
                break;
            }
            case 3: {
                int defaultIndex = CloneConfigActivity.DEFAULT_INDEX;
                CloneConfigActivity activity = (CloneConfigActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AlertDialog dialog = (AlertDialog) payload;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // hasStarted is raised only around the programmatic setChecked(false) below and
                // lowered right after, so it is true exactly while this handler changes the
                // switch.
                activity.hasStarted = true;
                CloneConfigBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.lockSwitch.setChecked(false);
                activity.hasStarted = false;
                com.quabeno.app.feature.cloneconfig.CloneConfigViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The switch and the view model are both set to off before the dialog is
                // dismissed, so the two agree once it is gone.
                viewModel.setLockEnabled(false);
                dialog.dismiss();
                break;
            }
            case 4: {
                DeviceAdapter adapter = (DeviceAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Device device = (Device) payload;
                Intrinsics.checkNotNullParameter(device, "$device");
                adapter.onRemoveClick.invoke(device);
                break;
            }
            case 5: {
                Function1 onCopyReference = (Function1) target;
                Intrinsics.checkNotNullParameter(onCopyReference, "$onCopyReference");
                Invoice invoice = (Invoice) payload;
                Intrinsics.checkNotNullParameter(invoice, "$invoice");
                // Only the invoice's reference is handed on, not the invoice itself.
                onCopyReference.invoke(invoice.getReference());
                break;
            }
            default: {
                Plan plan = (Plan) target;
                Intrinsics.checkNotNullParameter(plan, "$plan");
                SubscriptionPlansFragment fragment = (SubscriptionPlansFragment) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only paid plans act. A monthly price of 0.0 or less makes the click do nothing,
                // while a plan at 4.99 is first stored with setSelectedPlan and then createInvoice
                // is called, in that order.
                if (plan.getPriceMonthly() > 0.0) {
                    PaymentViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.setSelectedPlan(plan);
                    PaymentViewModel viewModel1 = fragment.viewModel;
                    if (viewModel1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel1.createInvoice();
                }
                break;
            }
        }
    }
}
