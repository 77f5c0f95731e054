/*
 * Seven non-final public static int fields, five TextAppearance_Compat_Notification names and two
 * Widget_Compat_Notification names, all equal to 2130771969 and reassignable at run time.
 */
package gen.com.dradenor.org.chromium.base.gen_module;

public class R$style {
    public static int TextAppearance_Compat_Notification = 2130771969;
    public static int TextAppearance_Compat_Notification_Info = 2130771969;
    public static int TextAppearance_Compat_Notification_Line2 = 2130771969;
    public static int TextAppearance_Compat_Notification_Time = 2130771969;
    public static int TextAppearance_Compat_Notification_Title = 2130771969;
    public static int Widget_Compat_NotificationActionContainer = 2130771969;
    public static int Widget_Compat_NotificationActionText = 2130771969;
}
