/*
 * Renders each PaymentUiState onto the payment status screen. With an active invoice, it fills the
 * asset, address, amount, reference and status texts and draws a 512×512 QR code. It also restarts
 * the countdown timer from the invoice's remaining time and switches overlays or screens by
 * invoice status. Whatever the invoice, it then sets the action button's enabled state and text
 * from isCancellingInvoice. create stores the emitted state in a new instance, and invoke runs
 * invokeSuspend, which never suspends.
 */
package app.payment.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

import app.binding.FragmentPaymentStatusBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import com.google.zxing.BarcodeFormat;
import kotlin.jvm.internal.Intrinsics;
import com.quabeno.app.domain.model.Invoice;
import com.quabeno.app.domain.model.InvoiceStatus;
import com.quabeno.app.domain.model.PaymentMethod;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.quabeno.app.feature.payment.UsdtPaymentFragment$observeData$1", f = "UsdtPaymentFragment.kt", l = {}, m = "invokeSuspend")
public final class UsdtPaymentObserveDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    // The emitted PaymentUiState, assigned by create before invokeSuspend casts and reads it.
    public Object state;
    public final PaymentStatusFragment fragment;

    public UsdtPaymentObserveDataCollector(PaymentStatusFragment paymentStatusFragment, Continuation<? super UsdtPaymentObserveDataCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = paymentStatusFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        UsdtPaymentObserveDataCollector usdtPaymentObserveDataCollector = new UsdtPaymentObserveDataCollector(this.fragment, (Continuation) continuation);
        usdtPaymentObserveDataCollector.state = obj;
        return (Continuation<Unit>) (Continuation) usdtPaymentObserveDataCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UsdtPaymentObserveDataCollector) (Object) create((PaymentUiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PaymentUiState paymentUiState = (PaymentUiState) this.state;
        Invoice invoice = paymentUiState.activeInvoice;
        PaymentStatusFragment paymentStatusFragment = this.fragment;
        // With no active invoice, every invoice view keeps its previous content; only the action
        // button after this block is updated.
        if (invoice != null) {
            Bitmap bitmap = null;
            PaymentMethod paymentMethod = paymentUiState.selectedPaymentMethod;
            // The asset label prefers the selected payment method's display and chain names,
            // joined as displayName - chainName. If either is null, both parts come from the
            // invoice's asset code instead, so the label never mixes the two sources.
            String displayName = paymentMethod != null ? paymentMethod.getDisplayName() : null;
            PaymentMethod paymentMethod2 = paymentUiState.selectedPaymentMethod;
            String chainName = paymentMethod2 != null ? paymentMethod2.getChainName() : null;
            paymentStatusFragment.getClass();
            ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).assetView.setText((displayName == null || chainName == null) ? invoice.getAssetCode().getDisplayName() + " - " + invoice.getAssetCode().getChainName() : displayName + " - " + chainName);
            FragmentPaymentStatusBinding fragmentPaymentStatusBinding = (FragmentPaymentStatusBinding) paymentStatusFragment.getBinding();
            String payoutAddress = invoice.getPayoutAddress();
            // A missing payout address is shown as an empty text rather than passing null to
            // setText.
            if (payoutAddress == null) {
                payoutAddress = "";
            }
            fragmentPaymentStatusBinding.payoutAddressView.setText(payoutAddress);
            String amountUsdtExact = invoice.getAmountUsdtExact();
            // The exact amount string is preferred. Without it, String.valueOf of getAmountUsdt is
            // used, so the text follows that value's default string form; either way USDT is
            // appended.
            if (amountUsdtExact == null) {
                amountUsdtExact = String.valueOf(invoice.getAmountUsdt());
            }
            ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).amountView.setText(amountUsdtExact + " USDT");
            ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).referenceView.setText(invoice.getReference());
            // Pending, confirmed and expired are checked in that order and take resource strings.
            // Any other status shows its own display name.
            if (invoice.isPending()) {
                str = paymentStatusFragment.getString(2131821304);
            } else if (invoice.isConfirmed()) {
                str = paymentStatusFragment.getString(2131821301);
            } else if (invoice.isExpired()) {
                str = paymentStatusFragment.getString(2131821302);
            } else {
                str = invoice.getStatus().getDisplayName();
            }
            // Throws if the chosen text is null, before the status view is touched.
            Intrinsics.checkNotNull(str);
            ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).statusView.setText(str);
            // Fall back to the payout address when the invoice carries no QR payload
            String qrData = invoice.getQrData();
            if (qrData == null) {
                qrData = invoice.getPayoutAddress();
            }
            // With neither QR data nor a payout address, the QR step is skipped and the image and
            // loading views stay as they were.
            if (qrData != null) {
                try {
                    // The matrix is requested at 512×512 to match the bitmap pixel for pixel.
                    // RGB_565 uses 2 bytes per pixel with no alpha, so the bitmap takes 524,288
                    // bytes.
                    BitMatrix bitMatrix = new QRCodeWriter().encode(qrData, BarcodeFormat.QR_CODE, 512, 512);
                    Bitmap qrBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
                    Intrinsics.checkNotNullExpressionValue(qrBitmap, "createBitmap(...)");
                    // Copies each matrix bit as a black or white pixel, 262,144 setPixel calls.
                    // The code is rebuilt on every emission that has an invoice, not only when the
                    // QR data changes.
                    for (int x = 0; x < 512; x++) {
                        for (int y = 0; y < 512; y++) {
                            qrBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                        }
                    }
                    bitmap = qrBitmap;
                } catch (Exception e) {
                    // A QR code that cannot be rendered leaves the loading indicator shown
                }
                // Visibility is switched only once a bitmap exists, showing the image and hiding
                // the loading view together.
                if (bitmap != null) {
                    ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).qrCodeImage.setImageBitmap(bitmap);
                    View qrCodeImage = ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).qrCodeImage;
                    Intrinsics.checkNotNullExpressionValue(qrCodeImage, "qrCodeImage");
                    qrCodeImage.setVisibility(View.VISIBLE);
                    View qrLoading = ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).qrLoading;
                    Intrinsics.checkNotNullExpressionValue(qrLoading, "qrLoading");
                    qrLoading.setVisibility(View.GONE);
                }
            }
            long remainingTimeMs = invoice.getRemainingTimeMs();
            // The previous timer is cancelled first, so each emission leaves at most one timer
            // running. Without this, repeated state updates would start overlapping timers writing
            // to the same countdown view.
            CountDownTimer countDownTimer = paymentStatusFragment.countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Zero or negative remaining time starts no timer. The countdown text is set directly,
            // and the view check stands in for the one the timer's own callbacks would have made.
            if (remainingTimeMs <= 0) {
                if (paymentStatusFragment.getView() != null) {
                    ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).countdownView.setText(paymentStatusFragment.getString(2131820946));
                }
            } else {
                // start returns the timer itself, so the field holds the running instance that the
                // next emission cancels.
                paymentStatusFragment.countDownTimer = new PaymentCountdownTimer(remainingTimeMs, paymentStatusFragment).start();
            }
            // Status drives the screen after the texts are filled. CONFIRMED calls retryPayment,
            // and EXPIRED and CANCELLED show their states. PENDING hides both overlays, so a
            // pending invoice does not keep an overlay shown by an earlier state. Any other status
            // changes nothing.
            InvoiceStatus status = invoice.getStatus();
            switch (status) {
                case CONFIRMED:
                    paymentStatusFragment.retryPayment();
                    break;
                case EXPIRED:
                    paymentStatusFragment.showExpiredState(invoice);
                    break;
                case CANCELLED:
                    paymentStatusFragment.showCancelledState();
                    break;
                case PENDING:
                    if (paymentStatusFragment.getView() != null) {
                        View expiredOverlay = ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).expiredOverlay;
                        Intrinsics.checkNotNullExpressionValue(expiredOverlay, "expiredOverlay");
                        expiredOverlay.setVisibility(View.GONE);
                        View cancelledOverlay = ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).cancelledOverlay;
                        Intrinsics.checkNotNullExpressionValue(cancelledOverlay, "cancelledOverlay");
                        cancelledOverlay.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
        ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).actionButton.setEnabled(!paymentUiState.isCancellingInvoice);
        ((FragmentPaymentStatusBinding) paymentStatusFragment.getBinding()).actionButton.setText(paymentUiState.isCancellingInvoice ? paymentStatusFragment.getString(2131820767) : paymentStatusFragment.getString(2131820764));
        return unit;
    }
}
