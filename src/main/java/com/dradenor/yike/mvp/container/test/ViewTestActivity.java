/*
 * Test screen for the stacking order and visibility of six views held in a TreeMap under ids 1 to
 * 6. onCreate fills the map and then builds, through ContainerUtil.addButton, one row of
 * visibility toggles, one row of bring-to-front buttons, and a row holding a state log and two
 * bulk reorder buttons. Reordering uses View.bringToFront, which moves a view to the end of its
 * parent's child list. genCurrentIndex logs the resulting order of root's children, mapped back to
 * their ids. Most methods first let a loaded Robust patch handle the call and skip their own body
 * when it does.
 */
package com.dradenor.yike.mvp.container.test;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ViewTestActivity extends LiveBaseActivity {
    private static final String TAG = "ViewTestActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout root;
    /**
     * A TreeMap, so every key walk runs in ascending order 1 to 6. That order fixes the button
     * order and the direction of the two bulk reorders.
     */
    private TreeMap<Integer, View> viewMap = new TreeMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 65123, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131558527);
        setTitleText("容器测试页");
        this.viewMap.put(1, findViewById(2131363457));
        this.viewMap.put(2, findViewById(2131363458));
        this.viewMap.put(3, findViewById(2131363459));
        this.viewMap.put(4, findViewById(2131363460));
        this.viewMap.put(5, findViewById(2131363461));
        this.viewMap.put(6, findViewById(2131363462));
        // root is the layout whose child order genCurrentIndex reports.
        this.root = (FrameLayout) findViewById(2131363463);
        Iterator<Integer> it = this.viewMap.keySet().iterator();
        while (it.hasNext()) {
            // Copied into a final local so that each listener keeps its own id instead of sharing
            // the loop variable.
            final int id = it.next().intValue();
            ContainerUtil.addButton((LinearLayout) findViewById(2131364981), "显隐" + id, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65128, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The id comes from the map's own keys, and the map is not changed after
                    // onCreate, so this lookup finds a view.
                    View testView = ViewTestActivity.this.getMapView(id);
                    // Flips between VISIBLE and GONE. A GONE view takes no layout space.
                    if (testView.getVisibility() == View.VISIBLE) {
                        testView.setVisibility(View.GONE);
                    } else {
                        testView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        Iterator<Integer> it2 = this.viewMap.keySet().iterator();
        while (it2.hasNext()) {
            final int id2 = it2.next().intValue();
            ContainerUtil.addButton((LinearLayout) findViewById(2131364982), "移前" + id2, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65129, new Class[]{View.class}, Void.TYPE).isSupported) {
                        View testView = ViewTestActivity.this.getMapView(id2);
                        if (testView != null) {
                            // bringToFront moves the view to the last position among its parent's
                            // children, which is drawn last and therefore on top.
                            testView.bringToFront();
                        }
                    }
                }
            });
        }
        ContainerUtil.addButton((LinearLayout) findViewById(2131364983), "输出状态", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    ViewTestActivity.this.genCurrentIndex();
                }
            }
        });
        ContainerUtil.addButton((LinearLayout) findViewById(2131364983), "调整1-6", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65131, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Walking ids 6 down to 1 and bringing each one to the front leaves the shared
                    // parent ordered ...,6,5,4,3,2,1, so view 1 ends last and on top.
                    Iterator<Integer> it = ViewTestActivity.this.viewMap.descendingKeySet().iterator();
                    while (it.hasNext()) {
                        ViewTestActivity.this.viewMap.get(it.next()).bringToFront();
                    }
                }
            }
        });
        ContainerUtil.addButton((LinearLayout) findViewById(2131364983), "调整6-1", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65132, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The ascending walk moves 1, then 2, up to 6 to the end, so view 6 ends last
                    // and on top.
                    Iterator<Integer> it = ViewTestActivity.this.viewMap.keySet().iterator();
                    while (it.hasNext()) {
                        ViewTestActivity.this.viewMap.get(it.next()).bringToFront();
                    }
                }
            }
        });
    }

    /**
     * For each child index of root, this searches the map by identity for the matching view and
     * logs the index together with its id. A child that is not in the map is logged with id 0. For
     * example, after the 6-1 reorder, if the six views are root's only children, the log runs from
     * index 0 id 1 up to index 5 id 6.
     */
    private void genCurrentIndex() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65124, new Class[0], Void.TYPE).isSupported) {
            int count = this.root.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = this.root.getChildAt(i);
                int testViewId = 0;
                Iterator<Map.Entry<Integer, View>> it = this.viewMap.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry<Integer, View> entry = it.next();
                    if (child == entry.getValue()) {
                        testViewId = entry.getKey().intValue();
                        break;
                    }
                }
                ContainerUtil.L.e(TAG, "index = " + i + ", id = " + testViewId);
            }
        }
    }

    /**
     * Returns the view stored for id, or null when id is not a key. When a patch handles the call,
     * the patch's result is returned instead.
     */
    private View getMapView(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 65125, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return this.viewMap.get(Integer.valueOf(id));
    }
}
