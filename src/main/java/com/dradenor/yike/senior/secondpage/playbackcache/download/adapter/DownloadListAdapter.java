/*
 * Binds download records to list rows in one of three modes fixed at construction by
 * downloadDemension: in-progress downloads (1), finished downloads (2), or course entries (any
 * other value). Each mode is backed by a list on the activity's DownloadVideoInfoUtil, and
 * getCount and getVideoItem read the same list so positions line up. bindView sizes the row,
 * renders the caching or cached details, then wires the checkbox and row clicks. In edit mode
 * clicks only change the selection, which is reported to the activity through doItemCheck and
 * setStatus. Outside edit mode a tap opens the course's cached-lessons page, plays a finished
 * video, or pauses, resumes or plays a download through doOperate. Most methods first offer the
 * call to PatchProxy under a numeric id and return early when a replacement handles it.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.media.BaseListAdapter;
import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.LessonKey;
import com.baidu.media.PlaybackRouter;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.SpannableTextBuilder;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsPageService;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.DownloadVideoInfoUtil;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.NetSpeedHelper;
import com.dradenor.yike.senior.secondpage.table.helper.QALogcatHelper;

public class DownloadListAdapter extends DownloadListBaseAdapter {
    /**
     * Hook passed to every PatchProxy.proxy call below; when it holds a replacement for a method
     * id, isSupported is true and the original body returns without running.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadListActivity downloadListActivity;
    /**
     * Selects the data set: 1 is mCachingList, 2 is mCachedList, and anything else is
     * mCourseTaskList; it also picks the render path in bindView and the action a row tap takes.
     */
    private int downloadDemension;
    private DownloadVideoInfoUtil infoUtil;
    /**
     * Supplies the live speed caption shown under rows that are still downloading.
     */
    private NetSpeedHelper netSpeedHelper = new NetSpeedHelper();
    /**
     * Edit flag set through setCurrentState; 0 hides the row checkbox, and 1 makes a row tap
     * toggle the selection instead of acting.
     */
    private int currentStatus;
    /**
     * Last flag passed to allChecked; setStatus resets a 1 back to 0 once a single row is toggled.
     */
    private int isChecked = 0;

    /**
     * The layout id passed to super is the row layout; infoUtil serves state lookups, removal and
     * the delete list, while counts and items come from activity.mInfoUtil.
     */
    public DownloadListAdapter(DownloadListActivity activity, Context context, DownloadVideoInfoUtil infoUtil, int downloadDemension) {
        super(context, 2131559414);
        downloadListActivity = activity;
        this.downloadDemension = downloadDemension;
        this.infoUtil = infoUtil;
    }

    public void bindView(int pos, DownloadViewHolder viewHolder, final VideoInfo item) {
        if (PatchProxy.proxy(new Object[] { new Integer(pos), viewHolder, item }, this,
                changeQuickRedirect, false, 80551,
                new Class[] { int.class, DownloadViewHolder.class, VideoInfo.class }, Void.TYPE).isSupported)
            return;
        // Forces the row container to the full screen width before its content is rendered.
        viewHolder.mShadowContainer.getLayoutParams().width = ScreenDensityUtil.getScreenWidth();
        switch (downloadDemension) {
            case 1:
                renderCachingView(viewHolder, item);
                break;
            case 2:
                renderCachedView(viewHolder, item);
                break;
        }

        LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) viewHolder.mShadowContainer
                .getLayoutParams();
        // Only the first row gets a 10dp top gap; the else branch clears the margin so a holder
        // last bound at position 0 doesn't keep the gap elsewhere.
        if (pos == 0) {
            lay.setMargins(0, ScreenDensityUtil.dpToPx(10), 0, 0);
        } else {
            lay.setMargins(0, 0, 0, 0);
        }
        // Set for every mode; renderCachedView only makes this view visible, so its text always
        // comes from here.
        viewHolder.downloadCourseTotalSizeTv.setText(item.subTitle);
        //视频的编辑状态
        if (currentStatus == 0) {
            viewHolder.downloadCourseCheckBox.setVisibility(View.GONE);
            viewHolder.downloadCourseCheckBox.setClickable(false);
        } else if (downloadListActivity.currentStatus == 1) {
            viewHolder.downloadCourseCheckBox.setVisibility(View.VISIBLE);
            viewHolder.downloadCourseCheckBox.setClickable(true);
        }
        // The tick is re-read from the activity's selection on every bind, so a row never keeps
        // the tick of the item it showed before.
        viewHolder.downloadCourseCheckBox.setChecked(downloadListActivity.mInfoUtil.isChecked(item));

        // The checkbox toggles itself before onClick runs, so doManager reads the new state;
        // outside edit mode the click does nothing more.
        viewHolder.downloadCourseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 80566,
                        new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }
                if (downloadListActivity.currentStatus == 1) {
                    doManager(viewHolder, item);
                    setStatus();
                }
            }
        });

        // Row tap: in edit mode it flips the selection; otherwise the mode chooses between opening
        // the course page, playing, or running the download action.
        viewHolder.downloadCourseItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null
                        && PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 80567,
                        new Class[] { View.class }, Void.TYPE).isSupported) {
                    return;
                }

                if (downloadDemension == 0) {
                    StatisticsBase.onNlogStatEvent("YK_N206_3_2");
                }

                // The box is flipped by hand before doManager because doManager reports
                // isChecked() rather than toggling anything itself.
                if (currentStatus == 1) {
                    viewHolder.downloadCourseCheckBox.setChecked(!viewHolder.downloadCourseCheckBox.isChecked());
                    doManager(viewHolder, item);
                    setStatus();
                    return;
                }
                // Course mode opens the cached-lessons page for item.courseId; the boolean
                // argument is false only when getCourseState returns 4.
                if (downloadDemension == 0) {
                    int state = infoUtil.getCourseState(item);
                    if (state == 4) {
                        ServiceLocator2.getInstance().getService(ICacheLessonsPageService.class).toCacheLessonsPage(
                                context, item.courseId, false, null);
                    } else {
                        ServiceLocator2.getInstance().getService(ICacheLessonsPageService.class).toCacheLessonsPage(
                                context, item.courseId, true, null);
                    }
                } else {
                    try {
                        // Finished downloads play right away, then two events are logged with the
                        // lesson and course ids.
                        if (downloadDemension == 2) {
                            //app内播放
                            downloadListActivity.playDownloadVideo(item);
                            StatisticsBase.onNlogStatEvent("YK_N206_4_2");
                            StatisticsBase.onNlogStatEvent("YK_N319_2_2", new String[]{"lessonID", item.resourceId, "courseID", "" + item.courseId});
                        } else {
                            // Maps item.state into the logged downloadStatus: 3 gives 2, 1 gives
                            // 1, 2 gives 3, and any other state keeps the default 1; a paused item
                            // with state 3 logs 2. The state is read after doOperate is handed to
                            // CallbackDispatcher2, so a callback that runs synchronously changes
                            // what is logged.
                            int downloadStatus = 1;
                            PlaybackRouter.markExpired(item);
                            doOperate(item);
                            if (item.state == 3) {
                                downloadStatus = 2;
                            } else if (item.state == 1) {
                                downloadStatus = 1;
                            } else if (item.state == 2) {
                                downloadStatus = 3;
                            }

                            StatisticsBase.onNlogStatEvent("YK_N318_3_2", new String[]{"lessonID", item.resourceId, "courseID", "" + item.courseId, "downloadStatus", "" + downloadStatus});

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the item at pos from the mode's list, or null when that list is null or pos is past
     * its end; with 3 cached items, pos 3 gives null.
     */
    public VideoInfo getVideoItem(int pos) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(pos) }, this, changeQuickRedirect, false, 80557, new Class[] { Integer.TYPE }, VideoInfo.class);
            if (proxyResult.isSupported) {
                return (VideoInfo) proxyResult.result;
            }
        }
        switch (downloadDemension) {
            case 1:
                if (downloadListActivity.mInfoUtil.mCachingList == null || pos >= downloadListActivity.mInfoUtil.mCachingList.size())
                    return null;
                return downloadListActivity.mInfoUtil.mCachingList.get(pos);
            case 2:
                if (downloadListActivity.mInfoUtil.mCachedList == null || pos >= downloadListActivity.mInfoUtil.mCachedList.size())
                    return null;
                return downloadListActivity.mInfoUtil.mCachedList.get(pos);
            default:
                if (downloadListActivity.mInfoUtil.mCourseTaskList == null || pos >= downloadListActivity.mInfoUtil.mCourseTaskList.size())
                    return null;
                return downloadListActivity.mInfoUtil.mCourseTaskList.get(pos);
        }
    }

    /**
     * Runs the download action for a tapped caching row inside a ResultCallback16 handed to
     * CallbackDispatcher2; the branch is chosen by item.state as last set in renderCachingView.
     */
    private void doOperate(final VideoInfo item) {
        if (PatchProxy.proxy(new Object[] { item }, this,
                changeQuickRedirect, false, 80553, new Class[] { VideoInfo.class }, Void.TYPE).isSupported)
            return;

        CallbackDispatcher2.dispatch(new ResultCallback16() {

            @Override
            public void callback(Object obj) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 80568, new Class[] { Object.class }, Void.TYPE).isSupported) {
                    return;
                }
                // States 1 and 2 pause the task and set state 3 at once, so a second tap before
                // the next bind goes to the resume branch.
                if (item.state == 1 || item.state == 2) {// 暂停下载
                    downloadListActivity.pauseDownloadTask(item);
                    item.state = 3;
                } else if (item.state == 3) {//继续下载
                    // State 3 resumes; the new state is picked up on the next renderCachingView
                    // through getTaskState.
                    downloadListActivity.restartTask(item);
                } else if (item.state == 4) { //播放视频
                    downloadListActivity.playDownloadVideo(item);
                } else if (item.state == 5) {
                    // State 5 plays unless the item is expired and LessonKey.useCache is set; in
                    // that case it logs the expired click with the lesson id and shows a toast
                    // instead.
                    if (PlaybackRouter.isExpired(item) && LessonKey.useCache) {
                        StatisticsBase.onNlogStatEvent("LIVE_CACHE_PLAYBACK_EXPIRED_CLICKED",
                                new String[]{"lesson_id", "" + item.resourceId});
                        ToastUtils.showShortToast(downloadListActivity.getString(2131821541));
                    } else {
                        downloadListActivity.playDownloadVideo(item);
                    }
                }
            }
        });
    }

    /**
     * Reports the checkbox's current state for item to the activity, which owns the selection list
     * that setStatus later counts.
     */
    private void doManager(final DownloadViewHolder viewHolder, VideoInfo item) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[] { viewHolder, item }, this, changeQuickRedirect, false, 80554,
                new Class[] { DownloadViewHolder.class, VideoInfo.class }, Void.TYPE).isSupported) {
            return;
        }
        downloadListActivity.doItemCheck(viewHolder.downloadCourseCheckBox.isChecked(), item);
    }

    /**
     * Fills a finished-download row: no progress bar, the title leaves 50dp on the right, and the
     * watch-progress line is shown in place of the cache state.
     */
    private void renderCachedView(DownloadViewHolder viewHolder, VideoInfo item) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[] { viewHolder, item }, this, changeQuickRedirect, false, 80550,
                new Class[] { DownloadViewHolder.class, VideoInfo.class }, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.mProgressBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.downloadCourseTitleTv
                .getLayoutParams();
        layoutParams.setMargins(0, 0, ScreenDensityUtil.dpToPx(50), 0);
        viewHolder.downloadCourseTotalSizeTv.setVisibility(View.VISIBLE);
        String subTitle = FormatFileSizeHelper.format(item.fileSize);
        QALogcatHelper.e("gongkuan--renderCachedView sizeStr=[ " + subTitle + "]");

        // playProgress drives the text: 1 to 99 shows the formatted percent string in
        // semi-transparent black, 100 or more shows the watched-through text, and 0 or less shows
        // a third string; 45 formats the string with 45.
        int percent = item.playProgress;

        String cachedStr = downloadListActivity.getResources().getString(2131821520);
        String str = String.format("%s%s|%s", subTitle, cachedStr, cachedStr);
        new SpannableTextBuilder().append(str).setColor(
                downloadListActivity.getResources().getColor(2131100704));

        if (percent > 0 && percent < 100) {
            viewHolder.downloadCourseLessonCountTv.setTextColor(Color.parseColor("#61000000"));
            viewHolder.downloadCourseLessonCountTv
                    .setText(downloadListActivity.getResources().getString(2131821549, percent));
        } else if (percent >= 100) {
            viewHolder.downloadCourseLessonCountTv.setText("已看完");
        } else {
            viewHolder.downloadCourseLessonCountTv.setText(downloadListActivity.getResources().getString(2131821538));
        }
        viewHolder.downloadCourseLessonCountTv.setVisibility(View.VISIBLE);
        viewHolder.downloadCourseCacheStateTv.setVisibility(View.GONE);

        // A positive lessonIndex prefixes the title with the lesson marker, so 3 gives 第3节, a
        // space, then the video name; 0 or less leaves the name alone.
        String index = "";

        if (item.lessonIndex > 0) {
            index = "第".concat("" + item.lessonIndex).concat("节");
        }

        viewHolder.downloadCourseTitleTv.setText(TextUtils.isEmpty(index) ? item.videoName : (index + " " + item.videoName));
    }

    /**
     * Renders an in-progress row; it also refreshes item.state from infoUtil, which doOperate
     * reads when the row is tapped.
     */
    private synchronized void renderCachingView(DownloadViewHolder viewHolder, VideoInfo item) {
        if (changeQuickRedirect != null
                && PatchProxy.proxy(new Object[] { viewHolder, item }, this, changeQuickRedirect, false, 80549,
                new Class[] { DownloadViewHolder.class, VideoInfo.class }, Void.TYPE).isSupported) {
            return;
        }
        boolean finished = false;
        boolean showSpeedText = false;
        item.state = infoUtil.getTaskState(item);
        // The live speed is the default caption; states 2 and 3 replace it with fixed strings,
        // while 0 and 1 keep it.
        String speedText = netSpeedHelper.getCurrentNetSpeed(downloadListActivity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.downloadCourseTitleTv
                .getLayoutParams();
        layoutParams.setMargins(0, 0, ScreenDensityUtil.dpToPx(0), 0);

        switch (item.state) {
            case 4:
                finished = true;
                break;
            case 0:
            case 1:
                showSpeedText = true;
                break;
            case 2:
                speedText = downloadListActivity.getResources()
                        .getString(2131821519);
                break;
            case 3:
                speedText = downloadListActivity.getResources()
                        .getString(2131821518);
                break;
            case 5:
                viewHolder.mProgressBar.setVisibility(View.GONE);
                break;
        }

        // Hidden here for every state; showDownloadProgress shows it again, so only a finished row
        // (state 4) ends up without a bar.
        viewHolder.mProgressBar.setVisibility(View.GONE);
        // A finished item is removed from infoUtil.mCachingList while binding and the list
        // redraws; getCount reads downloadListActivity.mInfoUtil, so both must point at the same
        // lists for the row to disappear.
        if (finished) {
            infoUtil.mCachingList.remove(item);
            notifyDataSetChanged();
        } else {
            showDownloadProgress(viewHolder, item, speedText, showSpeedText);
        }

        viewHolder.downloadCourseLessonCountTv.setVisibility(View.GONE);
        viewHolder.downloadCourseCacheStateTv.setVisibility(View.VISIBLE);
        viewHolder.downloadCourseTitleTv.setText(item.videoName);
    }

    /**
     * Builds a holder by finding the row's views by id; the casts assume the row layout uses these
     * widget types.
     */
    public DownloadViewHolder createViewHolder(View convertView, int pos) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { convertView, new Integer(pos) }, this, changeQuickRedirect, false, 80555, new Class[] { View.class, Integer.TYPE }, DownloadViewHolder.class);
            if (proxyResult.isSupported) {
                return (DownloadViewHolder) proxyResult.result;
            }
        }


        DownloadViewHolder holder = new DownloadViewHolder();
        holder.downloadCourseItemContainer = convertView.findViewById(2131364849);
        holder.downloadCourseCheckBox = (CheckBox) convertView.findViewById(2131366269);
        holder.downloadCourseTitleTv = (TextView) convertView.findViewById(2131366895);

        holder.mProgressBar = (ProgressBar) convertView.findViewById(2131363188);
        holder.downloadCourseLessonCountTv = (TextView) convertView
                .findViewById(2131364228);
        holder.downloadCourseTotalSizeTv = (TextView) convertView
                .findViewById(2131363181);
        holder.downloadCourseCacheStateTv = (TextView) convertView
                .findViewById(2131363189);
        holder.mShadowContainer = (ViewGroup) convertView
                .findViewById(2131364850);
        return holder;
    }

    @Override
    public void notifyDataSetChanged() {
        // Apart from the guard, this is the base refresh that renderCachingView and allChecked
        // rely on to redraw rows.
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 80559, new Class[] {},
                Void.TYPE).isSupported)
            return;
        super.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Size of the same list getVideoItem reads, or 0 when that list is null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 80556, new Class[] {},
                Integer.TYPE);
        if (proxyResult.isSupported)
            return (Integer) proxyResult.result;
        switch (downloadDemension) {
            case 1:
                return downloadListActivity.mInfoUtil.mCachingList == null ?
                        0 :
                        downloadListActivity.mInfoUtil.mCachingList.size();
            case 2:
                return downloadListActivity.mInfoUtil.mCachedList == null ?
                        0 :
                        downloadListActivity.mInfoUtil.mCachedList.size();
            default:
                return downloadListActivity.mInfoUtil.mCourseTaskList == null ?
                        0 :
                        downloadListActivity.mInfoUtil.mCourseTaskList.size();
        }
    }

    @Override
    public Object getItem(int arg0) {
        // Delegates to getVideoItem, so a position past the end yields null instead of throwing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(arg0) }, this, changeQuickRedirect, false, 80560,
                new Class[] { Integer.TYPE }, Object.class);
        if (proxyResult.isSupported)
            return proxyResult.result;
        return getVideoItem(arg0);
    }

    @Override
    public int getCheckCount() {
        return 0;
    }

    @Override
    public void setCurrentState(int state) {
        currentStatus = state;
    }

    /**
     * Recomputes select-all by counting items of the current list found in mDeleteTaskList; 5 rows
     * with 3 selected calls setAllSelect(false, 3), and an empty list calls setAllSelect(true, 0).
     */
    private void setStatus() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 80552, new Class[] {},
                Void.TYPE).isSupported)
            return;
        if (isChecked == 1) {
            isChecked = 0;
        } else if (isChecked == 1) {
            isChecked = 0;
        }
        int c = 0;
        for (int i = 0; i < getCount(); i++) {
            if (infoUtil.mDeleteTaskList.contains(getVideoItem(i))) {
                c++;
            }
        }
        if (c < getCount()) {
            downloadListActivity.setAllSelect(false, c);
        } else {
            downloadListActivity.setAllSelect(true, c);
        }
    }

    /**
     * Shows the progress bar and the caption; with zero bytes downloaded or a zero file size the
     * bar is set to 0 without calling getPercent.
     */
    private void showDownloadProgress(DownloadViewHolder holder, VideoInfo downloadInfo,
            String tipString, boolean showTipText) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[] { holder, downloadInfo, tipString, new Byte(showTipText ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 80558, new Class[] { DownloadViewHolder.class, VideoInfo.class, String.class, Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        holder.mProgressBar.setVisibility(View.VISIBLE);
        if (downloadInfo.downloadSize == 0 || downloadInfo.fileSize == 0) {
            holder.mProgressBar.setProgress(0);
        } else {
            holder.mProgressBar.setProgress(downloadInfo.getPercent());
        }
        holder.downloadCourseCacheStateTv.setText(tipString);
    }

    /**
     * Flag 1 marks every item in the current list, 2 clears every item, and any other value only
     * stores the flag; the list then redraws so the checkboxes match.
     */
    @Override
    public void allChecked(int flag) {
        if (PatchProxy.proxy(new Object[] { flag }, this, changeQuickRedirect, false, 80548, new Class[] { Integer.TYPE }, Void.TYPE).isSupported)
            return;
        isChecked = flag;

        if (flag == 1) {
            for (int i = 0; i < getCount(); i++) {
                downloadListActivity.doItemCheck(true, getVideoItem(i));
            }
        } else if (flag == 2) {
            for (int i = 0; i < getCount(); i++) {
                downloadListActivity.doItemCheck(false, getVideoItem(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Bridge from the base adapter: holder must come from onCreateViewHolder and obj from getItem,
     * or the casts throw.
     */
    @Override
    public void bindView(int i, BaseListAdapter.ViewHolder2 holder, Object obj) {
        if (PatchProxy.proxy(new Object[] { new Integer(i), holder, obj }, this, changeQuickRedirect, false, 80562, new Class[] { Integer.TYPE, BaseListAdapter.ViewHolder2.class, Object.class }, Void.TYPE).isSupported) {
            return;
        }
        bindView(i, (DownloadViewHolder) holder, (VideoInfo) obj);
    }

    /**
     * Returns a DownloadViewHolder, which is the type the typed bindView casts to.
     */
    @Override
    public BaseListAdapter.ViewHolder2 onCreateViewHolder(View view, int i) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { view, new Integer(i) }, this, changeQuickRedirect, false, 80561, new Class[] { View.class, Integer.TYPE }, BaseListAdapter.ViewHolder2.class);
            if (proxyResult.isSupported) {
                return (BaseListAdapter.ViewHolder2) proxyResult.result;
            }
        }
        return createViewHolder(view, i);
    }
}
