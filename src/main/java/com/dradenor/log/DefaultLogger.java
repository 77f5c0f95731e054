/*
 * A logger bound to one tag that forwards each level call (wtf, e, w, i, d, v) to a LogDispatcher,
 * passing the tag as the first argument. Each level has a message-with-args form and a
 * throwable-plus-message form. Only wtf, e and w also have a throwable-only form. Every method
 * first calls PatchProxy.proxy and returns early when the result reports isSupported; otherwise it
 * dispatches.
 */
package com.dradenor.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultLogger implements Logger {
    /**
     * Static and never assigned in this class, so it holds the Java default of null unless set
     * elsewhere. Every method passes it to PatchProxy.proxy, and the isSupported result decides
     * whether the body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and passed as the first argument of every dispatcher call, so all
     * output from one instance carries the same tag.
     */
    private final String mTag;
    /**
     * The methods shown check no level and do no formatting themselves. Each call is handed
     * straight through unless the patch check intercepts it.
     */
    private final LogDispatcher mLogDispatcher;

    /**
     * Package-private, so loggers can be created only from inside com.dradenor.log.
     */
    DefaultLogger(String tag, LogDispatcher logDispatcher) {
        this.mTag = tag;
        this.mLogDispatcher = logDispatcher;
    }

    /**
     * Returns the tag exactly as given to the constructor, including null if that was passed.
     */
    public String tagName() {
        return this.mTag;
    }

    /**
     * The message and the varargs array are forwarded unchanged, so any placeholder substitution
     * happens in the dispatcher. A call with no extra arguments passes an empty array, not null.
     */
    public void wtf(String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{message, args}, this, changeQuickRedirect, false, 53732, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.wtf(this.mTag, message, args);
    }

    public void e(String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{message, args}, this, changeQuickRedirect, false, 53729, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.e(this.mTag, message, args);
    }

    public void w(String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{message, args}, this, changeQuickRedirect, false, 53726, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.w(this.mTag, message, args);
    }

    public void i(String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{message, args}, this, changeQuickRedirect, false, 53724, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.i(this.mTag, message, args);
    }

    public void d(String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{message, args}, this, changeQuickRedirect, false, 53722, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.d(this.mTag, message, args);
    }

    public void v(String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{message, args}, this, changeQuickRedirect, false, 53720, new Class[]{String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.v(this.mTag, message, args);
    }

    /**
     * Callers put the throwable first, but the dispatcher receives it after the message: tag,
     * message, throwable, args. Keep this reordering when adding or changing a level, because
     * swapping the two would not match the dispatcher's parameter order.
     */
    public void wtf(Throwable throwable, String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{throwable, message, args}, this, changeQuickRedirect, false, 53734, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.wtf(this.mTag, message, throwable, args);
    }

    public void e(Throwable throwable, String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{throwable, message, args}, this, changeQuickRedirect, false, 53730, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same reordering as in wtf: the throwable moves behind the message before dispatch.
        this.mLogDispatcher.e(this.mTag, message, throwable, args);
    }

    public void w(Throwable throwable, String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{throwable, message, args}, this, changeQuickRedirect, false, 53727, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.w(this.mTag, message, throwable, args);
    }

    public void i(Throwable throwable, String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{throwable, message, args}, this, changeQuickRedirect, false, 53725, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.i(this.mTag, message, throwable, args);
    }

    public void d(Throwable throwable, String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{throwable, message, args}, this, changeQuickRedirect, false, 53723, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.d(this.mTag, message, throwable, args);
    }

    /**
     * The most detailed overload of the lowest shown level, and it follows the same tag, message,
     * throwable, args order.
     */
    public void v(Throwable throwable, String message, Object... args) {
        if (PatchProxy.proxy(new Object[]{throwable, message, args}, this, changeQuickRedirect, false, 53721, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.v(this.mTag, message, throwable, args);
    }

    /**
     * The throwable-only forms pass just the tag and throwable, with no message or args. No such
     * overload exists here for i, d or v.
     */
    public void wtf(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 53733, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.wtf(this.mTag, throwable);
    }

    public void e(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 53731, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.e(this.mTag, throwable);
    }

    public void w(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 53728, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mLogDispatcher.w(this.mTag, throwable);
    }
}
