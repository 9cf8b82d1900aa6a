/*
 * Wraps the network calls for creating and editing a family (location) and reports each outcome to
 * the presenter through BaseModel's resultSuccess/resultError with integer codes: 1 for a room
 * check, 2 for its failure, 3 for an added family, 5 for an updated one, 6 for an update failure
 * and 7 for an uploaded background. The background field is the only state shared between calls.
 * uploadBackground asks StorageSignBusiness for a signed upload, PUTs the file through OkHttp and,
 * on a 2xx response, stores the returned cloud key. A later addFamily sends that key as
 * "background", so the upload has to finish with code 7 before addFamily for the image to be
 * attached. onDestroy releases both request helpers.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.kafamily.bean.StorageSign;
import com.tuya.smart.family.kafamily.bean.XtrFamilyBean;
import com.tuya.smart.family.model.IAddFamilyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IRequestCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 新建家庭程序层
 *
 */
public class AddFamilyModel extends BaseModel implements IAddFamilyModel {

    /**
     * Created together with the model and released in onDestroy.
     */
    private final RoomCheckRequest roomCheckRequest = new RoomCheckRequest();
    /**
     * Created lazily by getSignBusiness, so it stays null until the first upload, and onDestroy
     * checks for that.
     */
    private StorageSignBusiness signBusiness;

    /**
     * Cloud key from the last successful background upload. It is null until then, and addFamily
     * then sends a null "background".
     */
    private String background;

