/*
 * A single non-final public static int field, set to 2130771969.
 */
package gen.com.dradenor.org.chromium.base.gen_module;

public class R$integer {
    public static int status_bar_notification_info_maxnum = 2130771969;
}
