package subscription;

import app.clone.dto.CloneConfigDto;
import app.result.Result;
import app.result.Unit;
import flow.StateFlow;
import coroutine.context.Continuation;
import com.quabeno.app.domain.model.DeviceListResult;
import com.quabeno.app.domain.model.ReferralData;
import com.quabeno.app.domain.model.SubscriptionInfo;
import com.quabeno.app.domain.model.UserProfile;

public interface SubscriptionFacade {

    StateFlow getSession();

    Object purchase(String productId, String purchaseToken, String s, CloneConfigDto cloneConfigDto, PurchaseContinuation continuation);

    Object login(String email, Continuation<? super Result<Unit>> continuation);

    Object logout(Continuation<? super Unit> continuation);

    Object fetchCurrentSubscription(Continuation<? super Result<SubscriptionInfo>> continuation);

    Object fetchReferralData(Continuation<? super Result<ReferralData>> continuation);

    Object fetchDevices(Continuation<? super Result<DeviceListResult>> continuation);

    Object fetchAccessStatus(Continuation<? super Result<SubscriptionInfo>> continuation);

    Object updateSubscription(String productId, String purchaseToken, String source, SubscriptionParams params, String reference, Continuation<? super Result<Unit>> continuation);

    Object checkClonePermission(String packageName, Continuation<? super ClonePermissionResult> continuation);

    Object getConnectionState(Continuation<? super ConnectionState> continuation);

    String getUserId();

    /**
     * CloneStateResolver checks this first, and false blocks cloning before anything else is read.
     */
    boolean isLoggedIn();

    /**
     * May return null, which CloneStateResolver treats as the free tier.
     */
    SubscriptionInfo getSubscription();

    UserProfile getUser();

    /**
     * When true, CloneStateResolver blocks cloning before it reads the subscription.
     */
    boolean isOffline();
}
