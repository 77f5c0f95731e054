/*
 * Plays a one-off voice guide as one step of a window command sequence. doCommand builds a
 * RoomExplainView over the activity's content root, keyed by the course id. It then either
 * finishes at once or calls changeTeacherVoice(true) and plays guide items. The guide is skipped
 * when the stored year-season for this uid already matches the lesson's, or when the course and
 * lesson use the people-end style. Dismissing the view calls changeTeacherVoice(false) and
 * finishes. getShowType chooses between a one-item guide and a three-item guide.
 */
package com.dradenor.yike.mvp.windoworder.viewcommand;

import android.view.ViewGroup;

import com.baidu.media.AppContext2;
import com.baidu.media.AppLogger;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.plugin.group.ui.group.RoomExplainView;
import com.dradenor.yike.mvp.windoworder.CommandModel;
import com.dradenor.yike.mvp.windoworder.base.WindowCommand;
import com.dradenor.yike.mvp.windoworder.util.YearSeasonPreference;

import java.util.ArrayList;

public class HxGuideCommand extends WindowCommand {
    private final String TAG = "GCommand";
    RoomExplainView explainView;
    public HxGuideCommand(CommandModel commandModel) {
        super(commandModel);
    }

    @Override
    public void doCommand() {
        AppLogger.errorWithTag(TAG, "doCommand");
        // The anonymous subclass forwards getShowType to this command, so an override in a
        // subclass also reaches the view.
        explainView = new RoomExplainView(commandModel.activity, commandModel.mData.courseId + "_live_guide", (ViewGroup) commandModel.activity.findViewById(android.R.id.content)) {
            @Override
            public int getShowType() {
                return HxGuideCommand.this.getShowType();
            }
        };
        // Once the guide is shown, dismissal is what finishes the command; the skip branch calls
        // finish directly instead.
        explainView.setOnDismissListener(new RoomExplainView.OnDismissListener() {
            @Override
            public void onDimiss() {
                commandModel.presenter.changeTeacherVoice(false);
                if (commandCallback != null) commandCallback.finish();
            }
        });

        boolean isNumberPeopleRoom = BigReaderStateUtil.INSTANCE.isPeopleEndStyle(commandModel.mData.courseId, commandModel.mData.lessonId);
        AppLogger.errorWithTag(TAG, "guid isNumberPeopleRoom= " + isNumberPeopleRoom);
        // Either condition alone is enough to skip the guide.
        if (YearSeasonPreference.isThisYearSeason(AppContext2.getInstance().getUid(), commandModel.mData.yearseason) || isNumberPeopleRoom) {
            if (commandCallback != null) commandCallback.finish();
        } else {
            commandModel.presenter.changeTeacherVoice(true);
            // each item: guide text (string res), voice clip (raw res), icon (drawable res)
            ArrayList<RoomExplainView.VoiceItem> itemList = new ArrayList<>();
            // Example: liveType 7 gives show type 1 and a single item, while liveType 5 gives 0
            // and three items.
            if(getShowType() == 1) {
                itemList.add(new RoomExplainView.VoiceItem(commandModel.activity.getString(2131821152), 2131755064, 2131234585));
            }else{
                itemList.add(new RoomExplainView.VoiceItem(commandModel.activity.getString(2131821783), 2131755280, 2131234585));
                itemList.add(new RoomExplainView.VoiceItem(commandModel.activity.getString(2131821780), 2131755277, 2131234587));
                itemList.add(new RoomExplainView.VoiceItem(commandModel.activity.getString(2131821778), 2131755275, 2131234583));
            }
            explainView.showVoice(itemList);
            // The year-season is stored only after showing, so each uid hears the guide once per
            // year-season.
            YearSeasonPreference.setYearSeason(AppContext2.getInstance().getUid(), commandModel.mData.yearseason);

        }
    }
    
    public int getShowType(){
        if(commandModel.mData.liveType == 8 || commandModel.mData.liveType == 7){
            return 1;
        }
        return 0;
    }
}
