/*
 * Shows one titled group of choosable items as a grid. The view inflates its layout, init styles
 * the title and binds a ChooseAdapter over id/label pairs, and setOnChooseListener turns grid
 * clicks into selections. A click passes id filtering, then the adapter stores the id as
 * selectedId and redraws so only the matching item uses the selected drawable and color, and last
 * the listener receives the id. init must run before setOnChooseListener, setSelectId or
 * updateValues, since those use the mGridView and mChooseAdapter that init creates. Most methods
 * first offer their call to PatchProxy and return early when a patch handles it.
 */
package com.baidu.homework.livecommon.choose.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.KeyValuePair4;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ChooseItemView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private GridView mGridView;
    private ChooseAdapter mChooseAdapter;
    private OnChooseListener mOnChooseListener;
    /**
     * Comma-separated ids a click may select. An id is accepted when its decimal text occurs
     * anywhere in this string.
     */
    private String allowCourseId = "1,2,3,4,5,6,7,8,9";  //允许被选择的id
    private int mGradeId;  // 当前年级
    /**
     * Starts at 6. setGradeId lowers it to 3 for grade 1.
     */
    private short mMaxCourse = 6;   // 最大科目数
    /**
     * Color resource that refreshTitleTextBgState paints on the title. init swaps it before
     * refreshing.
     */
    private int titleTextBgColor = R.color.live_common_choose_item_allsubject_title_bg;

    private ChooseViewType viewType;


    public ChooseItemView(Context context, ChooseViewType chooseViewType) {
        super(context);
        initView(context,chooseViewType);
    }

    private void initView(Context context, ChooseViewType chooseViewType) {
        if (PatchProxy.proxy(new Object[]{context,chooseViewType}, this, changeQuickRedirect, false, 13556, new Class[]{Context.class,ChooseViewType.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inflated with no parent and added as a child of this layout, so later findViewById calls
        // in this class find the title and grid inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_common_choose_item, null);
        addView(view);

        //作业类型时标题左侧多留3dp
        if (chooseViewType == ChooseViewType.HOMEWORK) {
            // The 3dp is added on top of the padding the layout already gives, not set as an
            // absolute value.
            TextView titleTextView = (TextView) findViewById(R.id.title);
            titleTextView.setPadding(titleTextView.getPaddingLeft() + ScreenUtil.dp2px(3), titleTextView.getPaddingTop(), titleTextView.getPaddingRight(), titleTextView.getPaddingBottom());
        }
    }

    public ChooseItemView(Context context, AttributeSet attrs, ChooseViewType chooseViewType) {
        super(context, attrs);
        initView(context,chooseViewType);
    }

    /**
     * 按当前的 titleTextBgColor 刷新标题背景色
     */
    private void refreshTitleTextBgState(boolean textColorId) {
        if (PatchProxy.proxy(new Object[]{new Byte(textColorId ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13558, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.title).setBackgroundColor(getContext().getResources().getColor(titleTextBgColor));
    }

    public ChooseAdapter getAdapter() {
        return mChooseAdapter;
    }

    /**
     * Handles three title cases. An empty title becomes a thin 0.5dp divider line with 14dp side
     * margins. A title equal, ignoring case, to the main-title string gets the major-subject color
     * and wrap-content height. Any other title keeps the layout's own look and the initial
     * all-subject color.
     */
    public void init(String title, List<KeyValuePair4<Integer, String>> courseList, ChooseViewType chooseViewType) {
        if (PatchProxy.proxy(new Object[]{title, courseList, chooseViewType}, this, changeQuickRedirect, false, 13557, new Class[]{String.class, List.class, ChooseViewType.class}, Void.TYPE).isSupported) {
            return;
        }

        TextView titleTextView = (TextView) findViewById(R.id.title);
        // Cast to LinearLayout params, so the title must sit directly inside a LinearLayout in the
        // inflated layout.
        LinearLayout.LayoutParams lp = (LayoutParams) titleTextView.getLayoutParams();
        titleTextView.setText(title);
        mGridView = (GridView) findViewById(R.id.gridview);

        if (TextUtils.isEmpty(title)) {//没有主标题
            titleTextBgColor = R.color.live_common_choose_item_course_title_bg;
            refreshTitleTextBgState(true);
            lp.leftMargin = ScreenUtil.dp2px(14);
            lp.rightMargin = ScreenUtil.dp2px(14);
            lp.height = ScreenUtil.dp2px(0.5F);
            titleTextView.setLayoutParams(lp);
            mGridView.setPadding(0, ScreenUtil.dp2px(17), 0, ScreenUtil.dp2px(17));
        } else if (getResources().getString(R.string.live_common_choose_item_main_title).equalsIgnoreCase(title)) {
            titleTextBgColor = R.color.live_common_choose_item_major_subject_title_bg;
            refreshTitleTextBgState(true);
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.topMargin = ScreenUtil.dp2px(10);
            titleTextView.setLayoutParams(lp);
            mGridView.setPadding(0, ScreenUtil.dp2px(14), 0, ScreenUtil.dp2px(17));
        }

        this.viewType=chooseViewType;
        // A fresh adapter replaces any earlier one, so calling init again resets selectedId to 0.
        // The click listener reads the field, so it uses the new adapter.
        mChooseAdapter = new ChooseAdapter(getContext(), courseList,chooseViewType);
        mGridView.setAdapter(mChooseAdapter);
        mChooseAdapter.notifyDataSetChanged();

        // Repaints the title with the color chosen above, or with the initial all-subject color
        // when the title matched neither case.
        refreshTitleTextBgState(false);
    }

    /**
     * 根据年级设置最多可选科目数
     */
    public void setGradeId(int mGradeId) {
        this.mGradeId = mGradeId;
        // Grade 1 gives 3, and grades 20 and 30 give 6. Any other value keeps the previous limit.
        switch (mGradeId) {
            case 1:
                mMaxCourse = 3;
                break;
            case 20:
                mMaxCourse = 6;
                break;
            case 30:
                mMaxCourse = 6;
                break;
        }
    }

    /**
     * 设置选择监听
     */
    public void setOnChooseListener(final OnChooseListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13559, new Class[]{OnChooseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any earlier item click listener on the grid. mGridView is only set by init, so
        // init must have run first.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 13562, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // For example, with the default allowCourseId an item with id 4 passes both
                // checks, becomes selectedId and is sent to the listener. Ids 999 and 998 return
                // with nothing selected.
                final int itemId = mChooseAdapter.getCourseId(i);
                if (itemId == 999 || itemId == 998) {
                    return;
                } else if (!allowCourseId.contains("" + mChooseAdapter.getCourseId(i))) {
                    return;
                }
                // The selection is stored before the listener check, so the highlight updates even
                // when no listener was given.
                mChooseAdapter.setSelectedId(itemId);
                if (listener != null) {
                    listener.onChoose(itemId);
                }
            }
        });

    }

    public void setSelectId(int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 13561, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Highlights the id without the allowCourseId check and without calling the listener.
        mChooseAdapter.setSelectedId(id);
    }

    public void updateValues(List<KeyValuePair4<Integer, String>> courseVo) {
        if (PatchProxy.proxy(new Object[]{courseVo}, this, changeQuickRedirect, false, 13560, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Swaps the adapter's list but keeps selectedId, so an id still present in the new list
        // stays highlighted.
        mChooseAdapter.setItems(courseVo);
    }

    public interface OnChooseListener {
        void onChoose(int id);
    }

    public enum ChooseViewType {HOMEWORK}

    /**
     * Adapter over id/label pairs. It keeps one selectedId and redraws whenever the list or the
     * selection changes.
     */
    public class ChooseAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holder of the row currently being bound. It is overwritten on each getView call.
         */
        private ViewHolder2 viewHolder;
        private List<KeyValuePair4<Integer, String>> items = new ArrayList<>();
        private Context context;
        /**
         * Defaults to 0, so no item is highlighted before an id is set, unless an item has id 0.
         */
        private int selectedId;
        private ChooseViewType viewType;

        public ChooseAdapter(Context context, List<KeyValuePair4<Integer, String>> values, ChooseViewType chooseViewType) {
            this.context = context;
            // Keeps the caller's list reference itself. It must not be null, because getCount
            // calls size on it.
            this.items = values;
            viewType = chooseViewType;
        }

        /**
         * 获取  courseId
         */
        public int getCourseId(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 13566, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            // The key comes from getItem, so a bad position throws from List.get, and a null entry
            // throws when its key is read.
            KeyValuePair4 keyValuePair = (KeyValuePair4) getItem(position);
            return (int) keyValuePair.getKey();
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13567, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 13568, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, so ids change when setItems swaps the list.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{i, view, viewGroup}, this, changeQuickRedirect, false, 13569, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // When the grid passes a recycled view, the row and the holder stored in its tag are
            // reused.
            if (view == null) {
                viewHolder = new ViewHolder2();
                view = LayoutInflater.from(context).inflate(R.layout.live_common_choose_item_adapter, null);
                viewHolder.textView = (TextView) view.findViewById(R.id.text);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) view.getTag();
            }
            KeyValuePair4<Integer, String> keyValuePair = items.get(i);
            // A null entry renders as a blank View instead of the inflated row.
            if (keyValuePair == null) {
                return new View(context);
            }
            viewHolder.textView.setText(keyValuePair.getValue());
            // The Integer key is unboxed and compared with selectedId. A match gets the selected
            // drawable and c4 color, and the others get the normal selector and color list.
            if (keyValuePair.getKey() == selectedId) {
                viewHolder.textView.setBackgroundDrawable(ChooseItemView.this.getContext().getResources().getDrawable(R.drawable.bg_subject_selected_selector));
                viewHolder.textView.setTextColor(ChooseItemView.this.getContext().getResources().getColor(R.color.c4));
            } else {
                viewHolder.textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_subject_selector));
                viewHolder.textView.setTextColor(ChooseItemView.this.getContext().getResources().getColorStateList(R.color.livegesturepassede2e3e6));
            }

            return view;
        }

        /**
         * 设置数据
         */
        public void setItems(List<KeyValuePair4<Integer, String>> items) {
            if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 13563, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Replaces the list reference without copying it, then redraws.
            this.items = items;
            ChooseAdapter.this.notifyDataSetChanged();
        }

        /**
         * 设置选中id
         */
        public void setSelectedId(int id) {
            if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 13565, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.selectedId = id;
            ChooseAdapter.this.notifyDataSetChanged();
        }

        /**
         * Overridden only to give PatchProxy a hook before the base notification.
         */
        @Override
        public void notifyDataSetChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13564, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.notifyDataSetChanged();
        }

        /**
         * 列表项视图持有类
         */
        public class ViewHolder2 {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView textView;
        }
    }
}
