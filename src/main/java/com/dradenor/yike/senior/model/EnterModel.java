/*
 * EnterModel holds one entry button's data: a visibility flag, label text, icon, status, link,
 * toast message and logging values, copied from the banner or popup items of CourseTaskMain. The
 * static converters keep only items whose show is 1. setText and setIcon bind a model to a view.
 * getClickListener returns a listener whose work runs through CallbackDispatcher2: it logs the
 * nloginfo event, then either opens url or shows the toast. The binding methods and the click work
 * are each wrapped by the optional ClickCallBack's beforeDo and afterDo, and text or toast
 * starting with "<" is rendered as HTML.
 */
package com.dradenor.yike.senior.model;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.media.BaseTransformation;
import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.NamedValue;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.CourseTaskMain;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 入口模型
 */
public final class EnterModel {

    /**
     * Optional hooks passed to setText, setIcon and getClickListener; none of those methods calls
     * them when the model is null.
     */
    public interface ClickCallBack {
        void beforeDo(); // 执行前的回调
        void afterDo(); // 执行后的回调
    }

    /**
     * Any text or toast beginning with this prefix goes through Html.fromHtml, so a plain string
     * that happens to start with "<" is parsed as markup too.
     */
    public static final String RICHTEXTSTARTCHAR = "<";

    /**
     * Shared by every PatchProxy.isSupport check below; while PatchProxy reports no redirect for a
     * method id, that method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the value 1 survives convertBannerModel and convertPopModel; any other value drops the
     * item.
     */
    public int show = 1;
    public String text = "";
    public String icon = "";
    /**
     * A click opens url only when this is 1 and url is non-empty; any other status falls through
     * to the toast.
     */
    public int status = 0;
    public String url = "";
    public String toast = "";
    /**
     * The no-argument constructor leaves this null, and the click handler then skips logging
     * entirely.
     */
    public List<String> nloginfo;

    public EnterModel() {
    }

    /**
     * icon stays "", so setIcon hides the icon view for models built this way; nloginfo is kept as
     * the same list object, not copied.
     */
    public EnterModel(int show, String text, int status, String url, String toast, List<String> nloginfo) {
        this.show = show;
        this.text = text;
        this.status = status;
        this.url = url;
        this.toast = toast;
        this.nloginfo = nloginfo;
    }

    public EnterModel(int show, String text, String icon, int status, String url, String toast, List<String> nloginfo) {
        this.show = show;
        this.text = text;
        this.icon = icon;
        this.status = status;
        this.url = url;
        this.toast = toast;
        this.nloginfo = nloginfo;
    }

    /**
     * nloginfo is copied into a new list, so later changes to the item's list do not reach this
     * model; the item's nloginfo must be non-null because ArrayList.addAll throws on null.
     */
    public EnterModel(CourseTaskMain.BannerBtnListItem model) {
        show = model.show;
        text = model.text;
        icon = model.icon;
        status = model.status;
        url = model.url;
        toast = model.toast;
        nloginfo = new ArrayList<>();
        nloginfo.addAll(model.nloginfo);
    }

    /**
     * Same copying as the banner constructor, including the non-null requirement on the item's
     * nloginfo.
     */
    public EnterModel(CourseTaskMain.PopupBtnListItem model) {
        show = model.show;
        text = model.text;
        icon = model.icon;
        status = model.status;
        url = model.url;
        toast = model.toast;
        nloginfo = new ArrayList<>();
        nloginfo.addAll(model.nloginfo);
    }

    // 下面这几个方法用来将获取到的接口数据转换成model，以及设置内容和点击事件

    public static List<EnterModel> convertBannerModel(CourseTaskMain courseTaskMain) {
        // If PatchProxy reports a redirect for this method id, the dispatched result is returned
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{courseTaskMain}, null, changeQuickRedirect, true, 80205, new Class[]{CourseTaskMain.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{courseTaskMain}, null, changeQuickRedirect, true, 80205, new Class[]{CourseTaskMain.class}, List.class);
        }
        // Server order is kept and hidden items are skipped, so shows of 1, 0, 1 yield two models;
        // courseTaskMain and its bannerBtnList must be non-null, and an empty list gives an empty
        // result.
        List<EnterModel> bannerList = new ArrayList<>();
        for (CourseTaskMain.BannerBtnListItem item : courseTaskMain.bannerBtnList) {
            if (item.show == 1) {
                bannerList.add(new EnterModel(item));
            }
        }

