/*
 * Holds shared string constants: key names and a nested group of four stage tag codes that mark
 * the stage in which a signal was received.
 */
package com.dradenor.yike.mvp.container.signal.v2.utils;

public interface SignalParamExt {
    String key_signal_isReceivedInBackground = "_l_NA_signalsScenesTag";

    String key_lcs_6xxx = "_l_NA_key_lcs_6xxx";

    String key_interactId = "_l_NA_wahaha_interactId";

    interface SignalReceivedStageTag {
        String _inBackground = "1";

        String _inRecover = "2";

        String _moreInteracts = "3";

        String _noStartOfInteract = "4";
    }

    String key_interact_action = "interact_action";
}
