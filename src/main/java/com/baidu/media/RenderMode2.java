package com.baidu.media;

/**
 * Rendering mode.
 */
public enum RenderMode2 {
    
    AUTOMATIC,      // choose hardware or software from the device parameters
    HARDWARE,       // hardware enforced
    SOFTWARE;       // software enforced
    
    
    /**
     * Only AUTOMATIC reads the arguments; HARDWARE and SOFTWARE ignore them.
     */
    public boolean useSoftwareRendering(int sdkVersion, boolean isLowEnd, int openglESVersion) {
        switch (this) {
        case HARDWARE:
            return false;
            
        case SOFTWARE:
            return true;
            
        case AUTOMATIC:
        default:
            // Any passing check picks software. For example, sdk 30 with version 5 gives software.
            if (isLowEnd && sdkVersion < 28) {
                return true;
            }
            if (openglESVersion > 4) {
                return true;
            }
            /* 
             * Choose software rendering if version is 7.1.x or lower.
             */
            if (sdkVersion <= 25) { 
                return true;
            }
            return false;
        }
        
    }
}
