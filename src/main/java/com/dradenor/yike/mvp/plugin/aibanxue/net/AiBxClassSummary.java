/*
 * Holds the class-summary data returned for a lesson and the request object that fetches it. The
 * response model is a tree of Serializable holders: reward progress, a blind box of rewards,
 * learning statistics and a "gimme five" step, each with optional audio. Every object and
 * collection field starts non-null, so code reading a freshly built summary needs no null checks.
 * Input builds the request with buildInput, then supplies its query map through getParams. Each
 * Input method first asks Robust's PatchProxy whether an installed patch replaces it, and returns
 * the patched result if so.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.net;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AiBxClassSummary implements Serializable {
    /**
     * Each nested section is created eagerly, so reading, for example, rewardTarget.process on a
     * new summary gives an empty list rather than null.
     */
    public RewardTarget rewardTarget = new RewardTarget();
    public LearningProcess learningProcess = new LearningProcess();
    public GimmeFive gimmeFive = new GimmeFive();
    public String aiNotes = "";

    public static class RewardTarget implements Serializable {
        public ArrayList<Process> process = new ArrayList<>();
        public BlindBox blindBox = new BlindBox();

        public static class Process implements Serializable {
            /**
             * The type id is a boxed Integer, so unlike the int fields it can hold null if
             * assigned one.
             */
            public Integer rewardTypeId = 0;
            public String rewardType = "";
            public String image = "";
            public int count = 0;
            public String condDesc = "";
            public long target = 0;
            public long current = 0;
            /**
             * percent is stored as received; nothing in this class computes it from current and
             * target.
             */
            public int percent = 0;
            public boolean achieved = false;
        }

        public static class BlindBox implements Serializable {
            public String audio = "";
            public Map<String, String> ipAudios = new HashMap<>();
            public ArrayList<Reward> rewards = new ArrayList<>();

            public static class Reward implements Serializable {
                public Integer rewardTypeId = 0;
                public String rewardType = "";
                public String bubbleImage = "";
                public String image = "";
                public int uiType = 0;
                /**
                 * A width ratio of 1.0 and a y offset of 0 are the defaults a reward keeps when no
                 * values are set.
                 */
                public double widthUIRatio = 1.0;
                public double yOffsetUIRatio = 0;
            }
        }
    }

    public static class LearningProcess implements Serializable {
        public String audio = "";
        public Map<String, String> ipAudios = new HashMap<>();
        public ArrayList<LearningData> learningData = new ArrayList<>();

        public static class LearningData implements Serializable {
            public Integer typeId = 0;
            public int uiType = 0;
            public String desc = "";
            public String value = "";
            public String unit = "";
        }
    }

    public static class GimmeFive implements Serializable {
        public String audio = "";
        public Map<String, String> ipAudios = new HashMap<>();
    }


    public static class Input extends InputBase {
        /**
         * toString writes this path again as a literal, so a change here must also be made there.
         */
        public static final String URL = "/interactme/classsummary/get";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long lessonId;
        public long liveRoomId;
        public int type;

        /**
         * The constructor is private, so buildInput is the only way to create an Input from
         * outside.
         */
        private Input(long lessonId, long liveRoomId, int type) {
            this.__aClass = AiBxClassSummary.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.type = type;
        }

        public static Input buildInput(long lessonId, long liveRoomId, int type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, liveRoomId, type}, null,
                    changeQuickRedirect, true, 69405, new Class[]{long.class, long.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lessonId, liveRoomId, type);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69403,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // Each call builds a new map with three keys, and the long and int values are
            // autoboxed. For lessonId 12, liveRoomId 34 and type 1, the map is {lessonId=12,
            // liveRoomId=34, type=1}.
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("type", type);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69404,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The result is the encrypted pid followed by the path and the parameters. With the
            // values above, the part after the encrypted pid reads
            // "/interactme/classsummary/get?&lessonId=12&liveRoomId=34&type=1".
            StringBuilder sb = new StringBuilder();
            sb.append(ApiHost.encrypt(this.__pid));
            sb.append("/interactme/classsummary/get?");
            sb.append("&lessonId=").append(lessonId)
                    .append("&liveRoomId=").append(liveRoomId)
                    .append("&type=").append(type);
            return sb.toString();
        }
    }
}
