/*
 * Defines the payment events as final classes nested in PaymentEvent, each with value-based
 * equals, hashCode and toString. InvoiceCreatedEvent, PaymentConfirmedEvent and
 * PaymentExpiredEvent each carry an Invoice, ErrorEvent carries a message, and
 * InvoiceCancelledEvent and PaymentSentEvent hold no data and are reached through their INSTANCE
 * field. Consumers such as PaymentCheckoutObserver branch on the concrete class with instanceof,
 * so adding a type means adding a branch wherever it needs handling.
 */
package app.payment.ui;

import com.quabeno.app.domain.model.Invoice;

import kotlin.jvm.internal.Intrinsics;

/** Events emitted by the payment view model. */
public interface PaymentEvent {
    /**
     * message is not null-checked: with a null message, equals still compares through
     * Intrinsics.areEqual, but hashCode throws NullPointerException.
     */
    final class ErrorEvent implements PaymentEvent {
        public final String message;

        public ErrorEvent(String message) {
            this.message = message;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof ErrorEvent)) {
                return false;
            } else {
                ErrorEvent other = (ErrorEvent) o;
                if (!Intrinsics.areEqual(this.message, other.message)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        public int hashCode() {
            int result = this.message.hashCode();
            return result;
        }

        /**
         * The printed name drops the Event suffix; for example, message "timeout" prints as
         * Error(message=timeout).
         */
        public String toString() {
            return "Error(message=" + this.message + ")";
        }
    }

    final class InvoiceCancelledEvent implements PaymentEvent {
        /**
         * A single shared instance, although equals also accepts any other instance of the class,
         * and every instance returns the same fixed hashCode.
         */
        public static final InvoiceCancelledEvent INSTANCE = new InvoiceCancelledEvent();

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof InvoiceCancelledEvent)) {
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return -291966463;
        }

        public String toString() {
            return "InvoiceCancelled";
        }
    }

    final class InvoiceCreatedEvent implements PaymentEvent {
        public final Invoice invoice;

        public InvoiceCreatedEvent(Invoice invoice) {
            // Only this event rejects a null invoice at construction, so its hashCode can always
            // dereference invoice.
            Intrinsics.checkNotNullParameter(invoice, "invoice");
            this.invoice = invoice;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof InvoiceCreatedEvent)) {
                return false;
            } else {
                InvoiceCreatedEvent other = (InvoiceCreatedEvent) o;
                if (!Intrinsics.areEqual(this.invoice, other.invoice)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        public int hashCode() {
            int result = this.invoice.hashCode();
            return result;
        }

        public String toString() {
            return "InvoiceCreated(invoice=" + this.invoice + ")";
        }
    }

    final class PaymentConfirmedEvent implements PaymentEvent {
        public final Invoice invoice;

        /**
         * There is no null check here, so a null invoice is stored as given, and hashCode then
         * throws NullPointerException; PaymentExpiredEvent behaves the same way.
         */
        public PaymentConfirmedEvent(Invoice invoice) {
            this.invoice = invoice;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof PaymentConfirmedEvent)) {
                return false;
            } else {
                PaymentConfirmedEvent other = (PaymentConfirmedEvent) o;
                if (!Intrinsics.areEqual(this.invoice, other.invoice)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        public int hashCode() {
            int result = this.invoice.hashCode();
            return result;
        }

        public String toString() {
            return "PaymentConfirmed(invoice=" + this.invoice + ")";
        }
    }

    final class PaymentExpiredEvent implements PaymentEvent {
        public final Invoice invoice;

        public PaymentExpiredEvent(Invoice invoice) {
            this.invoice = invoice;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof PaymentExpiredEvent)) {
                return false;
            } else {
                PaymentExpiredEvent other = (PaymentExpiredEvent) o;
                if (!Intrinsics.areEqual(this.invoice, other.invoice)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        public int hashCode() {
            int result = this.invoice.hashCode();
            return result;
        }

        public String toString() {
            return "PaymentExpired(invoice=" + this.invoice + ")";
        }
    }

    final class PaymentSentEvent implements PaymentEvent {
        /**
         * Like InvoiceCancelledEvent, all instances are equal and share one constant hash code.
         */
        public static final PaymentSentEvent INSTANCE = new PaymentSentEvent();

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof PaymentSentEvent)) {
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return 1040659265;
        }

        public String toString() {
            return "PaymentSent";
        }
    }
}
