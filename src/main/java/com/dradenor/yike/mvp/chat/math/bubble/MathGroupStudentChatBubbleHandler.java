/*
 * Builds a row of equal-width chat bubble slots over a group's student strip and maps each slot to
 * a student uid. handle checks its input, then runs initBubbleContainer and initData once the
 * container has a size, and finally calls done. initBubbleContainer adds one
 * StudentBubbleComponent to the root from getRootView, or reuses one already there. initData looks
 * that component up again in the same root and fills the caller's bubbleMap with the slot at each
 * student position, keyed by uid string. Each method first calls PatchProxy and returns early when
 * the proxy reports the call as supported.
 */
package com.dradenor.yike.mvp.chat.math.bubble;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.UserItem2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;

import java.util.Map;

/**
 * @describe 小数学群道聊天气泡的初始化
 */
public class MathGroupStudentChatBubbleHandler {
    private static final String TAG = "service-chat-math";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Falls back to the activity window's decor view when no IClassRoomContainerService is
     * registered. initBubbleContainer and initData both call this, so they search and attach in
     * the same root as long as the service lookup gives the same answer.
     */
    private static ViewGroup getRootView(Activity mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 63441,
                new Class[]{Activity.class}, ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        ViewGroup rootView;
        IClassRoomContainerService service = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);

        if (service == null) {
            rootView = (ViewGroup) mContext.getWindow().getDecorView();
        } else {
            rootView = service.getRoomContainer();
        }
        return rootView;
    }

    /**
     * Receives the bubble row view, whether it was newly built or reused.
     */
    public interface ViewCallback {
        void onBubbleView(View v);
    }

    /**
     * Signalled after each setup attempt that gets past handle's input checks, even when that
     * attempt threw.
     */
    public interface HandleCallback {
        void done();
    }

    public static void handle(final ViewGroup groupStudentContainer, final int studentsSize, final Map<String, ViewGroup> bubbleMap,
                              final ViewCallback viewCallback, final HandleCallback callback) {
        if (PatchProxy.proxy(new Object[]{groupStudentContainer, new Integer(studentsSize), bubbleMap, viewCallback, callback},
                null, changeQuickRedirect, true, 63439,
                new Class[]{ViewGroup.class, Integer.TYPE, Map.class, ViewCallback.class, HandleCallback.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Invalid input, meaning no students or a null container, is logged and returns without
        // calling done.
        if (studentsSize <= 0) {
            LivingRoomLogger.error(TAG, "小数聊天气泡初始化遇到问题 " + studentsSize);
            return;
        }

        if (groupStudentContainer == null) {
            LivingRoomLogger.error(TAG, "小数聊天气泡初始化遇到问题 groupStudentContainer == null");
            return;
        }

        // Order matters: initData only finds the component that initBubbleContainer attaches, so
        // on a first run swapping the two leaves bubbleMap empty. Exceptions are caught so done
        // still fires, including a ClassCastException when the container's context is not an
        // Activity.
        class Runner implements Runnable {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63445, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    initBubbleContainer(groupStudentContainer, studentsSize, bubbleMap, viewCallback);
                    initData(groupStudentContainer.getContext(), bubbleMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.done();
                }
            }
        }

        // Run at once when the container is already measured, otherwise wait for layout
        if (groupStudentContainer.getMeasuredWidth() != 0) {
            new Runner().run();
        } else {
            groupStudentContainer.post(new Runner());
        }

    }

    private static void initBubbleContainer(ViewGroup groupStudentContainer, int studentsSize, final Map<String, ViewGroup> bubbleMap,
                                            ViewCallback viewCallback) {
        if (PatchProxy.proxy(new Object[]{groupStudentContainer, new Integer(studentsSize), bubbleMap, viewCallback},
                null, changeQuickRedirect, true, 63440,
                new Class[]{ViewGroup.class, Integer.TYPE, Map.class, ViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Context mActivity = groupStudentContainer.getContext();
        ViewGroup rootView = getRootView((Activity) mActivity);
        View found = ViewTreeUtils.findChild(rootView, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof StudentBubbleComponent;
            }
        });
        // An existing component is reused as is: its column count is not changed to match
        // studentsSize, and no second row is added.
        if (found != null) {
            LivingRoomLogger.debug(TAG, "已经包含bubble 容器");
            if (viewCallback != null) {
                viewCallback.onBubbleView(found);
            }
            return;
        }

        int[] location = new int[2];
        groupStudentContainer.getLocationInWindow(location);
        StudentBubbleComponent bubbleComponent = new StudentBubbleComponent(mActivity);
        bubbleComponent.setOrientation(LinearLayout.HORIZONTAL);
        bubbleComponent.setWeightSum(studentsSize);
        // Layout params may hold MATCH_PARENT (-1) or WRAP_CONTENT (-2), in which case max keeps
        // the real size; a fixed params size wins only when it is larger.
        int width = Math.max(groupStudentContainer.getWidth(), groupStudentContainer.getLayoutParams().width);
        int height = Math.max(groupStudentContainer.getMeasuredHeight(), groupStudentContainer.getLayoutParams().height);
        final FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.width = width;
        layoutParam.height = height;
        // Lifts the row by 38/58 of its height above the container's window position. For example,
        // height 116 at y 500 gives 500 + (-4408 / 58) = 424.
        layoutParam.topMargin = location[1] + (-height * 38 / 58);
        layoutParam.leftMargin = location[0];
        layoutParam.gravity = Gravity.TOP;
        rootView.addView(bubbleComponent, layoutParam);
        // Each slot has width 0 and weight 1 against weightSum studentsSize, so the slots split
        // the width evenly: 600 px across 4 students gives 150 px each.
        for (int i = 0; i < studentsSize; i++) {
            LinearLayout layout = new LinearLayout(mActivity);
            layout.setGravity(Gravity.CENTER);
            bubbleComponent.addView(layout, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (viewCallback != null) {
            viewCallback.onBubbleView(bubbleComponent);
        }
    }

    public static class StudentBubbleComponent extends LinearLayout {
        public StudentBubbleComponent(Context context) {
            super(context);
        }
    }

    private static void initData(Context mActivity, Map<String, ViewGroup> bubbleMap) {
        if (PatchProxy.proxy(new Object[]{mActivity, bubbleMap}, null, changeQuickRedirect, true, 63442,
                new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup rootView = getRootView((Activity) mActivity);
        ViewGroup bubbleContainer = (StudentBubbleComponent) ViewTreeUtils.findChild(rootView, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof StudentBubbleComponent;
            }
        });
        // Without a bubble component in the root, bubbleMap is left untouched.
        if (bubbleContainer == null) {
            LivingRoomLogger.debug(TAG, "处理数据，bubble 容器未找到");
            return;
        }


        IGroupStudentsComponentService groupComponentService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
        // If the group service is not registered, no slot is mapped.
        if (groupComponentService != null) {

            // Slot i is paired with the student at position i. A position without a student leaves
            // its slot out of the map, and entries already in bubbleMap are never removed.
            for (int i = 0; i < bubbleContainer.getChildCount(); i++) {
                UserItem2 userItem2 = groupComponentService.queryStudentInfoByPosition(i);
                if (userItem2 != null) {
                    LivingRoomLogger.debug(TAG, "【init chat bubble container】 user item -> uid: " + userItem2.uid);
                    // The same uid at two positions keeps only the later slot.
                    bubbleMap.put(userItem2.uid + "", (ViewGroup) bubbleContainer.getChildAt(i));
                } else {
                    LivingRoomLogger.debug(TAG, "【init chat bubble container】 user item is null [user not found]");
                }
            }
        }
    }


}
