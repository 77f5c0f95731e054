/*
 * Models the reply of the correct-search call together with the Input that requests it. The reply
 * starts with image size, statistics and display flags, then pigaiList, whose items each carry two
 * boxes of corner coordinates, formula strings and an answerList whose togetherInfo is a list of
 * Dict lists; wholePageInfo nests pageDetail, markContent and questionInfo items that reuse the
 * same Dict type. On a newly constructed object every section is a ready empty object, list or
 * string, not null, except bookId and qid. Fields marked @Expose are the ones Gson keeps when it
 * is set to skip unexposed fields. The Input's toString takes its path from a stored preference
 * when one is set.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.CommonPreference;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * - 检索
 */
public class PigaiSubmitCorrectsearch implements Serializable{
    /**
     * 识别sid
     */
    public String sid = "";

    /**
     * 原图信息
     */
    public ImageInfo imageInfo = new ImageInfo();

    /**
     * 是否手写
     */
    public int isHandWring = 0;

    /**
     * 旋转角度
     */
    public int rotateAngle = 0;

    /**
     * 统计信息
     */
    public StatisticsInfo statisticsInfo = new StatisticsInfo();

    /**
     * 课程ID
     */
    public int courseId = 0;

    /**
     * 标题栏文案
     */
    public String titlebarContent = "";

    /**
     * 算式本
     */
    public ArithBookInfo arithBookInfo = new ArithBookInfo();

    /**
     * 人工纠错
     */
    public HumanCorrectInfo humanCorrectInfo = new HumanCorrectInfo();

    /**
     * 整页信息
     */
    public WholePageInfo wholePageInfo = new WholePageInfo();

    /**
     * NPS信息
     */
    public NpsInfo npsInfo = new NpsInfo();

    /**
     * 批改列表
     */
    public List<PigaiListItem> pigaiList = new ArrayList<PigaiListItem>();

    // 原图信息
    public static class ImageInfo implements Serializable{
        /**
         * 原图url
         */
        public String url = "";

        /**
         * 原图宽
         */
        public int width = 0;

        /**
         * 原图高
         */
        public int height = 0;
    }

    // 统计信息
    public static class StatisticsInfo implements Serializable{
        /**
         * 正确题目数
         */
        public int correctNum = 0;

        /**
         * 错误题目数
         */
        public int errorNum = 0;

        /**
         * 正确率
         */
        public double correctRate = 0;

        /**
         * 是否展示
         */
        public int isShow = 0;
    }

    // 算式本
    public static class ArithBookInfo implements Serializable{
        /**
         * 是否显示算式本
         */
        public int isShow = 0;
    }

    // 人工纠错
    public static class HumanCorrectInfo implements Serializable{
        /**
         * 是否显示人工纠错
         */
        public int isShow = 0;

        /**
         * 人工纠错文案
         */
        public String title = "";
    }

    // 整页信息
    public static class WholePageInfo implements Serializable{
        /**
         * Unlike its sibling fields bookId has no initializer, so it is null on a newly
         * constructed WholePageInfo; callers reading it cannot rely on an empty-string default as
         * they can for title or pid.
         */
        public String bookId;

        /**
         * 标题
         */
        public String title = "";

        /**
         * 图片id
         */
        public String pid = "";

        /**
         * 图片id
         */
        public String buildPid = "";

        /**
         * 判断跳转页面
         */
        public int jumpPage = 0;

        /**
         * 是否显示标题
         */
        public int isShowTitle = 0;

        /**
         * 是否显示递交纠错本入口
         */
        public long showSubmitBook = 0;

        /**
         * 递交纠错本标题
         */
        public String submitBookTitle = "";

        /**
         * 判断显示页数
         */
        public int showPageCount = 0;

        /**
         * 图片信息
         */
        public PageDetail pageDetail = new PageDetail();

        // 图片信息
        public static class PageDetail implements Serializable{
            /**
             * 批改信息
             */
            public MarkContent markContent = new MarkContent();

            /**
             * 页宽
             */
            public long pageWidth = 0;

            /**
             * 页高
             */
            public long pageHeight = 0;

            /**
             * 页序
             */
            public long pageSort = 0;

            // 批改信息
            public static class MarkContent implements Serializable{
                /**
                 * 题目信息
                 */
                public List<QuestionInfoItem> questionInfo = new ArrayList<QuestionInfoItem>();

                // 题目信息
                public static class QuestionInfoItem implements Serializable{
                    /**
                     * 框坐标
                     */
                    public Coordinate coordinate = new Coordinate();

