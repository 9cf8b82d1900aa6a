/*
 * Activity that only sets the house-scene layout as its content and returns null as its page name.
 */
package com.tuya.smart.scene.ui.kascene.activity;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.SceneR;

public class KAHouseSceneActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SceneR.layout.ka_scene_ui_house_scene_activity);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
