package com.syronix.camel.cameraview;

/**
 * Process-wide record of the camera's last lifecycle state (opening, previewing, capturing...),
 * logged with camera statistics. {@link com.syronix.camel.ZybCameraView} updates it.
 */
public class CameraStateMonitor {
    private static final CameraStateMonitor INSTANCE = new CameraStateMonitor();

    private volatile String state = "idle";

    private CameraStateMonitor() {
    }

    public static CameraStateMonitor getInstance() {
        return INSTANCE;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state == null ? "" : state;
    }
}