                    /**
                     * 答案列表
                     */
                    public List<AnswerListItem> answerList = new ArrayList<AnswerListItem>();

                    // 框坐标
                    public static class Coordinate implements Serializable{
                        /**
                         * 左上x
                         */
                        public long topLeftX = 0;

                        /**
                         * 左上y
                         */
                        public long topLeftY = 0;

                        /**
                         * 右上x
                         */
                        public long topRightX = 0;

                        /**
                         * 右上y
                         */
                        public long topRightY = 0;

                        /**
                         * 左下x
                         */
                        public long downLeftX = 0;

                        /**
                         * 左下y
                         */
                        public long downLeftY = 0;

                        /**
                         * 右下x
                         */
                        public long downRightX = 0;

                        /**
                         * 右下y
                         */
                        public long downRightY = 0;
                    }

                    // 答案列表
                    public static class AnswerListItem implements Serializable{
                        /**
                         * 类型
                         */
                        public int type = 0;

                        /**
                         * 内容
                         */
                        public String id = "";

                        /**
                         * 图片宽
                         */
                        public int w = 0;

                        /**
                         * 图片高
                         */
                        public int h = 0;

                        /**
                         * 综合信息
                         */
                        public List<ArrayList<Dict>> togetherInfo = new ArrayList<ArrayList<Dict>>();
                    }

                }

            }

        }

    }

    // NPS信息
    public static class NpsInfo implements Serializable{
        /**
         * 是否展示
         */
        public int isShow = 0;

        /**
         * 文案
         */
        public String location = "";
    }

    // 综合信息
    public static class Dict implements Serializable{
        /**
         * 内容
         */
        @Expose
        public String id = "";

        /**
         * id类型
         */
        @Expose
        public int type = 0;

        /**
         * 文本
         */
        @Expose
        public String text = "";
    }

    // 批改列表
    public static class PigaiListItem implements Serializable{
        /**
         * 批改结果（题目）ID
         */
        @Expose
        public String qid;

        /**
         * 框坐标
         */
        public Coordinate coordinate = new Coordinate();

        /**
         * 搜索用框坐标
         */
        public ScreenshotCoordinate screenshotCoordinate = new ScreenshotCoordinate();

        /**
         * 题目索引
         */
        public int index = 0;

        /**
         * 搜索召回类型
         */
        @Expose
        public int style = 0;

        /**
         * 搜题类型
         */
        @Expose
        public int expType = 0;

        /**
         * 公式错误结果
         */
        public String errorFormula = "";

        /**
         * 公式正确结果
         */
        public String correctFormula = "";

        /**
         * 题目类型
         */
        public String question = "";

        /**
         * 题目类型
         */
        @Expose
        public int type = 0;

        /**
         * 框是否显示
         */
        public int isShow = 0;

        /**
         * 旋转角度
         */
        public int rotate = 0;

        /**
         * 是否手写
         */
        @Expose
        public int isHandWring = 0;

        /**
         * 答案列表
         */
        @Expose
        public List<AnswerListItem> answerList = new ArrayList<AnswerListItem>();

        // 框坐标
        public static class Coordinate implements Serializable{
            /**
             * 左上x
             */
            public long topLeftX = 0;

            /**
             * 左上y
             */
            public long topLeftY = 0;

            /**
             * 左下x
             */
            public long downLeftX = 0;

            /**
             * 左下y
             */
            public long downLeftY = 0;

            /**
             * 右下x
             */
            public long downRightX = 0;

            /**
             * 右下y
             */
            public long downRightY = 0;

            /**
             * 右上x
             */
            public long topRightX = 0;

            /**
             * 右上y
             */
            public long topRightY = 0;

        }

        // 搜索用框坐标
        public static class ScreenshotCoordinate implements Serializable{
            /**
             * 左上x
             */
            public long topLeftX = 0;

            /**
             * 左上y
             */
            public long topLeftY = 0;

            /**
             * 左下x
             */
            public long downLeftX = 0;

            /**
             * 左下y
             */
            public long downLeftY = 0;

            /**
             * 右下x
             */
            public long downRightX = 0;

            /**
             * 右下y
             */
            public long downRightY = 0;

            /**
             * 右上x
             */
            public long topRightX = 0;

            /**
             * 右上y
             */
            public long topRightY = 0;

        }

        // 答案列表
        public static class AnswerListItem implements Serializable{
            /**
             * 内容
             */
            @Expose
            public String id = "";

