/*
 * Applies a two-color gradient to the content ColorFulTextView inside a host view.
 * getColorFulStyle looks up the gradient for a privilege type and subtype in the score privilege
 * info supplied by the ChatRoomCallback. setColorFulStyle stores that gradient, and applyStyles
 * then turns coloring on or off. The gradient must be stored before style 1 has any effect.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.livecommon.widget.ColorFulTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * 服务器下发的文珠会带彩色信息。这个类负责从信息中提取彩色信息，然后赋予textView。
 *
 */
public class ColorFulTextBinder {
    /**
     * Held weakly so the binder does not keep the activity alive; once it is cleared,
     * getColorFulStyle returns null.
     */
    private final WeakReference<Activity> activityRef;
    private ChatRoomCallback privilegeSource;
    public static ChangeQuickRedirect changeQuickRedirect;
    public ColorFulTextView.ColorGradient colorFulStyle;

    public ColorFulTextBinder(FragmentActivity context, ChatRoomCallback privilege) {
        activityRef = new WeakReference<>(context);
        privilegeSource = privilege;
    }

    public ColorFulTextBinder setColorFulStyle(ColorFulTextView.ColorGradient style) {
        colorFulStyle = style;
        // Returns this so the setter can be chained into applyStyles.
        return this;
    }

    /**
     * 支持的style
     * 1：应用彩色Style
     * 2：撤销彩色Style
     */
    public View applyStyles(View hostView, int... styles) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostView, styles}, this, changeQuickRedirect, false, 18401, new Class[]{View.class, int[].class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Styles apply in order, so the last code wins: (1, 2) leaves coloring disabled. Codes
        // other than 1 and 2 are ignored.
        for (int style : styles) {
            if (style == 1) {
                applyColorFul(hostView, true);
            } else if (style == 2) {
                applyColorFul(hostView, false);
            }
        }
        return hostView;
    }

    private void applyColorFul(View root, boolean closeOrOpen) {
        if (PatchProxy.proxy(new Object[]{root, new Byte(closeOrOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18402, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Host views without an fts__content child are left untouched.
        ColorFulTextView ctv = root.findViewById(R.id.fts__content);
        if (ctv == null) {
            return;
        }
        if (!closeOrOpen) {
            ctv.setColorFulEnable(false);
            return;
        }
        // With no gradient stored, an enable request changes nothing and the view keeps its
        // previous coloring state.
        if (colorFulStyle != null) {
            ctv.setColorFul(colorFulStyle);
            ctv.setColorFulEnable(true);
        }
    }

    private ColorFulTextView.ColorGradient findColorFulStyle(Courselessoncontent.ScorePrivilegeInfo scoreSetInfo, long subType, long type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scoreSetInfo, new Long(subType), new Long(type)}, this, changeQuickRedirect, false, 18404, new Class[]{Courselessoncontent.ScorePrivilegeInfo.class, Long.TYPE, Long.TYPE}, ColorFulTextView.ColorGradient.class);
        if (result.isSupported) {
            return (ColorFulTextView.ColorGradient) result.result;
        }
        // Returns the first entry matching both subtype and type, built from its top and bottom
        // colors; no match gives null.
        for (Courselessoncontent.ScorePrivilegeInfo.FontPrivilegeConfItem item : scoreSetInfo.fontPrivilegeConf) {
            if (subType == item.privilegeSubtype && type == item.privilegeType) {
                return ColorFulTextView.ColorGradient.parseColors(item.topColor, item.bottomColor);
            }
        }
        return null;
    }

    public ColorFulTextView.ColorGradient getColorFulStyle(long sub, long type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(sub), new Long(type)}, this, changeQuickRedirect, false, 18403, new Class[]{Long.TYPE, Long.TYPE}, ColorFulTextView.ColorGradient.class);
        if (result.isSupported) {
            return (ColorFulTextView.ColorGradient) result.result;
        }
        Activity activity = activityRef.get();
        if (activity != null) {
            // The activity is only checked for liveness; the lookup itself goes through
            // privilegeSource.
            return findColorFulStyle(privilegeSource.getScorePrivilegeInfo(), sub, type);
        }
        return null;
    }
}
