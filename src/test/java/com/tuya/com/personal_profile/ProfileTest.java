/*
 * Drives the profile screen under Robolectric. Each test opens the screen through the event
 * dispatcher from a blank host activity, then checks either the user texts it shows or the intent
 * that a row click starts. The shown texts come from the signed-in user's record in Cloud.store(),
 * and one test edits that record before opening the screen.
 */
package com.tuya.com.personal_profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.cloud.Cloud;
import com.tuya.smart.scene.ui.kascene.activity.KAHouseSceneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.EventDispatcher;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The dispatcher does not build the profile screen itself. It only starts an intent from the
     * host, which the shadow catches; the intent is then built into a real KAProfileActivity so
     * that its views exist.
     */
    private Activity openProfile() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EventDispatcher.dispatch(EventDispatcher.buildEvent(host, "ka_personal_profile"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(com.tuya.com.personal_profile.activity.KAProfileActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNicknameAndMobileOfTheSignedInUser() {
        Activity profile = openProfile();
        assertEquals("Alex", text(profile, R.id.tv_nickname));
        assertEquals("13800000001", text(profile, R.id.tv_username));
    }

    @Test
    public void showsThePromptAndEmailForAUserWithoutNicknameOrMobile() {
        // The record is edited before openProfile, so the screen is built from the changed user.
        // With an empty nickname and no mobile, the test expects the set-nickname prompt in the
        // nickname row and the email in the username row.
        JSONObject user = Cloud.store().getJSONObject("user");
        user.put("nickName", "");
        user.remove("mobile");
        Activity profile = openProfile();
        assertEquals(profile.getString(R.string.click_set_neekname), text(profile, R.id.tv_nickname));
        assertEquals("alex@example.com", text(profile, R.id.tv_username));
    }

    @Test
    public void sceneRowOpensTheSceneScreen() {
        Activity profile = openProfile();
        profile.findViewById(R.id.ll_personal_scence).performClick();
        // getNextStartedActivity consumes the most recent intent the profile started, so each row
        // test sees only the intent its own click produced.
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(KAHouseSceneActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void faqRowStartsAViewIntentForTheFaqUrl() {
        Activity profile = openProfile();
        profile.findViewById(R.id.ll_personal_faq).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        // The FAQ and mall rows open no in-app screen; each is expected to start a view intent
        // whose data is the URL taken from a string resource.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(profile.getString(R.string.xtr_user_faq_url), started.getDataString());
    }

    @Test
    public void mallRowStartsAViewIntentForTheShopUrl() {
        Activity profile = openProfile();
        profile.findViewById(R.id.ll_personal_mall).performClick();
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(profile.getString(R.string.xtr_user_shop_website_url), started.getDataString());
    }
}
