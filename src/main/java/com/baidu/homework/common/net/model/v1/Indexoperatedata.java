/*
 * Models the home-page operations response: a few top-level values such as searchUrl, jumpType and
 * shoppingCartUrl, plus about a dozen nested blocks and lists for the popup, banners, videos,
 * teachers, course cards, the ad slot and the experience flow. Many of these types repeat the same
 * group of tagId, blockId, lastfrom and fr fields. Many also carry conditionData, jumpType or
 * skipType and jumpUrl values side by side. BanCourseCardBlock.CardListItem,
 * SpecialCardBlock.CardListItem and SpuBanCourseCardBlockItem.CardCourseListItem each declare
 * their own TeacherInfoListItem with the same three fields. These are separate types that cannot
 * be assigned to one another. The nested Input builds a GET request from grade and skipModuleType,
 * and every field starts as an empty string, zero, an empty list or a new nested object.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.Map;

/**
 * 首页运营数据
 */
public class Indexoperatedata implements Serializable {

    /**
     *缓存提前hit
     */
    public int cache_inadvance_hit = 0;
    /**
     *搜索链接
     */
    public String searchUrl = "";
    /**
     *跳转类型
     */
    public int jumpType = 0;
    /**
     *trialCourse
     */
    public TrialCourse trialCourse = new TrialCourse();
    /**
     *bannerList
     */
    public java.util.List<BannerListItem> bannerList = new java.util.ArrayList<BannerListItem>();
    /**
     *tangDouBlock
     */
    public java.util.List<TangDouBlockItem> tangDouBlock = new java.util.ArrayList<TangDouBlockItem>();
    /**
     *首页弹窗数据
     */
    public AdData adData = new AdData();
    /**
     *freshStudentGift
     */
    public FreshStudentGift freshStudentGift = new FreshStudentGift();
    /**
     *videoBlock
     */
    public VideoBlock videoBlock = new VideoBlock();
    /**
     *teacherShowBlock
     */
    public TeacherShowBlock teacherShowBlock = new TeacherShowBlock();
    /**
     *banCourseCardBlock
     */
    public BanCourseCardBlock banCourseCardBlock = new BanCourseCardBlock();
    /**
     *首页广告位
     */
    public AdvertisementBlock advertisementBlock = new AdvertisementBlock();
    /**
     *specialCardBlock
     */
    public SpecialCardBlock specialCardBlock = new SpecialCardBlock();
    /**
     *班课体验流程
     */
    public Bankeing bankeing = new Bankeing();
    /**
     *spuBanCourseCardBlock
     */
    public java.util.List<SpuBanCourseCardBlockItem> spuBanCourseCardBlock = new java.util.ArrayList<SpuBanCourseCardBlockItem>();
    /**
     *购物车页面链接
     */
    public String shoppingCartUrl = "";

    /**
     * Request descriptor for the operations endpoint, carrying two int parameters. The constructor
     * is private, so buildInput is the entry point from outside.
     */
    public static class Input extends InputBase {
        /**
         * Returns the full request URL, not a debug string. The host from ApiHost.getHost5 is
         * followed by URL, then grade and skipModuleType as query values in that order. With grade
         * 8 and skipModuleType 2, the text after the host is
         * /goods/na/course/indexoperatedatav4?&grade=8&skipModuleType=2.
         */
        @Override
        public String toString() {
            // Offers the call to the PatchProxy hook with constant 7303 and an empty argument
            // array. When the hook reports support, its value is returned in place of the URL
            // below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7303,
                    new Class[0], String.class);
            // A supported result is cast to String, so a hook returning any other type would throw
            // ClassCastException here.
            if (result.isSupported) {
                return (String) result.result;
            }
            // The query keys here must match the map keys in getParams, so both ways of sending
            // the request carry the same two names. Adding a parameter means editing both methods.
            return ApiHost.getHost5() + URL + "?&grade=" + grade + "&skipModuleType=" + skipModuleType;
        }

        /**
         * The constructor stores this as the request path, and toString appends it to the host. A
         * change here affects both.
         */
        public static final String URL = "/goods/na/course/indexoperatedatav4";
        /**
         * Static hook shared by toString, buildInput and getParams of Input. One assignment
         * applies to every instance. While it holds no redirect, each method runs its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 学员年级id
         */
        public int grade;
        /**
         * 首页跳转位置
         */
        public int skipModuleType;

