/*
 * Handles joining a family, either by answering an invitation through the AbsFamilyService found
 * with ServiceLocator or by redeeming an invite code through the home SDK. Each outcome is
 * reported as a result code, and a successful join also posts a FamilyJoinedEvent on the SDK event
 * bus.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.model.IFamilyInvitationModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 应邀加入家庭
 *
 */
public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {

    public static final String tag = FamilyInvitationModel.class.getSimpleName();

    /**
     * Looked up once, when the model is constructed. If it is null, processInvitation returns
     * without any callback.
     */
    private AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());

    public FamilyInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 处理邀请家庭
     */
    @Override
    public void processInvitation(final long homeId, final boolean isAccept) {
        if (familyService == null) {
            return;
        }

        familyService.processInvitation(homeId, isAccept, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(tag, "processInvitation failed errorCode=" + code + " errorMsg=" + error);
                // Errors are also delivered through resultSuccess, with code -100 for an accept
                // and 102 for a decline, and the error message as the payload.
                resultSuccess(isAccept ? -100 : 102, error);
            }

            @Override
            public void onSuccess() {
                L.d(tag, "processInvitation onSuccess homeId=" + homeId + " action=" + isAccept);
                // Success reports code 100 for an accept and -102 for a decline. Only an accept
                // posts the join event.
                resultSuccess(isAccept ? 100 : -102, null);
                if (isAccept) {
                    TuyaSmartSdk.getEventBus().post(new FamilyJoinedEvent());
                }
            }
        });
    }

    /**
     * 邀请码加入家庭
     */
    @Override
    public void joinFamilyByInviteCode(String homeKey) {
        TuyaHomeSdk.getHomeManagerInstance().joinHomeByInviteCode(homeKey, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                // Invite-code failures use resultError with code -111.
                resultError(-111, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                // A successful invite-code join reports code 100, the same code as an accepted
                // invitation, and posts the same event.
                resultSuccess(100, null);
                TuyaSmartSdk.getEventBus().post(new FamilyJoinedEvent());
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
