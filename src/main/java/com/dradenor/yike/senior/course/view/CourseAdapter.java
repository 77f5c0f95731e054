package com.dradenor.yike.senior.course.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.BaseListAdapter;
import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.MyCourseList;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.widget.StateRelativeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.course.model.CourseInfo;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;
import com.dradenor.yike.senior.helper.JumpRacoonHelper;
import com.dradenor.yike.senior.widget.TeacherInfoView;

/**
 * 课程列表
 */
public class CourseAdapter extends BaseListAdapter<CourseInfo, CourseAdapter.Holder> {

    /**
     * Shared by both row kinds. titleTV holds the header text on sort rows and the course name on
     * course cards.
     */
    public class Holder implements BaseListAdapter.ItemHolder {
        TextView titleTV;
    }

    public class CourseHolder extends Holder {
        TextView courseTypeTv;
        TextView courseTimeTv;
        TextView courseTagTodoTv;
        RecyclingImageView courseDesIcon;
        StateRelativeLayout coureItemContainer;
        TextView courseDescribeTv;
        LinearLayout courseDescribeContainer;
        TeacherInfoView courseTeacherContainer;
    }

    public class CourseSortHoler extends Holder {
        LinearLayout courseSortContainer;
    }

    /**
     * The first array starts with view type 1 and the second with 0. These are the values
     * getItemViewType returns and that onCreateViewHolder and bindView branch on.
     */
    public CourseAdapter(Context context, CoursePresenter presenter) {
        super(context, new int[]{1, 2131559398},
                new int[]{0, 2131559395});
        coursePresenter = presenter;
        mTransformer = new CircleBitmapTransformer();
    }

    /**
     * HTML non-breaking-space entity. setCourseTitleView measures its rendered width and repeats
     * it in front of the title.
     */
    private static final String SPACE_CODE = "&nbsp;";
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseTransformation mTransformer;

    private CoursePresenter coursePresenter;

