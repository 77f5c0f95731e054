package com.baidu.media;

import com.baidu.homework.activity.live.main.coursepage.LiveCourseFragment;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;

/**
 * The last popup of the live course page: the rating dialog, due when the stored evaluate flag is 1
 * (the fragment sets it to 2 when it shows the dialog). Nothing to load, so request answers at once.
 */
public class TrailingDialogPresenter extends BaseFragmentPresenter {

    public TrailingDialogPresenter(LiveCourseFragment fragment) {
        super(fragment);
    }

    @Override
    public void request(Callback4 callback) {
        callback.callback(null);
    }

    @Override
    public boolean tryShow() {
        LiveCourseFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null
                || LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG) != 1) {
            return false;
        }
        fragment.showEvaluateDialog();
        return true;
    }

    @Override
    public void cancel() {
        LiveCourseFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.dismissEvaluateDialog();
        }
    }
}