            /**
             * 类型
             */
            @Expose
            public int type = 0;

            /**
             * 图片宽
             */
            @Expose
            public int w = 0;

            /**
             * 图片高
             */
            @Expose
            public int h = 0;

            /**
             * 文字内容
             */
            @Expose
            public String text = "";

            /**
             * 综合信息
             */
            @Expose
            public List<ArrayList<Dict>> togetherInfo = new ArrayList<ArrayList<Dict>>();

        }

    }

    /**
     * Request for the correct-search call; its URL is a non-final static, and the path actually
     * requested may instead come from the stored override read in toString.
     */
    public static class Input extends InputBase 
    {
        /** URL*/
        public static String URL = "/pigai/submit/correctsearch";
        /**
         * Robust hook checked first by buildInput, toString and getParams; with no patch loaded
         * each runs its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /** sdk版本号*/
        public int sdkVc;

        /** 类型*/
        public int type;

        /** 识别结构*/
        public String sf;

        /**
         * Carried unchanged into both the ref query value and the ref map entry.
         */
        public int ref;

        /** 手机屏幕宽高*/
        public String screensize;

        /** 年级值*/
        public int grade;

        private Input(int sdkVc, int type, String sf, int ref, String screensize, int grade)
        {
              __aClass= PigaiSubmitCorrectsearch.class;
              // __url starts as the default path; toString may overwrite it with the configured
              // path, so its value depends on whether toString has already been called.
              __url = URL;
              // Empty __pid is what toString passes to getHost when choosing the host.
              __pid = "";
              __method = 1;
              this.sdkVc =sdkVc;
              this.type =type;
              this.sf =sf;
              this.ref =ref;
              this.screensize =screensize;
              this.grade =grade;
        }

        /**
        * - 检索
        * @param sdkVc sdk版本号
        * @param type 类型
        * @param sf 识别结构
        * @param ref ref
        * @param screensize 手机屏幕宽高
        * @param grade 年级值
        */
        public static Input buildInput(int sdkVc, int type, String sf, int ref, String screensize, int grade)
        {
            // Static call, so the receiver is null and the true flag is set; the four int
            // arguments are boxed so the Object array matches the Class array of parameter types.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(sdkVc), new Integer(type), sf, new Integer(ref), screensize, new Integer(grade)}, null, changeQuickRedirect, true, 49229, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE}, Input.class);
            // A patch that supports this method returns the Input directly, and the constructor is
            // skipped.
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(sdkVc, type, sf, ref, screensize, grade);
        }

        /**
        * 完整的请求url，path可由配置覆盖
        */
        @Override
        public String toString()
        {
            // When a patch handles toString, neither the preference read nor the __url update
            // below happens.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49228, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // The override is read again on each call, so a new stored path applies to the next
            // URL built, even for an Input created earlier.
            String dynamicUrl = PreferenceUtils.getString(CommonPreference.KEY_PIGAISUBMITCORRECTSEARCH_URL);
            // When TextUtil.isEmpty judges the stored value empty there is no override, and the
            // class default URL is used instead.
            if (TextUtil.isEmpty(dynamicUrl)) {
                dynamicUrl = URL;
            }
            // Side effect: the chosen path is written back into the inherited __url, so after
            // toString the request state names the same path as the returned string.
            __url = dynamicUrl;
            // sf and screensize are encoded while the four ints are appended as decimal text; with
            // no override, sdkVc 5, type 1, ref 0 and grade 3 give host +
            // /pigai/submit/correctsearch?&sdkVc=5&type=1&sf=…&ref=0&screensize=…&grade=3.
            return FuseLibHostConfig.getHost(__pid)+dynamicUrl+"?"+"&sdkVc="+sdkVc+"&type="+type+"&sf="+TextUtil.encode(sf)+"&ref="+ref+"&screensize="+TextUtil.encode(screensize)+"&grade="+grade;
        }

        /**
        * 请求参数
        */
        @Override
        public Map<String, Object> getParams()
        {
            // When a patch supplies the map, it is returned as is and none of the fields below are
            // read.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49227, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // The same six values as the query string but not encoded, in a new HashMap each call;
            // unlike toString, this method does not consult the path override or touch __url.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("sdkVc",sdkVc);
            param.put("type",type);
            param.put("sf",sf);
            param.put("ref",ref);
            param.put("screensize",screensize);
            param.put("grade",grade);
            return param;
        }
    }
}
