/*
 * Feeds the cached-course list screen. Each row is a VideoInfo from the activity's
 * mInfoUtil.mCourseTaskList, and a row whose course state is 4 uses the done layout while any
 * other row uses the header layout. getItemViewType and createCourseViewHolder pick the layout and
 * look up its views, then bindView calls renderCourseView to fill them and attaches click
 * handlers. In management mode a click toggles a row through the activity's doItemCheck, and
 * setStatus then recounts checked rows and reports select-all back to the activity; outside it, a
 * click opens the cache-lessons page through a service lookup. Most methods first pass their call
 * to PatchProxy.proxy and return that result when isSupported is true.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.BaseListAdapter;
import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoTeacherInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsPageService;
import com.dradenor.yike.senior.secondpage.playbackcache.download.DownloadListActivity;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.DownloadVideoInfoUtil;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.HorizontalProgressView;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;
import com.dradenor.yike.senior.secondpage.playbackcache.helper.NetSpeedHelper;
import com.dradenor.yike.senior.widget.TeacherInfoView;

import java.util.List;

/**
 * 模块：课程缓存列表
 */
public class DownloadCourseListAdapter extends DownloadListBaseAdapter {

    /**
     * View-type keys that the constructor pairs with layout resources. ITEM_HEADER is also the
     * default for any position not in state 4 or past the list end.
     */
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_DONE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private DownloadListActivity downloadListActivity;
    /**
     * Queried on each render for the speed string used by downloading rows and the progress bar.
     */
    private NetSpeedHelper netSpeedHelper = new NetSpeedHelper();
    /**
     * Last value passed to allChecked, where 1 checks and 2 unchecks the done rows; setStatus
     * resets 1 to 0 after a manual toggle.
     */
    private int isChecked = 0;
    /**
     * Mode set by setCurrentState. When it is 1, a click on a done row toggles its checkbox
     * instead of opening the lesson page, and renderCourseView hides checkboxes when it is 0.
     */
    private int currentStatus;
    /**
     * Sixteen non-breaking space entities, cut to length by getSpace.
     */
    private String nbspString = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    private DownloadVideoInfoUtil infoUtil;
    /**
     * This class only sets it to true, when a state 1, 2 or 3 row is rendered; setStatus then
     * treats one row as not checkable.
     */
    public boolean isShowHeader = false;


    /**
     * Keeps the activity, which owns the list data and the selection, and the util that computes
     * course states and sizes. The super call registers the two view types with their layouts.
     */
    public DownloadCourseListAdapter(DownloadListActivity downloadListActivity, Context context, DownloadVideoInfoUtil infoUtil, int type) {
        super(context, new int[]{ITEM_HEADER, 2131559418}, new int[]{ITEM_DONE, 2131559419});
        this.downloadListActivity = downloadListActivity;
        this.infoUtil = infoUtil;
    }

    /**
     * Forwards the checkbox's current checked state to the activity, so the box must already hold
     * the new state. A direct checkbox click has toggled it by then, and the container handler
     * toggles it by hand before calling.
     */
    private void doManager(DownloadViewHolder holder, VideoInfo item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 80533, new Class[]{DownloadViewHolder.class, VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        downloadListActivity.doItemCheck(holder.downloadCourseCheckBox.isChecked(), item);
    }

    /**
     * Converts VideoTeacherInfo to TeacherInfo by serializing it to JSON with Gson and parsing it
     * back. Fields carry over when their JSON names match, and those absent from TeacherInfo are
     * dropped; a null input gives null.
     */
    private TeacherInfo getTeacherInfo(VideoTeacherInfo teacherInfo) {
        Gson gson;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{teacherInfo}, this, changeQuickRedirect, false, 80530, new Class[]{VideoTeacherInfo.class}, TeacherInfo.class);
        if (proxy.isSupported) {
            return (TeacherInfo) proxy.result;
        }
        if (teacherInfo == null) {
            return null;
        }
        gson = new com.google.gson.Gson();
        String json = gson.toJson(teacherInfo);
        return gson.fromJson(json, new TypeToken<TeacherInfo>() {
        }.getType());
    }

