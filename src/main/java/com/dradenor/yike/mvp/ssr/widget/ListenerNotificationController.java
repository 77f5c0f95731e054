/*
 * Places a ListenerNotificationWidget in a host ViewGroup for an incoming interaction and plays a
 * tips sound until the user acts. Each answer or hang-up click becomes a sound, a server
 * submission through ActionSubmitter, an optional outer callback and an analytics event. Setters
 * do nothing until install has created the widget. uninstall stops sounds and removes the widget
 * from the container. The _2 methods return the concrete type for chaining, and the interface
 * methods delegate to them.
 */
package com.dradenor.yike.mvp.ssr.widget;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.LivingRoomLogger;
import com.baidu.media.SoundManager;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.dradenor.yike.mvp.ssr.utils.SsrEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ListenerNotificationController implements IListenerNotificationController {
    private static final String TAG = "ListenerNotificationController";
    private ViewGroup container;
    private ListenerNotificationWidget widget;

    /**
     * uninstall stops each stream id held here and then empties the set.
     */
    private Set<Integer> removeStreamIdsWhenDetached = new HashSet<>();

    public @interface InteractType {
        /**
         * 视频私聊
         */
        int private_video_chat = 1;
        /**
         * 答疑
         */
        int answer_question = 2;
    }

    /**
     * Checked against InteractType: answer_question (2) maps to code 70 in submissions and events,
     * and any other value maps to 69.
     */
    @InteractType
    int type;
    long interactId;
    long courseId;
    long lessonId;

    /**
     * 额外携带参数
     */
    private Map<String, Object> extras;

    public ListenerNotificationController(long courseId,
                                          long lessonId,
                                          long interactId,
                                          @InteractType int type,
                                          Map<String, Object> extras) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.interactId = interactId;
        this.type = type;
        // A null map becomes the shared empty map, so the questionID lookup on hang-up runs
        // against an empty map. It does not run against null.
        this.extras = null == extras ? Collections.EMPTY_MAP : extras;
    }

    /**
     * Needs widget and container to be set, so install calls it only after adding the widget. The
     * handlers read the container's context each time they fire.
     */
    private void initWidget() {
            ActionSubmitter submit = new ActionSubmitter(this);
            widget.setOnClickEvent(new IEventCallback() {
                @Override
                public void onListen() {
                    LivingRoomLogger.debug(TAG, "onListen()");
                    stopComingSound();
                    SoundManager.getInstance().playAsset(
                            "ssr/ssr_action_listen.mp3",
                            false
                    );
                    // The widget switches to mode 1 before the request is sent. ActionSubmitter
                    // switches it back to 0 if the answer request fails.
                    switch2Mode_2(1);
                    submit.submitStatus(container.getContext(), true);
                    if (null != onClickEvent) onClickEvent.onListen();
                    // is_no is 0 for answering and 1 for hanging up. questionID is sent empty
                    // here, but on hang-up it is taken from extras.
                    SsrEvent.onEvent(SsrEvent.YK_N425_2_2,
                            "interact_type", (type == 2 ? "70" : "69") + "",
                            "is_no","0",
                            "interact_id", interactId + "",
                                    "questionID", "");
                }

                @Override
                public void onOff() {
                    LivingRoomLogger.debug(TAG, "onOff()");
                    stopComingSound();
                    SoundManager.getInstance().playAsset(
                            "ssr/ssr_action_off.mp3",
                            false
                    );
                    // Hanging up does not change the widget mode; only the status 2 is submitted.
                    submit.submitStatus(container.getContext(), false);
                    if (null != onClickEvent) onClickEvent.onOff();
                    SsrEvent.onEvent(SsrEvent.YK_N425_2_2,
                                    "interact_type", (type == 2 ? "70": "69") + "",
                                    "is_no","1",
                                    "interact_id", interactId + "",
                                    "questionID", extras != null && extras.containsKey("questionID")? extras.get("questionID").toString():"");
                }
            });
    }

    private void stopComingSound() {
        SoundManager.getInstance().stopPath("ssr/ssr_action_tips.mp3");
    }

    private IEventCallback onClickEvent;

    /**
     * Keeps at most five characters and appends an ellipsis when the name is longer. For example,
     * "ABCDEFG" (7) gives "ABCDE...", "ABC" stays "ABC", and null gives an empty string.
     */
    public static String transferTeacherName(String name) {
        name = null == name ? "" : name;
        String text = name.substring(0, Math.min(name.length(), 5));
        if (name.length() > 5) text += "...";
        return text;
    }

    /**
     * The container is stored before uninstall runs, so the removal searches this container. Any
     * earlier widget in it is removed before the new one is added.
     */
    public void install(ViewGroup container, @ListenerNotificationWidget.Mode int mode) {
        this.container = container;
        LivingRoomLogger.debug(TAG, "install() -");
        uninstall();
        ListenerNotificationWidget rootView = new ListenerNotificationWidget(container.getContext(), courseId, lessonId, interactId, type);
        container.addView(rootView);
        widget = rootView;
        initWidget();

        // Any mode other than 1 starts the tips sound, which stopComingSound ends on a click or on
        // uninstall. Mode 1 skips the sound and switches the widget straight to mode 1.
        if (mode != 1) {
            SoundManager.getInstance().playAsset(
                    "ssr/ssr_action_tips.mp3",
                    true
            );
        } else if (mode == 1) {
            switch2Mode_2(mode);
        }
    }

    /**
     * Clears the outer callback, then stops the tips sound and the stored streams. It then removes
     * every ListenerNotificationWidget child from the container. Exceptions from stopping streams
     * are swallowed, so the removal still runs.
     */
    public void uninstall() {
        onClickEvent = null;
        LivingRoomLogger.debug(TAG, "uninstall()");
        LivingRoomLogger.debug(TAG, "准备停音效");
        stopComingSound();
        try {
            for (int streamId : removeStreamIdsWhenDetached) {
                LivingRoomLogger.debug(TAG, "准备停音效 -- " + streamId);
                try {
                    SoundManager.getInstance().stopStream(streamId);
                } catch (Exception ex) {
                    // do not handle this exception
                }
            }
            removeStreamIdsWhenDetached.clear();
        } catch (Exception ex) {
            // do not handle this exception
        }
        ViewTreeUtils.removeChild(container, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof ListenerNotificationWidget;
            }
        });
    }

    public ListenerNotificationController bindTeacherInfo_2(TeachingInitroom.RoomInfoItem teacher) {
        if (null != widget) widget.bindTeacherInfo(teacher);
        return this;
    }

    public ListenerNotificationController onListenFailure_2() {
        return this;
    }

    public ListenerNotificationController onListenSuccess_2() {
        return this;
    }

    public ListenerNotificationController setAvatar_2(String url) {
        if (null != widget) widget.setAvatar(url);
        return this;
    }

    public ListenerNotificationController setDescText_2(String text) {
        if (null != widget) widget.setDescText(text);
        return this;
    }

    /**
     * Call this after install: install runs uninstall, which resets onClickEvent to null.
     */
    @Deprecated
    public ListenerNotificationController setOnClickEvent_2(IEventCallback event) {
        onClickEvent = event;
        return this;
    }

    public ListenerNotificationController setSummaryText_2(String text) {
        if (null != widget) widget.setSummaryText(text);
        return this;
    }

    /**
     * Does nothing when no widget is installed. This is the path ActionSubmitter uses to roll back
     * a failed answer.
     */
    public ListenerNotificationController switch2Mode_2(@ListenerNotificationWidget.Mode int mode) {
        if (null != widget) widget.switch2Mode(mode);
        return this;
    }

    /**
     * Each interface method returns the result of its _2 counterpart, typed as Object because the
     * interface is implemented without a type argument.
     */
    @Override
    public Object bindTeacherInfo(TeachingInitroom.RoomInfoItem teacher) {
        return bindTeacherInfo_2(teacher);
    }

    @Override
    public Object onListenFailure() {
        return this;
    }

    @Override
    public Object onListenSuccess() {
        return this;
    }

    @Override
    public Object setAvatar(String url) {
        return setAvatar_2(url);
    }

    @Override
    public Object setDescText(String text) {
        return setDescText_2(text);
    }

    @Override
    @Deprecated
    public Object setOnClickEvent(IEventCallback event) {
        return setOnClickEvent_2(event);
    }

    @Override
    public Object setSummaryText(String text) {
        return setSummaryText_2(text);
    }

    @Override
    public Object switch2Mode(@ListenerNotificationWidget.Mode int mode) {
        return switch2Mode_2(mode);
    }
}
