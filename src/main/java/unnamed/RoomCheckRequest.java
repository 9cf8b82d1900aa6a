package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.family.bean.RoomCheckBean;

import java.util.ArrayList;

/**
 * Asks the cloud for the room names a new family offers.
 */
public class RoomCheckRequest extends Business {

    public void requestRoomCheck(Business.ResultListener<ArrayList<RoomCheckBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.room.check.list", "1.0");
        // The request needs a signed-in session.
        apiParams.setSessionRequire(true);
        // The answer is parsed into a list of RoomCheckBean for the listener.
        asyncArrayList(apiParams, RoomCheckBean.class, listener);
    }
}
