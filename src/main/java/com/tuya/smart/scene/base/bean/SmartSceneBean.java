package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

/**
 * A scene as the scene screens show it, made from the SDK's scene.
 */
public class SmartSceneBean {
    private final String id;
    private final String name;

    /**
     * The id and name are read once here, so later changes to the SDK's scene do not show.
     * sceneBean must not be null.
     */
    public SmartSceneBean(SceneBean sceneBean) {
        this.id = sceneBean.getId();
        this.name = sceneBean.getName();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
