/*
 * Five one-element int[] arrays, each holding 0x7f010001, plus int index fields named after an
 * array and an attribute, every one of them set to 1. All are non-final, so a caller can replace
 * an array reference, overwrite its element or change an index, and every other reader sees the
 * change.
 */
package gen.com.dradenor.org.chromium.base.gen_module;

public class R$styleable {
    public static int[] ColorStateListItem = { 0x7f010001 };
    public static int ColorStateListItem_alpha = 1;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 1;
    public static int[] FontFamily = { 0x7f010001 };
    /**
     * The FontFamilyFont_android_ indices are declared before the FontFamilyFont array they are
     * named for, and the FontFamily_fontProvider indices come after that array. Declaration order
     * therefore doesn't group each index with the array its name points to.
     */
    public static int FontFamilyFont_android_font = 1;
    public static int FontFamilyFont_android_fontStyle = 1;
    public static int FontFamilyFont_android_fontVariationSettings = 1;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 1;
    public static int[] FontFamilyFont = { 0x7f010001 };
    public static int FontFamilyFont_font = 1;
    public static int FontFamilyFont_fontStyle = 1;
    public static int FontFamilyFont_fontVariationSettings = 1;
    public static int FontFamilyFont_fontWeight = 1;
    public static int FontFamilyFont_ttcIndex = 1;
    public static int FontFamily_fontProviderAuthority = 1;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFetchStrategy = 1;
    public static int FontFamily_fontProviderFetchTimeout = 1;
    public static int FontFamily_fontProviderPackage = 1;
    public static int FontFamily_fontProviderQuery = 1;
    public static int[] GradientColor = { 0x7f010001 };
    public static int[] GradientColorItem = { 0x7f010001 };
    /**
     * The gradient index fields follow both gradient arrays: two are named for GradientColorItem
     * and twelve for GradientColor.
     */
    public static int GradientColorItem_android_color = 1;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 1;
    public static int GradientColor_android_centerX = 1;
    public static int GradientColor_android_centerY = 1;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 1;
    public static int GradientColor_android_endY = 1;
    public static int GradientColor_android_gradientRadius = 1;
    public static int GradientColor_android_startColor = 1;
    public static int GradientColor_android_startX = 1;
    public static int GradientColor_android_startY = 1;
    public static int GradientColor_android_tileMode = 1;
    public static int GradientColor_android_type = 1;
}
