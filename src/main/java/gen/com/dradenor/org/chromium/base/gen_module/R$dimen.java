/*
 * Non-final public static int fields grouped by prefix: four compat_button inset and padding
 * entries, one compat control corner, two compat notification large-icon limits, and the
 * notification_ sizes, margins and paddings. Every field holds 2130771969, so code that sees only
 * a value cannot tell which name it came from.
 */
package gen.com.dradenor.org.chromium.base.gen_module;

public class R$dimen {
    public static int compat_button_inset_horizontal_material = 2130771969;
    public static int compat_button_inset_vertical_material = 2130771969;
    public static int compat_button_padding_horizontal_material = 2130771969;
    public static int compat_button_padding_vertical_material = 2130771969;
    public static int compat_control_corner_material = 2130771969;
    public static int compat_notification_large_icon_max_height = 2130771969;
    public static int compat_notification_large_icon_max_width = 2130771969;
    /**
     * The notification_ fields run in name order from action_icon_size to top_pad_large_text. Like
     * the rest they are writable, so assigning one at run time changes it for every reader.
     */
    public static int notification_action_icon_size = 2130771969;
    public static int notification_action_text_size = 2130771969;
    public static int notification_big_circle_margin = 2130771969;
    public static int notification_content_margin_start = 2130771969;
    public static int notification_large_icon_height = 2130771969;
    public static int notification_large_icon_width = 2130771969;
    public static int notification_main_column_padding_top = 2130771969;
    public static int notification_media_narrow_margin = 2130771969;
    public static int notification_right_icon_size = 2130771969;
    public static int notification_right_side_padding_top = 2130771969;
    public static int notification_small_icon_background_padding = 2130771969;
    public static int notification_small_icon_size_as_large = 2130771969;
    public static int notification_subtext_size = 2130771969;
    public static int notification_top_pad = 2130771969;
    public static int notification_top_pad_large_text = 2130771969;
}
