/*
 * Seven non-final public static int fields for a custom dialog and notification template layouts,
 * each set to 2130771969 and writable at run time.
 */
package gen.com.dradenor.org.chromium.base.gen_module;

public class R$layout {
    public static int custom_dialog = 2130771969;
    public static int notification_action = 2130771969;
    public static int notification_action_tombstone = 2130771969;
    public static int notification_template_custom_big = 2130771969;
    public static int notification_template_icon_group = 2130771969;
    public static int notification_template_part_chronometer = 2130771969;
    public static int notification_template_part_time = 2130771969;
}
