/*
 * Feeds a RecyclerView from one list, infoList, in which each GroupInfo entry's type picks a
 * header, content or footer row. Header and footer slots are placeholder entries that getItemCount
 * counts like any other entry. setData replaces the list, and updateData either builds it on the
 * first fetch or merges it by groupId; both wrap content in header and footer placeholders when
 * such views were added. Content rows wrap a GroupItemView that receives its GroupInfo at bind
 * time, while header and footer rows show the first view given to addHeadView or addFootView.
 */
package com.dradenor.yike.mvp.plugin.group.ui.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dradenor.yike.mvp.plugin.group.GroupFragment;
import com.dradenor.yike.mvp.plugin.group.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values double as GroupInfo.type, which getItemViewType returns unchanged, so content
     * entries must carry type 2 to get a GroupItemView row.
     */
    public static final int HEADER_TYPE = 1;
    public static final int CONTENT_TYPE = 2; //内容
    public static final int FOOTER_TYPE = 3;
    private static final String TAG = "adapter";
    /**
     * onCreateViewHolder only ever shows the first view in each list; the list sizes decide
     * whether placeholders are inserted.
     */
    private ArrayList<View> mHeaderViewInfo = new ArrayList<>();
    private ArrayList<View> mFooterViewInfo = new ArrayList<>();

    private List<GroupInfo> infoList = new ArrayList<>();
    private Activity activity;

    public GroupItemAdapter(Activity context) {
        this.activity = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides RecyclerView.ViewHolder.itemView, so ((MyViewHolder) holder).itemView
         * inside the adapter is the GroupItemView wrapper, not the row View.
         */
        private GroupItemView itemView;

        public MyViewHolder(GroupItemView itemView) {
            super(itemView.getItemView());
            this.itemView = itemView;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    //==============================================================>底部

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getHeaderCount() {
        return mHeaderViewInfo.size();
    }

    //==============================================================>数据

    @Override
    public int getItemCount() {
        // Includes header and footer placeholders, since they live in infoList.
        return infoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list get -1, which matches none of the three row types.
        if (position < infoList.size()) {
            return infoList.get(position).type;
        }
        return -1;
    }

    public boolean isHeader(int position) {
        // True for any position below the number of header views added, without checking the
        // entry's type.
        return position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        // Checks the entry's own type, so a footer placeholder at any index counts.
        return position < infoList.size() && infoList.get(position).type == FOOTER_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows keep the views given to addHeadView and addFootView; only content
        // rows receive data.
        if (holder instanceof HeaderViewHolder) {
            GroupFragment.log.e(TAG, "onBindViewHolder header");
        }
        if (holder instanceof FooterViewHolder) {
            GroupFragment.log.e(TAG, "onBindViewHolder footer");
        }
        if (holder instanceof MyViewHolder) {
            GroupFragment.log.e(TAG, "onBindViewHolder content");
            if (position < infoList.size()) {
                ((MyViewHolder) holder).itemView.setGroupInfo(infoList.get(position));
            } else {
                GroupFragment.log.e(TAG, "onBindViewHolder position illegal");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_TYPE:
                // Every header holder is built on the same View instance, mHeaderViewInfo.get(0);
                // footers likewise all use mFooterViewInfo.get(0).
                return new HeaderViewHolder(mHeaderViewInfo.get(0));
            case CONTENT_TYPE:
                return new MyViewHolder(new GroupItemView(activity, parent)); //info 数据先不填充
            case FOOTER_TYPE:
                return new FooterViewHolder(mFooterViewInfo.get(0));
        }
        return null;
    }

    public void setData(List<GroupInfo> data) {
        // Null or empty input leaves the current list and its placeholders untouched.
        if (null == data || data.isEmpty()) {
            return;
        }

        if (null != infoList) {
            infoList.clear();
        }

        if (null == infoList) {
            infoList = new ArrayList<>();
        }
        // Adds one header placeholder at the front and one footer at the end, however many views
        // were added. With a header, a footer and 3 groups, the list holds 5 entries.
        if (mHeaderViewInfo.size() > 0) {
            GroupInfo headerItem = new GroupInfo();
            headerItem.type = HEADER_TYPE;
            infoList.add(headerItem);
        }
        infoList.addAll(data);
        if (mFooterViewInfo.size() > 0) {
            GroupInfo footerItem = new GroupInfo();
            footerItem.type = FOOTER_TYPE;
            infoList.add(footerItem);
        }

        notifyDataSetChanged();
    }

    //对界面请求进行数据更新
    public void updateData(List<GroupInfo> newData) {
        // addHeadView and addFootView append their placeholders straight away. An adapter given a
        // header or footer before its first updateData therefore already has a non-empty list and
        // takes the merge path below.
        if (null == newData || newData.isEmpty()) { //数据为空不处理
            GroupFragment.log.e("group", "新数据为空，则不处理");
            return;
        }
        // On the first fetch the list is built the same way as setData. This path notifies the
        // adapter before returning.
        if (null == infoList || infoList.isEmpty()) {  //第一次拉取
            if (null == infoList) {
                infoList = new ArrayList<>();
            }
            if (mHeaderViewInfo.size() > 0) {
                GroupInfo headerItem = new GroupInfo();
                headerItem.type = HEADER_TYPE;
                infoList.add(headerItem);
            }
            infoList.addAll(newData);
            if (mFooterViewInfo.size() > 0) {
                GroupInfo footerItem = new GroupInfo();
                footerItem.type = FOOTER_TYPE;
                infoList.add(footerItem);
            }
            notifyDataSetChanged();
            return;
        }

        //对动态刷新的数据进行更新
        GroupInfo item;
        // Entries are merged by groupId. A match copies its fields onto the existing entry in
        // place. A group with no match is added at the end of infoList, before any footer
        // placeholder.
        for (GroupInfo newItem : newData) {
            item = null;
            for (GroupInfo oldItem : infoList) {
                if (oldItem.groupId == newItem.groupId) {
                    //进行替换旧值
                    oldItem.members = newItem.members;
                    oldItem.groupName = newItem.groupName;
                    oldItem.isChecked = newItem.isChecked;
                    oldItem.type = newItem.type;
                    // item only marks that a match was found; the matched entry keeps its position
                    // in the list.
                    item = newItem;
                    break;
                }
            }
            if (null == item) { //当前分组不存在，则直接添加一个新的
                // With [header, A, B, footer], an unmatched C is inserted at index 3, giving
                // [header, A, B, C, footer]; without a trailing footer it is simply appended.
                int last = infoList.size() - 1;
                if (last >= 0 && infoList.get(last).type == FOOTER_TYPE) {
                    infoList.add(last, newItem);
                } else {
                    infoList.add(newItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void addHeadView(View view) {
        if (view == null) {
            return;
        }
        // The placeholder goes to the current end of infoList right away, without notifying the
        // adapter. If content is already loaded it lands after that content, until setData
        // rebuilds the list with the header first.
        mHeaderViewInfo.add(view);
        GroupInfo headerInfo = new GroupInfo();
        headerInfo.type = HEADER_TYPE;
        infoList.add(headerInfo);
    }

    public void addFootView(View view) {
        if (view == null) {
            return;
        }
        // Like addHeadView, this appends its placeholder at once and does not notify the adapter.
        mFooterViewInfo.add(view);
        GroupInfo footerInfo = new GroupInfo();
        footerInfo.type = FOOTER_TYPE;
        infoList.add(footerInfo);
    }
}
