/*
 * Shows the current home's scenes in a two-column grid once the view is inflated. It registers a
 * one-shot getter with the family service. When the current home id arrives, it reads that home's
 * scenes from the SDK's cached data, wraps each one as a SmartSceneBean and hands them to the
 * adapter.
 */
package com.tuya.smart.scene.ui.widget.kascene;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.widget.kascene.adapter.KAHomeSceneGridAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.KaSceneR;
import unnamed.ServiceLocator;

/**
 * The house scene screen's grid: the current home's scenes as cards, or a short text for a home
 * without scenes.
 */
public class KAHomeSceneGridView extends FrameLayout {

    public KAHomeSceneGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks the family service for the current home, as the home page does, then shows its scenes. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        familyService.addCurrentFamilyGetter(new OnCurrentFamilyGetter() {
            @Override
            public void onCurrentFamilyInfoGet(long currentId, String currentName) {
                // Removing the getter first makes it fire once, so a later family change does not
                // rebuild the grid.
                familyService.removeCurrentFamilyGetter(this);
                showScenes(currentId);
            }
        });
    }

    private void showScenes(long homeId) {
        List<SmartSceneBean> scenes = new ArrayList<>();
        for (SceneBean scene : TuyaHomeSdk.getDataInstance().getHomeSceneList(homeId)) {
            scenes.add(new SmartSceneBean(scene));
        }
        // The child views come from the inflated layout, which is why this runs only after
        // onFinishInflate.
        RecyclerView grid = findViewById(KaSceneR.id.rv_scene_grid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        grid.setAdapter(new KAHomeSceneGridAdapter(getContext(), scenes));
        // The empty text is visible only for zero scenes. The grid is still given its layout
        // manager and an empty adapter.
        findViewById(KaSceneR.id.tv_scene_empty).setVisibility(scenes.isEmpty() ? VISIBLE : GONE);
    }
}
