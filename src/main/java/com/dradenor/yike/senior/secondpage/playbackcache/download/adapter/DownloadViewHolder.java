/*
 * Holds the views of one download row so the adapter binds them without repeated lookups. The
 * fields are package-private and DownloadListAdapter.createViewHolder fills them by id.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.media.BaseListAdapter;
import com.dradenor.yike.senior.secondpage.playbackcache.download.util.HorizontalProgressView;
import com.dradenor.yike.senior.widget.TeacherInfoView;

public class DownloadViewHolder implements BaseListAdapter.ViewHolder2 {

	TextView downloadCourseTitleTv;

	CheckBox downloadCourseCheckBox;

	View downloadCourseImgContainer;

	ImageView downloadCourseIconImg;

	TextView downloadCourseLessonCountTv;

	TextView downloadCourseTotalSizeTv;

	TextView downloadCourseCacheStateTv;

	HorizontalProgressView downloadCourseProgress;
	
	View downloadCourseItemContainer;

	TeacherInfoView teacherCardGroup;
	
	/**
	 * Its layout params must be LinearLayout params, because bindView casts them to set the row
	 * margins.
	 */
	ViewGroup mShadowContainer;

	ProgressBar mProgressBar;

}
