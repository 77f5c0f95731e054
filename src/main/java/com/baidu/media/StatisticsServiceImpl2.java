/*
 * Forwards every logging call to the matching overload of Statistics.INSTANCE, with only a guard
 * in front of each. The guard passes PatchProxy.proxy the arguments boxed in an Object[], this
 * instance, the shared static changeQuickRedirect, a per-method constant and the Class[] of
 * parameter types. If the returned result reports isSupported, the method returns at once and
 * Statistics is never reached. The overloads fall into four families (onNlogClkEvent, onNlogEvent,
 * onNlogEventForFE and onNlogStatEvent), which vary by hit type, action type, text, int and
 * trailing string arguments. The class holds no state beyond the shared redirect field.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.nlog.core.Constants;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl(value = NlogEventListener.class)
public class StatisticsServiceImpl2 implements NlogEventListener {
    /**
     * Public, static and shared by every instance and method; Java leaves it null until something
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Click event with a single string; the Object[] and Class[] handed to the guard list exactly
     * this method's parameters, in order.
     */
    public void onNlogClkEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26412, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogClkEvent(event);
    }

    /**
     * A three-argument call binds here rather than to the hit-type varargs overload, because Java
     * tries fixed-arity methods before varargs ones.
     */
    public void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType atype) {
        if (PatchProxy.proxy(new Object[]{event, hitType, atype}, this, changeQuickRedirect, false, 26418, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, hitType, atype);
    }

    /**
     * The cas array travels as one element of the Object[], matching String[].class in the type
     * list, and is forwarded unchanged.
     */
    public void onNlogEventForFE(String subName, Constants.ActionType atype, String... cas) {
        if (PatchProxy.proxy(new Object[]{subName, atype, cas}, this, changeQuickRedirect, false, 26430, new Class[]{String.class, Constants.ActionType.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEventForFE(subName, atype, cas);
    }

    /**
     * A one-argument stat call binds here rather than to the String... stat overload.
     */
    public void onNlogStatEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 26406, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogStatEvent(event);
    }

    /**
     * The int is boxed with new Integer for the Object[], while the Class[] records it as
     * Integer.TYPE to describe the primitive parameter.
     */
    public void onNlogClkEvent(String event, int i) {
        if (PatchProxy.proxy(new Object[]{event, new Integer(i)}, this, changeQuickRedirect, false, 26413, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogClkEvent(event, i);
    }

    /**
     * Hit-type event plus an int, forwarded to the four-argument Statistics overload.
     */
    public void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType atype, int i) {
        if (PatchProxy.proxy(new Object[]{event, hitType, atype, new Integer(i)}, this, changeQuickRedirect, false, 26419, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, hitType, atype, i);
    }

    /**
     * The int comes before the trailing strings; a call without the int binds to the ForFE
     * overload above.
     */
    public void onNlogEventForFE(String subName, Constants.ActionType atype, int i, String... cas) {
        if (PatchProxy.proxy(new Object[]{subName, atype, new Integer(i), cas}, this, changeQuickRedirect, false, 26431, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEventForFE(subName, atype, i, cas);
    }

    /**
     * A two-argument call binds here rather than to the int-plus-varargs stat overload.
     */
    public void onNlogStatEvent(String event, int i) {
        if (PatchProxy.proxy(new Object[]{event, new Integer(i)}, this, changeQuickRedirect, false, 26407, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogStatEvent(event, i);
    }

    /**
     * Click event with one text string, forwarded as is.
     */
    public void onNlogClkEvent(String event, String text) {
        if (PatchProxy.proxy(new Object[]{event, text}, this, changeQuickRedirect, false, 26414, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogClkEvent(event, text);
    }

    /**
     * A single trailing String picks this fixed-arity overload over the hit-type String... one.
     */
    public void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType atype, String text) {
        if (PatchProxy.proxy(new Object[]{event, hitType, atype, text}, this, changeQuickRedirect, false, 26420, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, hitType, atype, text);
    }

    /**
     * A call with two strings lands here, not in the String... stat overload.
     */
    public void onNlogStatEvent(String event, String text) {
        if (PatchProxy.proxy(new Object[]{event, text}, this, changeQuickRedirect, false, 26408, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogStatEvent(event, text);
    }

    /**
     * Click event with text and an int; the int is boxed for the guard as in the other int
     * overloads.
     */
    public void onNlogClkEvent(String event, String text, int i) {
        if (PatchProxy.proxy(new Object[]{event, text, new Integer(i)}, this, changeQuickRedirect, false, 26415, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogClkEvent(event, text, i);
    }

    /**
     * Hit-type event with text and an int, forwarded to the five-argument Statistics overload.
     */
    public void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType atype, String text, int i) {
        if (PatchProxy.proxy(new Object[]{event, hitType, atype, text, new Integer(i)}, this, changeQuickRedirect, false, 26421, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, hitType, atype, text, i);
    }

    /**
     * Stat event with text and an int, forwarded to the same three-argument shape.
     */
    public void onNlogStatEvent(String event, String text, int i) {
        if (PatchProxy.proxy(new Object[]{event, text, new Integer(i)}, this, changeQuickRedirect, false, 26409, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogStatEvent(event, text, i);
    }

    /**
     * Click event with a hit type and trailing strings; cas is passed on as the same array
     * reference it arrived in.
     */
    public void onNlogClkEvent(String event, Constants.HitType hitType, String... cas) {
        if (PatchProxy.proxy(new Object[]{event, hitType, cas}, this, changeQuickRedirect, false, 26416, new Class[]{String.class, Constants.HitType.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogClkEvent(event, hitType, cas);
    }

    /**
     * Reached with two or more trailing strings or an explicit String[]; zero or one trailing
     * String binds to the fixed overloads above.
     */
    public void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType atype, String... cas) {
        if (PatchProxy.proxy(new Object[]{event, hitType, atype, cas}, this, changeQuickRedirect, false, 26422, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, hitType, atype, cas);
    }

    @Override
    public void onNlogStatEvent(String event, String... ca) {
        if (PatchProxy.proxy(new Object[]{event, ca}, this, changeQuickRedirect, false, 26410, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogStatEvent(event, ca);
    }

    /**
     * Click event with a hit type, an int and trailing strings.
     */
    public void onNlogClkEvent(String event, Constants.HitType hitType, int i, String... cas) {
        if (PatchProxy.proxy(new Object[]{event, hitType, new Integer(i), cas}, this, changeQuickRedirect, false, 26417, new Class[]{String.class, Constants.HitType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogClkEvent(event, hitType, i, cas);
    }

    /**
     * Hit-type event with an int and trailing strings, forwarded to the matching Statistics
     * overload.
     */
    public void onNlogEvent(String event, Constants.HitType hitType, Constants.ActionType atype, int i, String... cas) {
        if (PatchProxy.proxy(new Object[]{event, hitType, atype, new Integer(i), cas}, this, changeQuickRedirect, false, 26423, new Class[]{String.class, Constants.HitType.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, hitType, atype, i, cas);
    }

    @Override
    public void onNlogStatEvent(String event, int i, String... ca) {
        if (PatchProxy.proxy(new Object[]{event, new Integer(i), ca}, this, changeQuickRedirect, false, 26411, new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogStatEvent(event, i, ca);
    }

    /**
     * Event with only an action type, declared by NlogEventListener. A two-argument call binds
     * here, not to the action-type varargs overload.
     */
    @Override
    public void onNlogEvent(String event, Constants.ActionType atype) {
        if (PatchProxy.proxy(new Object[]{event, atype}, this, changeQuickRedirect, false, 26424, new Class[]{String.class, Constants.ActionType.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, atype);
    }

    /**
     * Action-type event with an int, boxed for the guard.
     */
    public void onNlogEvent(String event, Constants.ActionType atype, int i) {
        if (PatchProxy.proxy(new Object[]{event, atype, new Integer(i)}, this, changeQuickRedirect, false, 26425, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, atype, i);
    }

    /**
     * One trailing String selects this overload over the action-type String... one.
     */
    public void onNlogEvent(String event, Constants.ActionType atype, String text) {
        if (PatchProxy.proxy(new Object[]{event, atype, text}, this, changeQuickRedirect, false, 26426, new Class[]{String.class, Constants.ActionType.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, atype, text);
    }

    /**
     * Action-type event with text and an int.
     */
    public void onNlogEvent(String event, Constants.ActionType atype, String text, int i) {
        if (PatchProxy.proxy(new Object[]{event, atype, text, new Integer(i)}, this, changeQuickRedirect, false, 26427, new Class[]{String.class, Constants.ActionType.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, atype, text, i);
    }

    /**
     * Declared by NlogEventListener; reached with two or more trailing strings or an explicit
     * array.
     */
    @Override
    public void onNlogEvent(String event, Constants.ActionType atype, String... cas) {
        if (PatchProxy.proxy(new Object[]{event, atype, cas}, this, changeQuickRedirect, false, 26428, new Class[]{String.class, Constants.ActionType.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, atype, cas);
    }

    /**
     * Action-type event with an int and trailing strings.
     */
    public void onNlogEvent(String event, Constants.ActionType atype, int i, String... cas) {
        if (PatchProxy.proxy(new Object[]{event, atype, new Integer(i), cas}, this, changeQuickRedirect, false, 26429, new Class[]{String.class, Constants.ActionType.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Statistics.INSTANCE.onNlogEvent(event, atype, i, cas);
    }
}