    public AddFamilyModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        roomCheckRequest.onDestroy();
        if (signBusiness != null) {
            signBusiness.onDestroy();
        }
    }

    /**
     * 检查房间
     */
    @Override
    public void checkRooms() {
        // A success reports code 1 with the room list. A failure reports code 2 with the
        // response's error code and message. The anonymous listener only forwards to its two
        // helper methods.
        roomCheckRequest.requestRoomCheck(new Business.ResultListener<ArrayList<RoomCheckBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                handleFailure(businessResponse, roomCheckBeans, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                handleSuccess(businessResponse, roomCheckBeans, apiName);
            }

            public void handleFailure(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            public void handleSuccess(BusinessResponse businessResponse, ArrayList<RoomCheckBean> roomCheckBeans, String apiName) {
                resultSuccess(1, roomCheckBeans);
            }
        });
    }

    /**
     * 更新位置
     */
    @Override
    public void updateFamily(final long homeId, final String name, final double lon, final double lat, final String address, final List<String> rooms, boolean storedWiFi) {
        // The loading dialog is shown here, and each callback dismisses it before it reports.
        LoadingDialogUtils.showLoading(mContext, R.string.loading);
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(name, lon, lat, address, rooms, storedWiFi, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialogUtils.dismissLoading();
                resultError(6, errorCode, errorMessage);
            }

            @Override
            public void onSuccess() {
                LoadingDialogUtils.dismissLoading();
                // The bean is built from the arguments rather than from a server reply. Each room
                // name becomes a TRoomBean with only its name set. A null rooms list leaves the
                // bean's rooms unset and roomNames empty.
                FamilyBean familyBean = new FamilyBean();
                familyBean.setHomeId(homeId);
                familyBean.setAddress(address);
                familyBean.setFamilyName(name);
                familyBean.setLon(lon);
                familyBean.setLat(lat);
                final List<String> roomNames = new ArrayList<>();
                if (rooms != null) {
                    List<TRoomBean> roomBeans = new ArrayList<>();
                    TRoomBean roomBean;
                    for (String room : rooms) {
                        roomBean = new TRoomBean();
                        roomBean.setName(room);
                        roomBeans.add(roomBean);
                        roomNames.add(room);
                    }
                    familyBean.setRooms(roomBeans);
                }
                // Code 5 is reported before the completion event is sent.
                resultSuccess(5, familyBean);

                AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
                // The completion event goes out only when the edited home is the current one. If
                // no AbsFamilyService is registered, the event is skipped.
                if (familyService != null && familyService.getCurrentHomeId() == homeId) {
                    AbsFamilyBusinessService absFamilyBusinessService = ServiceLocator.getInstance().findService(AbsFamilyBusinessService.class.getName());
                    absFamilyBusinessService.sendFamilyCompleteEvent(homeId, familyBean.getFamilyName(), familyBean.getLon(), familyBean.getLat(), familyBean.getAddress(), roomNames);
                }
            }
        });
    }

    /**
     * 新增位置
     */
    @Override
    public void addFamily(final String name, final double lon, final double lat, final String geoName, final List<String> rooms) {
        LoadingDialogUtils.showLoading(mContext, R.string.loading);
        // The server receives the stored background key, which is null if no upload has succeeded
        // yet.
        Map<String, Object> param = new HashMap<>();
        param.put("name", name);
        param.put("background", this.background);
        param.put("lon", lon);
        param.put("lat", lat);
        param.put("geoName", geoName);
        param.put("rooms", rooms);
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.location.add", "2.0", param, new IRequestCallback() {
            @Override
            public void onSuccess(Object response) {
                LoadingDialogUtils.dismissLoading();
                // The reply is cast to JSONObject and parsed again into XtrFamilyBean, only to
                // read its gid, which becomes the new homeId. The other bean fields come from the
                // arguments.
                JSONObject result = (JSONObject) response;

                XtrFamilyBean addedFamily = JSONObject.parseObject(result.toString(), XtrFamilyBean.class);
                FamilyBean familyBean = new FamilyBean();
                familyBean.setHomeId(addedFamily.getGid());
                familyBean.setAddress(geoName);
                familyBean.setFamilyName(name);
                familyBean.setLon(lon);
                familyBean.setLat(lat);
                familyBean.setBackground(background);

                // After code 3 is reported, a FamilyRefresher reloads the family data.
                resultSuccess(3, familyBean);
                FamilyRefresher familyRefresher = new FamilyRefresher();
                familyRefresher.refresh();
            }

            @Override
            public void onFailure(String code, String message) {
                LoadingDialogUtils.dismissLoading();
                // A failure shows only the server message as a toast. No result code is sent, so
                // the presenter is not notified.
                ToastUtils.showToast(mContext, message);
            }
        });

    }

    /**
     * Lazily creates the sign helper on first use and reuses it afterwards.
     */
    private StorageSignBusiness getSignBusiness() {
        if(signBusiness == null) {
            signBusiness = new StorageSignBusiness();
        }
        return signBusiness;
    }

    /**
     * 上传家庭背景图片
     */
    @Override
    public void uploadBackground(final String fileName, final File file) {
        LoadingDialogUtils.showLoading(mContext, R.string.loading);
        // Requests a signed PUT for an "image" under biz "location". A failure dismisses the
        // loader and toasts the error. A success hands the sign to uploadToStorage, and the loader
        // stays visible until that upload ends.
        getSignBusiness().uploadSign(fileName, "image", "PUT", "location", new Business.ResultListener<StorageSign>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, StorageSign storageSign, String apiName) {
                handleFailure(businessResponse, storageSign, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, StorageSign storageSign, String apiName) {
                handleSuccess(businessResponse, storageSign, apiName);
            }

            public void handleFailure(BusinessResponse businessResponse, StorageSign sign, String apiName) {
                LoadingDialogUtils.dismissLoading();
                ToastUtils.showToast(mContext, businessResponse.getErrorMsg());
            }

            public void handleSuccess(BusinessResponse businessResponse, final StorageSign sign, String apiName) {
                uploadToStorage(sign, file, fileName);
            }


        });
    }

    /**
     * 上传云存储
     */
    private void uploadToStorage(final StorageSign sign, File file, String fileName) {

        // The Content-Type, Authorization and Date values all come from the sign's headers and are
        // copied unchanged onto a PUT to the signed URI, with the file as the body.
        MediaType mediaType = MediaType.parse((String) sign.getHeaders().get("Content-Type"));
        Request request = new Request.Builder().
                url(sign.getUri()).
                put(RequestBody.create(mediaType, file)).
                addHeader("Content-Type", (String) sign.getHeaders().get("Content-Type")).
                addHeader("Authorization", (String) sign.getHeaders().get("Authorization")).
                addHeader("Date", (String) sign.getHeaders().get("Date")).build();
        // enqueue runs the request asynchronously, and its callbacks arrive on an OkHttp thread.
        // That is why the toasts below are posted to the main looper.
        Call call = TuyaSmartNetWork.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure hides the loader and shows the failure toast (on the main
                // thread), as a failed sign does; no result code is sent.
                LoadingDialogUtils.dismissLoading();
                new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(mContext, R.string.family_upload_failure));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 2xx status stores the cloud key and reports 7; a refused upload is a
                // failure.
                response.close();
                LoadingDialogUtils.dismissLoading();
                if (!response.isSuccessful()) {
                    new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(mContext, R.string.family_upload_failure));
                    return;
                }
                background = sign.cloudkey;
                resultSuccess(7, null);
            }
        });
    }
}
