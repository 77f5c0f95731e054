package com.baidu.media;

/**
 * Event-bus event posted after the eye-protection switch changed (the new mode is already stored
 * in PrefKeys.IS_EYE_PROTECTION_MODE): receivers re-apply the mode to the open activities.
 */
public class EyeProtectModeChangedEvent {
}
