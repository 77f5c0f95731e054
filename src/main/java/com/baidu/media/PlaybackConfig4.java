/*
 * Collects playback settings into one mutable object. toBundle writes eight launch values under
 * fixed keys. fromBundle reads those keys back, then fills the rest from the video map and
 * playback info cached in the activity's VideoMapViewModel. Exercises are filtered and sorted into
 * lists, knowledge map items and hot words are copied, and banMsg is mapped onto chatStatus by
 * applyChatStatus.
 */
package com.baidu.media;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.net.model.v1.PlaybackInfo;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.imsdk.common.net.model.LcsConfigModel;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.viewmodel.VideoMapViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaybackConfig4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean allow4g;
    public List<Videomap.ExerciseNewListItem> exerciseList = new ArrayList();
    public String from;
    public long liveRoomId;
    public Lessonstatus.NodeData nodeData;
    /**
     * Set only when a positive-time exercise of type 7 is found; if several exist, the last one
     * seen wins.
     */
    public Videomap.ExerciseNewListItem specialExercise = null;
    public int teachingType;
    public int watermarkStatus;
    /**
     * Switch-style flags that fromBundle derives are true only for a source value of exactly 1;
     * any other value, such as 2, gives false.
     */
    public boolean signSwitch = false;
    public boolean online = false;
    public boolean msgShow = false;
    public boolean hasExercises = false;
    public boolean knowledgeMapSwitch = false;
    public boolean hasSpecialExercise = false;
    public int currentPosition = 0;
    public int chatSwitch = 0;
    public int playType = 0;
    public List<Videomap.ExerciseNewListItem> otherExercises = new ArrayList();
    public List<Videomap.KnowledgeMapItem> knowledgeMapItems = new ArrayList();
    public long courseId = 0;
    public long lessonId = 0;
    public String classCommonData = null;
    public boolean msgFlag = false;
    public long liveStage = 1;
    public int policyId = 1;
    public int classId = 0;
    public int chatWordCount = 0;
    public int chatInterval = 0;
    public ArrayList<String> hotWords = new ArrayList<>();
    public long assistantUid = 0;
    public int banMsg = 0;
    /**
     * Filled in by applyChatStatus from banMsg; values outside 1..4 leave this freshly constructed
     * object unchanged.
     */
    public Signalrestore.FeatureStatus.Chat chatStatus = new Signalrestore.FeatureStatus.Chat();
    public LcsConfigModel lcsConfig;
    public PlaybackInfo playbackInfo;

    /**
     * Maps a banMsg value onto the chat status object. Values 1, 3 and 4 set the liveRoom status
     * to 1 with scene 1, 2 and 3 respectively, while 2 sets the individual status to 1 with scene
     * 2. Any other value changes nothing. Example: banMsg 3 sets liveRoom.status 1 and
     * liveRoom.scene 2.
     */
    private static void applyChatStatus(int status, Signalrestore.FeatureStatus.Chat vo) {
        if (status == 1) {
            vo.liveRoom.status = 1;
            vo.liveRoom.scene = 1;
        } else if (status == 2) {
            vo.individual.status = 1;
            vo.individual.scene = 2;
        } else if (status == 3) {
            vo.liveRoom.status = 1;
            vo.liveRoom.scene = 2;
        } else if (status == 4) {
            vo.liveRoom.status = 1;
            vo.liveRoom.scene = 3;
        }
    }

    public static PlaybackConfig4 fromBundle(Bundle bundle, FragmentActivity fragmentActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle, fragmentActivity}, null, changeQuickRedirect, true, 18838, new Class[]{Bundle.class, FragmentActivity.class}, PlaybackConfig4.class);
        if (proxy.isSupported) {
            return (PlaybackConfig4) proxy.result;
        }
        PlaybackConfig4 playbackConfig4 = new PlaybackConfig4();
        playbackConfig4.lessonId = bundle.getLong("INPUT_LESSON_ID");
        playbackConfig4.courseId = bundle.getLong("INPUT_COURSE_ID");
        playbackConfig4.online = bundle.getBoolean("INPUT_IS_ONLINE");
        // Missing keys fall back to the Bundle defaults, plus "default" for from and 0 for
        // teachingType, and a teachingType of 0 makes isRecorded true.
        playbackConfig4.from = bundle.getString("INPUT_FROM", "default");
        playbackConfig4.teachingType = bundle.getInt("INPUT_TEACHING_TYPE", 0);
        playbackConfig4.allow4g = bundle.getBoolean("INPUT_ALLOW_4G");
        playbackConfig4.currentPosition = bundle.getInt("INPUT_CUR_POS");
        playbackConfig4.playType = bundle.getInt("INPUT_PLAYTYPE");
        // Copied as is from the LiveData, so it stays null if no value has been posted.
        playbackConfig4.playbackInfo = VideoMapViewModel.getInstance(fragmentActivity).playbackInfoLiveData.getValue();
        Videomap value = VideoMapViewModel.getInstance(fragmentActivity).videoMapLiveData.getValue();
        // Without a loaded video map, a new Videomap with msgShow 0 is used, so the later fields
        // come from its defaults and msgShow ends up false.
        if (value == null) {
            value = new Videomap();
            value.msgShow = 0;
        }
        playbackConfig4.classCommonData = value.classCommonData;
        playbackConfig4.liveRoomId = value.liveRoomId;
        playbackConfig4.chatSwitch = value.chatSwitch;
        playbackConfig4.msgFlag = value.t007MsgFlag == 1;
        playbackConfig4.nodeData = value.nodeData;
        playbackConfig4.knowledgeMapSwitch = value.knowledgeMapSwitch == 1;
        playbackConfig4.signSwitch = value.signSwitch == 1;
        playbackConfig4.watermarkStatus = value.watermarkStatus;
        playbackConfig4.exerciseList.clear();
        playbackConfig4.otherExercises.clear();
        Iterator<Videomap.ExerciseNewListItem> it = value.exerciseNewList.iterator();
        while (it.hasNext()) {
            Videomap.ExerciseNewListItem next = it.next();
            // Only exercises with both times positive are kept. Type 7 becomes the special
            // exercise, type 6 stays only in exerciseList, and any other type also goes to
            // otherExercises. Example: positive-time items of types 7, 3 and 6 give an
            // exerciseList of all three, otherExercises holding the type 3 item, and
            // hasSpecialExercise true.
            if (next.startTime > 0 && next.endTime > 0) {
                playbackConfig4.exerciseList.add(next);
                switch (next.exerciseType) {
                    case 6:
                        break;
                    case 7:
                        playbackConfig4.hasSpecialExercise = true;
                        playbackConfig4.specialExercise = next;
                        break;
                    default:
                        playbackConfig4.otherExercises.add(next);
                        break;
                }
            }
        }
        playbackConfig4.knowledgeMapItems.clear();
        Iterator<Videomap.KnowledgeMapItem> it2 = value.knowledgeMap.iterator();
        while (it2.hasNext()) {
            playbackConfig4.knowledgeMapItems.add(it2.next());
        }
        playbackConfig4.msgShow = value.msgShow == 1;
        // Reflects the filtered list, so exercises with a zero or negative time do not count.
        playbackConfig4.hasExercises = !playbackConfig4.exerciseList.isEmpty();
        playbackConfig4.liveStage = value.liveStage;
        // The fields from here on are copied from value.t007Msg; hotWords gets a new list holding
        // only each item's word text.
        playbackConfig4.policyId = value.t007Msg.policyId;
        playbackConfig4.classId = value.t007Msg.classId;
        playbackConfig4.chatWordCount = value.t007Msg.chatWordCount;
        playbackConfig4.chatInterval = value.t007Msg.chatInterval;
        playbackConfig4.assistantUid = value.t007Msg.assistantUid;
        playbackConfig4.hotWords = new ArrayList<>();
        Iterator<Videomap.HotWordItem> it3 = value.t007Msg.hotWord.iterator();
        while (it3.hasNext()) {
            playbackConfig4.hotWords.add(it3.next().word);
        }
        playbackConfig4.banMsg = value.t007Msg.banMsg;
        playbackConfig4.lcsConfig = value.t007Msg.lcsConfig;
        // Must come after banMsg is assigned, because applyChatStatus reads it.
        applyChatStatus(playbackConfig4.banMsg, playbackConfig4.chatStatus);
        return playbackConfig4;
    }

    /**
     * Writes each argument under the key fromBundle reads, in signature order: lesson id, course
     * id, online flag, from, teaching type, 4G flag, current position and play type.
     */
    public static Bundle toBundle(long j2, long j3, boolean z, String str, int i2, boolean z2, int i3, int i4) {
        Object[] objArr = {new Long(j2), new Long(j3), new Byte(z ? (byte) 1 : (byte) 0), str, new Integer(i2), new Byte(z2 ? (byte) 1 : (byte) 0), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[8];
        clsArr[0] = Long.TYPE;
        clsArr[1] = Long.TYPE;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = String.class;
        Class cls = Integer.TYPE;
        clsArr[4] = cls;
        clsArr[5] = Boolean.TYPE;
        clsArr[6] = cls;
        clsArr[7] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 18839, clsArr, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("INPUT_LESSON_ID", j2);
        bundle.putLong("INPUT_COURSE_ID", j3);
        bundle.putBoolean("INPUT_IS_ONLINE", z);
        bundle.putString("INPUT_FROM", str);
        bundle.putInt("INPUT_TEACHING_TYPE", i2);
        bundle.putBoolean("INPUT_ALLOW_4G", z2);
        // These two are stored as boxed Integer objects, and fromBundle reads them back with
        // getInt.
        bundle.putSerializable("INPUT_CUR_POS", Integer.valueOf(i3));
        bundle.putSerializable("INPUT_PLAYTYPE", Integer.valueOf(i4));
        return bundle;
    }

    /**
     * Teaching type 1 counts as live and 0 as recorded; any other value makes both methods return
     * false.
     */
    public boolean isLive() {
        return this.teachingType == 1;
    }

    public boolean isRecorded() {
        return this.teachingType == 0;
    }
}
