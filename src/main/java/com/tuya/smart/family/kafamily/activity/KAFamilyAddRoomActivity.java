/*
 * Adds a new room or edits an existing one. The "room_type" extra picks the mode. A background
 * image goes up in two steps. First a storage sign is requested for the file. Then the file is PUT
 * with OkHttp, using the signed URI and headers. The returned cloud key is then passed to
 * "tuya.m.room.add" for a new room or "tuya.m.room.background.update" for an edit. Rename and
 * delete call the room APIs directly. roomType, bgFile and cloudKey are the state shared across
 * these steps. KASelectBgActivity supplies new background paths through onActivityResult.
 */
package com.tuya.smart.family.kafamily.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.kafamily.bean.StorageSign;
import com.tuya.smart.family.kafamily.widget.XtrDialogUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.api.AbsHomepageService;
import com.tuya.smart.sdk.api.IRequestCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.FamilyR;
import unnamed.FileNameUtils;
import unnamed.FrescoImageLoader;
import unnamed.ImageFileUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ParentType;
import unnamed.PicassoLoader;
import unnamed.RoomIconResolver;
import unnamed.ServiceLocator;
import unnamed.StorageSignBusiness;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

public class KAFamilyAddRoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Folder under the storage root where the default background bitmap for a new room is written.
     * It has the same value as KASelectBgActivity.PIC_DIR, so both screens write to the same
     * place.
     */
    public static final String PIC_DIR = File.separator + "pic";
    private LinearLayout backgroundLayout;

    /**
     * Read from the "room_type" extra, defaulting to 0. onClick, onActivityResult and
     * uploadToStorage all branch on it.
     */
    private int roomType;//0:new room 1:edit the room

    private Bundle extras;

    /**
     * Only set for a new room, from "location_id". It is sent to room.add as a string under "gid".
     */
    private long groupId;
    private TextView confirmButton;
    private TextView nameText;
    private LinearLayout nameLayout;
    /**
     * Request code for KASelectBgActivity; onActivityResult matches it for RESULT_OK results.
     */
    private int requestCodeSelectBg = 100;
    private SimpleDraweeView bgImage;
    /**
     * The image that gets uploaded. For a new room it starts as the saved default bitmap, and each
     * background picked later replaces it.
     */
    private File bgFile;
    /**
     * Only set in edit mode. The rename, background update and delete requests send it as
     * "roomId".
     */
    private int roomId;
    private int roomSize;//Room count in the group
    private boolean deletable;//Group does not have unique room
    /**
     * Starts at -5. In edit mode it is overwritten by the "default_bg" extra, which reads 0 when
     * absent.
     */
    private int defaultBg = -5;
    /**
     * Created lazily by getUploader(). onDestroy releases it only if it was ever created.
     */
    private StorageSignBusiness uploader;
    private String oldBgUrl;
    /**
     * Written from the sign once the PUT succeeds, then sent as the room's "background" value.
     */
    private String cloudKey;
    /**
     * Path of the default background bitmap saved for a new room; bgFile points at it until the
     * user picks another image.
     */
    private String tempBgPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FamilyR.layout.ka_family_activity_add_room);
        initToolbar();
        initActionBar();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != uploader) {
            uploader.onDestroy();
        }
    }

    private StorageSignBusiness getUploader() {
        if (null == uploader) {
            uploader = new StorageSignBusiness();
        }
        return uploader;
    }

    private void initViews() {
        hideTitleBarLine();

        confirmButton = (TextView) findViewById(FamilyR.id.ok);
        nameText = (TextView) findViewById(FamilyR.id.et_name);
        nameLayout = (LinearLayout) findViewById(FamilyR.id.name);
        backgroundLayout = (LinearLayout) findViewById(FamilyR.id.background);
        bgImage = (SimpleDraweeView) findViewById(FamilyR.id.iv_room_choose_bg);

        // The launching intent must carry extras; a null bundle throws at the first getInt.
        extras = getIntent().getExtras();
        roomType = extras.getInt("room_type", 0);
        if (roomType == 1) {
            roomId = extras.getInt("room_id", 0);
            oldBgUrl = extras.getString("location_old_bg");
            roomSize = extras.getInt("room_size", 0);
            deletable = extras.getBoolean("is_delete", false);
            defaultBg = extras.getInt("default_bg");
            // A lone room hides the button here, but the deletable check below sets the visibility
            // again in both of its branches, so that check decides the final state.
            if (roomSize == 1) {
                confirmButton.setVisibility(View.GONE);
            }
            String roomName = extras.getString("room_name");
            if (!TextUtils.isEmpty(roomName)) {
                // Only the title is upper-cased: "Kitchen" shows as "KITCHEN" while the name field
                // keeps "Kitchen".
                setTitle(roomName.toUpperCase());
                nameText.setText(roomName);
            }
            // A saved background URL is loaded through Fresco. Otherwise an image resolved from
            // the room name is shown.
            if (!TextUtils.isEmpty(oldBgUrl)) {
                FrescoImageLoader.loadImage(bgImage, oldBgUrl);
            } else {
                bgImage.setImageDrawable(
                        getResources().getDrawable(RoomIconResolver.getRoomImageRes(this, roomName))
                );
            }
            if (deletable) {
                confirmButton.setText(FamilyR.string.x_delete_first_capital);
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        } else {
            groupId = extras.getLong("location_id", 0);
            setTitle(FamilyR.string.add_room);
            confirmButton.setText(FamilyR.string.x_add_room_ok_btn);

            Uri uri = getResourceUri(getBaseContext(), FamilyR.drawable.ka_family_default_bg);
            PicassoLoader.getInstance().load(uri).into(bgImage);
            // The folder must exist before saveBitmap writes into it.
            ensureBgDir();
            tempBgPath = getBgDir() + FileNameUtils.createImageFileName();
            // getBgFilePath() generates its own file name, separate from tempBgPath, so this check
            // looks at a different path from the one written below.
            File file = new File(getBgFilePath());
            if (file.exists()) {
                ImageFileUtils.deleteFile(file);
            }
            // Writing the default drawable to disk gives a new room a file to upload even if the
            // user never picks a background. The cast assumes the drawable is a BitmapDrawable.
            ImageFileUtils.saveBitmap(((BitmapDrawable) getResources()
                            .getDrawable(FamilyR.drawable.ka_family_default_bg))
                            .getBitmap(), tempBgPath);
            bgFile = new File(tempBgPath);
        }

        nameLayout.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initActionBar() {
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        if (view.getId() == FamilyR.id.ok) {
            // A new room needs a non-empty name; an empty one only shows the rename hint and sends
            // nothing.
            if (roomType == 0) {//new room
                if (TextUtils.isEmpty(nameText.getText().toString())) {
                    ToastUtils.showToast(this, getString(FamilyR.string.x_edit_location_list_rename));
                } else {
                    submitNewRoom();
                }
            } else {
                // In edit mode the button acts as delete, and only when the room is deletable.
                if (deletable) {
                    dismissRoom();
                } else {
                    ToastUtils.showToast(this, getString(FamilyR.string.x_room_delete_cannot_tips));
                }
            }
        } else if (view.getId() == FamilyR.id.name) {
            // The dialog is pre-filled with the current name. On confirm, the field updates
            // locally and only edit mode sends the name right away. A new room sends it later with
            // room.add.
            XtrDialogUtil.showEditDialog(this, nameText.getText().toString(),
                    getString(FamilyR.string.room_name), new XtrDialogUtil.ConfirmAndCancelWithEditTextListener() {
                        @Override
                        public void onConfirm(String name) {
                            nameText.setText(name);
                            if (roomType == 1) {
                                renameRoom(name);
                            }
                            XtrDialogUtil.dismiss();
                        }
                    });
        } else if (view.getId() == FamilyR.id.background) {
            // The picked path comes back in onActivityResult, either with requestCodeSelectBg and
            // RESULT_OK or with result code 2030.
            Intent intent = new Intent(this, KASelectBgActivity.class);
            intent.putExtra("select_type", 1);
            ActivityUtils.startActivityForResult(this, intent, requestCodeSelectBg, 0, false);
        }
    }

    private void submitNewRoom() {
        // Creating a room starts with the image upload. room.add is called only after the PUT
        // succeeds in uploadToStorage, and the file's name is used as the sign's file name.
        uploadBackgroundImage(bgFile.getName(), bgFile);
    }

    private void renameRoom(final String name) {
        // The loading dialog shown here is dismissed in both callbacks. On success the title
        // becomes the name as typed, not upper-cased as in initViews.
        LoadingDialogUtils.showLoading(KAFamilyAddRoomActivity.this, FamilyR.string.loading);
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("name", name);
        TuyaHomeSdk.getRequestInstance()
                .requestWithApiName("tuya.m.room.update", "1.0", map, new IRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LoadingDialogUtils.dismissLoading();
                        setTitle(name);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        LoadingDialogUtils.dismissLoading();
                        Toast.makeText(KAFamilyAddRoomActivity.this,
                                error, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Shows no dialog of its own. It closes the loading dialog that uploadBackgroundImage opened
     * earlier in the chain.
     */
    private void updateBackground(String background) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        map.put("background", background);
        TuyaHomeSdk.getRequestInstance()
                .requestWithApiName("tuya.m.room.background.update", "1.0", map, new IRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        LoadingDialogUtils.dismissLoading();
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        LoadingDialogUtils.dismissLoading();
                        Toast.makeText(KAFamilyAddRoomActivity.this,
                                error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * On success the homepage is told to refresh before this screen finishes; on failure the
     * server's error text is toasted and the screen stays open.
     */
    private void dismissRoom() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", roomId);
        TuyaHomeSdk.getRequestInstance()
                .requestWithApiName("tuya.m.room.dismiss", "1.0", map, new IRequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        notifyHomepageRefresh();
                        ActivityUtils.finishActivity(KAFamilyAddRoomActivity.this);
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        Toast.makeText(KAFamilyAddRoomActivity.this,
                                error, Toast.LENGTH_SHORT).show();
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCodeSelectBg) {
                // data must be non-null and carry "path"; new File throws on a null path.
                String path = data.getStringExtra("path");
                bgFile = new File(path);
                PicassoLoader.getInstance().load(bgFile).into(bgImage);
                if (roomType == 1) {
                    uploadBackgroundImage(bgFile.getName(), bgFile);
                }
            }
        } else if (resultCode == 2030) {
            String path = data.getStringExtra("path");
            bgFile = new File(path);
            PicassoLoader.getInstance().load(bgFile).into(bgImage);
            if (roomType == 1) {
                uploadBackgroundImage(bgFile.getName(), bgFile);
            }
        }
    }

    public void uploadBackgroundImage(final String fileName, final File file) {
        // This loading dialog stays up until a terminal callback in the chain dismisses it: sign
        // failure, PUT failure, room.add or updateBackground.
        LoadingDialogUtils.showLoading(KAFamilyAddRoomActivity.this, FamilyR.string.loading);
        // Asks for a signed PUT target for fileName; the listener casts the result to StorageSign.
        getUploader().uploadSign(fileName, "image", "PUT",
                "room", new Business.ResultListener() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Object result, String apiName) {
                        handleFailure(businessResponse, (StorageSign) result, apiName);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Object result, String apiName) {
                        handleSuccess(businessResponse, (StorageSign) result, apiName);
                    }

                    // A sign failure ends the chain: the dialog closes and the response's error
                    // message is shown.
                    public void handleFailure(BusinessResponse businessResponse, StorageSign sign, String apiName) {
                        LoadingDialogUtils.dismissLoading();
                        ToastUtils.showToast(KAFamilyAddRoomActivity.this, businessResponse.getErrorMsg());
                    }

                    // With a sign in hand, the file itself is sent to storage.
                    public void handleSuccess(BusinessResponse businessResponse, StorageSign storageSign, String apiName) {
                        uploadToStorage(storageSign, file, fileName);
                    }
                });
    }

    /**
     * The same Content-Type value from the sign sets both the body's media type and the header.
     * Authorization and Date are copied as well, so the PUT matches what the sign was issued for.
     */
    private void uploadToStorage(final StorageSign sign, final File file, final String fileName) {
        final MediaType mediaType = MediaType.parse((String) sign.getHeaders().get("Content-Type"));
        final Request request = new Request.Builder()
                .url(sign.getUri())
                .put(RequestBody.create(mediaType, file))
                .addHeader("Content-Type", (String) sign.getHeaders().get("Content-Type"))
                .addHeader("Authorization", (String) sign.getHeaders().get("Authorization"))
                .addHeader("Date", (String) sign.getHeaders().get("Date"))
                .build();
        final okhttp3.OkHttpClient client = TuyaSmartNetWork.getOkHttpClient();
        // The OkHttp callbacks run off the main thread, so the failure paths hop to the UI thread
        // before touching the dialog and showing the failure toast.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogUtils.dismissLoading();
                        ToastUtils.showToast(KAFamilyAddRoomActivity.this, FamilyR.string.family_upload_failure);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, so closing it first releases the connection; the status
                // code stays readable afterwards.
                response.close();
                // A refused upload stored nothing, so no room is added or updated with its key.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("upload refused: " + response.code()));
                    return;
                }
                // The key identifies the stored file. A new room is created with it, and an edited
                // room gets its background replaced.
                cloudKey = sign.cloudkey;
                if (roomType == 0) {//new room
                    // Payload for room.add 2.0. The gid is sent as a string, so groupId 42 becomes
                    // "42", and parentType marks the parent as a location.
                    Map map = new HashMap<>();
                    map.put("name", nameText.getText().toString());
                    map.put("background", cloudKey);
                    map.put("gid", groupId + "");
                    map.put("parentType", ParentType.ParentTypeLocation.value());
                    TuyaHomeSdk.getRequestInstance()
                            .requestWithApiName("tuya.m.room.add", "2.0", map, new IRequestCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    LoadingDialogUtils.dismissLoading();
                                    notifyHomepageRefresh();
                                    ActivityUtils.finishActivity(KAFamilyAddRoomActivity.this);
                                }

                                @Override
                                public void onFailure(String code, String error) {
                                    LoadingDialogUtils.dismissLoading();
                                    Toast.makeText(KAFamilyAddRoomActivity.this,
                                            error, Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                // In edit mode updateBackground sends the key and closes the loading dialog.
                if (roomType == 1) {
                    updateBackground(cloudKey);
                }
            }
        });
    }

    private String getBgDir() {
        // Always ends with a separator, so a generated file name can be appended directly: a root
        // of "/r" gives "/r/pic/".
        return StorageUtils.getRootPath() + PIC_DIR + File.separator;
    }

    private String getBgFilePath() {
        return getBgDir() + FileNameUtils.createImageFileName();
    }

    private void ensureBgDir() {
        File dir = new File(getBgDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private static Uri getResourceUri(Context context, int resId) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
    }

    /**
     * The homepage service is looked up by class name; if none is registered, the refresh is
     * skipped.
     */
    private void notifyHomepageRefresh() {
        AbsHomepageService service = ServiceLocator.getInstance()
                .findService(AbsHomepageService.class.getName());
        if (null != service) {
            service.refreshHomepage();
        }
    }

    @Override
    public void onBackPressed() {
        // Refreshing after back lets the homepage show renames or background changes made here.
        super.onBackPressed();
        notifyHomepageRefresh();
    }

    @Override
    public String getPageName() {
        return null;
    }

}
