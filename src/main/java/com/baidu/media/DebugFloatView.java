/*
 * Puts a draggable floating debug button over the activity's content and, when it is tapped,
 * toggles the bottom panel of a debug home page, hiding the button while the panel is open.
 * initViews must run first: it inflates the overlay, wires both buttons and attaches the overlay
 * to the content view. The page itself is built lazily on the first tap and then reused. getView
 * hands back that page's view. release detaches the overlay and releases the page.
 */
package com.baidu.media;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.work.debugplugin.page.DebugBasePage;
import com.work.debugplugin.util.DragFloatActionButton;

public class DebugFloatView extends ActivityViewBase {

    /**
     * Inflated overlay that holds both buttons; it is attached to contentView in initViews and set
     * to null by release.
     */
    private ViewGroup debugContainer;
    /**
     * Built on the first tap by ensureDebugPage and kept for every later tap.
     */
    private DebugBasePage debugPage;
    private ViewGroup contentView;

    public DragFloatActionButton floatButton;
    public DragFloatActionButton closeButton;

    public DebugFloatView(Activity activity) {
        super(activity);
    }

    /**
     * Only the first call builds the page. Whenever the page fires its callback, the float button
     * is made visible again, which is how the button returns after a tap has hidden it.
     */
    private void ensureDebugPage() {
        if (debugPage == null) {
            debugPage = new DebugHomePage(activity);
            debugPage.setCallback(new ResultCallback16() {
                @Override
                public void callback(Object data) {
                    floatButton.setVisibility(View.VISIBLE);
                }
            });
            debugPage.initViews();
        }
    }

    @Override
    public void release() {
        // The parent is looked up rather than assumed to be contentView, and the container is
        // nulled, so a second release skips this block.
        if (debugContainer != null) {
            ViewGroup parent = (ViewGroup) debugContainer.getParent();
            if (parent != null) {
                parent.removeView(debugContainer);
            }
            debugContainer.removeAllViews();
            debugContainer = null;
        }
        if (debugPage != null) {
            Log.e("debug_page", "release debugPage");
            debugPage.release();
        }
    }

    @Override
    public View getView() {
        return debugPage.getView();
    }

    @Override
    public void initViews() {
        contentView = activity.findViewById(android.R.id.content);
        // Passing contentView as the parent with attachToRoot false gives the layout its
        // parameters without attaching it; it is added at the end, after the listeners are wired.
        debugContainer = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_debug_float, contentView, false);
        floatButton = debugContainer.findViewById(R.id.float_button);
        closeButton = debugContainer.findViewById(R.id.close_button);

        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureDebugPage();

                // A true result from toggleBottomPanel hides the button so it does not sit over
                // the panel; false shows it again.
                if (debugPage.toggleBottomPanel()) {
                    floatButton.setVisibility(View.GONE);
                } else {
                    floatButton.setVisibility(View.VISIBLE);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentView.addView(debugContainer);
        debugContainer.setVisibility(View.VISIBLE);
    }
}
