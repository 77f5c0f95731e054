/*
 * Shows one subject page in a hybrid web view. newInstance packs the grade, subject name, index
 * URL, subject id and page position into arguments, onCreate reads them back, and onCreateView
 * inflates the layout once and loads the index URL. Actions sent from the page go through
 * HybridActionManager. Scroll changes drive a back-to-top button and tell IndexService whether the
 * page has scrolled past a screen-based threshold. onPause and onResume call the page's optional
 * pause and resume JavaScript hooks and report visibility to ZybTracker.
 */
package com.baidu.homework.activity.live.main.subject;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.H5UrlUtil;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.R;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.LiveHomeErrorWebview;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.action.base.HybridWebAction;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.index.IndexService;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.tracker.config.EventConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 学科展示界面
 *
 */
public class LiveSubjectFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View rootView;
    private View backToTopView;
    private LiveHomeErrorWebview webView;
    private int gradeId;
    private String subjectName;
    private String indexUrl;
    private int subjectId;
    // 当前Fragment对应的事列表中的位置
    private int position;
    // 滚动阈值
    private int scrollThreshold;

    /**
     * The argument keys written here must match the ones readArguments reads back. The position is
     * kept so scroll reports can say which pager page they come from.
     */
    public static LiveSubjectFragment newInstance(int gradeId, String name, String url, int subjectId, int pos) {
        PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{new Integer(gradeId), name, url, new Integer(subjectId), new Integer(pos)}, null, changeQuickRedirect, true, 2298, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE}, LiveSubjectFragment.class);
        if (proxy1.isSupported) {
            return (LiveSubjectFragment) proxy1.result;
        }
        LiveSubjectFragment fragment = new LiveSubjectFragment();
        Bundle args = new Bundle();
        args.putInt("grade_id", gradeId);
        args.putString("subject_name", name);
        args.putString("subject_index_url", url);
        args.putInt("subject_id", subjectId);
        args.putInt("position", pos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2299, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Arguments are read here, before onCreateView, because the view code needs indexUrl
            // and the scroll listener needs position.
            readArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy1 = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 2300, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy1.isSupported) {
            return (View) proxy1.result;
        } else if (rootView != null) {
            return rootView;
        } else {
            rootView = View.inflate(getContext(), R.layout.live_subject_index_fragment, null);
            initWebView(rootView);
            if (!TextUtil.isEmpty(indexUrl) && webView.getWebView() != null) {
                webView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(indexUrl);
                // An index URL with no host, such as a bare path, is first rewritten by
                // LiveCommonHelper.getWebViewUrl. Every URL then passes through H5UrlUtil.buildUrl
                // before loading.
                if (uri.getHost() == null) {
                    indexUrl = LiveCommonHelper.getWebViewUrl(indexUrl);
                }
                webView.getWebView().loadUrl(H5UrlUtil.buildUrl(indexUrl));
            }
            return rootView;
        }
    }

    private void initWebView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2301, new Class[]{View.class}, Void.TYPE).isSupported) {
            backToTopView = view.findViewById(R.id.btn_back_to_top);
            webView = view.findViewById(R.id.live_content_webview);
            webView.getWebView().addActionListener(new HybridWebView.ActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(String actionName, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) {
                    if (!PatchProxy.proxy(new Object[]{actionName, jsonObject, returnCallback}, this, changeQuickRedirect, false, 2305, new Class[]{String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
                        // The action is looked up by the name the page sent. An unknown name gives
                        // null and is not run, but the loading-view check below still applies.
                        WebAction webAction = HybridActionManager.getInstance().getWebAction(webView.getWebView(), actionName);
                        if (webAction != null) {
                            try {
                                webAction.onAction(LiveCommonHelper.getTopActivity(), jsonObject, returnCallback);
                            } catch (JSONException e) {
                                Log.e("LiveSubjectFragment", "web action " + actionName + " failed", e);
                            }
                        }
                        // The loading view is hidden only when the action is a HybridWebAction
                        // whose own name equals the name sent. This check runs even if the action
                        // threw above.
                        if (webAction instanceof HybridWebAction && actionName.equals(((HybridWebAction) webAction).getActionName())) {
                            webView.hideLoadingView();
                        }
                    }
                }
            });
            // 界面滚动监听
            scrollThreshold = ScreenDensityUtil.getScreenHeight() > 0 ? (ScreenDensityUtil.getScreenHeight() - ScreenDensityUtil.dpToPx(100.0f)) : 1500;
            webView.getWebView().setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged(View view, int l, int t, int oldL, int oldT) {
                    if (!PatchProxy.proxy(new Object[]{view, new Integer(l), new Integer(t), new Integer(oldL), new Integer(oldT)}, this, changeQuickRedirect, false, 2306, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        // The button shows when scrolling down from an offset past 50 or scrolling
                        // up to an offset still past 50. For example, oldT 40 to t 60 hides it,
                        // oldT 60 to t 70 shows it, and an unchanged offset hides it.
                        boolean topIsVisible = ((t > oldT && oldT > 50)) || ((t < oldT && t > 50));
                        if (!topIsVisible) {
                            backToTopView.setVisibility(View.INVISIBLE);
                        } else {
                            // 显示置顶
                            backToTopView.setVisibility(View.VISIBLE);
                        }
                        // 滚动高度是否超过阈值
                        boolean isScrollUp = t > scrollThreshold;
                        // isScrollUp compares t with scrollThreshold, which is the screen height
                        // minus 100 dp in pixels, or 1500 when the height is not positive. A 1920
                        // px screen at 3 px per dp gives 1620, so t = 1700 reports true.
                        IndexService service = ServiceProvider.get(IndexService.class);
                        // Every scroll event is reported, not only changes of state, together with
                        // this page's position in the pager.
                        service.handleSlideToTop(getActivity(), isScrollUp, position);
                    }
                }
            });
        }
    }

    /**
     * 读取数据
     */
    private void readArguments() {
        // With no arguments, every field keeps its default: zero ids and position, and null name
        // and URL. A null URL skips loading in onCreateView.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2302, new Class[0], Void.TYPE).isSupported && getArguments() != null) {
            gradeId = getArguments().getInt("grade_id");
            subjectName = getArguments().getString("subject_name");
            indexUrl = getArguments().getString("subject_index_url");
            subjectId = getArguments().getInt("subject_id");
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2304, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            if (!TextUtil.isEmpty(indexUrl) && webView.getWebView() != null) {
                // The hook runs only if the page defines window.fePagePause. The trailing void(0)
                // makes the javascript URL evaluate to undefined, so the web view keeps the
                // current page instead of replacing it with a result.
                webView.getWebView().loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
            }
            // Reports this fragment as no longer visible; onResume reports the matching visible
            // state.
            ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), false);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2303, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            if (webView.getWebView() != null) {
                // Like the pause hook, this calls window.fePageResume only when the page defines
                // it.
                webView.getWebView().loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
            }
            // Only a URL starting with the "zyb:" scheme is stored on the host activity under
            // "source_router", and only when that host is a ZybBaseActivity.
            if (!TextUtil.isEmpty(indexUrl) && indexUrl.startsWith("zyb:")) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ZybBaseActivity) {
                    ((ZybBaseActivity) activity).put("source_router", indexUrl);
                }
            }
            ZybTracker.INSTANCE.addTrackerOnFragmentVisible(new EventConfiguration().setActivity(getActivity()).setFragment(this), true);
        }
    }
}