        /**
         * 年级6代表小学，7代表初中，8代表高中
         */
        private Input(int grade,int skipModuleType) {
            // Records the outer Indexoperatedata class in a field inherited from InputBase,
            // linking this request to that model.
            this.__aClass = Indexoperatedata.class;
            this.__url = URL;
            // GET fits the two values being placed in the query string by toString.
            this.__method = com.android.volley.Request.Method.GET;

            // Neither parameter is checked. Any int is stored for grade, including ones outside
            // the codes in the comment above, and any int for skipModuleType.
            this.grade = grade;
            this.skipModuleType = skipModuleType;
        }

        /**
         * Static factory that hands both ints to the hook in declaration order, with matching
         * int.class entries, a null instance and true, where the instance methods pass false. If
         * the hook does not take the call, it calls the private constructor with the same two
         * values.
         */
        public static Input buildInput(int grade,int skipModuleType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{grade, skipModuleType}, null,
                    changeQuickRedirect, true, 7304, new Class[]{int.class, int.class}, Input.class);
            // A supported result replaces the new Input and must itself be an Input, or the cast
            // throws ClassCastException.
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade,skipModuleType);
        }

        /**
         * Returns a new HashMap on every call with exactly two entries, grade and skipModuleType,
         * each int boxed to an Integer. A caller can change the returned map without affecting the
         * next call.
         */
        @Override
        public Map<String, Object> getParams() {
            // Uses constant 7302, distinct from the toString and buildInput calls, so the hook can
            // take this method on its own.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7302,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> stringObjectHashMap = new java.util.HashMap<String, Object>();
            stringObjectHashMap.put("grade", grade);
            stringObjectHashMap.put("skipModuleType", skipModuleType);
            return stringObjectHashMap;
        }
    }

    /**
     *类：新生礼包web页面
     */
    public static class FreshStudentGift implements Serializable {
        /**
         *web静态地址
         */
        public String webUrl = "";
        /**
         *web静态资源替换数据
         */
        public String webHtml = "";
        /**
         *渠道号域
         */
        public String lastfrom = "";
        /**
         *用户来源域
         */
        public String fr = "";
        /**
         *webview高度
         */
        public int height = 0;
    }

    /**
     *首页弹窗数据
     */
    public static class AdData implements Serializable {
        /**
         *弹窗id
         */
        public int adId = 0;
        /**
         *弹窗名称
         */
        public String name = "";
        /**
         *点击弹窗跳转类型
         */
        public int clickType = 0;
        /**
         *点击弹窗路径
         */
        public String clickUrl = "";
        /**
         *卡片图片
         */
        public String cardImg = "";
        /**
         *图片高度
         */
        public int hightProportion = 0;
        /**
         *图片宽度
         */
        public int widthProportion = 0;
        /**
         *lastfrom
         */
        public String lastfrom = "";
        /**
         *fr
         */
        public String fr = "";
    }

    /**
     *trialCourse
     */
    public static class TrialCourse implements Serializable {
        /**
         *点击跳转数据
         */
        public String conditionData = "";
        /**
         *subCourselist
         */
        public java.util.List<SubCourselistItem> subCourselist = new java.util.ArrayList<SubCourselistItem>();
        /**
         *跳转链接
         */
        public String jumpUrl = "";
        /**
         *跳转类型
         */
        public int jumpType = 0;
        /**
         *背景图片
         */
        public String backgroundImg = "";
        /**
         *用户来源域
         */
        public String fr = "";
        /**
         *渠道号域
         */
        public String lastfrom = "";
        /**
         *所属类型标签id(用于打点log)
         */
        public int tagId = 0;
        /**
         *blockId
         */
        public int blockId = 0;
        /**
         *标题
         */
        public String title = "";

        /**
         *subCourselist
         */
        public static class SubCourselistItem implements Serializable {
            /**
             *跳转数据
             */
            public String conditionData = "";
            /**
             *跳转链接
             */
            public String jumpUrl = "";
            /**
             *跳转类型
             */
            public int jumpType = 0;
            /**
             *体验课skuid
             */
            public int skuId = 0;
            /**
             *课程名称
             */
            public String courseName = "";
            /**
             *开课时间
             */
            public String onlineTime = "";
            /**
             *科目
             */
            public String subjectName = "";
            /**
             *老师头像
             */
            public String teacherAvatar = "";
            /**
             *老师姓名
             */
            public String teacherName = "";
            /**
             *老师ID
             */
            public long teacherUid = 0L;
        }

    }

    /**
     *videoBlock
     */
    public static class VideoBlock implements Serializable {
        /**
         *videoBlock标题
         */
        public String blockTitle = "";
        /**
         *视频列表
         */
        public java.util.List<VideosItem> videos = new java.util.ArrayList<VideosItem>();

        /**
         *videos
         */
        public static class VideosItem implements Serializable {
            /**
             *视频url
             */
            public String videoUrl = "";
            /**
             *截图封面
             */
            public String coverImg = "";
            /**
             *videoMainTitle
             */
            public String videoMainTitle = "";
            /**
             *videoSubTitle
             */
            public String videoSubTitle = "";
            /**
             *标签id
             */
            public int tagId = 0;
            /**
             *blockId
             */
            public int blockId = 0;
            /**
             *渠道号域
             */
            public String lastfrom = "";
            /**
             *用户来源域
             */
            public String fr = "";
        }

    }

    /**
     *类：bannerList项实体类
     */
    public static class BannerListItem implements Serializable {
        /**
         *banner图片url
         */
        public String bannerImage = "";
        /**
         *跳转类型
         */
        public int skipType = 0;
        /**
         *点击banner图片跳转的数据
         */
        public String conditionData = "";
        /**
         *标签id(用于打点log)
         */
        public int tagId = 0;
        /**
         *blockId
         */
        public int blockId = 0;
        /**
         *渠道号
         */
        public String lastfrom = "";
        /**
         *用户来源
         */
        public String fr = "";
        /**
         *跳转链接
         */
        public String jumpUrl = "";
        /**
         *视频链接
         */
        public String videoUrl = "";
        /**
         *短视频链接
         */
        public String shortVideoUrl = "";
    }

    /**
     *老师展示模块
     */
    public static class TeacherShowBlock implements Serializable {
        /**
         *跳转老师详情页
         */
        public String teacherDetailUrl = "";
        /**
         *模块标题
         */
        public String blockTitle = "";
        /**
         *查看更多链接
         */
        public String skipMoreUrl = "";
        /**
         *老师列表
         */
        public java.util.List<TeacherListItem> teacherList = new java.util.ArrayList<TeacherListItem>();

        /**
         *teacherList
         */
        public static class TeacherListItem implements Serializable {
            /**
             *老师头像
             */
            public String teacherAvatar = "";
            /**
             *老师名称
             */
            public String teacherName = "";
            /**
             *老师uid
             */
            public long teacherUid = 0L;
            /**
             *科目名称
             */
            public String subject = "";
            /**
             *老师描述
             */
            public String teacherDesc = "";
            /**
             *标签id
             */
            public int tagId = 0;
            /**
             *blockId
             */
            public int blockId = 0;
            /**
             *渠道号域
             */
            public String lastfrom = "";
            /**
             *用户来源域
             */
            public String fr = "";
            /**
             *教师说文案
             */
            public String teacherSayDesc = "";
            /**
             *是否带标识(0-不带，1-带)
             */
            public int hasIcon = 0;
        }

    }

    /**
     *类：推荐课程卡片
     */
    public static class BanCourseCardBlock implements Serializable {
        /**
         *卡片流标题
         */
        public String blockTitle = "";
        /**
         *是否更多
         */
        public int hasMore = 0;
        /**
         *cardList
         */
        public java.util.List<CardListItem> cardList = new java.util.ArrayList<CardListItem>();

        /**
         *cardList
         */
        public static class CardListItem implements Serializable {
            /**
             *标签id
             */
            public int tagId = 0;
            /**
             *blockId
             */
            public int blockId = 0;
            /**
             *课程类型
             */
            public int courseType = 0;
            /**
             *渠道号域
             */
            public String lastfrom = "";
            /**
             *用户来源域
             */
            public String fr = "";
            /**
             *卡片名称
             */
            public String title = "";
            /**
             *点击跳转数据
             */
            public String conditionData = "";
            /**
             *卡片详情（每一卡片不一样）
             */
            public String cardDesc = "";
            /**
             *卡片标签名字
             */
            public String cardTagName = "";
            /**
             *cardTagId
             */
            public int cardTagId = 0;
            /**
             *卡片价格描述
             */
            public String priceDesc = "";
            /**
             *卡片价格
             */
            public String price = "";
            /**
             *卡片价格描述单位
             */
            public String priceUnit = "";
            /**
             *价格描述尾巴
             */
            public String priceTailText = "";
            /**
             *标签链接
             */
            public String hotTagUrl = "";
            /**
             *跳转类型
             */
            public int jumpType = 0;
            /**
             *跳转url
             */
            public String jumpUrl = "";
            /**
             *teacherInfoList
             */
            public java.util.List<TeacherInfoListItem> teacherInfoList = new java.util.ArrayList<TeacherInfoListItem>();

            /**
             *teacherInfoList
             */
            public static class TeacherInfoListItem implements Serializable {
                /**
                 *老师头像
                 */
                public String teacherAvatar = "";
                /**
                 *老师名称
                 */
                public String teacherName = "";
                /**
                 *老师uid
                 */
                public long teacherUid = 0L;
            }

        }

    }

    /**
     *类：首页广告位
     */
    public static class AdvertisementBlock implements Serializable {
        /**
         *背景图片
         */
        public String backGroundImg = "";
        /**
         *跳转url
         */
        public String jumpUrl = "";
        /**
         *宽度
         */
        public int width = 0;
        /**
         *高度
         */
        public int height = 0;
        /**
         *标签id
         */
        public int tagId = 0;
        /**
         *blockId
         */
        public int blockId = 0;
        /**
         *渠道号域
         */
        public String lastfrom = "";
        /**
         *用户来源域
         */
        public String fr = "";
    }

    /**
     *类：专题卡片流
     */
    public static class SpecialCardBlock implements Serializable {
        /**
         *卡片流标题
         */
        public String blockTitle = "";
        /**
         *是否更多
         */
        public int hasMore = 0;
        /**
         *cardList
         */
        public java.util.List<CardListItem> cardList = new java.util.ArrayList<CardListItem>();

        /**
         *cardList
         */
        public static class CardListItem implements Serializable {
            /**
             *标签id
             */
            public int tagId = 0;
            /**
             *blockId
             */
            public int blockId = 0;
            /**
             *渠道号域
             */
            public String lastfrom = "";
            /**
             *用户来源域
             */
            public String fr = "";
            /**
             *课程类型
             */
            public int courseType = 0;
            /**
             *卡片名称
             */
            public String title = "";
            /**
             *点击跳转数据
             */
            public String conditionData = "";
            /**
             *卡片详情（每一卡片不一样）
             */
            public String cardDesc = "";
            /**
             *卡片标签名字
             */
            public String cardTagName = "";
            /**
             *cardTagId
             */
            public int cardTagId = 0;
            /**
             *卡片价格描述
             */
            public String priceDesc = "";
            /**
             *卡片价格
             */
            public String price = "";
            /**
             *卡片价格描述单位
             */
            public String priceUnit = "";
            /**
             *价格描述尾巴
             */
            public String priceTailText = "";
            /**
             *标签链接
             */
            public String hotTagUrl = "";
            /**
             *跳转类型
             */
            public int jumpType = 0;
            /**
             *跳转url
             */
            public String jumpUrl = "";
            /**
             *teacherInfoList
             */
            public java.util.List<TeacherInfoListItem> teacherInfoList = new java.util.ArrayList<TeacherInfoListItem>();

            /**
             *teacherInfoList
             */
            public static class TeacherInfoListItem implements Serializable {
                /**
                 *老师头像
                 */
                public String teacherAvatar = "";
                /**
                 *老师名称
                 */
                public String teacherName = "";
                /**
                 *老师uid
                 */
                public long teacherUid = 0L;
            }

        }

    }

    /**
     *类：班课体验流程
     */
    public static class Bankeing implements Serializable {
        /**
         *体验列表
         */
        public java.util.List<ExoerienceListItem> exoerienceList = new java.util.ArrayList<ExoerienceListItem>();
        /**
         *副标题
         */
        public String subtitle = "";
        /**
         *主标题
         */
        public String title = "";

        /**
         *exoerienceList
         */
        public static class ExoerienceListItem implements Serializable {
            /**
             *跳转链接
             */
            public String landingPageUrl = "";
            /**
             *试听状态描述
             */
            public String listenStatusDesc = "";
            /**
             *课程描述
             */
            public String courseDesc = "";
            /**
             *图片类型
             */
            public int imgType = 0;
            /**
             *背景图片
             */
            public String backgroundImg = "";
            /**
             *体验产品ID
             */
            public long experienceId = 0L;
            /**
             *fr
             */
            public String fr = "";
            /**
             *lastfrom
             */
            public String lastfrom = "";
            /**
             *试听次数描述
             */
            public String listenTimesDesc = "";
        }

    }

    /**
     *tangDouBlock
     */
    public static class TangDouBlockItem implements Serializable {
        /**
         *入口icon图片链接
         */
        public String iconUrl = "";
        /**
         *跳转数据
         */
        public String conditionData = "";
        /**
         *类型标签名
         */
        public String tagName = "";
        /**
         *标签背景图链接
         */
        public String tagBackgroundUrl = "";
        /**
         *标签id
         */
        public int tagId = 0;
        /**
         *blockId
         */
        public int blockId = 0;
        /**
         *渠道号域
         */
        public String lastfrom = "";
        /**
         *用户来源域
         */
        public String fr = "";
        /**
         *跳转url
         */
        public String jumpUrl = "";
        /**
         *跳转类型
         */
        public int skipType = 0;
        /**
         *是否spu页面（0：非spu页面，1：spu页面）
         */
        public int isSpuPage = 0;
        /**
         *标题
         */
        public String title = "";
    }

    /**
     *spuBanCourseCardBlock
     */
    public static class SpuBanCourseCardBlockItem implements Serializable {
        /**
         *标题
         */
        public String blockTitle = "";
        /**
         *tangdou标签id
         */
        public int tangdouTagId = 0;
        /**
         *tangdou blockid
         */
        public int tangdouBlockId = 0;
        /**
         *跳转数据
         */
        public String conditionData = "";
        /**
         *卡片数是否超过最大卡片展示数(0-没有超过，1-超过)
         */
        public int hasMore = 0;
        /**
         *点击卡片跳转类型
         */
        public int jumpType = 0;
        /**
         *自定义跳转链接
         */
        public String jumpUrl = "";
        /**
         *子卡片列表
         */
        public java.util.List<CardCourseListItem> cardCourseList = new java.util.ArrayList<CardCourseListItem>();
        /**
         *最大可展示卡片数
         */
        public int showCardNum = 0;
        /**
         *卡片类型
         */
        public int blockType = 0;

        /**
         *cardCourseList
         */
        public static class CardCourseListItem implements Serializable {
            /**
             *标签id
             */
            public int tagId = 0;
            /**
             *blockId
             */
            public int blockId = 0;
            /**
             *课程类型
             */
            public int courseType = 0;
            /**
             *渠道号域
             */
            public String lastfrom = "";
            /**
             *用户来源域
             */
            public String fr = "";
            /**
             *title
             */
            public String title = "";
            /**
             *conditionData
             */
            public String conditionData = "";
            /**
             *卡片详情（每一卡片不一样）
             */
            public String cardDesc = "";
            /**
             *卡片标签名字
             */
            public String cardTagName = "";
            /**
             *cardTagId
             */
            public int cardTagId = 0;
            /**
             *卡片价格描述
             */
            public String priceDesc = "";
            /**
             *卡片价格
             */
            public String price = "";
            /**
             *卡片价格描述单位
             */
            public String priceUnit = "";
            /**
             *价格描述尾巴
             */
            public String priceTailText = "";
            /**
             *标签链接
             */
            public String hotTagUrl = "";
            /**
             *teacherInfoList
             */
            public java.util.List<TeacherInfoListItem> teacherInfoList = new java.util.ArrayList<TeacherInfoListItem>();
            /**
             *卡片类型
             */
            public int cardType = 0;
            /**
             *spu子卡片跳转类型
             */
            public int jumpType = 0;
            /**
             *spu子卡片自定义跳转链接
             */
            public String jumpUrl = "";

            /**
             *teacherInfoList
             */
            public static class TeacherInfoListItem implements Serializable {
                /**
                 *老师头像
                 */
                public String teacherAvatar = "";
                /**
                 *老师名称
                 */
                public String teacherName = "";
                /**
                 *老师uid
                 */
                public long teacherUid = 0L;
            }

        }

    }

}
