/*
 * Lets the user choose a room background and returns its file path under result code 2030 in the
 * "path" extra. There are three sources. A list of built-in drawables, confirmed with the done
 * button, is written to the pic folder. The list footer starts the permission checks and then a
 * camera-or-gallery dialog. The camera writes straight to cameraFilePath. The crop screen returns
 * a bitmap, which is scaled and saved to a fresh camera path. cameraFilePath links openCamera, or
 * the crop save, to the result that is sent back.
 */
package com.tuya.smart.family.kafamily.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;
import com.tuyasmart.stencil.utils.DialogUtil;

import java.io.File;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.CommonR;
import unnamed.FamilyR;
import unnamed.ImageFileUtils;
import unnamed.PathConstants;
import unnamed.RoomBgAdapter;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

public class KASelectBgActivity extends BaseActivity {

    /**
     * Same folder value as KAFamilyAddRoomActivity.PIC_DIR.
     */
    public static final String PIC_DIR = File.separator + "pic";
    private TextView doneButton;
    private RoomBgAdapter bgAdapter;
    private View footerView;
    private ListView bgListView;
    private ImageView cancelIcon;
    private CheckPermissionUtils permissionUtils;
    /**
     * Set by newCameraFilePath(). It must still hold the camera target when the camera result
     * arrives, because that result carries no path.
     */
    private String cameraFilePath;
    /**
     * Updated on every getBgFilePath() call, so it holds the last generated name.
     */
    private String bgFilePath;

    /**
     * The adapter is built from this array and the done button indexes it with the adapter's
     * selected position, so list order and array order must match.
     */
    public int[] defaultBgs = {
            FamilyR.drawable.ka_family_default_bg,
            FamilyR.drawable.ka_default_bed_room1,
            FamilyR.drawable.ka_default_bed_room3,
            FamilyR.drawable.ka_default_kitchen1,
            FamilyR.drawable.ka_default_living_room2,
            FamilyR.drawable.ka_default_living_room3,
            FamilyR.drawable.ka_default_front_door_padio2,
            FamilyR.drawable.ka_default_front_door_padio3,
            FamilyR.drawable.ka_default_front_door_padio1,
            FamilyR.drawable.ka_default_living_room1,
            FamilyR.drawable.ka_default_bed_room2,
            FamilyR.drawable.ka_default_kitchen2
    };

