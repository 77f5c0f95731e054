/*
 * Carries the user profile returned by the userinfo path and builds the request for it. Top-level
 * fields hold identity, contact, grade and school data plus entry points such as ads, coupons, the
 * score shop and address pages. Several features are grouped in their own nested Serializable
 * classes. Input sends no parameters and, unlike the other inputs here, takes its host from the
 * ConfigService returned by ServiceProvider. LiveUserInfoSuccessListener later rewrites phone,
 * schoolName and classId in place.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.sapi2.social.config.Sex;
import com.google.gson.annotations.SerializedName;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LiveUserInfo implements Serializable {

    /**
     * These four fields have no initializer, unlike most of the class. eduSystem and shopping
     * start null and the two numbers start 0, so readers of shopping or eduSystem must check for
     * null.
     */
    public String eduSystem;
    public long gradeUpdatedAt;
    public int schoolArea;
    public ShoppingMall shopping;
    public long uid = 0;
    /**
     * 学情跳转url
     */
    public String h5Url = "";
    /**
     * 学生姓名
     */
    public String uname = "";
    /**
     * 手机号，用户未绑定时为空
     */
    public String phone = "";
    /**
     * 学生头像Url，用户未设置时为空
     */
    public String avatar = "";
    /**
     * 性别
     */
    public Sex sex = Sex.UNKNOWN;
    /**
     * 生日：格式为yyyy-MM-dd
     */
    public String birthDay = "";
    /**
     * 年级id
     */
    public int gradeId = 0;

    /**
     * 年级id是否可显示，1显示0不显示
     */
    public int isShowGrade = 1;

    /**
     * 学校名称
     */
    public String schoolName = "";
    /**
     * 班级ID
     */
    public String classId = "";
    /**
     * 入学年份
     */
    public int enrollmentYear = 0;
    /**
     * QQ
     */
    public String qq = "";
    /**
     * 个人主页url
     */
    public String userHomepageUrl = "";
    /**
     * 勋章url，没有就不显示
     */
    public String medalImg = "";
    /**
     * 个人中心广告位
     */
    public AdData adData = new AdData();
    /**
     * 优惠券数
     */
    public int coupon = 0;
    /**
     * 是否显示我的优惠券，为1显示
     */
    public int isCouponShow = 0;
    /**
     * 金币数量
     */
    public int coin = 0;
    /**
     * 个人页IM消息的推送方式是否关闭
     */
    public MessageSwitch messageSwitch = new MessageSwitch();
    /**
     * 到课督导入口状态
     */
    public int realSale = 0;
    /**
     * 老师头像挂件的Url
     */
    public String pendantUrl = "";
    /**
     * 斑马折扣活动挂件按钮是否展示
     */
    public Zbpet zbpet = new Zbpet();
    /**
     * 积分商城
     */
    public ScoreShop scoreShop = new ScoreShop();
    /**
     * 获得抽奖资格
     */
    public Raccoon raccoon = new Raccoon();
    /**
     * VIP练习笔记配置
     */
    public ExerciseNote exerciseNote = new ExerciseNote();
    /**
     * 关注的名师列表
     */
    public String attentionTeacherListUrl = "";
    /**
     * 显示学生姓名Toast，1不显示
     */
    public int showStudentName;
    /**
     * 学生姓名
     */
    public String studentName = "";
    /**
     * 学生姓名Toast
     */
    public String studentNameToast = "";
    /**
     * 订单描述
     */
    public String orderDesc = "";
    /**
     * 订单跳转链接，为空则不显示
     */
    public String orderUrl = "";
    /**
     * 优秀教研员入口，教研员学校id
     */
    public int schoolCid = 0;
    /**
     * 标识是否有绑定手机号
     */
    public boolean bindPhone = false;
    /**
     * 变更绑定手机号入口
     */
    public String changeBindPhoneUrl = "";
    public String grantUrl = "";
    /**
     * 是否展示账号自助注销标识
     */
    public String cancellation = "";
    /**
     * 收获地址管理页url
     */
    public String addressPageUrl = "";
    /**
     * 新的收获地址管理页url
     */
    public String newAddressPageUrl = "";
    /**
     * 购物车页url
     */
    public String shoppingCartUrl = "";
    /**
     * 优学教研员
     */
    public Supervision supervision = new Supervision();
    /**
     * 我的兑换码
     */
    public CdKey cdKey = new CdKey();
    /**
     * 是否需要提示绑定手机号，【1需要提示，0不需要提示】
     */
    public int needBindPhone = 0;
    /**
     * 用户注册登陆地点(国家/省份/城市)
     */
    public String ipLocation = "";
    /**
     * 修改个人信息审核中提示
     */
    public CheckInfo checkInfo = new CheckInfo();

    /**
     * Ad slot for the personal center. The two proportion fields carry the short card's height and
     * width as integers, and clickType and clickUrl describe what a tap does.
     */
    public static class AdData implements Serializable {
        /**
         * 广告位ID
         */
        public int adId = 0;
        /**
         * 老师昵称或广告位描述
         */
        public String name = "";
        /**
         * 点击类型
         */
        public int clickType = 0;
        /**
         * 点击跳转地址
         */
        public String clickUrl = "";
        /**
         * 老师头像或广告图片
         */
        public String cardImg = "";
        /**
         * 短卡高
         */
        public int hightProportion = 0;
        /**
         * 短卡长
         */
        public int widthProportion = 0;
        /**
         * 来源
         */
        public String lastfrom = "";
        /**
         * 回流
         */
        public String fr = "";

    }

    /**
     * Wraps the single flag for closing IM push in the personal page. It starts at 0 on a new
     * instance.
     */
    public static class MessageSwitch implements Serializable {
        /**
         * 个人页IM消息的推送方式是否关闭
         */
        public int liveIMChatMsgClose = 0;
    }

    /**
     * Uses the same isShow, jump link, text and icon layout as several other feature groups here.
     * isShow starts at 0.
     */
    public static class Zbpet implements Serializable {
        public int isShow = 0;
        public String jumpUrl = "";
        public String desc = "";
        public String icon = "";
    }

    /**
     * Holds the score shop links, tip text and the user's score. isShow and myScore start at 0 and
     * every link starts empty.
     */
    public static class ScoreShop implements Serializable {
        /**
         * 金币换积分
         */
        public String coinScoreUrl = "";
        /**
         * 积分兑换
         */
        public String scoreShopUrl = "";
        /**
         * 积分提示信息
         */
        public String tipMessage = "";
        /**
         * 积分规则页面
         */
        public String scoreShopRuleUrl = "";
        /**
         * 是否显示
         */
        public int isShow = 0;
        /**
         * 账户积分情况
         */
        public int myScore = 0;
    }

    /**
     * isShow and isHorizontal are int flags that start at 0, and jumpUrl and tips start empty.
     */
    public static class Raccoon implements Serializable {
        public int isShow = 0;
        public String jumpUrl = ""; //  跳转到浣熊主页url
        public String tips = "";
        public int isHorizontal = 0;
    }

    /**
     * Holds the VIP exercise note entry as an int isShow starting at 0 plus one url.
     */
    public static class ExerciseNote implements Serializable {
        public int isShow = 0;
        public String url = "";
    }

    /**
     * Holds the supervision entry with its link and the supervising teacher's name. isShow starts
     * at 0.
     */
    public static class Supervision implements Serializable {
        public int isShow = 0;
        /**
         * 跳转链接
         */
        public String url = "";
        /**
         * 督学老师名称
         */
        public String supervisionName = "";
    }

    /**
     * Holds the redeem-code entry as an int isShow starting at 0 and a jump link.
     */
    public static class CdKey implements Serializable {
        public int isShow = 0;
        /**
         * 跳转链接
         */
        public String jumpUrl = "";
    }

    /**
     * Holds the review state of name and avatar changes. lastChangeTime has no initializer and
     * reads 0 until set, as do the two checking flags.
     */
    public static class CheckInfo implements Serializable {
        /**
         * 用户名称校验
         */
        public int unameChecking = 0;
        /**
         * 用户上次修改昵称的时间戳
         */
        public long lastChangeTime;
        /**
         * 用户头像校验
         */
        public int avatarChecking = 0;
    }

    /**
     * Input for the userinfo path. The path is held separately in URL, __url and toString, so a
     * change must touch all three.
     */
    public static class Input extends InputBase {
        public static final String URL = "/stucenter/na/user/userinfo";

        private Input() {
            this.__aClass = LiveUserInfo.class;
            this.__url = "/stucenter/na/user/userinfo";
            this.__method = 1;

        }

        public static LiveUserInfo.Input buildInput() {
            return new LiveUserInfo.Input();
        }

        /**
         * Returns a new empty map on each call, so adding to one request's map never affects
         * another.
         */
        public Map<String, Object> getParams() {
            return new HashMap<String, Object>();
        }

        /**
         * Reads the host from ServiceProvider.get(ConfigService.class) on every call rather than
         * from LiveCommonHelper. The query ends right after the question mark because there are no
         * parameters.
         */
        public String toString() {
            return ServiceProvider.get(ConfigService.class).getHost() + "/stucenter/na/user/userinfo?";
        }
    }

    public static class ShoppingMall implements Serializable {
        /**
         * 1：展示，0：不展示
         */
        public int isShow = 0;
        /**
         * 跳转地址
         */
        public String url = "";
        /**
         * 主标题
         */
        @SerializedName("supervisionName")
        public String title = "";
        /**
         * 副标题
         */
        public String subTitle = "";
        /**
         * 副标题前面的icon
         */
        public String icon = "";
        /**
         * 活动id（0是没有活动）
         */
        public int activeId = 0;
        /**
         * 大于0时展示红点
         */
        public int isShowPoint = 0;

        /**
         * Treats any positive isShowPoint as showing the red dot. A value of 0 or a negative value
         * gives false, while 1 or 5 gives true.
         */
        public boolean isShowRedPoint() {
            return isShowPoint > 0;
        }
    }
}
