/*
 * Shows a titled grid of experience items with an HTML subtitle, opens an item's landing page when
 * it is tapped, and logs show, exposure and click statistics. onFinishInflate wires the grid, the
 * adapter and this class as the click listener. setData stores the block in mBankeing and decides
 * visibility. onItemClick later indexes mBankeing.exoerienceList with the tapped grid position, so
 * the adapter's positions must line up with that list.
 */
package com.baidu.homework.activity.live.main.teachercard.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.AppContext2;
import com.baidu.media.ExperienceListAdapter;
import com.baidu.media.ExposureListener;
import com.baidu.media.ListViewTouchGuard;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.StatParamUtils;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LivePlaybackView extends LinearLayout implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GridView mGridView;
    private TextView mTitle;
    private TextView mMore;
    private ExperienceListAdapter mAdapter;
    private Context mContext;
    /**
     * Starts as an empty block and is replaced on every setData call; onItemClick reads item data
     * from it.
     */
    private Indexoperatedata.Bankeing mBankeing = new Indexoperatedata.Bankeing();

    /**
     * Set to true after any item tap; this class never resets it.
     */
    public boolean isClicked = false;

    public LivePlaybackView(Context context) {
        this(context, null);
    }

    public LivePlaybackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePlaybackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.experience_main, this, true);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mGridView = findViewById(R.id.grid_layout);
        mTitle = findViewById(R.id.title);
        mMore = findViewById(R.id.more);
        mAdapter = new ExperienceListAdapter(mContext);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2450, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Click event carrying the tapped item's fr and lastfrom as-is, plus its experienceId as
        // the video id parameter.
        StatParamUtils.logStatEventWithParams("N1_52_2", mBankeing.exoerienceList.get(position).fr, mBankeing.exoerienceList.get(position).lastfrom, "", "N1", StatParamUtils.videoIdParam, mBankeing.exoerienceList.get(position).experienceId + "");

        Indexoperatedata.Bankeing.ExoerienceListItem item = mBankeing.exoerienceList.get(position);
        // Tracking parameters are appended to the landing URL; an empty fr or lastfrom falls back
        // to a fixed default through firstNonEmpty.
        String trackUrl = StatParamUtils.appendTrackingParams(item.landingPageUrl, "",
                StatParamUtils.firstNonEmpty(item.fr, "ori_sy_bankeing_sell_"),
                "", StatParamUtils.firstNonEmpty(item.lastfrom, "in_sy_bankeing_sell_"), "N1");
        // An Activity context opens the page through PageJumpHelper, and any other context uses
        // LiveHelper.openWebPage. Both pass the URL through AppContext2.getWebViewUrl first.
        if (mContext instanceof Activity){
            PageJumpHelper.pageJumpByCache((Activity)mContext, AppContext2.getWebViewUrl(trackUrl));
        }else{
            LiveHelper.openWebPage(mContext, AppContext2.getWebViewUrl(trackUrl));
        }
        isClicked = true;
    }

    public void setData(Indexoperatedata.Bankeing bankeing) {
        if (PatchProxy.proxy(new Object[]{bankeing}, this, changeQuickRedirect, false, 2449, new Class[]{Indexoperatedata.Bankeing.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the visibility check, so even a hidden block replaces what onItemClick
        // reads.
        mBankeing = bankeing;
        // Shown only with a non-empty title and exactly four items; three or five items hide the
        // view.
        if (!TextUtils.isEmpty(bankeing.title) && bankeing.exoerienceList.size() == 4) {
            setVisibility(VISIBLE);


            StatParamUtils.logStatEventWithParams("N1_51_1", bankeing.exoerienceList.get(0).fr, bankeing.exoerienceList.get(0).lastfrom, "", "N1");

            // Each visible setData registers another exposure listener with the guard. The
            // listener captures this bankeing and logs the first item's source fields.
            ListViewTouchGuard.getInstance().trackView(this, new ExposureListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onExposure(int count) {
                    if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 2451, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatParamUtils.logStatEventWithParams("N1_51_3", bankeing.exoerienceList.get(0).fr, bankeing.exoerienceList.get(0).lastfrom, "", "N1");
                }
            });

            mTitle.setText(bankeing.title);
            // subtitle is parsed as HTML, so markup in it renders as styled text.
            mMore.setText(Html.fromHtml(bankeing.subtitle));
            mAdapter.setData(bankeing);
        } else {
            setVisibility(GONE);
        }
    }
}
