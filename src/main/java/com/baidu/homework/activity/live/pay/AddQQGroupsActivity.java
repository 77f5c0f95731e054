/*
 * Shows the course items of a paid order as a list in one of three modes, chosen by an int extra:
 * QQ group rows with a join button, course rows with a view button, or a test mode. The static
 * intent builders put the pay detail, the mode and a lesson or order id into the Intent. onCreate
 * reads these back, sets the title and calls renderItems, which fills the container with rows
 * separated by dividers. In test mode, every resume after the first refetches the pay detail by
 * order id through loadData, which replaces courseItems and renders again. Every method except the
 * constructor first offers its call to the patch proxy and returns the patched result when the
 * proxy reports it as supported.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Coursetradepaydetail;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AddQQGroupsActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the rows to render. onCreate replaces it with the course list from the passed detail,
     * and a successful loadData replaces it with the fetched list; renderItems does nothing while
     * it is null or empty.
     */
    List<Coursetradepaydetail.CourseItem> courseItems = new ArrayList();
    /**
     * Created only at the end of onCreate. loadData uses it, which is sound because loadData runs
     * only from onResume, and onResume always follows onCreate.
     */
    DialogUtil dialogUtil;
    public long lessonId;
    public long orderId;
    /**
     * Intent extra keys shared by the builders and onCreate; the mode and order-id keys are
     * written as literals in both places, so a rename must change both.
     */
    private static String PAYDETAIL_KEY = "INPUT_COURSE_TRADE_PAYDETAIL";
    private static String LESSON_ID_KEY = "INPUT_LESSON_ID";
    /**
     * Counts onResume calls; the first call comes straight after onCreate, so a value above 1
     * means the user came back to this screen.
     */
    public int resumeCount;
    /**
     * 0 selects QQ, 1 selects TEST and 2 selects COURSE; any other value leaves the container as
     * inflated and the title unset.
     */
    public int showMode;
    private Coursetradepaydetail tradeDetail;

    public enum ListType {
        QQ,
        TEST,
        COURSE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Carries only the detail, so onCreate falls back to mode 0 (QQ rows) and leaves both ids at
     * 0.
     */
    public static Intent createIntent(Context context, Coursetradepaydetail coursetradepaydetail) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, coursetradepaydetail}, null, changeQuickRedirect, true, 2647, new Class[]{Context.class, Coursetradepaydetail.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, AddQQGroupsActivity.class);
        intent.putExtra(PAYDETAIL_KEY, coursetradepaydetail);
        return intent;
    }

    /**
     * i becomes the show mode and j the lesson id that course rows pass to their click listener.
     */
    public static Intent createIntent(Context context, Coursetradepaydetail coursetradepaydetail, int i, long j) {
        Object[] objArr = new Object[4];
        objArr[0] = context;
        objArr[1] = coursetradepaydetail;
        objArr[2] = Integer.valueOf(i);
        objArr[3] = Long.valueOf(j);
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 2648, new Class[]{Context.class, Coursetradepaydetail.class, Integer.TYPE, Long.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, AddQQGroupsActivity.class);
        intent.putExtra(PAYDETAIL_KEY, coursetradepaydetail);
        intent.putExtra("INPUT_SHOW_QQ_OR_TEST", i);
        intent.putExtra(LESSON_ID_KEY, j);
        return intent;
    }

    /**
     * Same as the lesson variant, except j is stored as the order id that loadData refetches with,
     * and the lesson id stays 0.
     */
    public static Intent createIntentByOrderId(Context context, Coursetradepaydetail coursetradepaydetail, int i, long j) {
        Object[] objArr = new Object[4];
        objArr[0] = context;
        objArr[1] = coursetradepaydetail;
        objArr[2] = Integer.valueOf(i);
        objArr[3] = Long.valueOf(j);
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 2649, new Class[]{Context.class, Coursetradepaydetail.class, Integer.TYPE, Long.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, AddQQGroupsActivity.class);
        intent.putExtra(PAYDETAIL_KEY, coursetradepaydetail);
        intent.putExtra("INPUT_SHOW_QQ_OR_TEST", i);
        intent.putExtra("INPUT_ORDER_ID", j);
        return intent;
    }

    public AddQQGroupsActivity() {
        this.orderId = 0L;
        this.showMode = 0;
        this.resumeCount = 0;
        this.lessonId = 0L;
    }

    /**
     * Unless patched, returns a new empty list; renderItems uses it as the list to draw in TEST
     * mode.
     */
    private List<Coursetradepaydetail.CourseItem> getCourseItems() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2652, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return new ArrayList();
    }

    /**
     * Shows a waiting dialog and posts a pay detail request for orderId; both the success and the
     * error callback dismiss the dialog before doing anything else.
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialogUtil.showWaitingDialog(this, "正在处理...", false);
        Net.post(this, Coursetradepaydetail.Input.buildInput(this.orderId), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2659, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Net delivers the response as Object; the cast forwards it to the typed overload
                // below.
                onResponse((Coursetradepaydetail) obj);
            }

            public void onResponse(Coursetradepaydetail coursetradepaydetail) {
                if (PatchProxy.proxy(new Object[]{coursetradepaydetail}, this, changeQuickRedirect, false, 2658, new Class[]{Coursetradepaydetail.class}, Void.TYPE).isSupported) {
                    return;
                }
                AddQQGroupsActivity.this.dialogUtil.dismissWaitingDialog();
                // The fetched list replaces the current one even when it is null, and renderItems
                // then returns early, which leaves the rows drawn earlier on screen.
                AddQQGroupsActivity.this.courseItems = coursetradepaydetail.course;
                AddQQGroupsActivity.this.renderItems(ListType.TEST);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 2660, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                AddQQGroupsActivity.this.dialogUtil.dismissWaitingDialog();
                DialogUtil.showToast(AddQQGroupsActivity.this, "获取数据失败", false);
            }
        });
    }

    /**
     * str is the course name, str2 the QQ key, j the course id and str4 the group number shown in
     * the label.
     */
    private View createQqGroupItemView(String str, String str2, String str3, long j, String str4) {
        Object[] objArr = new Object[5];
        objArr[0] = str;
        objArr[1] = str2;
        objArr[2] = str3;
        objArr[3] = Long.valueOf(j);
        objArr[4] = str4;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2656, new Class[]{String.class, String.class, String.class, Long.TYPE, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.remind_qq_group_entry_item, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.remind_qq)).setText(String.format("班级QQ群：%s", str4));
        ((TextView) inflate.findViewById(R.id.subject_SNAME)).setText(String.format("%s", str));
        TextView textView = (TextView) inflate.findViewById(R.id.join_new_group);
        // A course without a QQ key gets no join button.
        textView.setVisibility(TextUtils.isEmpty(str2) ? View.GONE : View.VISIBLE);
        // The click handler reads this tag back as the course id for its statistics event and
        // sends "0" when the tag is null.
        textView.setTag(Long.valueOf(j));
        bindJoinQqGroupClick(textView, str2, str3);
        return inflate;
    }

    /**
     * Reuses the QQ row layout; only the name and the button are changed, and a tap is handled by
     * CourseClickListener with this item and the lesson id.
     */
    private View createCourseItemView(Coursetradepaydetail.CourseItem courseItem, long j) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseItem, new Long(j)}, this, changeQuickRedirect, false, 2655, new Class[]{Coursetradepaydetail.CourseItem.class, Long.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.remind_qq_group_entry_item, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.subject_SNAME)).setText(courseItem.courseName);
        TextView textView = (TextView) inflate.findViewById(R.id.join_new_group);
        textView.setText("查看");
        textView.setOnClickListener(new CourseClickListener(this, courseItem, j));
        return inflate;
    }

    /**
     * On a tap, logs the click with the course id from the view's tag, then opens the QQ group URI
     * with str appended as the final k value of the encoded url.
     */
    private void bindJoinQqGroupClick(View view, final String str, String str2) {
        if (PatchProxy.proxy(new Object[]{view, str, str2}, this, changeQuickRedirect, false, 2657, new Class[]{View.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 2665, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("LIVE_ADD_QQ_GROUP_CLICKED", new String[]{"sfrom", "from_QQ_list", "couse_id", view2.getTag() == null ? "0" : "" + ((Long) view2.getTag()).longValue()});
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + str));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivity throws when no installed app handles the scheme, so the catch
                // turns that case into a toast instead of a crash.
                try {
                    AddQQGroupsActivity.this.startActivity(intent);
                } catch (Exception e) {
                    DialogUtil.showToast("调起QQ失败");
                }
            }
        });
    }

    /**
     * Clears the container and adds a divider, a row and, after the last row, a closing divider
     * for each item of the list chosen by listType.
     */
    void renderItems(ListType listType) {
        List<Coursetradepaydetail.CourseItem> courseItems;
        View createQqGroupItemView;
        // The early return comes before the container is touched, so an empty or null list keeps
        // whatever rows are already shown.
        if (PatchProxy.proxy(new Object[]{listType}, this, changeQuickRedirect, false, 2651, new Class[]{ListType.class}, Void.TYPE).isSupported || (courseItems = this.courseItems) == null || courseItems.size() == 0) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_qq_group_container);
        // Clearing first stops a second render, such as the one from loadData, from adding rows
        // twice.
        linearLayout.removeAllViews();
        // QQ and COURSE draw this.courseItems, and TEST draws getCourseItems; with an empty list,
        // TEST only clears the container.
        List<Coursetradepaydetail.CourseItem> courseItems2 = (listType == ListType.QQ || listType == ListType.COURSE) ? this.courseItems : getCourseItems();
        for (Coursetradepaydetail.CourseItem courseItem : courseItems2) {
            View view = new View(this);
            view.setBackgroundColor(Color.parseColor("#e5e5e5"));
            // A 0.5dp divider goes above every row and one more goes below the
            // last. For example, 3 items give 4 dividers plus 3 rows, which is 7 children.
            linearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f)));
            if (listType == ListType.QQ) {
                createQqGroupItemView = createQqGroupItemView(courseItem.courseName, courseItem.qqKey, "from_shopping_list", courseItem.courseId, courseItem.qq);
            } else {
                // TEST would yield a null row here, but its list is empty, so the loop body never
                // runs for it.
                createQqGroupItemView = listType == ListType.COURSE ? createCourseItemView(courseItem, this.lessonId) : null;
            }
            linearLayout.addView(createQqGroupItemView);
            // indexOf returns the first match, so the closing divider follows the last row only
            // when that item does not also appear earlier; for [A, B, A] the final A has index 0,
            // not 2.
            if (courseItems2.indexOf(courseItem) == courseItems2.size() - 1) {
                View view2 = new View(this);
                view2.setBackgroundColor(Color.parseColor("#e5e5e5"));
                linearLayout.addView(view2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(0.5f)));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 2650, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.live_activity_include_group_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, tradeDetail is null and courseItems stays the empty list
            // from the field, so nothing is drawn.
            this.tradeDetail = (Coursetradepaydetail) intent.getSerializableExtra(PAYDETAIL_KEY);
            Coursetradepaydetail coursetradepaydetail = this.tradeDetail;
            if (coursetradepaydetail != null) {
                this.courseItems = coursetradepaydetail.course;
            }
            // Only createIntentByOrderId sets this extra; intents from the other builders leave
            // orderId at 0.
            this.orderId = intent.getLongExtra("INPUT_ORDER_ID", 0L);
            this.showMode = intent.getIntExtra("INPUT_SHOW_QQ_OR_TEST", 0);
            // createIntent stores the lesson id as a long
            this.lessonId = intent.getLongExtra(LESSON_ID_KEY, 0L);
        }
        // Rendering runs before dialogUtil exists, which works because renderItems never touches
        // the dialog.
        int i = this.showMode;
        if (i == 0) {
            renderItems(ListType.QQ);
            setTitleText("加入QQ群");
        } else if (i == 1) {
            renderItems(ListType.TEST);
            setTitleText("课前测试");
        } else if (i == 2) {
            renderItems(ListType.COURSE);
            setTitleText("查看课程主页");
        }
        this.dialogUtil = new DialogUtil();
    }

    /**
     * The first call comes right after onCreate and does not load. For example, opening the screen
     * makes the count 1 with no fetch, and coming back later makes it 2, which triggers loadData
     * in mode 1.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        this.resumeCount++;
        int i = this.resumeCount;
        if (i > 1 && this.showMode == 1) {
            loadData();
        }
    }
}
