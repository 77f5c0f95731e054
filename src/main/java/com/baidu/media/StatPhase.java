/*
 * Lists the steps of an entry flow, each with a short statKey, and tells which of them are
 * optional.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public enum StatPhase {
    ALL_START("start"),
    PRE_END("pe"),
    JUMP_PER_START("jps"),
    JUMP_PER_END("jpe"),
    AI_BX_START("aibxs"),
    AI_BX_END("aibxe"),
    JUMP_SIGN_START("jss"),
    JUMP_SIGN_END("jse"),
    JUMP_GROUP_START("jgs"),
    JUMP_GROUP_END("jge"),
    JUMP_DOWNLOAD_START("jd"),
    PROCESS_START("pcs"),
    PROCESS_END("pce"),
    DOWN_START("ds"),
    DOWN_END("de"),
    ENTER_START("es"),
    ENTER_END("ee"),
    ALL_END("end");

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The short key that identifies the phase in statistics; it is package-private and not final.
     */
    String statKey;

    private StatPhase(String key) {
        this.statKey = key;
    }

    public static boolean isInNotRequiredPhase(StatPhase phase) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phase}, null, changeQuickRedirect, true, 13423, new Class[]{StatPhase.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The list is rebuilt on every call and holds ten phases: the JUMP_PER, AI_BX, JUMP_SIGN,
        // JUMP_GROUP and PROCESS start/end pairs. For example, PROCESS_START gives true and
        // ENTER_START gives false. Null is not in the list, so it gives false.
        List<StatPhase> notRequiredPhase = new ArrayList<>();
        notRequiredPhase.add(JUMP_PER_START);
        notRequiredPhase.add(JUMP_PER_END);
        notRequiredPhase.add(AI_BX_START);
        notRequiredPhase.add(AI_BX_END);
        notRequiredPhase.add(JUMP_SIGN_START);
        notRequiredPhase.add(JUMP_SIGN_END);
        notRequiredPhase.add(JUMP_GROUP_START);
        notRequiredPhase.add(JUMP_GROUP_END);
        notRequiredPhase.add(PROCESS_START);
        notRequiredPhase.add(PROCESS_END);
        if (notRequiredPhase.contains(phase
        )) {
            return true;
        }
        return false;
    }
}
