/*
 * Swaps a placeholder state view (loading, error, empty, no network, not logged in, retry) into
 * the parent of a main content view, and swaps it back again. showView picks or inflates a layout
 * for a ViewType and applies the optional background resource. It then runs any per-type hook held
 * by ViewCustomer and passes the result to showCustomView. showCustomView removes the previous
 * placeholder, tracked in mLastView, and inserts the new one in place of the main view or beside
 * it. CustomStateViewBuild registers hooks that fill in the image, texts and button of a state
 * layout; they run later, each time showView shows that type.
 */
package com.baidu.homework.common.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil;
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil.ViewType;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.common.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class SwitchViewUtil {

    public static final String TAG = "SwitchListViewUtil";
    /**
     * Content view whose slot the state views take; it is never null after construction.
     */
    private View mMainView;
    /**
     * Placeholder currently attached next to mMainView, or null while the main view is showing; it
     * is removed before the next one is added.
     */
    private View mLastView;
    /**
     * Position of mMainView in its parent. It is read once in the constructor and used as the
     * insert position for every state view.
     */
    private int mCurrentViewIndex;
    protected Context mContext;
    private ViewCustomer mViewCustomer;
    /**
     * Null means the loading layout keeps its own background.
     */
    private Integer loadingBackgroundColor = null;
    /**
     * When true, the main view is set to GONE and the state view takes its position; when false,
     * the state view goes right after it and the main view stays visible.
     */
    private boolean isHideMainView = true;
    /**
     * Background resource put on every non-main state view; zero or a negative value leaves their
     * backgrounds as inflated.
     */
    private int stanceBgRes;

    /**
     * Click handler attached to the error, empty, no-network and retry views, or null for none.
     */
    protected View.OnClickListener mOnClickListener;


    public SwitchViewUtil(Context context, View mainView) {
        this(context, mainView, null);
    }


    /**
     * The main view must already sit in a parent, because its index there is read here once; a
     * null main view is logged and rejected with a RuntimeException.
     */
    public SwitchViewUtil(Context context, View mainView, View.OnClickListener onClickListener) {
        mContext = context;
        mMainView = mainView;
        mOnClickListener = onClickListener;
        if (mainView == null) {
            CommonLog.getLog(TAG).v("mainView can't be null");
            throw new RuntimeException();
        }

        mCurrentViewIndex = getParentView(mMainView).indexOfChild(mMainView);
    }

    /**
     * A view can have only one parent. In QA or debug builds an already attached view fails
     * loudly; otherwise it is detached first so the later addView succeeds.
     */
    private void checkAddViewParams(View newView) {
        if (newView != null && newView.getParent() != null) {
            if (BaseAppManager.isQaOrDebug()) {
                CommonLog.getLog(TAG).v("showView params newView already has a parent");
                throw new IllegalArgumentException("showView params newView already has a parent");
            } else {
                ViewUtils.removeView(newView);
            }
        }
    }

    private ViewGroup getParentView(View view) {
        return (ViewGroup) view.getParent();
    }

    /**
     * Removes the current placeholder, unless it is the main view itself, and makes the main view
     * visible again.
     */
    public void showMainView() {
        if (mLastView != null) {
            if (mLastView != mMainView) ViewUtils.removeView(mLastView);
            mLastView = null;
        }
        mMainView.setVisibility(View.VISIBLE);
    }

    public void showView(ViewType type) {
        showView(type, null);
    }

    public void showCustomView(int layoutId) {
        showCustomView(LayoutInflater.from(mContext).inflate(layoutId, null));
    }

    /**
     * Passing the view already shown does nothing. A null view or the main view only clears the
     * placeholder and shows the main view. The new view reuses the main view's layout params, so
     * it fills the same slot.
     */
    public void showCustomView(View newView) {
        if (newView == mLastView) return;

        if (mLastView != null && mLastView != mMainView) {
            ViewUtils.removeView(mLastView);
            mLastView = null;
        }

        if (newView != null && newView != mMainView) {
            if (isHideMainView) mMainView.setVisibility(View.GONE);
            ViewGroup parent = getParentView(mMainView);
            if (parent != null) {
                checkAddViewParams(newView);
                // Example with mCurrentViewIndex 2: with hiding on, the new view goes in at index
                // 2, pushing the GONE main view to 3; with hiding off, it goes in at 3, right
                // after the visible main view.
                parent.addView(newView, isHideMainView ? mCurrentViewIndex : mCurrentViewIndex + 1,
                        mMainView.getLayoutParams());
            }
        } else {
            mMainView.setVisibility(View.VISIBLE);
        }

        mLastView = newView;
    }

    /**
     * The loading, empty and retry types reuse convertView when one is passed; the other types
     * always inflate a fresh layout. For MAIN_VIEW, viewToShow stays null, so after showMainView
     * the final showCustomView call takes its null branch.
     */
    public void showView(ViewType type, View convertView) {
        View viewToShow = null;

        if (type.equals(ViewType.MAIN_VIEW)) {
            showMainView();
        } else if (type.equals(ViewType.ERROR_VIEW)) {
            viewToShow = LayoutInflater.from(mContext).inflate(R.layout.view_zuoyeb_error, null);
            if(mOnClickListener != null) {
                viewToShow.setOnClickListener(mOnClickListener);
            }
        } else if (type.equals(ViewType.LOADING_VIEW)) {
            viewToShow = (convertView != null) ? convertView :
                    LayoutInflater.from(mContext).inflate(R.layout.view_zuoyeb_loading, null);
            if (loadingBackgroundColor != null) {
                viewToShow.setBackgroundColor(loadingBackgroundColor);
            }
        } else if (type.equals(ViewType.EMPTY_VIEW)) {
            viewToShow = (convertView != null) ? convertView :
                    LayoutInflater.from(mContext).inflate(R.layout.view_zuoyeb_empty, null);
            if(mOnClickListener != null) {
               viewToShow.setOnClickListener(mOnClickListener);
            }
        }else if (type.equals(ViewType.NO_NETWORK_VIEW)) {
            viewToShow = LayoutInflater.from(mContext).inflate(R.layout.view_zuoyeb_no_network, null);
            if(mOnClickListener != null) {
                viewToShow.setOnClickListener(mOnClickListener);
            }
        }
        else if (type.equals(ViewType.NO_LOGIN_VIEW)) {
            viewToShow = LayoutInflater.from(mContext).inflate(R.layout.view_zuoyeb_not_logged_in, null);
        }else if (type.equals(ViewType.LOADING_ERROR_RETRY)) {
            viewToShow = (convertView != null) ? convertView :
                    LayoutInflater.from(mContext).inflate(R.layout.view_zuoyeb_load_error_retry, null);
            if(mOnClickListener != null) {
                viewToShow.setOnClickListener(mOnClickListener);
            }
        } else {
            // Types not handled above go to this hook; here it yields null, which ends in the main
            // view being shown.
            viewToShow = createViewForType(type, convertView);
        }

        // Applied after the loading background colour, so for the loading view this resource takes
        // over when both are set.
        if(viewToShow != null && stanceBgRes > 0 && type != ViewType.MAIN_VIEW){
            viewToShow.setBackgroundResource(stanceBgRes);
        }

        // Runs the hook registered for this type, for example by CustomStateViewBuild, before the
        // view is attached. The hook gets viewToShow as is, which may be null.
        if(mViewCustomer != null) {
            mViewCustomer.custom(viewToShow,type);
        }

        showCustomView(viewToShow);
    }

    public View createViewForType(ViewType type, View convertView) {
        return null;
    }

    public void setLoadingBackgroundColor(Integer color) {
        loadingBackgroundColor = color;
    }

    public void setHideMainView(boolean isHideMainView) {
        this.isHideMainView = isHideMainView;
    }

    public void setStanceBgRes(int stanceBgRes) {
        this.stanceBgRes = stanceBgRes;
    }

    /**
     * Tag 1 sets the state layout's top margin to 20% of the screen height; any other tag uses a
     * fixed 64 dp.
     */
    public static final float EMPTY_LAYOUT_MARGIN_HEIGHT_ONE = 0.20F;
    public static final int EMPTY_LAYOUT_MARGIN_HEIGHT_TWO = 64;

    /**
     * Top margin of the content text in dp: 11 when the title is hidden, 6 when a title is shown
     * above it.
     */
    public static final int EMPTY_TITLE_TOP_MARGIN_ONE = 11;
    public static final int EMPTY_TITLE_TOP_MARGIN_TWO = 6;

    /**
     * Example: tag 1 on a 2000 px tall screen gives a 400 px top margin. The layout must be the
     * child of a LinearLayout, since its params are cast to LinearLayout.LayoutParams.
     */
    private static void initEmptyLayout(LinearLayout layout, int marginTag) {
        int topMargin = marginTag == 1 ? (int) (ScreenUtil.getScreenHeight() * EMPTY_LAYOUT_MARGIN_HEIGHT_ONE)
                : ScreenUtil.dp2px(EMPTY_LAYOUT_MARGIN_HEIGHT_TWO);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.topMargin = topMargin;
        layout.setLayoutParams(params);
    }

    /**
     * Fills a state layout by ids: image, title, content text and button. If the image view is
     * absent, nothing is changed. An empty title or button text hides that view, while empty
     * content text leaves the content as the layout had it. A hint image of 0 keeps the layout's
     * own image.
     */
    static void customStateView(Context context, View view, int marginTag, int hintImageSrc, String titleTxt,
                                        String contentTxt, String buttonTxt, View.OnClickListener onClickListener) {
        if (view == null || context == null) return;
        ImageView imageView = (ImageView) view.findViewById(R.id.img_hint);
        TextView title = (TextView) view.findViewById(R.id.txt_hint_content);
        TextView content = (TextView) view.findViewById(R.id.txt_hint_content_info);
        Button button = (Button) view.findViewById(R.id.btn_open_camera);

        if (imageView == null) return;

        LinearLayout layout = (LinearLayout) imageView.getParent();
        initEmptyLayout(layout, marginTag);

        if (hintImageSrc != 0) {
            Drawable image = context.getResources().getDrawable(hintImageSrc);
            if (image != null) imageView.setImageDrawable(image);
        }

        setTextViewText(title, titleTxt);

        if (content != null && !TextUtil.isEmpty(contentTxt)) content.setText(contentTxt);

        setTextViewText(button, buttonTxt);
        if (onClickListener != null) button.setOnClickListener(onClickListener);

        // The content spacing follows the title: without a title the content gets an 11 dp top
        // margin, with one it gets 6 dp.
        if (content != null) {
            if (TextUtil.isEmpty(titleTxt)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(EMPTY_TITLE_TOP_MARGIN_ONE);
                content.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
                params.topMargin = ScreenUtil.dp2px(EMPTY_TITLE_TOP_MARGIN_TWO);
                content.setLayoutParams(params);
            }
        }
    }

    /**
     * Shows the view with the text, or hides it when the text is empty; a null view is ignored.
     */
    private static void setTextViewText(TextView view, String txt) {
        if (view != null && !TextUtil.isEmpty(txt)) {
            view.setVisibility(View.VISIBLE);
            view.setText(txt);
        } else if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a builder that writes into this instance's ViewCustomer, creating one if needed, so
     * the hooks it registers apply to later showView calls.
     */
    public CustomStateViewBuild customStateView() {
        return new CustomStateViewBuild(mContext,prepareCustomer());
    }

    /**
     * Collects the image, text and button settings for one state type; nothing is registered until
     * build is called. The defaults are EMPTY_VIEW, margin tag 1 and no image.
     */
    public static class CustomStateViewBuild {
        private SwitchListViewUtil.ViewType mViewType = SwitchListViewUtil.ViewType.EMPTY_VIEW;
        private int mMarginTag = 1;
        private int mHintImageSrc = 0;
        private String mHintTitle;
        private String mContentText;
        private String mButtonText;
        private View.OnClickListener mOnBtnClickListener;
        private ViewCustomer mViewCustomer;
        private Context mContext;

        public CustomStateViewBuild(Context context,ViewCustomer customer) {
            mViewCustomer = customer;
            mContext = context;
        }

        public CustomStateViewBuild setViewType(SwitchListViewUtil.ViewType type) {
            mViewType = type;
            return this;
        }

        public CustomStateViewBuild setMarginTag(int marginTag) {
            mMarginTag = marginTag;
            return this;
        }

        public CustomStateViewBuild setHintImageSrc(int imageSrc) {
            mHintImageSrc = imageSrc;
            return this;
        }

        public CustomStateViewBuild setHintTitle(String hintTitle) {
            mHintTitle = hintTitle;
            return this;
        }

        public CustomStateViewBuild setContentText(String contentText) {
            mContentText = contentText;
            return this;
        }

        public CustomStateViewBuild setButtonText(String buttonText) {
            mButtonText = buttonText;
            return this;
        }

        public CustomStateViewBuild setOnClickListener(View.OnClickListener onClickListener) {
            mOnBtnClickListener = onClickListener;
            return this;
        }

        /**
         * For the supported state types, registers a hook that calls customStateView with the
         * collected settings when that type's view is shown. Each registration replaces any hook
         * already stored for the type. Other types register nothing and only log in QA or debug
         * builds.
         */
        public CustomStateViewBuild build() {
            switch (mViewType) {
                case EMPTY_VIEW:
                case LOADING_ERROR_RETRY:
                case ERROR_VIEW:
                case NO_NETWORK_VIEW:
                case NO_LOGIN_VIEW:
                case CONTENT_DELETED:
                    // Margin tag 0 also resets the five other state types: their hooks show no
                    // image, title, content or button, and use the 64 dp margin.
                    if (mMarginTag == 0) {
                        // Customize every state type; only the selected one gets the configured content
                        for (int i = 0; i < 6; i++) {
                            // Index 5 matches no case, so the last pass keeps EMPTY_VIEW. The six
                            // passes cover ERROR_VIEW, LOADING_ERROR_RETRY, NO_NETWORK_VIEW,
                            // CONTENT_DELETED, NO_LOGIN_VIEW and EMPTY_VIEW.
                            SwitchListViewUtil.ViewType type = SwitchListViewUtil.ViewType.EMPTY_VIEW;
                            switch (i) {
                                case 0:
                                    type = SwitchListViewUtil.ViewType.ERROR_VIEW;
                                    break;
                                case 1:
                                    type = SwitchListViewUtil.ViewType.LOADING_ERROR_RETRY;
                                    break;
                                case 2:
                                    type = SwitchListViewUtil.ViewType.NO_NETWORK_VIEW;
                                    break;
                                case 3:
                                    type = SwitchListViewUtil.ViewType.CONTENT_DELETED;
                                    break;
                                case 4:
                                    type = SwitchListViewUtil.ViewType.NO_LOGIN_VIEW;
                                    break;
                            }

                           if(type == mViewType) {
                               // The hook reads the builder's fields when it runs, not when it is
                               // registered, so setters called after build still change what later
                               // shown views display.
                               mViewCustomer.customerForType(type, new IViewCustom() {
                                   @Override
                                   public void custom(View view) {
                                       customStateView(mContext,view, mMarginTag, mHintImageSrc, mHintTitle,
                                               mContentText, mButtonText, mOnBtnClickListener);

                                   }
                               });
                           }else {
                               mViewCustomer.customerForType(type, new IViewCustom() {
                                   @Override
                                   public void custom(View view) {
                                       customStateView(mContext,view, mMarginTag, 0, "", "", "", null);
                                   }
                               });
                           }
                        }
                    } else {
                        mViewCustomer.customerForType(mViewType,new IViewCustom() {
                            @Override
                            public void custom(View view) {
                                customStateView(mContext,view, mMarginTag, mHintImageSrc, mHintTitle,
                                        mContentText, mButtonText, mOnBtnClickListener);
                            }
                        });
                    }
                    break;
                default:
                    if (BaseAppManager.isQaOrDebug()) {
                        Log.e(TAG, "build: unsupported viewType set.");
                    }
                    break;
            }
            return this;
        }
    }


    /**
     * Replaces the hook holder, which drops the hooks that earlier builders registered on the old
     * one.
     */
    SwitchViewUtil customer(ViewCustomer customer) {
        mViewCustomer = customer;
        return this;
    }

    public ViewCustomer getViewCustomer() {
        return mViewCustomer;
    }


    /**
     * Maps each ViewType to at most one hook. The map is created on the first registration, and
     * showing a type with no hook skips customisation.
     */
    public static class ViewCustomer {
        Map<SwitchListViewUtil.ViewType, IViewCustom> mViewCustomers;

        public final void custom(View view, ViewType type) {
            if(mViewCustomers != null && mViewCustomers.containsKey(type)){
                mViewCustomers.get(type).custom(view);
            }
        }

        public void customerForType(SwitchListViewUtil.ViewType type,IViewCustom custom) {
            if(mViewCustomers == null){
                mViewCustomers = new HashMap<>();
            }
            mViewCustomers.put(type,custom);
        }

    }

    public interface IViewCustom {
        void custom(View view);
    }

    /**
     * Creates the hook holder lazily so that builders and showView share one instance.
     */
    private ViewCustomer prepareCustomer() {
        if (mViewCustomer == null) {
            mViewCustomer = new ViewCustomer();
        }
        return mViewCustomer;
    }

}
