/*
 * Four non-final public static int fields, each set to 2130771969, so no two can be told apart by
 * value.
 */
package gen.com.dradenor.org.chromium.base.gen_module;

public class R$color {
    public static int androidx_core_ripple_material_light = 2130771969;
    public static int androidx_core_secondary_text_default_material_light = 2130771969;
    public static int notification_action_color_filter = 2130771969;
    public static int notification_icon_bg_color = 2130771969;
}
