/*
 * Feeds a BaseAdapter-backed list with experience-course rows taken from an
 * Indexoperatedata.Bankeing payload. setData swaps the payload and asks the attached list to
 * refresh, after which getCount, getItem and getView read its exoerienceList by position. getView
 * reuses row views through a ViewHolder stored as the view tag, so only the first bind of a row
 * looks up its child views. Every public method except getItemId first offers the call to a Robust
 * PatchProxy and returns the patch's result when the proxy reports it as supported.
 */
package com.baidu.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.activity.live.main.RoundRelativeLayout;
import com.baidu.homework.activity.live.main.view.index.gif.GifImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExperienceListAdapter extends BaseAdapter {
    /**
     * Robust patch hook shared by all instances, consulted by each proxied method before it runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as a fresh payload rather than null, so the field holds an object even before setData
     * is called.
     */
    private Indexoperatedata.Bankeing data = new Indexoperatedata.Bankeing();
    private Context context;
    private BaseTransformation cornerTransform;

    public ExperienceListAdapter(Context context) {
        this.context = context;
        // Corner transform with a 4 dp radius, converted to pixels once when the adapter is built.
        this.cornerTransform = new RoundedBadgeTransform(ScreenDensityUtil.dpToPx(4f));

    }

    public void setData(Indexoperatedata.Bankeing data) {
        // When the patch reports the call as supported it has already handled it, so the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2427, new Class[]{Indexoperatedata.Bankeing.class}, Void.TYPE).isSupported) {
            return;
        }
        this.data = data;
        // Makes the attached list call getCount and getView again against the new payload.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2428, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return data.exoerienceList.size();
    }

    @Override
    public Object getItem(int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 2429, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return data.exoerienceList.get(num);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so the id of a given item changes whenever the payload is
        // replaced.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 2430, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewHolder viewHolder = null;
        // Only a fresh row inflates the layout and finds its children; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            // Inflating with a null parent means the layout root's params are not resolved against
            // the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.main_index_experience_list_item, (ViewGroup) null);
            viewHolder = new ViewHolder();
            viewHolder.roundLayout = (RoundRelativeLayout) convertView.findViewById(R.id.rounded_relative_layout);
            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.cover_Image);
            viewHolder.backgroundGif = (GifImageView) convertView.findViewById(R.id.background);
            viewHolder.listenTimesView = (TextView) convertView.findViewById(R.id.text_course_time);
            viewHolder.courseView = (TextView) convertView.findViewById(R.id.text_course);
            viewHolder.listenStatusView = (TextView) convertView.findViewById(R.id.text_listen_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cover is hidden for imgType 2 and shown for any other value; both branches set
        // visibility because a recycled row may still carry the previous row's state.
        if (data.exoerienceList.get(position).imgType == 2) {
            viewHolder.coverImage.setVisibility(View.GONE);
        } else {
            viewHolder.coverImage.setVisibility(View.VISIBLE);
        }
        viewHolder.backgroundGif.setImagePath(data.exoerienceList.get(position).backgroundImg, 0, 0);

        viewHolder.listenTimesView.setText(data.exoerienceList.get(position).listenTimesDesc);
        viewHolder.courseView.setText(data.exoerienceList.get(position).courseDesc);
        viewHolder.listenStatusView.setText(data.exoerienceList.get(position).listenStatusDesc);
        // The 6 dp corner radius is applied on every bind, not only when the row is first created.
        viewHolder.roundLayout.setRoundLayoutRadius(ScreenDensityUtil.dpToPx(6f));
        return convertView;
    }

    public class ViewHolder {
        RoundRelativeLayout roundLayout;
        GifImageView backgroundGif;
        ImageView coverImage;
        TextView listenTimesView;
        TextView courseView;
        TextView listenStatusView;

        ViewHolder() {
        }
    }
}
