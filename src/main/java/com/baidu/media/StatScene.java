package com.baidu.media;

/**
 * The scene the user is in (e.g. "ask_photo"), set by the page that starts it and read back as a parameter of the
 * statistics events sent from that scene.
 */
public final class StatScene {
    private static final StatScene INSTANCE = new StatScene();

    private volatile String scene = "";

    private StatScene() {
    }

    public static StatScene getInstance() {
        return INSTANCE;
    }

    public void setScene(String scene) {
        this.scene = scene == null ? "" : scene;
    }

    public String getScene() {
        return scene;
    }
}
