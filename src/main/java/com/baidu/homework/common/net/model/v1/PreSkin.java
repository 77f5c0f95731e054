/*
 * Groups the skin resources for pre-class pages, one nested class per page or widget, each holding
 * image or animation addresses and colour strings. Every group field except equipmentDetction is
 * created up front, so code can read downloadPage or dialog without a null check, while
 * equipmentDetction stays null until assigned. Six groups offer isEmpty, which reports true as
 * soon as one of the entries it checks is null or zero-length. CurrencyView, SpeakingView and
 * EquipmentDetction have no such check.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * 资源预取数据
 */
public class PreSkin implements INoProguard, Serializable {

    /**
     * 下载页
     */
    public PreSkin.DownloadPage downloadPage = new PreSkin.DownloadPage();

    /**
     * Created eagerly like the other page groups, but it has no completeness check.
     */
    public PreSkin.SpeakingView speakingView = new PreSkin.SpeakingView();

    /**
     * 分班页
     */
    public PreSkin.GroupDivideView groupDivideView = new PreSkin.GroupDivideView();

    /**
     * 日历签到页
     */
    public PreSkin.CalenderSignView calenderSignView = new PreSkin.CalenderSignView();

    /**
     * 弹窗
     */
    public PreSkin.Dialog dialog = new PreSkin.Dialog();

    /**
     * 签到拍照页
     */
    public PreSkin.SignInPhoto signInPhoto = new PreSkin.SignInPhoto();

    /**
     * 签到角色页
     */
    public PreSkin.SignInCharacter signInCharacter = new PreSkin.SignInCharacter();

    /**
     * 虚拟货币页
     */
    public PreSkin.CurrencyView currencyView = new PreSkin.CurrencyView();

    /**
     * 设备检测
     */
    public EquipmentDetction equipmentDetction;

    /**
     * Skin for the class-division page: nine entries, all of which isEmpty requires.
     */
    public static class GroupDivideView {
        // 底图Url
        public String bgImg;
        // 遮罩颜色
        public String coverColor;
        // 头部标签Url
        public String titleLot;
        // 左角动画背景Url
        public String leftBgImg;
        // 左角动画按压背景Url
        public String leftBgPressedImg;
        // 进入课堂背景色
        public String enterClassBgColor;
        // 进入课堂按压背景色
        public String enterClassPressedBgColor;
        // 进入课堂字体色
        public String enterTextColor;
        // 分班标签底图
        public String groupBgImg;

        /**
         * Ors TextUtils.isEmpty over every field, so a single null or empty entry, such as
         * groupBgImg = "", makes the whole group count as empty; it returns false only when all
         * nine are set.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(bgImg) ||
                    TextUtils.isEmpty(titleLot) ||
                    TextUtils.isEmpty(leftBgImg) ||
                    TextUtils.isEmpty(leftBgPressedImg) ||
                    TextUtils.isEmpty(enterClassBgColor) ||
                    TextUtils.isEmpty(enterClassPressedBgColor) ||
                    TextUtils.isEmpty(coverColor) ||
                    TextUtils.isEmpty(enterTextColor) ||
                    TextUtils.isEmpty(groupBgImg);
        }
    }

    /**
     * Skin for the resource download page; thirteen entries, nine of them required by isEmpty.
     */
    public static class DownloadPage {
        // 资源下载失败提示Url
        public String failImg;
        // 清理资源动画Url
        public String cleaningLot;
        // 清理完成动画Url
        public String cleanSucLot;
        // 角动画背景Url
        public String leftBgImg;
        // 总角动画按压下背景Url
        public String leftBgPressedImg;
        // " 清理完成，即将进入课堂" 字样
        public String cleanBackLot;
        // 资源加载动画
        public String loadingLot;
        // 资源加载前底图
        public String downloadPageBgImg;
        // 资源加载中进度条颜色
        public String progressFilledColor;
        // 资源加载后Url
        public String progressFilledImage;
        // 刷新按钮背景色
        public String refreshBtnBgColor;
        // 资源加载中底图背景色
        public String loadingBgColor;
        // 进度条背景色
        public String progressBarBgColor;

        /**
         * Checks nine entries. progressFilledColor, progressFilledImage, refreshBtnBgColor and
         * progressBarBgColor are not consulted, so the result is false when only those four are
         * blank, and true if, say, loadingBgColor alone is empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(failImg) ||
                    TextUtils.isEmpty(cleaningLot) ||
                    TextUtils.isEmpty(cleanSucLot) ||
                    TextUtils.isEmpty(leftBgImg) ||
                    TextUtils.isEmpty(leftBgPressedImg) ||
                    TextUtils.isEmpty(cleanBackLot) ||
                    TextUtils.isEmpty(loadingLot) ||
                    TextUtils.isEmpty(downloadPageBgImg) ||
                    TextUtils.isEmpty(loadingBgColor);
        }
    }

    /**
     * Skin for the calendar sign-in page, with eleven string entries.
     */
    public static class CalenderSignView {
        // 底图Url
        public String bgImg;
        // 头部标签底图Url
        public String titleBgImg;
        // 左角动画底图Url
        public String leftBgImg;
        // 左角动画按压底图Url
        public String leftBgPressedImg;
        // 进入课堂背景色
        public String enterClassBgColor;
        // 进入课堂按压背景色
        public String enterClassPressedBgColor;
        // 遮罩Url
        public String coverImg;
        // 进入课堂字体色
        public String enterTextColor;
        // 日历背景色
        public String calenderBgImg;
        // 日历描边色
        public String outLineColor;
        // 签到渲染背景
        public String signViewImg;

