/*
 * Describes a request to the videoinfo endpoint keyed by tag, block and a sku id string, and the
 * sku details in its reply. buildInput creates the Input. getParams gives the three values as a
 * map, and toString gives them as a URL under ApiHost.getHost5. The reply is one SkuInfo plus
 * lastfrom and fr. Each method offers its call to PatchProxy before running its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GoodsVideoInfo implements Serializable {
    // region- input

    public static class Input extends InputBase {
        private Input(int tagId, int blockId, String skuIdStr) {
            this.__aClass = GoodsVideoInfo.class;
            this.__url = URL;
            // The method code is 1, as in the course-list request.
            this.__method = 1;

            this.tagId = tagId;
            this.blockId = blockId;
            this.skuIdStr = skuIdStr;
        }

        /**
         * @param tagId    标签id [int]
         * @param blockId  区块id [int]
         * @param skuIdStr skuid [String]
         */
        public static Input buildInput(int tagId, int blockId, String skuIdStr) {
            // The two ints are boxed for the Object array. The Class array order of int, int,
            // String must match the signature, or the patch lookup will not line up.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(tagId), new Integer(blockId), skuIdStr},
                    null, changeQuickRedirect, true, 7207, new Class[]{int.class, int.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            // skuIdStr is stored as given. The request sends the sku id as a string, but the
            // reply's skuId is a long.
            return new Input(tagId, blockId, skuIdStr);
        }

        /**
         * The path is written out again in toString.
         */
        public static final String URL = "/goods/na/course/videoinfo";
        // Robust hot-fix redirect
        public static ChangeQuickRedirect changeQuickRedirect;

        public int tagId;
        public int blockId;
        public String skuIdStr;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7205,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // A new map with the three keys is built on each call, and a null skuIdStr is stored
            // as a null value.
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("tagId", tagId);
            mapParam.put("blockId", blockId);
            mapParam.put("skuIdStr", skuIdStr);

            return mapParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7206,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only skuIdStr is encoded. For example, tagId 2 and blockId 7 give
            // "?&tagId=2&blockId=7&skuIdStr=" after the path, followed by the encoded id.
            return ApiHost.getHost5()
                    + "/goods/na/course/videoinfo?&tagId="
                    + this.tagId
                    + "&blockId="
                    + this.blockId
                    + "&skuIdStr="
                    + TextUtil.encode(this.skuIdStr);
        }

    }

    // endregion

    // region- output

    public static class SkuInfo implements Serializable {
        /**
         * Holds a single TeacherInfo object rather than a list, unlike the course-list replies,
         * and skuId is a long.
         */
        public String skuDetailUrl = "";
        public long skuId = 0L;
        public String skuName = "";
        public String subject = "";
        public TeacherInfo teacherInfo = new TeacherInfo();
        public SkuStrategyInfo skuStrategyInfo = new SkuStrategyInfo();

        public static class TeacherInfo implements Serializable {
            public long teacherUid = 0L;
            public String teacherName = "";
            public String teacherAvatar = "";

        }

        /**
         * A third copy of the price fields, separate from the ones in the list replies.
         */
        public static class SkuStrategyInfo implements Serializable {
            public int status = 0;
            public int originPrice = 0;
            public int price = 0;
            public int isShowLinePrice = 0;
            public int prePrice = 0;
            public String priceUnit = "";
            public int isShowPreInfo = 0;
            public String studentCntDesc = "";
            public int oriCountDownTime = 0;
            public int countDownTime = 0;
            public String preText = "";
            public int timeUnit = 0;
            public String statusContent = "";
        }
    }

    /**
     * Starts as an empty SkuInfo, so it is non-null before any values are set.
     */
    public SkuInfo skuInfo = new SkuInfo();
    public String lastfrom = "";
    public String fr = "";
    // endregion
}