    /**
     * Fills a row according to its course state: states 2 and 3 show a paused summary, state 1
     * shows the live speed, and state 4 shows a finished course card. Any other state leaves the
     * views as the holder had them, apart from the checkbox hidden at the start.
     */
    private void renderCourseView(int pos, DownloadViewHolder holder, final VideoInfo item) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), holder, item}, this, changeQuickRedirect, false, 80529, new Class[]{Integer.TYPE, DownloadViewHolder.class, VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String netSpeed = netSpeedHelper.getCurrentNetSpeed(downloadListActivity);
        final long courseTotalSizeKb = infoUtil.getCourseTotalSize(item);
        String sizeShow = FormatFileSizeHelper.format(courseTotalSizeKb);
        holder.downloadCourseCheckBox.setVisibility(View.GONE);
        holder.downloadCourseCheckBox.setClickable(false);
        int status = infoUtil.getCourseState(item);
        // Paused and downloading rows do not use item for their title, progress or count. They
        // read infoUtil.getLessonName() and getCachingLessonCount() instead.
        if (status == 3 || status == 2) {
            // Tells setStatus that a non-done row exists, so it compares the checked count against
            // one less than the row count.
            isShowHeader = true;
            holder.downloadCourseItemContainer.setVisibility(View.VISIBLE);
            holder.downloadCourseProgress.setVisibility(View.VISIBLE);
            holder.downloadCourseCacheStateTv.setVisibility(View.VISIBLE);
            holder.downloadCourseTotalSizeTv.setVisibility(View.VISIBLE);
            holder.downloadCourseTotalSizeTv.setText("已暂停");
            // The label is a string resource followed by the caching lesson count in parentheses;
            // a count of 3 gives "<label>(3)".
            holder.downloadCourseCacheStateTv.setText(downloadListActivity.getResources().getString(2131821517) + "(" + infoUtil.getCachingLessonCount() + ")");
            holder.downloadCourseTitleTv.setVisibility(View.VISIBLE);
            // The returned VideoInfo supplies both the title and the byte counts for the progress
            // bar, so it must not be null here.
            VideoInfo videoInfoTmp = infoUtil.getLessonName();
            final String courseName = videoInfoTmp.videoName;
            holder.downloadCourseTitleTv.setText(courseName);
            holder.downloadCourseImgContainer.setVisibility(View.VISIBLE);
            holder.downloadCourseLessonCountTv.setText(String.valueOf(infoUtil.getCachingLessonCount()));
            showDownloadProgress(holder, videoInfoTmp, netSpeed, true);
        } else if (status == 4) {
            // Only done-layout holders have mShadowContainer set. The card is stretched to the
            // full screen width.
            if (holder.mShadowContainer != null) {
                ViewGroup.LayoutParams layoutParams = holder.mShadowContainer.getLayoutParams();
                layoutParams.width = ScreenDensityUtil.getScreenWidth();
            }
            // The title is prefixed with non-breaking spaces about 28dp wide from getSpace.
            // Html.fromHtml turns the entities into real space characters before the course name
            // is appended.
            String space_str = getSpace(holder.downloadCourseTitleTv);
            String tempCourseName = DownloadVideoInfoUtil.getVideoCourseName(item);
            final String courseName = Html.fromHtml(space_str).toString() + tempCourseName;
            holder.downloadCourseTitleTv.setText(courseName);
            // A courseType of 1 picks one tag background; any other value picks the second.
            if (item.courseType == 1) {
                holder.downloadCourseLessonCountTv.setBackgroundResource(2131233766);
            } else {
                holder.downloadCourseLessonCountTv.setBackgroundResource(2131233106);
            }
            holder.downloadCourseLessonCountTv.setText(item.courseTag);
            holder.downloadCourseTotalSizeTv.setVisibility(View.VISIBLE);
            // Built from the downloaded lesson count and the formatted total size, e.g. 3 lessons
            // give "已下载3节课 <size>".
            String lessonCountAndSize = "已下载" + infoUtil.getCourseDownloadCount(item) + "节课 " + sizeShow;
            holder.downloadCourseTotalSizeTv.setText(lessonCountAndSize);
            holder.downloadCourseCacheStateTv.setText(item.courseDateTitle);

            if (holder.teacherCardGroup != null) {
                holder.teacherCardGroup.setData(getTeacherInfo(item.teacherInfo));
            }


            // A value of 0 in this adapter's own currentStatus hides the checkbox, while the
            // activity's currentStatus decides when to show it. If neither matches, the box stays
            // hidden from the top of the method.
            if (currentStatus == 0) {
                holder.downloadCourseCheckBox.setVisibility(View.GONE);
                holder.downloadCourseCheckBox.setClickable(false);
            } else if (downloadListActivity.currentStatus == 1) {
                holder.downloadCourseCheckBox.setVisibility(View.VISIBLE);
                holder.downloadCourseCheckBox.setClickable(true);
            }
            // The checked state is read from the activity's util on every bind, so a recycled view
            // shows this item's selection and not the previous row's.
            holder.downloadCourseCheckBox.setChecked(downloadListActivity.mInfoUtil.isChecked(item));
        } else if (status == 1) {
            isShowHeader = true;
            holder.downloadCourseItemContainer.setVisibility(View.VISIBLE);
            holder.downloadCourseProgress.setVisibility(View.VISIBLE);
            holder.downloadCourseCacheStateTv.setVisibility(View.VISIBLE);
            holder.downloadCourseTotalSizeTv.setVisibility(View.VISIBLE);
            holder.downloadCourseTotalSizeTv.setText(netSpeed);
            holder.downloadCourseCacheStateTv.setText(downloadListActivity.getResources().getString(2131821517) + "(" + infoUtil.getCachingLessonCount() + ")");
            holder.downloadCourseTitleTv.setVisibility(View.VISIBLE);
            VideoInfo videoInfoTmp = infoUtil.getLessonName();
            final String courseName = videoInfoTmp.videoName;
            holder.downloadCourseTitleTv.setText(courseName);

            holder.downloadCourseImgContainer.setVisibility(View.VISIBLE);
            holder.downloadCourseLessonCountTv.setText(String.valueOf(infoUtil.getCachingLessonCount()));
            showDownloadProgress(holder, videoInfoTmp, netSpeed, true);
        }
    }

    /**
     * Recounts checked courses and tells the activity whether all are selected. A row counts when
     * its courseId is a key of mCouseTaskMap and the item is in mDeleteTaskList. With isShowHeader
     * set, 5 rows and 4 checked gives 4 < 4, which is false, so select-all is reported true;
     * without it, 4 < 5 reports false.
     */
    private void setStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A manual toggle clears a select-all state of 1.
        if (isChecked == 1) {
            isChecked = 0;
        } else if (isChecked == 1) {
            isChecked = 0;
        }
        int checkCount = 0;
        // getCount is evaluated again on each pass, and every call also updates the activity's
        // footer.
        for (int i = 0; i < getCount(); i++) {
            if (infoUtil.mCouseTaskMap.containsKey(getCourseItem(i).courseId) && infoUtil.mDeleteTaskList.contains(getCourseItem(i))) {
                checkCount += 1;
            }
        }
        if (isShowHeader) {
            if (checkCount < getCount() - 1) {
                downloadListActivity.setAllSelect(false, checkCount);
            } else {
                downloadListActivity.setAllSelect(true, checkCount);
            }
        } else {
            if (checkCount < getCount()) {
                downloadListActivity.setAllSelect(false, checkCount);
            } else {
                downloadListActivity.setAllSelect(true, checkCount);
            }
        }
    }

    /**
     * Shows the bar without its text. When either byte count is 0 the bar is set to 0 percent;
     * otherwise the percent comes from VideoInfo.getPercent. needChangeSpeed is passed through to
     * the progress view.
     */
    private void showDownloadProgress(DownloadViewHolder holder, VideoInfo info, String netSpeed, boolean needChangeSpeed) {
        if (PatchProxy.proxy(new Object[]{holder, info, netSpeed, new Byte(needChangeSpeed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80538, new Class[]{DownloadViewHolder.class, VideoInfo.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.downloadCourseProgress.setVisibility(View.VISIBLE);
        holder.downloadCourseProgress.setTextVisible(View.GONE);
        long downloadSize = info.downloadSize;
        long fileSize = info.fileSize;
        if (downloadSize == 0 || fileSize == 0) {
            holder.downloadCourseProgress.setProgress(netSpeed, 0, fileSize, needChangeSpeed);
            return;
        }

        int percent = info.getPercent();

        holder.downloadCourseProgress.setProgress(netSpeed, percent, fileSize, needChangeSpeed);
    }

    /**
     * Applies select-all. State 1 checks and state 2 unchecks each state 4 row through
     * doItemCheck, and non-done rows are skipped; any other state only stores the value.
     * notifyDataSetChanged then rebinds the rows so the checkboxes show the activity's selection.
     */
    @Override
    public void allChecked(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 80528, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isChecked = state;
        if (state == 1) {
            for (int i = 0; i < getCount(); i++) {
                if (infoUtil.getCourseState(getCourseItem(i)) == 4) {
                    downloadListActivity.doItemCheck(true, getCourseItem(i));
                }
            }
        } else if (state == 2) {
            for (int i = 0; i < getCount(); i++) {
                if (infoUtil.getCourseState(getCourseItem(i)) == 4) {
                    downloadListActivity.doItemCheck(false, getCourseItem(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Casts the base adapter's generic holder and item to this adapter's types. Holders come from
     * createCourseViewHolder and items from getCourseItem, so both casts match.
     */
    @Override
    public void bindView(int position, BaseListAdapter.ViewHolder2 holder, Object item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, item}, this, changeQuickRedirect, false, 80543, new Class[]{Integer.TYPE, BaseListAdapter.ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindView(position, (DownloadViewHolder) holder, (VideoInfo) item);
    }

    /**
     * Returns the size of the activity's course task list, or 0 when that list is null. Each call
     * also shows the activity's footer when the list is non-empty and hides it when empty,
     * including the calls in the loops of setStatus and allChecked.
     */
    @Override
    public int getCount() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80535, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int temp = 0;
        List<VideoInfo> list = downloadListActivity.mInfoUtil.mCourseTaskList;
        if (list != null) {
            temp = list.size();
        }

        if (temp == 0) {
            downloadListActivity.setFooterBacker(false);
        } else {
            downloadListActivity.setFooterBacker(true);
        }

        return temp;
    }

    /**
     * Delegates to getCourseItem, so a position at or past the list size gives null instead of an
     * exception.
     */
    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 80541, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return getCourseItem(position);
    }

    /**
     * Rows in state 4 get the done layout. Every other row, including positions past the list end
     * and a null list, gets the header layout. This must agree with createCourseViewHolder, which
     * looks up different view ids for each type.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 80537, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        int itemViewType = ITEM_HEADER;
        List<VideoInfo> list = downloadListActivity.mInfoUtil.mCourseTaskList;
        if (list != null && position < list.size()) {
            if (infoUtil.getCourseState(downloadListActivity.mInfoUtil.mCourseTaskList.get(position)) == 4) {
                itemViewType = ITEM_DONE;
            }
        }
        return itemViewType;
    }

    /**
     * Returns the number of space entities whose measured width in this TextView's paint first
     * exceeds 28dp. Falls back to 8 when a space measures zero width.
     */
    String getSpace(TextView mTextView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mTextView}, this, changeQuickRedirect, false, 80539, new Class[]{TextView.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int maxCount = 8;
        float mMaxWidth = ScreenDensityUtil.dpToPx(28.0f);
        float nbspLength = mTextView.getPaint().measureText(Html.fromHtml("&nbsp;").toString());
        if (nbspLength != 0) {
            maxCount = (int) (mMaxWidth / nbspLength) + 1;
        }

        if (maxCount >= 16) {
            maxCount = 16;
        }

        // Each "&nbsp;" entity is 6 characters and nbspString holds exactly 16 of them, so the cap
        // of 16 keeps the substring in range. Example: if 28dp is 84px and one space measures
        // 10px, maxCount is 84/10 + 1 = 9 and the first 54 characters are returned.
        return nbspString.substring(0, maxCount * 6);
    }

    /**
     * Overridden only to route the call through PatchProxy before the base refresh.
     */
    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyDataSetChanged();
    }

    /**
     * Base adapter hook that builds the holder for the given view type through
     * createCourseViewHolder.
     */
    @Override
    public BaseListAdapter.ViewHolder2 onCreateViewHolder(View convertView, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{convertView, new Integer(viewType)}, this, changeQuickRedirect, false, 80542, new Class[]{View.class, Integer.TYPE}, BaseListAdapter.ViewHolder2.class);
        if (proxy.isSupported) {
            return (BaseListAdapter.ViewHolder2) proxy.result;
        }
        return createCourseViewHolder(convertView, viewType);
    }

    /**
     * Stores the mode in this adapter only. The activity keeps its own currentStatus, and several
     * checks here read that one instead.
     */
    @Override
    public void setCurrentState(int currentState) {
        this.currentStatus = currentState;
    }

    /**
     * Renders the row, then installs new click listeners on each bind so they capture this row's
     * holder and item. On a recycled view, setOnClickListener replaces the listeners left from the
     * previous row.
     */
    public void bindView(int position, final DownloadViewHolder viewHolder, final VideoInfo item) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), viewHolder, item}, this, changeQuickRedirect, false, 80531, new Class[]{Integer.TYPE, DownloadViewHolder.class, VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        renderCourseView(position, viewHolder, item);
        viewHolder.downloadCourseCheckBox.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80546, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checkbox clicks count only in the activity's mode 1. The click has already
                // toggled the box, so doManager reads the new state, and setStatus then refreshes
                // select-all.
                if (downloadListActivity.currentStatus == 1) {
                    doManager(viewHolder, item); //课程列表
                    setStatus();
                }
            }
        });
        viewHolder.downloadCourseItemContainer.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 80547, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("YK_N206_3_2");
                // In mode 1, a click on a done row toggles its box by hand and then syncs the same
                // way a checkbox click does. Otherwise a done row opens the lesson page with
                // false, and a non-done row opens it with true and logs a different event.
                if (infoUtil.getCourseState(item) == 4) {
                    if (currentStatus == 1) {
                        viewHolder.downloadCourseCheckBox.setChecked(!viewHolder.downloadCourseCheckBox.isChecked());
                        doManager(viewHolder, item);
                        setStatus();
                    } else {
                        ServiceLocator2.getInstance().getService(ICacheLessonsPageService.class).toCacheLessonsPage(context, item.courseId, false, null);
                        StatisticsBase.onNlogStatEvent("YK_N206_3_2", new String[]{"courseID", item.courseId + ""});
                    }
                } else {
                    ServiceLocator2.getInstance().getService(ICacheLessonsPageService.class).toCacheLessonsPage(context, item.courseId, true, null);
                    StatisticsBase.onNlogStatEvent("YK_N206_7_2");
                }
            }
        });
    }

    /**
     * Reads from the activity's mInfoUtil, not the infoUtil field. Returns null for a null list or
     * a position at or past its size, while a negative position makes List.get throw.
     */
    public VideoInfo getCourseItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 80536, new Class[]{Integer.TYPE}, VideoInfo.class);
        if (proxy.isSupported) {
            return (VideoInfo) proxy.result;
        }
        VideoInfo item = null;
        List<VideoInfo> list = downloadListActivity.mInfoUtil.mCourseTaskList;
        if (list != null && position < list.size()) {
            item = downloadListActivity.mInfoUtil.mCourseTaskList.get(position);
        }
        return item;
    }

    /**
     * Header holders get the progress, icon and image-container views. Done holders get the shadow
     * container and the teacher card, with the container, lesson count and cache-state views taken
     * from the *_done ids. Fields left unset stay null, which is why renderCourseView null-checks
     * mShadowContainer and teacherCardGroup.
     */
    public DownloadViewHolder createCourseViewHolder(View convertView, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{convertView, new Integer(viewType)}, this, changeQuickRedirect, false, 80534, new Class[]{View.class, Integer.TYPE}, DownloadViewHolder.class);
        if (proxy.isSupported) {
            return (DownloadViewHolder) proxy.result;
        }
        DownloadViewHolder holder = new DownloadViewHolder();
        if (viewType == ITEM_HEADER) {
            holder.downloadCourseItemContainer = convertView.findViewById(R.id.download_course_item_container);
            holder.downloadCourseCheckBox = (CheckBox) convertView.findViewById(R.id.download_course_checkbox);
            holder.downloadCourseTitleTv = (TextView) convertView.findViewById(R.id.download_course_title_tv);
            holder.downloadCourseProgress = (HorizontalProgressView) convertView.findViewById(R.id.download_course_progress);
            holder.downloadCourseIconImg = (ImageView) convertView.findViewById(R.id.download_course_icon_img);
            holder.downloadCourseTotalSizeTv = (TextView) convertView.findViewById(R.id.download_course_total_size_tv);
            holder.downloadCourseImgContainer = convertView.findViewById(R.id.download_course_img_container);
            holder.downloadCourseLessonCountTv = (TextView) convertView.findViewById(R.id.download_course_lesson_count_tv);
            holder.downloadCourseCacheStateTv = (TextView) convertView.findViewById(R.id.download_course_cache_state_tv);
        } else if (viewType == ITEM_DONE) {
            holder.downloadCourseTitleTv = (TextView) convertView.findViewById(R.id.download_course_title_tv);
            holder.downloadCourseCheckBox = (CheckBox) convertView.findViewById(R.id.download_course_checkbox);
            holder.downloadCourseTotalSizeTv = (TextView) convertView.findViewById(R.id.download_course_total_size_tv);
            holder.downloadCourseItemContainer = convertView.findViewById(R.id.download_course_img_container_done);
            holder.downloadCourseLessonCountTv = (TextView) convertView.findViewById(R.id.download_course_lesson_count_tv_done);
            holder.downloadCourseCacheStateTv = (TextView) convertView.findViewById(R.id.download_course_cache_state_tv_done);
            holder.mShadowContainer = (ViewGroup) convertView.findViewById(R.id.item_course_shadow_container);
            holder.teacherCardGroup = (TeacherInfoView) convertView.findViewById(R.id.item_group_tea_info_widget);
        }
        return holder;
    }

    @Override
    public int getCheckCount() {
        return 0;
    }
}