    /**
     * The list is not null-checked, so the presenter must supply a list before the adapter is
     * asked for rows.
     */
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79966, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return coursePresenter.getCourseInfoList().size();
    }

    /**
     * Gives the entry's itemType: 1 for a sort header, 0 for a course card.
     */
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 79959, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return coursePresenter.getCourseInfoList().get(position).itemType;
    }

    @Override
    public CourseInfo getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 79967, new Class[]{Integer.TYPE}, CourseInfo.class);
        if (result.isSupported) {
            return (CourseInfo) result.result;
        }
        return coursePresenter.getCourseInfoList().get(position);
    }

    @Override
    public Holder onCreateViewHolder(View view, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, viewType}, this, changeQuickRedirect, false, 79965, new Class[]{View.class, Integer.TYPE}, Holder.class);
        if (result.isSupported) {
            return (Holder) result.result;
        }
        // Any view type other than 0 or 1 yields a bare Holder whose titleTV stays null.
        Holder vHolder = new Holder();
        if (viewType == 1) {
            CourseSortHoler holder = new CourseSortHoler();
            holder.titleTV = (TextView) view.findViewById(2131366956);
            holder.courseSortContainer = (LinearLayout) view.findViewById(2131362853);
            vHolder = holder;
        } else if (viewType == 0) {
            CourseHolder holder = new CourseHolder();
            holder.coureItemContainer = (StateRelativeLayout) view.findViewById(2131366258);
            holder.courseTypeTv = (TextView) view.findViewById(2131366259);

            holder.titleTV = (TextView) view.findViewById(2131366266);
            holder.courseTimeTv = (TextView) view.findViewById(2131366265);
            holder.courseTeacherContainer = (TeacherInfoView) view.findViewById(2131366264);
            holder.courseTagTodoTv = (TextView) view.findViewById(2131366263);
            holder.courseDescribeContainer = (LinearLayout) view.findViewById(2131366261);
            holder.courseDescribeTv = (TextView) view.findViewById(2131366260);
            holder.courseDesIcon = (RecyclingImageView) view.findViewById(2131366262);
            vHolder = holder;
        }
        return vHolder;
    }

    @Override
    public void bindView(final int position, Holder baseHolder, final CourseInfo courseInfo) {
        if (PatchProxy.proxy(new Object[]{position, baseHolder, courseInfo}, this, changeQuickRedirect, false, 79961, new Class[]{Integer.TYPE, Holder.class, CourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The casts below rely on the holder having been created for the same itemType; a mismatch
        // throws ClassCastException. Other itemType values leave the row untouched.
        if (courseInfo.itemType == 1) {
            CourseSortHoler holder = (CourseSortHoler) baseHolder;
            // The first row gets a drawable background and no top margin. Later headers get a flat
            // #fbfbfb background and 10dp above. Both kinds get 6dp below.
            if (position == 0) {
                holder.courseSortContainer.setBackgroundResource(2131233756);
                setSortTopBottom(holder.titleTV, 0, ScreenDensityUtil.dpToPx(6));
            } else {
                holder.courseSortContainer.setBackgroundColor(Color.parseColor("#fbfbfb"));
                setSortTopBottom(holder.titleTV, ScreenDensityUtil.dpToPx(10), ScreenDensityUtil.dpToPx(6));
            }
            holder.titleTV.setText(courseInfo.courseSort);
            holder.titleTV.setTextColor(coursePresenter.getActivity().getResources().getColor(2131099869));
            holder.titleTV.getPaint().setFakeBoldText(true);
        } else if (courseInfo.itemType == 0) {
            CourseHolder holder = (CourseHolder) baseHolder;
            // The tag must be filled first: setCourseTitleView measures its text, and the returned
            // flag tells it whether to reserve room.
            boolean isShowTag = setTagView(courseInfo, holder.courseTypeTv);
            setCourseTitleView(holder.courseTypeTv, isShowTag, holder.titleTV, courseInfo);
            holder.courseTimeTv.setVisibility(TextUtils.isEmpty(courseInfo.listItem.onlineTime) ? View.GONE : View.VISIBLE);
            holder.courseTimeTv.setText(courseInfo.listItem.onlineTime);

            holder.courseTeacherContainer.setData(courseInfo.listItem.courseTeacherInfo, true);
            holder.courseTagTodoTv.setVisibility(TextUtils.isEmpty(courseInfo.listItem.taskSummaryTitle) ? View.GONE : View.VISIBLE);
            holder.courseTagTodoTv.setText(courseInfo.listItem.taskSummaryTitle);
            boolean isShowDes = renderCourseDescribeView(holder, courseInfo);
            // A new listener replaces the one left by the row's previous item, so a click always
            // acts on this courseInfo.
            holder.coureItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 79973, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsBase.onNlogStatEvent("YK_N138_14_2", new String[]{"courseID", String.valueOf(courseInfo.listItem.courseId),
                            "whether", TextUtils.isEmpty(courseInfo.listItem.taskSummaryTitle) ? "2" : "1"});
                    // brandId 2 opens the other app through JumpRacoonHelper. It uses the
                    // adapter's context when that is an Activity and the top activity otherwise.
                    // Every other brand goes to the lesson page through the presenter.
                    if (courseInfo.listItem.brandId == 2) {
                        Activity varActivity = (context instanceof Activity) ? (Activity) context : LiveCommonHelper.getTopActivity2();
                        JumpRacoonHelper.jumpRacoonApp(varActivity);
                    } else {
                        coursePresenter.enterLessonMain(courseInfo.listItem.jmpUrlForCourseIndex, courseInfo.listItem.courseId);
                    }
                }
            });

            // isTodoShow is true when taskSummaryTitle is empty, that is, when courseTagTodoTv is
            // hidden; the margin rules below read it that way. teacherAvatarList must be non-null.
            boolean isTodoShow = TextUtils.isEmpty(courseInfo.listItem.taskSummaryTitle);
            boolean isShowTeacher = courseInfo.listItem.teacherAvatarList.size() > 0;
            if (!isShowDes && isTodoShow && !isShowTeacher) {// 描述、待办和老师都不显示
                setViewBottomMargin(holder.courseTimeTv, ScreenDensityUtil.dpToPx(0));
            } else if (isShowTeacher) {
                setViewBottomMargin(holder.courseTimeTv, ScreenDensityUtil.dpToPx(19));
            } else if (!isTodoShow) {
                setViewBottomMargin(holder.courseTimeTv, ScreenDensityUtil.dpToPx(19));
            } else {
                setViewBottomMargin(holder.courseTimeTv, ScreenDensityUtil.dpToPx(19));
            }
            if (isTodoShow && !isShowDes) {
                setViewBottomMargin(holder.courseTeacherContainer, ScreenDensityUtil.dpToPx(0));
            } else {
                setViewBottomMargin(holder.courseTeacherContainer, ScreenDensityUtil.dpToPx(19.5f));
            }

            if (!isShowDes) {
                setViewBottomMargin(holder.courseTagTodoTv, ScreenDensityUtil.dpToPx(0));
            } else {
                setViewBottomMargin(holder.courseTagTodoTv, ScreenDensityUtil.dpToPx(8));
            }
        }
    }

    /**
     * Writes the two values to the view's top and bottom margins, not its padding. The parent must
     * use LinearLayout.LayoutParams or the cast fails.
     */
    private void setSortTopBottom(TextView textView, int paddingTop, int paddingBottom) {
        if (PatchProxy.proxy(new Object[]{textView, paddingTop, paddingBottom}, this, changeQuickRedirect, false, 79960, new Class[]{TextView.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = paddingTop;
        layoutParams.bottomMargin = paddingBottom;
        textView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the subject as a tag only when subject is non-empty and courseType is 1 or 2, each
     * with its own background. Every other case hides the tag. The return value says whether the
     * tag is shown.
     */
    private boolean setTagView(CourseInfo courseInfo, TextView tagView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseInfo, tagView}, this, changeQuickRedirect, false, 79968, new Class[]{CourseInfo.class, TextView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(courseInfo.listItem.subject)) {
            if (courseInfo.listItem.courseType == 1) {
                tagView.setText(courseInfo.listItem.subject);
                tagView.setBackgroundResource(2131233766);
                tagView.setVisibility(View.VISIBLE);
                return true;
            } else if (courseInfo.listItem.courseType == 2) {
                tagView.setText(courseInfo.listItem.subject);
                tagView.setBackgroundResource(2131233765);
                tagView.setVisibility(View.VISIBLE);
                return true;
            } else {
                tagView.setVisibility(View.GONE);
                return false;
            }
        } else {
            tagView.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Prefixes the title with &nbsp; entities so its text starts after the tag's width.
     */
    private void setCourseTitleView(TextView typeTV, boolean isShowTag, TextView titleTV, CourseInfo courseInfo) {
        if (PatchProxy.proxy(new Object[]{typeTV, new Byte(isShowTag ? (byte) 1 : (byte) 0), titleTV, courseInfo}, this, changeQuickRedirect, false, 79969, new Class[]{TextView.class, Boolean.TYPE, TextView.class, CourseInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        int textParams = 0;
        // Room to reserve is the tag text's width, measured with the tag's own paint, plus 3dp. A
        // hidden tag or a null view reserves nothing.
        if (isShowTag && typeTV != null) {
            String fillStr = typeTV.getText().toString();
            float typeTVwidth = typeTV.getPaint().measureText(fillStr);
            textParams = textParams + (int) (typeTVwidth + ScreenDensityUtil.dpToPx(3));
        }
        StringBuilder title = new StringBuilder();
        if (textParams > 0) {
            float titleViewTv = titleTV.getPaint().measureText(Html.fromHtml(SPACE_CODE).toString());
            // With a zero space width the division would be meaningless, so then the title gets no
            // prefix.
            if (titleViewTv != 0) {
                // 7dp more is added and the total is divided by one space's width, rounded up.
                // Taking 3dp = 9px and 7dp = 21px, a 40px tag gives 49, then 70, and at 10px per
                // space that is 7 entities.
                int num = (int) Math.ceil((textParams += ScreenDensityUtil.dpToPx(7)) / titleViewTv);
                for (int i = 0; i < num; i++) {
                    title.append(SPACE_CODE);
                }
            }
        }
        // The course name joins the same HTML string, so any markup or entities in it are parsed
        // by Html.fromHtml as well.
        title.append(courseInfo.listItem.courseName);
        titleTV.getPaint().setFakeBoldText(true);
        titleTV.setText(Html.fromHtml(title.toString()));
        titleTV.setTextColor(coursePresenter.getActivity().getResources().getColor(2131100702));
    }

    /**
     * Returns true only when lessonInfo exists and its lessonText is non-empty. Otherwise it hides
     * the container and returns false, and bindView uses that result for the margins.
     */
    private boolean renderCourseDescribeView(CourseHolder holder, CourseInfo courseInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, courseInfo}, this, changeQuickRedirect, false, 79963, new Class[]{CourseHolder.class, CourseInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        MyCourseList.ListItem.LessonInfo listItem = courseInfo.listItem.lessonInfo;
        if (listItem == null) {
            holder.courseDescribeContainer.setVisibility(View.GONE);
            return false;
        }
        String text = listItem.lessonText;
        if (TextUtils.isEmpty(text)) {
            holder.courseDescribeContainer.setVisibility(View.GONE);
            return false;
        } else {
            holder.courseDescribeContainer.setVisibility(View.VISIBLE);
            // The default background and colour are set before branching, so a recycled row that
            // showed a live lesson loses the live style. Only the isNowLesson branch overrides
            // them.
            holder.courseDescribeContainer.setBackgroundResource(2131233760);
            holder.courseDescribeTv.setTextColor(context.getResources().getColor(2131099870));
            holder.courseDescribeTv.setText(text);
            holder.courseDesIcon.setVisibility(View.VISIBLE);
            // 上课中文字
            if (listItem.isNowLesson == 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.courseDesIcon.getLayoutParams();
                params.width = ScreenDensityUtil.dpToPx(10.0f);
                params.height = ScreenDensityUtil.dpToPx(10.0f);
                holder.courseDesIcon.setLayoutParams(params);
                // Clears an image bound during an earlier use of this view, so only the animated
                // background shows.
                holder.courseDesIcon.setImageDrawable(null);
                showLiveAnim(holder.courseDesIcon);
                holder.courseDescribeContainer.setBackgroundResource(2131233759);
                holder.courseDescribeTv.setTextColor(context.getResources().getColor(2131101555));
            } else if (!TextUtils.isEmpty(listItem.lessonAheadIcon)) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.courseDesIcon.getLayoutParams();
                params.width = ScreenDensityUtil.dpToPx(12.0f);
                params.height = ScreenDensityUtil.dpToPx(12.0f);
                holder.courseDesIcon.setLayoutParams(params);

                // Drops an animation background a live row may have left on the recycled icon
                // before the remote image is bound.
                holder.courseDesIcon.setBackgroundResource(0);
                holder.courseDesIcon.bind(listItem.lessonAheadIcon);
                holder.courseDescribeContainer.setBackgroundResource(2131233760);
                holder.courseDescribeTv.setTextColor(context.getResources().getColor(2131099870));
            } else {
                // The description text still shows without an icon, and the method still returns
                // true.
                holder.courseDesIcon.setVisibility(View.GONE);
            }
            return true;
        }
    }

    /**
     * Sets only the bottom margin. The parent must use RelativeLayout.LayoutParams or the cast
     * fails.
     */
    private void setViewBottomMargin(View view, int bottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(bottom)}, this, changeQuickRedirect, false, 79962, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = bottom;
        view.setLayoutParams(params);

    }

    private void showLiveAnim(ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 79964, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The resource must be an animation list, since the next step casts the background to
        // AnimationDrawable. A running animation is stopped before start() so that it begins anew.
        imageView.setBackgroundResource(2131233762);
        //通过imgV获取AnimationDrawable对象
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        //判断动画是否正在运行
        if (animationDrawable != null && animationDrawable.isRunning()) {
            //停止动画
            animationDrawable.stop();
        }
        //开始动画
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        // The caller sets the icon's size before this and clears its image, so only the animation
        // is visible.
        imageView.setVisibility(View.VISIBLE);
    }

}
