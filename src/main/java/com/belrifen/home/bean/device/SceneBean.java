package com.belrifen.home.bean.device;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene: a name and the actions that run together when its tile is tapped. Kept on the phone by
 * SceneStore.
 */
public class SceneBean {

    private String name;
    /**
     * Starts empty, not null. getActions hands out this same list, so adding to it changes the
     * scene.
     */
    private List<SceneActionBean> actions = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SceneActionBean> getActions() {
        return actions;
    }
}
