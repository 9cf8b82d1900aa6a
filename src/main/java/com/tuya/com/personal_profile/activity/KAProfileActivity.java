/*
 * Profile screen that shows the signed-in user's name, contact and photo, and sends taps on its
 * menu rows elsewhere. onCreate binds the views, then builds a KAProfilePresenter and asks it to
 * load the user. The presenter answers through the IKAProfileView callbacks showUserInfo and
 * showHeadPhoto, which fill the bound views. Most taps go to EventDispatcher with a route name.
 * The FAQ row is the exception: it opens its URL through an ACTION_VIEW intent, and the mall row
 * passes a URL to openWebPage.
 */
package com.tuya.com.personal_profile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.com.personal_profile.IKAProfileView;
import com.tuya.smart.android.user.bean.User;

import unnamed.BaseActivity;
import unnamed.EventDispatcher;
import unnamed.KAProfilePresenter;
import unnamed.R;

public class KAProfileActivity extends BaseActivity implements View.OnClickListener,IKAProfileView{

    private SimpleDraweeView headPhoto;
    private TextView usernameView;

    private RelativeLayout personalInfoLayout;
    private TextView nicknameView;

    private LinearLayout shareLayout;
    private LinearLayout faqLayout;
    private LinearLayout helpCenterLayout;
    private LinearLayout moreServiceLayout;
    private LinearLayout settingLayout;
    private LinearLayout deviceLayout;
    private LinearLayout sceneLayout;
    private LinearLayout mallLayout;
    private LinearLayout msgLayout;

    /**
     * Created in initPresenter, and only after every view field is bound.
     */
    private KAProfilePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_personal_activity_profile);
        initToolbar();
        hideTitleBarLine();
        // Runs after initToolbar in this sequence because it styles the inherited mToolBar and
        // sets a custom back icon.
        setupToolbar();
        initViews();
        // Views are bound before the presenter is built and loadUserInfo is called, so the display
        // callbacks find their fields set; swapping these steps could leave nicknameView or
        // headPhoto null when the presenter answers.
        initPresenter();
        presenter.loadUserInfo();

    }

    private void initPresenter() {
        presenter = new KAProfilePresenter(this,this);
    }

    /**
     * Binds every view by id and registers this activity as the click listener of each one, so
     * onClick must handle all of these ids.
     */
    private void initViews() {
        headPhoto = (SimpleDraweeView) findViewById(R.id.iv_head_photo);
        personalInfoLayout = (RelativeLayout) findViewById(R.id.rlyt_personal_info);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        usernameView = (TextView) findViewById(R.id.tv_username);

        deviceLayout = (LinearLayout) findViewById(R.id.ll_personal_device);
        msgLayout = (LinearLayout) findViewById(R.id.ll_personal_msg);
        sceneLayout = (LinearLayout) findViewById(R.id.ll_personal_scence);
        shareLayout = (LinearLayout) findViewById(R.id.ll_personal_share);
        faqLayout = (LinearLayout) findViewById(R.id.ll_personal_faq);
        helpCenterLayout = (LinearLayout) findViewById(R.id.ll_personal_help_center);
        moreServiceLayout = (LinearLayout) findViewById(R.id.ll_personal_more_service);
        settingLayout = (LinearLayout) findViewById(R.id.ll_personal_setting);
        mallLayout = (LinearLayout) findViewById(R.id.ll_personal_mall);

        headPhoto.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);

        deviceLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        sceneLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        helpCenterLayout.setOnClickListener(this);
        moreServiceLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        mallLayout.setOnClickListener(this);
    }

    private void setupToolbar() {
        mToolBar.setBackgroundColor(Color.TRANSPARENT);
        setDisplayHomeAsUpEnabled(R.drawable.ka_personal_back, null);
    }

    @Override
    public void onClick(View v) {
        // Records the tap with the tracker before any navigation, so each click is logged whatever
        // branch follows.
        ViewTrackerAgent.onClick(v);

        // The photo and the info row lead to the same "personal_info" route, so tapping either one
        // opens the same place.
        if (v.getId() == R.id.iv_head_photo){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "personal_info"));
        } else if (v.getId() == R.id.rlyt_personal_info){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "personal_info"));
        } else if (v.getId() == R.id.ll_personal_device){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "ka_activity_category_list"));
        } else if (v.getId() == R.id.ll_personal_msg){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "messageCenter"));
        } else if (v.getId() == R.id.ll_personal_scence){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "sceneList"));
        } else if (v.getId() == R.id.ll_personal_share){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "ka_activity_shared_device_list"));
        } else if (v.getId() == R.id.ll_personal_faq){
            // The FAQ URL comes from a string resource and is opened as an ACTION_VIEW intent
            // rather than through EventDispatcher, so any app that handles the URI may open it.
            Uri uri = Uri.parse(getString(R.string.xtr_user_faq_url));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (v.getId() == R.id.ll_personal_help_center){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "helpCenter"));
        } else if (v.getId() == R.id.ll_personal_more_service){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "more_service"));
        } else if (v.getId() == R.id.ll_personal_setting){
            EventDispatcher.dispatch(EventDispatcher.buildEvent(this, "setting"));
        } else if (v.getId() == R.id.ll_personal_mall){
            // The shop URL goes through openWebPage, which routes it inside the app with extra
            // bundle flags.
            openWebPage(getString(R.string.xtr_user_shop_website_url));
        }

    }

    /**
     * Be called when Activity is destroyed
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){
        // After the default back handling, finish is called and the pending transition is
        // replaced: 0 means no enter animation, and slide_out_left is used as the exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0,R.anim.slide_out_left);
    }

    @Override
    public void showUserInfo(User user) {
        String nickName = user.getNickName();
        // A null or empty nickname shows a placeholder resource string instead of blank text.
        if (TextUtils.isEmpty(nickName)){
            nicknameView.setText(R.string.click_set_neekname);
        } else {
            nicknameView.setText(nickName);
        }

        String username = "";
        if (!TextUtils.isEmpty(user.getMobile())){
            username = user.getMobile();
            usernameView.setText(username);
        } else if(!TextUtils.isEmpty(user.getEmail())){
            username = user.getEmail();
            usernameView.setText(username);
        }
    }

    @Override
    public void showHeadPhoto(User user) {
        String headPic = user.getHeadPic();
        // Without a photo URL the method returns early, so the view keeps its current image.
        if (TextUtils.isEmpty(headPic)){
            return;
        }

        Uri uri = Uri.parse(headPic);
        // Fresco loads the image from the parsed URI; autoplay makes animated images start playing
        // as soon as they are shown.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        headPhoto.setController(controller);

    }


    /**
     * Wraps the URL with a bundle whose "Login" flag is false and hands both to
     * EventDispatcher.dispatchUrl.
     */
    void openWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("Login", false);
        EventDispatcher.dispatchUrl(this, url, bundle);
    }

    @Override
    public String getPageName() {
        // A fixed name is returned whatever the activity's class name.
        return "ProfileActivity";
    }
}
