/*
 * Models a reward-node response listing GoodsReceiveInfoItem entries, each with an int goodsId and
 * three button or description strings, and an Input that asks for it by courseId and rewardId.
 * Input is built through buildInput, which returns a PatchProxy result when isSupported is true
 * and otherwise calls the private constructor. getParams maps both ids by name, and toString
 * appends them, encoded, to the getHost5 host and path.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * goodsReceiveInfo starts as an empty list, so a response without goods reads as zero items rather
 * than null.
 */
public class RewardNodeDetail implements Serializable {

    /**
     * goodsReceiveInfo
     */
    public List<RewardNodeDetail.GoodsReceiveInfoItem> goodsReceiveInfo = new ArrayList<RewardNodeDetail.GoodsReceiveInfoItem>();

    public static class GoodsReceiveInfoItem implements Serializable {

        /**
         * 商品id
         */
        public int goodsId = 0;

        /**
         * 领取按钮文案
         */
        public String receiveBtnTitle = "";

        /**
         * 领取按钮图片
         */
        public String receiveBtnImgUrl = "";

        /**
         * 领取描述文案
         */
        public String receiveDescTitle = "";

    }

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/exciteui/rewards/rewardnodedetail";

        /**
         * [输入字段] courseId 课程id
         */
        public String courseId;

        /**
         * [输入字段] 奖励id
         */
        public String rewardId;

        /**
         * Both ids are Strings here, unlike the long courseId used by the Resubmitcourselist and
         * Scservicewx inputs, and __method is set to 1.
         */
        private Input(final String courseId, final String rewardId) {
            __aClass = RewardNodeDetail.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.rewardId = rewardId;
        }

        public static Input buildInput(final String courseId, final String rewardId) {
            // The Object array and the Class array list the arguments in the same order, courseId
            // then rewardId, and both must change together if the signature changes.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, rewardId}, null, changeQuickRedirect, true, 7602, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, rewardId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7600, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // A new map per call; null ids are stored as null values because HashMap permits
                // them.
                Map<String, Object> dicParams = new HashMap<String, Object>();
                dicParams.put("courseId", this.courseId);
                dicParams.put("rewardId", this.rewardId);
                return dicParams;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7601, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.getHost5());
                sb.append(URL);
                sb.append('?');

                // Fields are appended courseId first, then rewardId, each after '&', so the query
                // begins ?&courseId= followed by the encoded id.
                sb.append('&').append("courseId").append('=').append(TextUtil.encode(courseId));
                sb.append('&').append("rewardId").append('=').append(TextUtil.encode(rewardId));
                return sb.toString();
            }
        }

    }
}
