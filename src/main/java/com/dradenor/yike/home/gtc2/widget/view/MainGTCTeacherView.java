/*
 * Renders the teachers of one kind as a horizontal row of avatar items with a title.
 * setTeacherInfoData stores the main teacher list, then, for MAIN or ASSIST, makes the row visible
 * and passes the matching non-empty list to renderTeacherView. A single teacher gets an avatar, an
 * optional name and the title. Several teachers get avatars with type-specific placeholders, and
 * only the last one shows the title. Items are appended with addView and never removed, so
 * repeated calls add to the row.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.home.gtc2.bean.MainGTCTeacherInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MainGTCTeacherView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MainGTCTeacherView";
    /**
     * One circle transformer is shared by every avatar this view binds.
     */
    private BaseTransformation mTransformer = new CircleBitmapTransformer();
    /**
     * Overwritten on each setTeacherInfoData call, ASSIST calls included. It is read only to
     * decide whether an assistant's name is shown.
     */
    private List<MainGTCTeacherInfo> mMainTeacherInfoList;
    private List<MainGTCTeacherInfo> mAssistTeacherInfoList;

    /**
     * Source-only constants for the type argument. Any other value renders nothing in
     * setTeacherInfoData.
     */
    @IntDef({TeacherType.MAIN, TeacherType.ASSIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TeacherType {
        int MAIN = 1;
        int ASSIST = 2;
    }

    public MainGTCTeacherView(@NonNull Context context) {
        this(context, null);
    }

    public MainGTCTeacherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainGTCTeacherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 59887, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.TOP);
    }

    /**
     * The caller passes only non-null, non-empty lists. Exactly one entry takes the detailed
     * single-item path; two or more take the loop.
     */
    private void renderTeacherView(String title, List<MainGTCTeacherInfo> assistTeacherInfoList, int type) {
        if (PatchProxy.proxy(new Object[]{title, assistTeacherInfoList, new Integer(type)}, this, changeQuickRedirect, false, 59889, new Class[]{String.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int size = assistTeacherInfoList.size();
        if (size == 1) {
            MainGTCTeacherInfo assistTeacherInfo = assistTeacherInfoList.get(0);

            View item = LayoutInflater.from(getContext()).inflate(R.layout.class_card_teacher_item, null);
            addView(item);
            RecyclingImageView avatar = item.findViewById(R.id.teacher_avatar_view);
            // The single-item path always uses the main-teacher placeholder, even when the type is
            // ASSIST.
            avatar.bind(assistTeacherInfo.teacherAvatar, R.drawable.main_gtc_default_course_info_main_teacher,
                    R.drawable.main_gtc_default_course_info_main_teacher, mTransformer, null);

            TextView teacherName = item.findViewById(R.id.teacher_name_view);

            boolean showName;
            switch (type) {
                case TeacherType.MAIN:
                    showName = true;
                    break;
                case TeacherType.ASSIST:
                    // A null mMainTeacherInfoList hides the name for ASSIST. The assistant's
                    // name shows only when there is exactly one main teacher.
                    showName = mMainTeacherInfoList != null && mMainTeacherInfoList.size() == 1;
                    break;
                default:
                    showName = true;
                    break;
            }
            // If the name is empty or showName is false, the name view keeps whatever visibility
            // the item layout gives it.
            if (!TextUtils.isEmpty(assistTeacherInfo.teacherName) && showName) {
                teacherName.setVisibility(VISIBLE);
                // Full-width parentheses become ASCII ones; for example, "A（B）" is shown as
                // "A(B)".
                teacherName.setText(assistTeacherInfo.teacherName.replace("（", "(").replace("）", ")"));
            }

            TextView teacherTitle = item.findViewById(R.id.teacher_title_view);
            teacherTitle.setText(title);
        } else {
            for (int i = 0; i < size; i++) {
                MainGTCTeacherInfo assistTeacherInfo = assistTeacherInfoList.get(i);
                // Null entries add no item. The title check below uses the list index, so a null
                // last entry means no item shows the title.
                if (assistTeacherInfo != null) {
                    View item = LayoutInflater.from(getContext()).inflate(R.layout.class_card_teacher_item, null);
                    addView(item);
                    RecyclingImageView avatar = item.findViewById(R.id.teacher_avatar_view);
                    // An unknown type leaves the avatar unbound.
                    switch (type) {
                        case TeacherType.MAIN:
                            avatar.bind(assistTeacherInfo.teacherAvatar, R.drawable.main_gtc_default_course_info_main_teacher,
                                    R.drawable.main_gtc_default_course_info_main_teacher, mTransformer, null);
                            break;
                        case TeacherType.ASSIST:
                            avatar.bind(assistTeacherInfo.teacherAvatar, R.drawable.main_gtc_default_course_info_ta,
                                    R.drawable.main_gtc_default_course_info_ta, mTransformer, null);
                            break;
                        default:
                            break;
                    }

                    TextView teacherTitle = item.findViewById(R.id.teacher_title_view);
                    // For example, with three teachers, only the third item shows the title.
                    if (i == size - 1) {
                        teacherTitle.setVisibility(VISIBLE);
                        teacherTitle.setText(title);

                    }
                }
            }
        }
    }

    /**
     * A null or empty list for the chosen type adds nothing and leaves the visibility unchanged.
     */
    public void setTeacherInfoData(String title, List<MainGTCTeacherInfo> mainTeacherInfoList, List<MainGTCTeacherInfo> assistTeacherInfoList, int type) {
        if (PatchProxy.proxy(new Object[]{title, mainTeacherInfoList, assistTeacherInfoList, new Integer(type)}, this, changeQuickRedirect, false, 59888, new Class[]{String.class, List.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This list is stored before the switch so that renderTeacherView sees it during ASSIST
        // rendering.
        this.mMainTeacherInfoList = mainTeacherInfoList;
        switch (type) {
            case TeacherType.MAIN:
                if (null != mainTeacherInfoList && !mainTeacherInfoList.isEmpty()) {
                    setVisibility(View.VISIBLE);
                    renderTeacherView(title, mainTeacherInfoList, type);
                }
                break;
            case TeacherType.ASSIST:
                if (null != assistTeacherInfoList && !assistTeacherInfoList.isEmpty()) {
                    setVisibility(View.VISIBLE);
                    renderTeacherView(title, assistTeacherInfoList, type);
                }
                break;
            default:
                break;
        }
    }
}
