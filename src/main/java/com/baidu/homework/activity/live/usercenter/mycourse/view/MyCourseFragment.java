/*
 * Shows the signed-in student's course list as a pull-to-refresh list, with an optional filter bar
 * whose subject and class-type tabs open an animated dropdown grid. The presenter is created in
 * onViewCreated and drives loading: the fragment passes it the adapters, the list views and the
 * chosen subject and type ids, and the presenter calls back through CourseListCallback with each
 * page. Each first page replaces courseData and sets which tabs show; later pages are only
 * appended. subjectIndex and typeIndex hold the current selection and index into courseData's two
 * lists; every reload, pull or dropdown reads them. Switching tabs always runs the hide animation
 * first, and its end handler reopens the dropdown for the newly chosen tab.
 */
package com.baidu.homework.activity.live.usercenter.mycourse.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.CommonClassAdapter;
import com.baidu.media.CourseListAdapter;
import com.baidu.media.CourseListCallback;
import android.widget.PopupWindow;
import com.baidu.media.EventBusHelper;
import com.baidu.media.EventSubscribe;
import com.baidu.media.MyCoursePresenter;
import com.baidu.homework.activity.live.base.BaseFragment;
import com.baidu.homework.activity.live.usercenter.mycourse.adapter.MyCourseSubjectAdapter;
import com.baidu.homework.common.net.model.v1.Studentcourselistv1;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyCourseFragment extends BaseFragment implements CourseListCallback, MyCourseSubjectAdapter.SubjectSelectListener {
    /**
     * Read by every method's first PatchProxy call; when that call reports isSupported, its result
     * is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter of the list inside userEmptyView; stays null until setupUserList runs, which is why
     * the event handler below checks for null.
     */
    CommonClassAdapter commonAdapter;
    /**
     * Latest first-page response; null until the first onDataLoaded, and several paths test for
     * that before reading its lists.
     */
    Studentcourselistv1 courseData;
    private FrameLayout dropdownContainer;
    private View emptyView;
    private LinearLayout filterBar;
    BaseAdapter listAdapter;
    private View maskView;
    MyCoursePresenter presenter;
    private RelativeLayout subjectTab;
    private TextView typeText;
    private RelativeLayout typeTab;
    /**
     * Pull list nested inside userEmptyView, not part of the fragment's own layout.
     */
    ListPullView userListView;
    private View userEmptyView;
    /**
     * Taken from INPUT_STATUS; -1 when no arguments are given. It picks the list adapter mode and
     * whether the filter bar is shown.
     */
    protected int status = -1;
    /**
     * Read from INPUT_LIST_TYPE, which newInstance never writes, so fragments built there keep 0.
     */
    private int listType = 0;
    private MyCourseSubjectAdapter subjectAdapter = null;
    ListPullView courseListView = null;
    String classFrom = "from_native_class";
    /**
     * Pixel height of the dropdown grid, used as the slide distance; 0 until a dropdown is first
     * opened.
     */
    private int dropdownHeight = 0;
    /**
     * Index into courseData.subjectList; reset to 0 by onDataLoaded when a new page has fewer
     * subjects.
     */
    private int subjectIndex = 0;
    /**
     * Index into courseData.courseTypeList, clamped the same way as subjectIndex.
     */
    private int typeIndex = 0;
    private PopupWindow popupWindow = null;
    private TextView subjectTextView = null;

    /**
     * Only status and source go into the arguments; the list type is left to its default of 0.
     */
    public static MyCourseFragment newInstance(int i, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str}, null, changeQuickRedirect, true, 3192, new Class[]{Integer.TYPE, String.class}, MyCourseFragment.class);
        if (proxy.isSupported) {
            return (MyCourseFragment) proxy.result;
        }
        MyCourseFragment myCourseFragment = new MyCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INPUT_STATUS", i);
        bundle.putString("INPUT_CLASS_FROM", str);
        myCourseFragment.setArguments(bundle);
        return myCourseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 3193, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Arguments are read here, before onViewCreated builds the presenter from them.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.listType = arguments.getInt("INPUT_LIST_TYPE", 0);
            this.status = arguments.getInt("INPUT_STATUS", -1);
            this.classFrom = arguments.getString("INPUT_CLASS_FROM");
        }
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBusHelper.register(this);
        return layoutInflater.inflate(R.layout.lc_view_my_course_fragment, (ViewGroup) null);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // The popup belongs to the window, not to this view, so it is dismissed here or it would
        // stay on screen.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Event id 11 is delivered on the main thread, so the adapter can be redrawn directly.
     */
    @EventSubscribe(eventId = 11, threadMode = ThreadMode.MAIN)
    public void onUpdateCommonCardCountDownEvent(AnnounceTextEvent announceTextEvent) {
        if (PatchProxy.proxy(new Object[]{announceTextEvent}, this, changeQuickRedirect, false, 3206, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the class list inside the user empty view is redrawn; the main course list is not
        // touched.
        BaseAdapter baseAdapter = this.commonAdapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 3194, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        // The presenter must exist before initData, because loadData forwards to it.
        this.presenter = new MyCoursePresenter(this, this.classFrom, this.listType, this.status);
        this.courseListView = (ListPullView) view.findViewById(R.id.course_list_view);
        this.courseListView.setUseSkin(false);
        this.filterBar = (LinearLayout) view.findViewById(R.id.filter_bar);
        this.subjectTab = (RelativeLayout) view.findViewById(R.id.subject_filter_tab);
        this.typeTab = (RelativeLayout) view.findViewById(R.id.class_type_filter_tab);
        this.subjectTextView = (TextView) view.findViewById(R.id.subject_text);
        this.typeText = (TextView) view.findViewById(R.id.class_type_text);
        this.subjectTab.setOnClickListener(new TabClickListener());
        this.typeTab.setOnClickListener(new TabClickListener());
        // The popup is built before initData so its views and subjectAdapter exist before any data
        // or tab click arrives.
        initPopup();
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: setupEmptyView builds userListView and commonAdapter, and setupCourseList
        // attaches the pull handler, all before loadData hands them to the presenter.
        setupListAdapter(this.courseListView.getListView());
        setupEmptyView();
        setupCourseList();
        // Nothing loads for a guest; the list keeps its empty state.
        if (AppContext2.getInstance().isLogin()) {
            Studentcourselistv1 studentcourselistv1 = this.courseData;
            int i = -1;
            // On a fresh fragment courseData is null, so the first load sends -1 for both filters.
            // It is only non-null when the view is rebuilt on a fragment instance that keeps its
            // fields.
            if (studentcourselistv1 == null || studentcourselistv1.subjectList.isEmpty() || this.courseData.courseTypeList.isEmpty()) {
                loadData(false, -1, -1);
                return;
            }
            // A rebuilt view reloads with the first subject and first type, not with the saved
            // indices.
            int i2 = this.courseData.subjectList.get(0).subjectId;
            if (!this.courseData.courseTypeList.isEmpty()) {
                i = this.courseData.courseTypeList.get(0).typeId;
            }
            loadData(false, i2, i);
        }
    }

    private void initPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The popup layout holds a dim mask over the screen and a container that slides down
        // holding the filter grid.
        View inflate = View.inflate(getContext(), R.layout.lc_view_filter_tab_popup, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.filter_items);
        this.maskView = inflate.findViewById(R.id.mask_view);
        this.maskView.setOnClickListener(new TabClickListener());
        this.dropdownContainer = (FrameLayout) inflate.findViewById(R.id.dropdown_container);
        // Three columns, matching the divide by 3 in the dropdown height formula.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.subjectAdapter = new MyCourseSubjectAdapter(getContext());
        this.subjectAdapter.setItemClickListener(this);
        recyclerView.setAdapter(this.subjectAdapter);
        // Full width, with a height set by its content.
        this.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable is set, together with no focus, no outside touch and no
        // built-in animation style; entry and exit motion come only from the animators below.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setAnimationStyle(0);
    }

    private void setupListAdapter(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 3205, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only status 0 is passed through as the adapter mode; -1 and every other value use mode
        // 1.
        int i = this.status;
        if (i == -1) {
            this.listAdapter = new CourseListAdapter(getActivity(), 1);
        } else if (i == 0) {
            this.listAdapter = new CourseListAdapter(getActivity(), this.status);
        } else {
            this.listAdapter = new CourseListAdapter(getActivity(), 1);
        }
        listView.setAdapter(this.listAdapter);
        // The item click handler does nothing, so taps on rows have no effect from this fragment.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i2, long j) {
            }
        });
        listView.setOnItemLongClickListener(null);
        listView.setVerticalScrollBarEnabled(false);
    }

    private void setupCourseList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pulling down starts a refresh; the handler passes whether it is a refresh or a load of
        // more rows to the presenter.
        this.courseListView.setCanPullDown(true);
        this.courseListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3215, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Studentcourselistv1 studentcourselistv1 = MyCourseFragment.this.courseData;
                // Before any data, both filters go as -1.
                if (studentcourselistv1 == null) {
                    MyCourseFragment.this.presenter.onListUpdate(z, -1, -1);
                    return;
                }
                MyCoursePresenter myCoursePresenter = MyCourseFragment.this.presenter;
                // The current selections are read at pull time, so a refresh keeps the chosen
                // filters; an empty list sends -1 for that filter.
                int i = MyCourseFragment.this.courseData.subjectList.isEmpty() ? -1 : MyCourseFragment.this.courseData.subjectList.get(MyCourseFragment.this.subjectIndex).subjectId;
                MyCourseFragment myCourseFragment = MyCourseFragment.this;
                myCoursePresenter.onListUpdate(z, i, myCourseFragment.courseData.courseTypeList.isEmpty() ? -1 : myCourseFragment.courseData.courseTypeList.get(myCourseFragment.typeIndex).typeId);
            }
        });
        this.courseListView.prepareLoad(10);
    }

    /**
     * Sets the start frame of the next animation, not the final look: true puts the mask at alpha
     * 0 and the grid one dropdownHeight up, ready to animate in; false puts the mask at alpha 0.7
     * and the grid at rest, ready to animate out.
     */
    private void setMaskVisible(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3201, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maskView.setAlpha(z ? 0.0f : 0.7f);
        // Any pending view animation is cleared so it cannot override the values just set.
        this.maskView.clearAnimation();
        this.dropdownContainer.setTranslationY(z ? -this.dropdownHeight : 0.0f);
        this.dropdownContainer.clearAnimation();
    }

    @Override
    public void onSelected(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 3197, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the dropdown with no tab to reopen, so the popup is dismissed once the slide-up
        // ends.
        hideDropdown(null, 0);
        if (i2 == 0) {
            this.subjectIndex = i;
            // Clearing selected on the tab text marks its dropdown as closed, so the next tap on
            // that tab opens it again.
            this.subjectTextView.setSelected(false);
            this.subjectTextView.setText(this.courseData.subjectList.get(this.subjectIndex).subjectName);
        } else if (i2 == 1) {
            this.typeIndex = i;
            this.typeText.setSelected(false);
            this.typeText.setText(this.courseData.courseTypeList.get(this.typeIndex).typeName);
            // The chosen type id is sent as the classType field of the statistics event.
            StatisticsBase.onNlogStatEvent("LIVE_MY_COURSE_BUTTON_CLICKED", "classType", this.courseData.courseTypeList.get(this.typeIndex).typeId + "");
        }
        // Both current selections are sent, not only the one that changed; e.g. picking type index
        // 2 while subject index 1 is set reloads with subjectList[1] and courseTypeList[2].
        Studentcourselistv1 studentcourselistv1 = this.courseData;
        if (studentcourselistv1 != null) {
            int i3 = -1;
            int i4 = !studentcourselistv1.courseTypeList.isEmpty() ? this.courseData.courseTypeList.get(this.typeIndex).typeId : -1;
            if (!this.courseData.subjectList.isEmpty()) {
                i3 = this.courseData.subjectList.get(this.subjectIndex).subjectId;
            }
            loadData(false, i3, i4);
        }
    }

    // Hides the dropdown; when a tab is given, reopens it afterwards with that tab's items.
    public void hideDropdown(final RelativeLayout relativeLayout, final int i) {
        if (PatchProxy.proxy(new Object[]{relativeLayout, new Integer(i)}, this, changeQuickRedirect, false, 3200, new Class[]{RelativeLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The hide animation always runs, even when the popup is not showing; dismissing a
        // PopupWindow that is not showing has no effect.
        setMaskVisible(false);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(200L);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.maskView, View.ALPHA, 0.7f, 0.0f);
        // Slides the grid from rest up by its own height while the mask fades from 0.7 to 0 over
        // 200 ms.
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.dropdownContainer, "translationY", 0.0f, -this.dropdownHeight);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3214, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                // The popup is dismissed only after the slide-up ends, so the grid stays visible
                // while it moves.
                MyCourseFragment.this.popupWindow.dismiss();
                // A tab means reopen; the getView check stops the popup from opening after the
                // view was destroyed while the animation ran.
                if (relativeLayout != null && MyCourseFragment.this.getView() != null) {
                    MyCourseFragment.this.subjectAdapter.setCourseData(MyCourseFragment.this.courseData);
                    MyCourseFragment myCourseFragment = MyCourseFragment.this;
                    // Rows are the item count divided by 3 and rounded up, each 45 dp, plus 15 dp;
                    // e.g. 7 items give (7 + 2) / 3 = 3 rows, so 3 * 45 + 15 = 150 dp, then
                    // converted to pixels.
                    myCourseFragment.dropdownHeight = ScreenDensityUtil.dpToPx(((myCourseFragment.subjectAdapter.getItemCount() + 2) / 3 * 45) + 15);
                    MyCourseFragment.this.subjectAdapter.setListType(i);
                    // Highlights the saved selection of the list being shown, subjectIndex for
                    // subjects and typeIndex for types.
                    MyCourseFragment.this.subjectAdapter.setSelectedPosition(i == 0 ? MyCourseFragment.this.subjectIndex : MyCourseFragment.this.typeIndex);
                    MyCourseFragment.this.showDropdown(relativeLayout);
                }
            }
        });
        animatorSet.play(ofFloat).with(ofFloat2);
        animatorSet.start();
    }

    private void showDropdown(RelativeLayout relativeLayout) {
        if (PatchProxy.proxy(new Object[]{relativeLayout}, this, changeQuickRedirect, false, 3198, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup is anchored below the tapped tab, and then setMaskVisible(true) moves the grid
        // up and hides the mask before the first frame.
        this.popupWindow.showAsDropDown(relativeLayout);
        setMaskVisible(true);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(200L);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.maskView, View.ALPHA, 0.0f, 0.7f);
        // The reverse of the hide animation: the grid drops from one height up to rest while the
        // mask fades from 0 to 0.7.
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.dropdownContainer, "translationY", -this.dropdownHeight, 0.0f);
        animatorSet.play(ofFloat).with(ofFloat2);
        animatorSet.start();
    }

    /**
     * One instance is created per tab and for the mask; the view id decides which action runs.
     */
    public class TabClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        TabClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3217, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int id = view.getId();
            if (id == R.id.subject_filter_tab) {
                TextView textView = MyCourseFragment.this.subjectTextView;
                TextView textView2 = MyCourseFragment.this.subjectTextView;
                // Each tap toggles the tab's selected state, and that state decides open or close.
                textView.setSelected(!textView2.isSelected());
                if (MyCourseFragment.this.subjectTextView.isSelected()) {
                    // Opening one tab deselects the other, and the hide-then-reopen path swaps the
                    // grid content to this tab's list.
                    MyCourseFragment.this.typeText.setSelected(false);
                    MyCourseFragment myCourseFragment = MyCourseFragment.this;
                    myCourseFragment.hideDropdown(myCourseFragment.subjectTab, 0);
                } else {
                    // A second tap on an open tab just closes the dropdown.
                    MyCourseFragment.this.hideDropdown(null, 0);
                }
                StatisticsBase.onNlogStatEvent("LIVE_SUBJECT_SWITCH_CLICKED");
            } else if (id == R.id.class_type_filter_tab) {
                TextView textView3 = MyCourseFragment.this.typeText;
                TextView textView4 = MyCourseFragment.this.typeText;
                textView3.setSelected(!textView4.isSelected());
                if (MyCourseFragment.this.typeText.isSelected()) {
                    MyCourseFragment.this.subjectTextView.setSelected(false);
                    MyCourseFragment myCourseFragment2 = MyCourseFragment.this;
                    myCourseFragment2.hideDropdown(myCourseFragment2.typeTab, 1);
                } else {
                    MyCourseFragment.this.hideDropdown(null, 0);
                }
                StatisticsBase.onNlogStatEvent("LIVE_INDEX_TYPE_TAB_CLICKED");
            } else if (id == R.id.mask_view) {
                MyCourseFragment.this.hideDropdown(null, 0);
                MyCourseFragment.this.subjectTextView.setSelected(false);
                MyCourseFragment.this.typeText.setSelected(false);
            }
        }
    }

    /** The other (unexpired) tab was chosen: an open filter dropdown of this list closes. */
    public void onUnexpiredTabClicked() {
        // The popup is created in onViewCreated; the null check skips the reset when the view was
        // never built.
        if (this.popupWindow != null) {
            resetSelection();
        }
    }

    public void resetSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes at once with no animation; popupWindow and both text views must already exist.
        this.subjectTextView.setSelected(false);
        this.typeText.setSelected(false);
        this.popupWindow.dismiss();
    }

    void setupEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run first, because the user-class branch below uses userEmptyView, which
        // setupUserList creates.
        setupUserList();
        this.emptyView = View.inflate(getActivity(), R.layout.lc_view_mycourse_empty, null);
        // For the user-class source the empty state is the nested list of other classes; every
        // other source gets the plain empty layout.
        if (this.classFrom.equals("from_user_class")) {
            this.courseListView.setEmptyView(this.userEmptyView);
        } else {
            this.courseListView.setEmptyView(this.emptyView);
        }
    }

    void setupUserList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.userEmptyView = View.inflate(getActivity(), R.layout.lc_view_pickcourse_empty, null);
        this.userListView = (ListPullView) this.userEmptyView.findViewById(R.id.user_course_list_view);
        this.userListView.setUseSkin(false);
        this.userListView.setCanPullDown(true);
        // This nested list filters only by subject; the class type is always sent as -1.
        this.userListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3216, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Studentcourselistv1 studentcourselistv1 = MyCourseFragment.this.courseData;
                // With no data or no subjects the subject filter is -1 too.
                if (studentcourselistv1 == null || studentcourselistv1.subjectList.isEmpty()) {
                    MyCourseFragment.this.presenter.onListUpdate(z, -1, -1);
                } else {
                    MyCourseFragment myCourseFragment = MyCourseFragment.this;
                    myCourseFragment.presenter.onListUpdate(z, myCourseFragment.courseData.subjectList.get(MyCourseFragment.this.subjectIndex).subjectId, -1);
                }
            }
        });
        this.userListView.prepareLoad(10);
        ListView listView = this.userListView.getListView();
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.lc_view_pickcourse_lvhearder, (ViewGroup) null));
        listView.setOnItemLongClickListener(null);
        listView.setVerticalScrollBarEnabled(false);
        this.commonAdapter = new CommonClassAdapter(getActivity(), 0, 0, "MyCourse", "MyCourse", "", false, 4);
        listView.setAdapter(this.commonAdapter);
    }

    @Override
    public void onDataLoaded(Studentcourselistv1 studentcourselistv1, boolean z, CourseListAdapter courseListAdapter) {
        if (PatchProxy.proxy(new Object[]{studentcourselistv1, new Byte(z ? (byte) 1 : (byte) 0), courseListAdapter}, this, changeQuickRedirect, false, 3208, new Class[]{Studentcourselistv1.class, Boolean.TYPE, CourseListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // z is false for a first page or refresh and true for an appended page; only a first page
        // replaces courseData and updates the tabs.
        if (!z) {
            this.courseData = studentcourselistv1;
            // Keeps the saved indices valid for the new lists; e.g. subjectIndex 4 with a new list
            // of 3 subjects falls back to 0.
            if (this.subjectIndex >= this.courseData.subjectList.size()) {
                this.subjectIndex = 0;
            }
            if (this.typeIndex >= this.courseData.courseTypeList.size()) {
                this.typeIndex = 0;
            }
            LinearLayout linearLayout = this.filterBar;
            int i = 8;
            // The filter bar is only shown when status is 1. Otherwise it is GONE.
            if (this.status == 1) {
                i = 0;
            }
            // updateTabVisibility runs after this so it can still hide the bar when both filter
            // lists are empty.
            linearLayout.setVisibility(i);
            updateTabVisibility();
            courseListAdapter.setItems(this.courseData.list);
        } else {
            courseListAdapter.appendItems(studentcourselistv1.list);
        }
        // Passes whether the adapter is now empty, so the empty view shows, and whether hasMore is
        // 1, so more pages can be loaded.
        this.courseListView.refresh(courseListAdapter.getCount() == 0, false, studentcourselistv1.hasMore == 1);
    }

    private void updateTabVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each tab is hidden when its list is empty; the bar is hidden only when both are empty,
        // and never shown here.
        this.subjectTab.setVisibility(this.courseData.subjectList.isEmpty() ? View.GONE : View.VISIBLE);
        this.typeTab.setVisibility(this.courseData.courseTypeList.isEmpty() ? View.GONE : View.VISIBLE);
        if (this.courseData.subjectList.isEmpty() && this.courseData.courseTypeList.isEmpty()) {
            this.filterBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateEmptyView(Studentcourselistv1 studentcourselistv1) {
        // Only the user-class source swaps empty views; for other sources the plain empty layout
        // set earlier stays.
        if (!PatchProxy.proxy(new Object[]{studentcourselistv1}, this, changeQuickRedirect, false, 3212, new Class[]{Studentcourselistv1.class}, Void.TYPE).isSupported && this.classFrom.equals("from_user_class")) {
            // An empty course list with isRecommend 0 gets the plain empty layout; any other case
            // keeps the nested list of other classes.
            if (studentcourselistv1.list.size() == 0 && studentcourselistv1.isRecommend == 0) {
                this.courseListView.setEmptyView(this.emptyView);
            } else {
                this.courseListView.setEmptyView(this.userEmptyView);
            }
        }
    }

    @Override
    public void loadData(boolean z, int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 3211, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // i is the subject id and i2 the class-type id, each -1 when there is no filter; the
        // presenter receives both lists and both adapters and fills them.
        this.presenter.loadCourseList(z, this.listAdapter, this.userListView, this.commonAdapter, this.courseListView, i, i2);
    }

    @Override
    public Activity getHostActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3210, new Class[0], Activity.class);
        // Without a redirect this returns getActivity(), which is null once the fragment is
        // detached.
        return proxy.isSupported ? (Activity) proxy.result : getActivity();
    }
}
