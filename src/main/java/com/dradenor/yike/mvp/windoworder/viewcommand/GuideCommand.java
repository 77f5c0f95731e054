/*
 * Shows the room explain view with voice items once per user per year season, tracked through
 * YearSeasonPreference. changeTeacherVoice is called with true before the items are shown, and
 * with false on dismiss, which also calls finish. If this season is already stored for the uid,
 * finish runs at once and no voice items are shown.
 */
package com.dradenor.yike.mvp.windoworder.viewcommand;

import android.view.ViewGroup;

import com.baidu.media.AppLogger;
import com.baidu.media.AppContext2;
import com.dradenor.yike.mvp.plugin.group.ui.group.RoomExplainView;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.base.WindowCommand;
import com.dradenor.yike.mvp.windoworder.util.YearSeasonPreference;

import java.util.ArrayList;

public class GuideCommand extends WindowCommand {
    private final String TAG = "GCommand";
    RoomExplainView explainView;

    public GuideCommand(CommandModel commandModel) {
        super(commandModel);
    }

    @Override
    public void doCommand() {
        AppLogger.errorWithTag(TAG,"doCommand");

        // 引导页
        explainView = new RoomExplainView(commandModel.activity, commandModel.mData.courseId + "_live_guide",
                (ViewGroup) commandModel.activity.findViewById(android.R.id.content)) {

            @Override
            public int getShowType() {
                int liveType = commandModel.mData.liveType;
                // Live types 7 and 8 map to show type 1; every other type maps to 0.
                if (liveType == 8 || liveType == 7) {
                    return 1;
                }
                return 0;
            }
        };
        explainView.setOnDismissListener(new RoomExplainView.OnDismissListener() {
            @Override
            public void onDimiss() {
                commandModel.presenter.changeTeacherVoice(false);
                if(commandCallback != null){
                    commandCallback.finish();
                }
            }
        });

        // A stored season that differs from the current one, or no entry for the uid, counts as
        // not yet seen, so the guide shows again after a season change.
        if (!YearSeasonPreference.isThisYearSeason(AppContext2.getInstance().getUid(),commandModel.mData.yearseason)) {
            commandModel.presenter.changeTeacherVoice(true);
            ArrayList<RoomExplainView.VoiceItem> sourceData = new ArrayList<>();

            // Types 7, 8 and 2 get a single voice item; any other type gets three.
            if (isHalfRoom(commandModel.mData.liveType)) {
                sourceData.add(new RoomExplainView.VoiceItem(commandModel.activity.getString(2131821152), 2131755064, 2131234585));
            } else {
                sourceData.add(new RoomExplainView.VoiceItem(commandModel.activity.getString(2131821782), 2131755279, 2131234584));
                sourceData.add(new RoomExplainView.VoiceItem(commandModel.activity.getString(2131821779), 2131755276, 2131234586));
                sourceData.add(new RoomExplainView.VoiceItem(commandModel.activity.getString(2131821777), 2131755274, 2131234582));
            }

            explainView.showVoice(sourceData);
            // The season is saved as soon as the guide is shown, not on dismiss, so an interrupted
            // guide still counts as seen for this season.
            YearSeasonPreference.setYearSeason(AppContext2.getInstance().getUid(),commandModel.mData.yearseason);
        }else {
            if(commandCallback != null){
                commandCallback.finish();
            }
        }
    }

    private boolean isHalfRoom(int liveType) {
        if (liveType == 8 || liveType == 7 || liveType == 2) {
            return true;
        }
        return false;
    }
}