    private int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(FamilyR.layout.ka_family_activity_select_room_bg);
        initViews();
        initBgList();
        initPermissionUtils();
    }

    private void initPermissionUtils() {
        permissionUtils = new CheckPermissionUtils(this);
    }

    private void initViews() {
        initToolbar();
        cancelIcon = (ImageView) findViewById(FamilyR.id.iv_toolbar_cancel);
        setBackVisible(true);
        // mToolBar comes from initToolbar(), which must run before this lookup.
        TextView centerTitle = (TextView) mToolBar.findViewById(FamilyR.id.tv_toolbar_subtitle);
        centerTitle.setText(getString(FamilyR.string.family_select_room_bg));
    }

    public void setBackVisible(boolean visible) {
        if (visible) {
            cancelIcon.setVisibility(View.VISIBLE);
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    finish();
                }
            });
        } else {
            cancelIcon.setVisibility(View.GONE);
        }
    }

    private String newCameraFilePath() {
        // The camera file name is the current time in milliseconds with no extension, for example
        // ".../1234".
        cameraFilePath = getPicDir() + System.currentTimeMillis();
        return cameraFilePath;
    }

    @Override
    public Resources getResources() {
        // Applies a default Configuration, such as font scale 1.0, to the resources on every call,
        // including each getDrawable below.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }

    private void initBgList() {
        doneButton = (TextView) findViewById(FamilyR.id.tv_choose_bg_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // -1 means nothing was chosen, and the screen then finishes without a result.
                int selectedIndex = bgAdapter.getSelectedPosition();
                if (selectedIndex != -1) {
                    ensurePicDir();
                    // Each getBgFilePath() call makes a new name, so the file checked here and the
                    // file saved below have different paths. bgFilePath ends up holding the saved
                    // one, which is what gets returned.
                    File file = new File(getBgFilePath());
                    if (file.exists()) {
                        ImageFileUtils.deleteFile(file);
                    }

                    // Assumes each built-in background is a BitmapDrawable.
                    ImageFileUtils.saveBitmap(((BitmapDrawable) getResources().getDrawable(defaultBgs[selectedIndex])).getBitmap(), getBgFilePath());

                    Intent intent = new Intent();
                    intent.putExtra("path", bgFilePath);
                    setResult(2030, intent);
                }
                ActivityUtils.finishActivity(KASelectBgActivity.this);
            }
        });
        bgListView = (ListView) findViewById(FamilyR.id.lv_choose_bg);
        footerView = getLayoutInflater().inflate(FamilyR.layout.ka_family_choose_bg_footer, null);
        bgAdapter = new RoomBgAdapter(this, defaultBgs);
        bgListView.setAdapter(bgAdapter);
        bgListView.addFooterView(footerView);
        bgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                // The adapter keeps the selection; the done button reads it back.
                bgAdapter.setSelectedPosition(position);
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                checkPermissionsThenPick();
            }
        });
    }

    private void checkPermissionsThenPick() {
        //先检测几个权限的使用状况
        if (CheckPermissionUtils.checkPermission(this, "android.permission.CAMERA", 13, getString(FamilyR.string.ty_set_photo)) &&
                CheckPermissionUtils.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE", 5, getString(FamilyR.string.family_set_read_external_permission))) {
            showChoiceDialog();
        }
    }

    private void openCamera() {
        // The "output" extra makes the camera write the full image to the new camera path, so no
        // bitmap comes back in the result. Request code 1 is matched in onActivityResult.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File image = new File(newCameraFilePath());
        if (image.exists()) {
            ImageFileUtils.deleteFile(image);
        }
        // The folder must exist before the camera app writes into it.
        ensureCameraDir();

        intent.putExtra("output", getFileUri(this, image));
        startActivityForResult(intent, 1);
    }

    private String getPicDir() {
        return StorageUtils.getRootPath() + PathConstants.CAMERA_DIR + File.separator;
    }

    private void ensureCameraDir() {
        File dir = new File(getPicDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private static Uri getFileUri(Context context, File file) {
        // Returns null when there is no external cache dir, leaving the camera without a target
        // URI.
        if (context.getExternalCacheDir() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N, file URIs passed to other apps are rejected, so a FileProvider
                // content URI is used under the package name plus ".fileprovider".
                return FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
            }
            return Uri.fromFile(file);
        } else {
            return null;
        }
    }

    private String getPicDirWithBg() {
        return StorageUtils.getRootPath() + PIC_DIR + File.separator;
    }

    private String getBgFilePath() {
        bgFilePath = getPicDirWithBg() + createImageFileName();
        return bgFilePath;
    }

    private void ensurePicDir() {
        File dir = new File(getPicDirWithBg());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void showChoiceDialog() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dialogView = (LinearLayout) inflater.inflate(FamilyR.layout.dialog_choose_image_source, null);

        final Dialog dialog = new Dialog(this, FamilyR.style.Theme_CustomDialog_Animation_Fullscreen);

        View.OnClickListener listener = createChoiceListener(dialog);

        dialogView.findViewById(FamilyR.id.choose_from_camera).setVisibility(View.VISIBLE);
        dialogView.findViewById(FamilyR.id.choose_from_camera).setOnClickListener(listener);
        dialogView.findViewById(FamilyR.id.choose_from_local).setOnClickListener(listener);
        dialogView.findViewById(FamilyR.id.choose_cancel).setOnClickListener(listener);

        DialogUtil.showDialog(dialog, dialogView, this);
    }

    public View.OnClickListener createChoiceListener(final Dialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Cancel only closes the dialog; both source buttons also close it after starting
                // their activity.
                if (FamilyR.id.choose_from_camera == v.getId()) {
                    openCamera();
                } else if (FamilyR.id.choose_from_local == v.getId()) {
                    // Opens the crop screen with no input image.
                    cropImage(null);
                }
                dialog.dismiss();
            }
        };
    }

    private void cropImage(File file) {
        // setClass makes the explicit CropActivity the target. "return-data" asks for the bitmap
        // in the "data" extra, with a 50 by 50 output. Request code 2 is matched in
        // onActivityResult.
        Intent intent = new Intent("com.tuyasmart.action.CROP");
        if (file != null) {
            intent.setData(Uri.fromFile(file));
        }
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 50);
        intent.putExtra("outputY", 50);
        intent.setClass(this, CropActivity.class);
        startActivityForResult(intent, 2);
    }

    public void handleCropResult(Intent data) {
        Bitmap bmap = null;
        // Missing extras or a non-Bitmap value throw here and are caught, which leaves bmap null
        // and shows the failure toast.
        try {
            Bundle extras = data.getExtras();
            bmap = (Bitmap) extras.get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bmap != null) {
            Bitmap scaled = BitmapUtils.scaleBitmap(bmap, 200);
            // newCameraFilePath() updates cameraFilePath, so the returned "path" names the file
            // just saved.
            if (ImageFileUtils.saveBitmap(scaled, newCameraFilePath())) {
                Intent intent = new Intent();
                intent.putExtra("path", cameraFilePath);
                setResult(2030, intent);
                ActivityUtils.finishActivity(KASelectBgActivity.this);
            } else {
                ToastUtils.showToast(this, FamilyR.string.image_load_failure);
            }
        } else {
            ToastUtils.showToast(this, FamilyR.string.image_load_failure);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result from the camera or crop shows the cancel toast and keeps this screen
        // open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The camera already wrote the image to cameraFilePath through the "output" extra.
                Intent intent = new Intent();
                intent.putExtra("path", cameraFilePath);
                setResult(2030, intent);
                ActivityUtils.finishActivity(KASelectBgActivity.this);
            } else if (requestCode == 2) {
                handleCropResult(data);
            }
        } else {
            ToastUtils.showToast(this, CommonR.string.cancel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A camera grant moves on to the storage check, which opens the source dialog when storage
        // is already granted; a storage grant opens it too. Denials stop the chain silently.
        if (requestCode == 13 && permissionUtils.isGranted(permissions, grantResults)) {
            if (CheckPermissionUtils.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE", 5, getString(FamilyR.string.family_set_read_external_permission))) {
                showChoiceDialog();
            }
        } else if (requestCode == 5 && permissionUtils.isGranted(permissions, grantResults)) {
            showChoiceDialog();
        }
    }

    public static String createImageFileName() {
        // The random 0 to 99 added to the milliseconds lowers same-millisecond clashes: 1000 plus
        // 42 gives "IMG_1042.jpg".
        long timeStamp = System.currentTimeMillis() + (int) (Math.random() * 100);
        return "IMG_" + timeStamp + ".jpg";
    }

    @Override
    public String getPageName() {
        return null;
    }
}
