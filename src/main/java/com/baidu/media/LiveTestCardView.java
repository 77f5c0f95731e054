/*
 * Places an answer card over an Activity's content by inflating a layout into a container view. It
 * then asks an AnswerCardPresenter for items and switches between the spinner, the item grid and
 * the error panel as the AnswerCardView callbacks arrive. show stores the activity and query, then
 * runs initViews, initListeners and loadData in that order, because the later steps use the views
 * initViews finds. dismiss detaches the inflated root and drops the container, root and activity
 * references. Every method first asks PatchProxy and returns early when it reports the call as
 * supported.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.livetest.live.widget.TestCustomGridView;

import java.util.List;

public class LiveTestCardView extends BaseCardView implements AnswerCardView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private ListItemAdapter adapter;
    private FrameLayout cardContainer;
    private ImageView closeImageView;
    private ViewGroup container;
    private TextView errorText;
    private TestCustomGridView gridView;
    private ImageView partakeImageView;
    private ProgressBar partakeProgressBar;
    private AnswerCardPresenter presenter;
    private LinearLayout progressView;
    /**
     * Kept from show so that a retry from the error panel can reload with the same query.
     */
    private String queryParam;
    private ImageView rejectImageView;
    private View rootView;
    /**
     * Screen size read from ScreenDensityUtil in initViews; adjustCardSize is the only reader of
     * these two fields.
     */
    private int rudeHeight;
    private int rudeWidth;
    private NestedScrollView scrollView;

    // The card takes 9/16 of the screen width and 3/4 of the screen height.
    private void adjustCardSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast holds only while the card container's parent supplies FrameLayout params; any
        // other parent type makes it throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cardContainer.getLayoutParams();
        // Multiplying before dividing keeps integer truncation to one step: a 1920 by 1080 screen
        // gives a card 1080 wide and 810 high.
        layoutParams.width = (this.rudeWidth * 9) / 16;
        layoutParams.height = (this.rudeHeight * 3) / 4;
        this.cardContainer.setLayoutParams(layoutParams);
    }

    private View inflateRootView(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20603, new Class[]{Context.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The layout is inflated with no parent, so its root's own layout attributes are not
        // applied and addView gives it the container's default params instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_test_live_card_view, (ViewGroup) null);
        this.container.addView(inflate);
        return inflate;
    }

    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the close icon gets a listener here; tapping it removes the card through dismiss.
        this.closeImageView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20610, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveTestCardView.this.dismiss();
            }
        });
    }

    private void initViews(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20599, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The container must be found before inflateRootView, which adds the new root to it; if
        // this lookup returns null, that addView throws NullPointerException.
        this.container = (ViewGroup) activity.findViewById(16908290);
        View inflateRootView = inflateRootView(activity);
        this.rootView = inflateRootView;
        this.cardContainer = (FrameLayout) inflateRootView.findViewById(R.id.dialog_container);
        this.scrollView = (NestedScrollView) this.rootView.findViewById(R.id.dialog_scroll_view);
        this.partakeImageView = (ImageView) this.rootView.findViewById(R.id.dialog_live_partake_image_submit);
        this.rejectImageView = (ImageView) this.rootView.findViewById(R.id.dialog_live_reject_image_submit);
        this.closeImageView = (ImageView) this.rootView.findViewById(2131366664);
        this.gridView = (TestCustomGridView) this.rootView.findViewById(R.id.dialog_live_gv_exercise);
        this.partakeProgressBar = (ProgressBar) this.rootView.findViewById(R.id.dialog_live_partake_progress_submit);
        this.progressView = (LinearLayout) this.rootView.findViewById(R.id.dialog_live_progress_view_ll);
        this.errorText = (TextView) this.rootView.findViewById(R.id.dialog_live_progress_or_error_tv);
        // Each show builds a fresh presenter and adapter, replacing any left from an earlier show.
        this.presenter = new AnswerCardPresenter(this);
        ListItemAdapter listItemAdapter = new ListItemAdapter(activity);
        this.adapter = listItemAdapter;
        this.gridView.setAdapter(listItemAdapter);
        // A transparent selector, so tapped grid cells draw no highlight.
        this.gridView.setSelector(new ColorDrawable(0));
        this.rudeWidth = ScreenDensityUtil.getScreenWidth();
        this.rudeHeight = ScreenDensityUtil.getScreenHeight();
        // Runs last because it needs both the card container and the screen size set above.
        adjustCardSize();
    }

    /**
     * Shows the spinner and hides the list (GONE) until the presenter calls
     * showItems or showError. The error panel's retry uses this path too.
     */
    private void loadData(Activity activity, String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 20605, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds the presenter if it is absent, so fetchResults always has a target.
        if (this.presenter == null) {
            this.presenter = new AnswerCardPresenter(this);
        }
        this.partakeProgressBar.setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(View.GONE);
        this.presenter.fetchResults(activity, str);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = this.container;
        // The root and container are dropped only when a container exists, while the activity is
        // cleared in either case, so a repeated dismiss changes nothing further.
        if (viewGroup != null) {
            viewGroup.removeView(this.rootView);
            this.rootView = null;
            this.container = null;
        }
        this.activity = null;
    }

    @Override
    public void show(Activity activity, String str) {
        if (PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 20604, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the views are built so that the retry listener in showError can reuse both
        // values.
        this.activity = activity;
        this.queryParam = str;
        initViews(activity);
        initListeners();
        loadData(activity, str);
    }

    @Override
    public void showItems(List<PlayerSettings> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 20608, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the spinner and the error panel, drops the retry listener that showError
        // installed, then reveals the grid and passes the list to the adapter.
        this.partakeProgressBar.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.progressView.setOnClickListener(null);
        this.scrollView.setVisibility(View.VISIBLE);
        this.adapter.setItems(list);
    }

    @Override
    public void setLevel(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 20606, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the spinner is hidden here; the grid and error panel keep their current visibility.
        this.partakeProgressBar.setVisibility(View.GONE);
        // Because equalsIgnoreCase is used, "B" and "b" both pick the carcvb and carcrb pair; any
        // other text, including an empty one, falls to the fourth pair, and a null level throws
        // NullPointerException.
        if (str.equalsIgnoreCase("a")) {
            this.partakeImageView.setImageResource(R.drawable.carcva);
            this.rejectImageView.setImageResource(R.drawable.carcra);
        } else if (str.equalsIgnoreCase("b")) {
            this.partakeImageView.setImageResource(R.drawable.carcvb);
            this.rejectImageView.setImageResource(R.drawable.carcrb);
        } else if (str.equalsIgnoreCase("c")) {
            this.partakeImageView.setImageResource(R.drawable.carcvc);
            this.rejectImageView.setImageResource(R.drawable.carcrc);
        } else {
            this.partakeImageView.setImageResource(R.drawable.carcvd);
            this.rejectImageView.setImageResource(R.drawable.carcrd);
        }
        // Only the reject image is animated after both images are set.
        ViewAnimUtils.animate(this.rejectImageView);
    }

    @Override
    public void showError(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 20607, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides the spinner and the grid, and shows the error panel whose text and tap handler are
        // set below.
        this.partakeProgressBar.setVisibility(View.GONE);
        this.scrollView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
        TextView textView = this.errorText;
        // isEmpty is true for both null and empty messages, and either gets the fixed retry
        // prompt.
        if (TextUtils.isEmpty(str)) {
            str = "加载失败，点击重试";
        }
        textView.setText(str);
        // Each error installs a new listener that replaces any earlier one; a tap reruns loadData
        // with the stored activity and query, which shows the spinner again.
        this.progressView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20611, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveTestCardView liveTestCardView = LiveTestCardView.this;
                liveTestCardView.loadData(liveTestCardView.activity, LiveTestCardView.this.queryParam);
            }
        });
    }
}