        return bannerList;
    }

    public static List<EnterModel> convertPopModel(CourseTaskMain courseTaskMain) {
        if (PatchProxy.isSupport(new Object[]{courseTaskMain}, null, changeQuickRedirect, true, 80206, new Class[]{CourseTaskMain.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{courseTaskMain}, null, changeQuickRedirect, true, 80206, new Class[]{CourseTaskMain.class}, List.class);
        }
        // Same filtering as convertBannerModel, over popupBtnList instead.
        List<EnterModel> popList = new ArrayList<>();

        for (CourseTaskMain.PopupBtnListItem item : courseTaskMain.popupBtnList) {
            if (item.show == 1) {
                popList.add(new EnterModel(item));
            }
        }

        return popList;
    }

    public static View.OnClickListener getClickListener(final Activity activity, final EnterModel model, final ClickCallBack back) {
        if (PatchProxy.isSupport(new Object[]{activity, model, back}, null, changeQuickRedirect, true, 80207, new Class[]{Activity.class, EnterModel.class, ClickCallBack.class}, View.OnClickListener.class)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity, model, back}, null, changeQuickRedirect, true, 80207, new Class[]{Activity.class, EnterModel.class, ClickCallBack.class}, View.OnClickListener.class);
        }
        // A null model yields a null listener, so there is no click handling and neither callback
        // ever runs.
        if (model != null) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 80210, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 80210, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // All click work happens inside this callback, so beforeDo and afterDo run
                    // whenever CallbackDispatcher2 invokes it, not necessarily during onClick
                    // itself.
                    CallbackDispatcher2.dispatch(new ResultCallback16() {
                        @Override
                        public void callback(Object source) {
                            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 80211, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 80211, new Class[]{Object.class}, Void.TYPE);
                                return;
                            }
                            // 在点击事件前的回调
                            if (back != null) {
                                back.beforeDo();
                            }

                            // nloginfo 前两项为打点事件，其后按两两一组作为附加参数
                            if (model.nloginfo != null && model.nloginfo.size() >= 2) {
                                NamedValue logValue = new NamedValue(model.nloginfo.get(0), model.nloginfo.get(1));
                                List<String> paramList = new ArrayList<>();
                                // Pairs are read from index 2 onward and a trailing unpaired entry
                                // is dropped; for example, "evt", "val", "k1", "v1", "k2" adds k1
                                // and v1, then at i = 4 the check 5 >= 5 breaks, leaving "k2" out.
                                for (int i = 2; i < model.nloginfo.size(); i += 2) {
                                    if (i + 1 >= model.nloginfo.size()) {
                                        break;
                                    }
                                    paramList.add(model.nloginfo.get(i));
                                    paramList.add(model.nloginfo.get(i + 1));
                                }

                                // With no complete pair, for example a list of exactly two
                                // entries, the single-argument overload logs only the event.
                                if (paramList.size() > 0) {
                                    // The collected keys and values are copied in order into a
                                    // String array for the two-argument StatLogger.log overload.
                                    String[] paramArray = new String[paramList.size()];
                                    int index = 0;
                                    for (String item : paramList) {
                                        paramArray[index++] = item;
                                    }

                                    StatLogger.log(logValue, paramArray);
                                } else {
                                    StatLogger.log(logValue);
                                }
                            }

                            // 正常跳转
                            if (model.status == 1 && !TextUtil.isEmpty(model.url)) {
                                PageJumpHelper.pageJump(activity, model.url);
                            } else if (!TextUtil.isEmpty(model.toast)) {
                                CharSequence msg = model.toast;
                                // 是富文本
                                if (model.toast.startsWith(RICHTEXTSTARTCHAR)) {
                                    Spanned stringSpanned = Html.fromHtml(model.toast);
                                    msg = stringSpanned;
                                }
                                // Receives either the raw string or the Spanned built from it.
                                ToastUtils.showShortToast(msg);
                            }
                            // 在点击事件触发后的回调
                            if (back != null) {
                                back.afterDo();
                            }
                        }
                    });
                }
            };
        } else {
            return null;
        }
    }

    /**
     * With a null model nothing happens and textView is left untouched; with a non-null model,
     * textView must be non-null.
     */
    public static void setText(EnterModel model, TextView textView, ClickCallBack back) {
        if (PatchProxy.isSupport(new Object[]{model, textView, back}, null, changeQuickRedirect, true, 80208, new Class[]{EnterModel.class, TextView.class, ClickCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, textView, back}, null, changeQuickRedirect, true, 80208, new Class[]{EnterModel.class, TextView.class, ClickCallBack.class}, Void.TYPE);
            return;
        }
        if (model != null) {
            // 在应用text前的回调
            if (back != null) {
                back.beforeDo();
            }
            if (!TextUtils.isEmpty(model.text)) {
                if (model.text.startsWith(RICHTEXTSTARTCHAR)) {
                    Spanned stringSpanned = Html.fromHtml(model.text);
                    textView.setText(stringSpanned);
                } else {
                    textView.setText(model.text);
                }
                // Visibility is set explicitly because an earlier call with empty text may have
                // left the view GONE.
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }

            // 在应用text后的回调
            if (back != null) {
                back.afterDo();
            }
        }
    }

    /**
     * An empty icon, as left by the constructor without an icon, hides iconView; otherwise the
     * small-picture URL from TextUtil.getSmallPic is bound with the given size limits and
     * transformation.
     */
    public static void setIcon(EnterModel model, RecyclingImageView iconView, int maxWidth, int maxHeight, BaseTransformation transformation, ClickCallBack back) {
        if (PatchProxy.isSupport(new Object[]{model, iconView, new Integer(maxWidth), new Integer(maxHeight), transformation, back}, null, changeQuickRedirect, true, 80209, new Class[]{EnterModel.class, RecyclingImageView.class, Integer.TYPE, Integer.TYPE, BaseTransformation.class, ClickCallBack.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, iconView, new Integer(maxWidth), new Integer(maxHeight), transformation, back}, null, changeQuickRedirect, true, 80209, new Class[]{EnterModel.class, RecyclingImageView.class, Integer.TYPE, Integer.TYPE, BaseTransformation.class, ClickCallBack.class}, Void.TYPE);
            return;
        }
        if (model != null) {
            if (back != null) {
                back.beforeDo();
            }
            if (!TextUtils.isEmpty(model.icon)) {
                // The view is made visible before bind, undoing a GONE left by an earlier call
                // with no icon.
                iconView.setVisibility(View.VISIBLE);
                iconView.bind(TextUtil.getSmallPic(model.icon), maxWidth, maxHeight, transformation);
            } else {
                iconView.setVisibility(View.GONE);
            }
            if (back != null) {
                back.afterDo();
            }
        }
    }
}
