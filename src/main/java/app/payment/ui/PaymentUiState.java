/*
 * Holds an immutable snapshot of the payment screens. It covers plans and payment methods with
 * their loading and error values, the current subscription, the user's plan, billing-period and
 * payment-method choices, the active invoice with its progress flags, and paged invoice history. A
 * change is made through copy, which builds a new instance taking each value from its argument or
 * from the existing state, chosen by a bitmask. equals and hashCode cover all nineteen fields, so
 * states holding equal values compare equal. The four fields plans, paymentMethods,
 * selectedBillingPeriod and invoiceHistory must be non-null both in the constructor and in copy;
 * the others may be null.
 */
package app.payment.ui;

import java.util.List;

import com.quabeno.app.domain.model.BillingPeriod;
import com.quabeno.app.domain.model.Invoice;
import com.quabeno.app.domain.model.PaymentMethod;
import com.quabeno.app.domain.model.Plan;
import com.quabeno.app.domain.model.SubscriptionInfo;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentUiState {
    public final Invoice activeInvoice;
    public final SubscriptionInfo currentSubscription;
    public final String historyError;
    public final List<Invoice> invoiceHistory;
    public final boolean isCancellingInvoice;
    public final boolean isCreatingInvoice;
    public final boolean isLoadingHistory;
    public final boolean isLoadingPlans;
    public final boolean isPolling;
    public final String invoiceError;
    public final String plansError;
    public final List<PaymentMethod> paymentMethods;
    public final List<Plan> plans;
    public final boolean paymentSent;
    /**
     * Starts at 1 in the default state, as does historyTotalPages.
     */
    public final int historyPage;
    public final PaymentMethod selectedPaymentMethod;
    public final Plan selectedPlan;
    public final int historyTotalPages;
    public final BillingPeriod selectedBillingPeriod;

    
    /**
     * Delegates to the int constructor, which ignores its argument, so both give the same default
     * state.
     */
    public PaymentUiState() {
        this(0);
    }

    /**
     * Bit n of i3, counted from 1 for plans up to 262144 for historyTotalPages, keeps field n from
     * paymentUiState and ignores the matching argument. For example, to change only isPolling,
     * pass 524287 - 8192 = 516095: every bit except isPolling's is set, so all other fields are
     * kept.
     */
    public static PaymentUiState copy(PaymentUiState paymentUiState, List list, boolean z, String str, List list2, SubscriptionInfo subscriptionInfo, Plan plan, BillingPeriod billingPeriod, PaymentMethod paymentMethod, Invoice invoice, boolean z2, boolean z3, String str2, boolean z4, boolean z5, List list3, boolean z6, String str3, int i, int i2, int i3) {
        List plans = (i3 & 1) != 0 ? paymentUiState.plans : list;
        boolean z7 = (i3 & 2) != 0 ? paymentUiState.isLoadingPlans : z;
        String str4 = (i3 & 4) != 0 ? paymentUiState.plansError : str;
        List paymentMethods = (i3 & 8) != 0 ? paymentUiState.paymentMethods : list2;
        SubscriptionInfo currentSubscription = (i3 & 16) != 0 ? paymentUiState.currentSubscription : subscriptionInfo;
        Plan selectedPlan = (i3 & 32) != 0 ? paymentUiState.selectedPlan : plan;
        BillingPeriod selectedBillingPeriod = (i3 & 64) != 0 ? paymentUiState.selectedBillingPeriod : billingPeriod;
        PaymentMethod selectedPaymentMethod = (i3 & 128) != 0 ? paymentUiState.selectedPaymentMethod : paymentMethod;
        Invoice activeInvoice = (i3 & 256) != 0 ? paymentUiState.activeInvoice : invoice;
        boolean z8 = (i3 & 512) != 0 ? paymentUiState.isCreatingInvoice : z2;
        boolean z9 = (i3 & 1024) != 0 ? paymentUiState.isCancellingInvoice : z3;
        String str5 = (i3 & 2048) != 0 ? paymentUiState.invoiceError : str2;
        boolean z10 = (i3 & 4096) != 0 ? paymentUiState.paymentSent : z4;
        boolean z11 = (i3 & 8192) != 0 ? paymentUiState.isPolling : z5;
        List invoiceHistory = (i3 & 16384) != 0 ? paymentUiState.invoiceHistory : list3;
        boolean z12 = (i3 & 32768) != 0 ? paymentUiState.isLoadingHistory : z6;
        String str6 = (i3 & 65536) != 0 ? paymentUiState.historyError : str3;
        int i4 = (i3 & 131072) != 0 ? paymentUiState.historyPage : i;
        int i5 = (i3 & 262144) != 0 ? paymentUiState.historyTotalPages : i2;
        // With i3 = 0 no field of the source is read above, so this call is what makes a null
        // source throw NullPointerException.
        paymentUiState.getClass();
        // The checks run on the resolved values. A null argument whose keep bit is set therefore
        // passes, because the existing non-null field is used instead.
        Intrinsics.checkNotNullParameter(plans, "plans");
        Intrinsics.checkNotNullParameter(paymentMethods, "paymentMethods");
        Intrinsics.checkNotNullParameter(selectedBillingPeriod, "selectedBillingPeriod");
        Intrinsics.checkNotNullParameter(invoiceHistory, "invoiceHistory");
        return new PaymentUiState(plans, z7, str4, paymentMethods, currentSubscription, selectedPlan, selectedBillingPeriod, selectedPaymentMethod, activeInvoice, z8, z9, str5, z10, z11, invoiceHistory, z12, str6, i4, i5);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentUiState)) {
            return false;
        }
        PaymentUiState paymentUiState = (PaymentUiState) obj;
        // selectedBillingPeriod is compared by reference. The object fields go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        return Intrinsics.areEqual(this.plans, paymentUiState.plans) && this.isLoadingPlans == paymentUiState.isLoadingPlans && Intrinsics.areEqual(this.plansError, paymentUiState.plansError) && Intrinsics.areEqual(this.paymentMethods, paymentUiState.paymentMethods) && Intrinsics.areEqual(this.currentSubscription, paymentUiState.currentSubscription) && Intrinsics.areEqual(this.selectedPlan, paymentUiState.selectedPlan) && this.selectedBillingPeriod == paymentUiState.selectedBillingPeriod && Intrinsics.areEqual(this.selectedPaymentMethod, paymentUiState.selectedPaymentMethod) && Intrinsics.areEqual(this.activeInvoice, paymentUiState.activeInvoice) && this.isCreatingInvoice == paymentUiState.isCreatingInvoice && this.isCancellingInvoice == paymentUiState.isCancellingInvoice && Intrinsics.areEqual(this.invoiceError, paymentUiState.invoiceError) && this.paymentSent == paymentUiState.paymentSent && this.isPolling == paymentUiState.isPolling && Intrinsics.areEqual(this.invoiceHistory, paymentUiState.invoiceHistory) && this.isLoadingHistory == paymentUiState.isLoadingHistory && Intrinsics.areEqual(this.historyError, paymentUiState.historyError) && this.historyPage == paymentUiState.historyPage && this.historyTotalPages == paymentUiState.historyTotalPages;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with multiplier 31 in the same order equals checks them. Booleans
        // count as 1231 or 1237 and nulls as 0, so equal states hash alike, and int overflow
        // simply wraps.
        int result = this.plans.hashCode() * 31;
        result = (result + (this.isLoadingPlans ? 1231 : 1237)) * 31;
        String str = this.plansError;
        result = (result + (str == null ? 0 : str.hashCode())) * 31;
        result = (this.paymentMethods.hashCode() + result) * 31;
        SubscriptionInfo subscriptionInfo = this.currentSubscription;
        result = (result + (subscriptionInfo == null ? 0 : subscriptionInfo.hashCode())) * 31;
        Plan plan = this.selectedPlan;
        result = (result + (plan == null ? 0 : plan.hashCode())) * 31;
        result = (this.selectedBillingPeriod.hashCode() + result) * 31;
        PaymentMethod paymentMethod = this.selectedPaymentMethod;
        result = (result + (paymentMethod == null ? 0 : paymentMethod.hashCode())) * 31;
        Invoice invoice = this.activeInvoice;
        result = (((result + (invoice == null ? 0 : invoice.hashCode())) * 31 + (this.isCreatingInvoice ? 1231 : 1237)) * 31 + (this.isCancellingInvoice ? 1231 : 1237)) * 31;
        String str2 = this.invoiceError;
        result = (((result + (str2 == null ? 0 : str2.hashCode())) * 31 + (this.paymentSent ? 1231 : 1237)) * 31 + (this.isPolling ? 1231 : 1237)) * 31;
        result = ((this.invoiceHistory.hashCode() + result) * 31 + (this.isLoadingHistory ? 1231 : 1237)) * 31;
        String str3 = this.historyError;
        // The two page ints are added as they are, so states differing only in historyPage differ
        // in hash by 31 times that difference.
        return ((result + (str3 != null ? str3.hashCode() : 0)) * 31 + this.historyPage) * 31 + this.historyTotalPages;
    }

    @Override
    public final String toString() {
        // Fields appear in constructor order, not in declaration order.
        StringBuilder sb = new StringBuilder("PaymentUiState(plans=");
        sb.append(this.plans);
        sb.append(", isLoadingPlans=");
        sb.append(this.isLoadingPlans);
        sb.append(", plansError=");
        sb.append(this.plansError);
        sb.append(", paymentMethods=");
        sb.append(this.paymentMethods);
        sb.append(", currentSubscription=");
        sb.append(this.currentSubscription);
        sb.append(", selectedPlan=");
        sb.append(this.selectedPlan);
        sb.append(", selectedBillingPeriod=");
        sb.append(this.selectedBillingPeriod);
        sb.append(", selectedPaymentMethod=");
        sb.append(this.selectedPaymentMethod);
        sb.append(", activeInvoice=");
        sb.append(this.activeInvoice);
        sb.append(", isCreatingInvoice=");
        sb.append(this.isCreatingInvoice);
        sb.append(", isCancellingInvoice=");
        sb.append(this.isCancellingInvoice);
        sb.append(", invoiceError=");
        sb.append(this.invoiceError);
        sb.append(", paymentSent=");
        sb.append(this.paymentSent);
        sb.append(", isPolling=");
        sb.append(this.isPolling);
        sb.append(", invoiceHistory=");
        sb.append(this.invoiceHistory);
        sb.append(", isLoadingHistory=");
        sb.append(this.isLoadingHistory);
        sb.append(", historyError=");
        sb.append(this.historyError);
        sb.append(", historyPage=");
        sb.append(this.historyPage);
        sb.append(", historyTotalPages=");
        sb.append(this.historyTotalPages);
        sb.append(")");
        return sb.toString();
    }

    public PaymentUiState(int i) {
        // The default state has no selections, MONTHLY billing, all flags false, and page 1 of 1.
        // All three lists are the same shared EmptyList object.
        this(EmptyList.INSTANCE, false, null, EmptyList.INSTANCE, null, null, BillingPeriod.MONTHLY, null, null, false, false, null, false, false, EmptyList.INSTANCE, false, null, 1, 1);
    }

    
    /**
     * Lists are stored as passed, so a caller that later changes a mutable list it handed in
     * changes this state too.
     */
    public PaymentUiState(List<Plan> list, boolean z, String str, List<PaymentMethod> list2, SubscriptionInfo subscriptionInfo, Plan plan, BillingPeriod billingPeriod, PaymentMethod paymentMethod, Invoice invoice, boolean z2, boolean z3, String str2, boolean z4, boolean z5, List<Invoice> list3, boolean z6, String str3, int i, int i2) {
        // Only these four parameters are checked; every other object parameter may be null.
        Intrinsics.checkNotNullParameter(list, "plans");
        Intrinsics.checkNotNullParameter(list2, "paymentMethods");
        Intrinsics.checkNotNullParameter(billingPeriod, "selectedBillingPeriod");
        Intrinsics.checkNotNullParameter(list3, "invoiceHistory");
        this.plans = list;
        this.isLoadingPlans = z;
        this.plansError = str;
        this.paymentMethods = list2;
        this.currentSubscription = subscriptionInfo;
        this.selectedPlan = plan;
        this.selectedBillingPeriod = billingPeriod;
        this.selectedPaymentMethod = paymentMethod;
        this.activeInvoice = invoice;
        this.isCreatingInvoice = z2;
        this.isCancellingInvoice = z3;
        this.invoiceError = str2;
        this.paymentSent = z4;
        this.isPolling = z5;
        this.invoiceHistory = list3;
        this.isLoadingHistory = z6;
        this.historyError = str3;
        this.historyPage = i;
        this.historyTotalPages = i2;
    }
}
