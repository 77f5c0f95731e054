/*
 * Exposes the AI SDK's required input height and width as static getters that read its constants
 * directly.
 */
package com.dradenor.yike.mvp.aidetect;

import com.syronix.ai.AISDKStrategeManager;

public class AiCfg {
    public static int getRequiedHeight() {
        return AISDKStrategeManager.INPUT_HEIGHT;
    }

    public static int getRequiedWidht() {
        return AISDKStrategeManager.INPUT_WIDTH;
    }
}
