/*
 * Twelve non-final public static int fields for notification and icon backgrounds, all equal to
 * 2130771969 and reassignable at run time.
 */
package gen.com.dradenor.org.chromium.base.gen_module;

public class R$drawable {
    public static int notification_action_background = 2130771969;
    /**
     * Six of these fields share the notification_bg prefix and differ only by low, normal and
     * pressed suffixes.
     */
    public static int notification_bg = 2130771969;
    public static int notification_bg_low = 2130771969;
    public static int notification_bg_low_normal = 2130771969;
    public static int notification_bg_low_pressed = 2130771969;
    public static int notification_bg_normal = 2130771969;
    public static int notification_bg_normal_pressed = 2130771969;
    public static int notification_icon_background = 2130771969;
    public static int notification_template_icon_bg = 2130771969;
    public static int notification_template_icon_low_bg = 2130771969;
    public static int notification_tile_bg = 2130771969;
    public static int notify_panel_notification_icon_bg = 2130771969;
}