        /**
         * Returns true when any of the eleven entries is null or zero-length; all of them must be
         * present for a false result.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(bgImg) ||
                    TextUtils.isEmpty(titleBgImg) ||
                    TextUtils.isEmpty(leftBgImg) ||
                    TextUtils.isEmpty(leftBgPressedImg) ||
                    TextUtils.isEmpty(enterClassBgColor) ||
                    TextUtils.isEmpty(enterClassPressedBgColor) ||
                    TextUtils.isEmpty(coverImg) ||
                    TextUtils.isEmpty(enterTextColor) ||
                    TextUtils.isEmpty(calenderBgImg) ||
                    TextUtils.isEmpty(outLineColor) ||
                    TextUtils.isEmpty(signViewImg);
        }
    }

    /**
     * Colours for the shared dialog buttons.
     */
    public static class Dialog {
        // 确认按钮背景色
        public String positiveBtnColor;
        // 确认按钮按压背景色
        public String positiveBtnPressedColor;
        // 确认按钮文字颜色
        public String positiveBtnTextColor;
        // 取消按钮文字颜色
        public String nativeBtnTextColor;
        // 遇到问题背景色
        public String hasProblemBgColor;

        /**
         * All five colours are required; a missing hasProblemBgColor alone makes the result true.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(positiveBtnColor) ||
                    TextUtils.isEmpty(positiveBtnPressedColor) ||
                    TextUtils.isEmpty(positiveBtnTextColor) ||
                    TextUtils.isEmpty(nativeBtnTextColor) ||
                    TextUtils.isEmpty(hasProblemBgColor);
        }
    }

    /**
     * Skin for the photo sign-in page; ten entries, nine of them checked.
     */
    public static class SignInPhoto {
        // 签到拍照背景色
        public String bgImg;
        // 左角动画背景Url
        public String leftBgImg;
        // 左角动画按压背景Url
        public String leftBgPressedImg;
        // 拍照签到按钮背景色
        public String takePhotoBtnBgColor;
        // 拍照签到按钮按压背景色
        public String takePhotoBtnPressedBgColor;
        // 拍照签到按钮文字颜色
        public String signInPhotoBtnTitleColor;
        // 头部标签底图Url
        public String titleBgImg;
        // 签到角色容器Url
        public String signInCharacterImg;
        // 拍照容器
        public String photoBgImg;
        // 有照片容器
        public String hasPhotoBgImg;

        /**
         * Returns true if any checked entry is null or empty; signInPhotoBtnTitleColor is not
         * examined, so it may be blank while the result is false.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(bgImg) ||
                    TextUtils.isEmpty(takePhotoBtnBgColor) ||
                    TextUtils.isEmpty(leftBgImg) ||
                    TextUtils.isEmpty(leftBgPressedImg) ||
                    TextUtils.isEmpty(takePhotoBtnPressedBgColor) ||
                    TextUtils.isEmpty(titleBgImg) ||
                    TextUtils.isEmpty(signInCharacterImg) ||
                    TextUtils.isEmpty(photoBgImg) ||
                    TextUtils.isEmpty(hasPhotoBgImg);
        }
    }

    /**
     * Skin for the character sign-in page, with nine entries.
     */
    public static class SignInCharacter {
        // 签到背景底图
        public String bgImg;
        // 左角动画底图
        public String leftBgImg;
        // 背景按压底图
        public String leftBgPressedImg;
        // 签到按钮背景色
        public String signBtnBgColor;
        // 签到按钮按压背景色
        public String signBtnPressedBgColor;
        // 头部标签底图Url
        public String titleBgImg;
        // 消息上报容器
        public String characterBgImg;
        // 带拍照文字角色背景
        public String signInPhotoWithTextImg;
        // 角色名字背景色
        public String characterNameBgColor;


        /**
         * Returns true as soon as one of the nine entries is null or empty; the order of the
         * checks does not change the result, only how early evaluation stops.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(bgImg) ||
                    TextUtils.isEmpty(signBtnBgColor) ||
                    TextUtils.isEmpty(leftBgImg) ||
                    TextUtils.isEmpty(leftBgPressedImg) ||
                    TextUtils.isEmpty(signBtnPressedBgColor) ||
                    TextUtils.isEmpty(titleBgImg) ||
                    TextUtils.isEmpty(signInPhotoWithTextImg) ||
                    TextUtils.isEmpty(characterBgImg) ||
                    TextUtils.isEmpty(characterNameBgColor);
        }
    }

    /**
     * Holds only the nested banner currency group, which is created together with the view so it
     * is never null by default.
     */
    public static class CurrencyView {
        // 学生横幅分组虚拟货币
        public static class signGroupCurrencyView {
            // 签到货币bitmap
            public String currencyImg = "";
            // 签到货币前缀
            public String signCurrencyLot = "";
        }

        /**
         * Created eagerly, and its currencyImg and signCurrencyLot start as empty strings rather
         * than null, so reads need no null check.
         */
        public CurrencyView.signGroupCurrencyView signGroupCurrencyView = new CurrencyView.signGroupCurrencyView();
    }


    /**
     * Single speaking badge entry with no completeness check; speakingLot stays null until
     * assigned.
     */
    public static class SpeakingView {
        // 角标签底图Url
        public String speakingLot;
    }

    /**
     * 设备检测皮肤
     */
    public static class EquipmentDetction {
        // 底图
        public String bgImg;
        // 底图
        public String bgPadImg;

        // 内容底图
        public String centerBgImg;
        // 内容底图
        public String centerBgPadImg;

        // 关闭按钮
        public String closeBtnImg;
        // 关闭按钮
        public String closeBtnPadImg;
    }
}
