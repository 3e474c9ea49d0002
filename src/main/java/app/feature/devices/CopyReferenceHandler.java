package app.feature.devices;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quabeno.app.R;
import com.quabeno.app.feature.payment.HistoryFragment;

import app.util3.ToastHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The row actions the lists hand to their adapters. Id 1: HistoryFragment copies an invoice
 * reference to the clipboard and says so.
 */
public final class CopyReferenceHandler implements Function1 {
    public final Object target;
    public final int id;

    public CopyReferenceHandler(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public Object invoke(Object arg) {
        switch (id) {
            // Id 0: DeviceManagementFragment asks before removing a device; DialogClickHandler removes it.
            case 0: {
                DeviceManagementFragment fragment = (DeviceManagementFragment) target;
                com.quabeno.app.domain.model.Device device = (com.quabeno.app.domain.model.Device) arg;
                String message = device.isCurrentDevice() ? fragment.getString(R.string.device_remove_current_message)
                        : fragment.getString(R.string.device_remove_message, device.getDisplayName());
                new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(R.string.device_remove_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.device_remove, new app.clone.ui.DialogClickHandler(fragment, 4, device))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return Unit.INSTANCE;
            }
            default: {
                HistoryFragment fragment = (HistoryFragment) target;
                ClipboardManager clipboard = (ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Invoice reference", (String) arg));
                ToastHelper.showToast(fragment, fragment.getString(R.string.copied_to_clipboard));
                return Unit.INSTANCE;
            }
        }
    }
}
