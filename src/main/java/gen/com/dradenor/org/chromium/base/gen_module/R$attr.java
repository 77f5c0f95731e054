/*
 * Public static int fields, one per name, that all hold the same value 2130771969. None is final,
 * so reads go through the field at run time instead of being inlined as constants, and any code
 * can reassign them.
 */
package gen.com.dradenor.org.chromium.base.gen_module;

public class R$attr {
    public static int alpha = 2130771969;

    public static int font = 2130771969;
    public static int fontProviderAuthority = 2130771969;
    public static int fontProviderCerts = 2130771969;
    public static int fontProviderFetchStrategy = 2130771969;
    public static int fontProviderFetchTimeout = 2130771969;
    public static int fontProviderPackage = 2130771969;
    public static int fontProviderQuery = 2130771969;
    public static int fontStyle = 2130771969;
    public static int fontVariationSettings = 2130771969;
    public static int fontWeight = 2130771969;
    public static int ttcIndex = 2130771969;
}
