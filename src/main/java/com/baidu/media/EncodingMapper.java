/*
 * Maps an encoding type plus flags to an encoding code; types 1 and 65534 defer to InflaterHelper,
 * type 3 checks flags, and others return 0.
 */
package com.baidu.media;

public final class EncodingMapper {

    public static int resolveEncoding(int encodingType, int flags) {
        switch (encodingType) {
            case 1:
            case 65534: {
                return InflaterHelper.getPcmEncoding(flags);
            }
            case 3: {
                // 32 位浮点
                if (flags == 32) {
                    return 4;
                }
                return 0;
            }
        }
        return 0;
    }
}
