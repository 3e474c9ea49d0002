/*
 * Inflates the payment status layout and finds twenty child views by ID, passing them to the one
 * constructor in its parameter order. Most parameters share the types View, Button or TextView, so
 * the order of the findViewById calls must match the constructor exactly. A swapped pair still
 * compiles and binds the wrong view. None of the lookups are checked, so a missing ID leaves its
 * field null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.quabeno.app.R;

/** The awaiting-payment screen and, through its second constructor, the success screen. */
public final class FragmentPaymentStatusBinding implements ViewBinding {
    /**
     * Typed as a plain View, so the layout's root may be of any class and no cast is needed.
     */
    public final View rootView;
    public final View btnClose;
    public final Button btnBottomClose;
    public final Button btnBottomIvePaid;
    public final View btnCopyToAddress;
    public final View btnCopyAmount;
    public final Button btnBottomTryAgain;
    public final Button btnBottomCancel;
    public final Button btnCancelledBackToPlans;
    public final MaterialButton actionButton;
    /**
     * The cancelled and expired overlays are separate views. expiredReference belongs to the
     * expired overlay's text.
     */
    public final View cancelledOverlay;
    public final View expiredOverlay;
    public final TextView expiredReference;
    public final TextView assetView;
    public final TextView payoutAddressView;
    public final TextView amountView;
    public final TextView referenceView;
    public final TextView statusView;
    public final TextView countdownView;
    /**
     * The QR image and its loading view are bound separately.
     */
    public final ImageView qrCodeImage;
    public final View qrLoading;

    /**
     * There are 21 parameters: the root, then the buttons, the two overlays, the texts and the QR
     * views. Swapping two of the same type, such as amountView and referenceView, compiles and
     * shows each value in the other's place.
     */
    public FragmentPaymentStatusBinding(View rootView, View btnClose, Button btnBottomClose, Button btnBottomIvePaid, View btnCopyToAddress, View btnCopyAmount, Button btnBottomTryAgain, Button btnBottomCancel, Button btnCancelledBackToPlans, MaterialButton actionButton, View cancelledOverlay, View expiredOverlay, TextView expiredReference, TextView assetView, TextView payoutAddressView, TextView amountView, TextView referenceView, TextView statusView, TextView countdownView, ImageView qrCodeImage, View qrLoading) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnBottomClose = btnBottomClose;
        this.btnBottomIvePaid = btnBottomIvePaid;
        this.btnCopyToAddress = btnCopyToAddress;
        this.btnCopyAmount = btnCopyAmount;
        this.btnBottomTryAgain = btnBottomTryAgain;
        this.btnBottomCancel = btnBottomCancel;
        this.btnCancelledBackToPlans = btnCancelledBackToPlans;
        this.actionButton = actionButton;
        this.cancelledOverlay = cancelledOverlay;
        this.expiredOverlay = expiredOverlay;
        this.expiredReference = expiredReference;
        this.assetView = assetView;
        this.payoutAddressView = payoutAddressView;
        this.amountView = amountView;
        this.referenceView = referenceView;
        this.statusView = statusView;
        this.countdownView = countdownView;
        this.qrCodeImage = qrCodeImage;
        this.qrLoading = qrLoading;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent only supplies layout params. The root is added to it only when attachToParent is
     * true.
     */
    public static FragmentPaymentStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payment_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The View cast changes nothing. Each argument below must keep the same position as its
        // parameter.
        return new FragmentPaymentStatusBinding((View) root,
                root.findViewById(R.id.btn_close),
                root.findViewById(R.id.btn_bottom_close),
                root.findViewById(R.id.btn_bottom_ive_paid),
                root.findViewById(R.id.btn_copy_to_address),
                root.findViewById(R.id.btn_copy_amount),
                root.findViewById(R.id.btn_bottom_try_again),
                root.findViewById(R.id.btn_bottom_cancel),
                root.findViewById(R.id.btn_cancelled_back_to_plans),
                root.findViewById(R.id.action_button),
                root.findViewById(R.id.cancelled_overlay),
                root.findViewById(R.id.expired_overlay),
                root.findViewById(R.id.expired_reference),
                root.findViewById(R.id.asset_view),
                root.findViewById(R.id.payout_address_view),
                root.findViewById(R.id.amount_view),
                root.findViewById(R.id.reference_view),
                root.findViewById(R.id.status_view),
                root.findViewById(R.id.countdown_view),
                root.findViewById(R.id.qr_code_image),
                root.findViewById(R.id.qr_loading));
    }
}
