/*
 * Builds and drives the chat panel of a live or playback lesson: the message list, a hot-word
 * quick-reply popup, the text-entry trigger, a "teacher messages only" switch, a mute banner, a
 * focus side plugin and a consult button. The constructor takes the presenter's host as
 * ChatRoomInfo and its model as ChatRoomCallback, then inflates and wires every part before asking
 * the presenter for data. Messages live in the presenter; the presenter pushes changes back
 * through notifyDataSetChange, shouldShowNewMsgBtn, upDateShutUpTv and updateShutUpStatus, and the
 * view sends text out through roomPresenter.get or the input popup and dialog. isBottom is shared
 * between the scroll listener, moveToListBottom and shouldShowNewMsgBtn, and the presenter's
 * shut-up mode decides both the banner and whether typing may start. After release, input and
 * roomPresenter are null, so no method that reads them may be called again.
 */
package com.syronix.airclass.live.plugin.chatroom.chat;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.utils.WindowUtils;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.side.SidePlugin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.baidu.media.ChatMessageAdapter2;
import com.baidu.media.ChatRoomCallback;
import com.baidu.media.ChatRoomInfo;
import com.baidu.media.ChatRoomPresenter;
import com.baidu.media.ImmersiveUtils;
import com.baidu.media.ClassInfo;
import com.baidu.media.LessonResources;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.LessonType;
import com.baidu.media.ParentViewProvider3;
import com.baidu.media.SendAndEditPopupWindow;
import com.baidu.media.SidePluginModel;
import com.baidu.media.SoftKeyboardHelper;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.chatroom.widget.InputDialog;

import java.util.ArrayList;

/**
 * A RelativeLayout that inflates live_chatroom_layout into itself; nearly every method opens with
 * a PatchProxy check and returns early, with the proxy's result where one is expected, when that
 * check reports isSupported.
 */
public class ChatRoomView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SoftKeyboardHelper keyBoardUtil;
    private SendAndEditPopupWindow sendAndEditPopupWindow;
    private InputDialog mInputDialog;
    private ViewGroup mRootView;
    /**
     * Set only by setSoftHeight from the screen height, the keyboard height and two fixed dp
     * margins.
     */
    private int upOnToastOffset = 0;
    private TextView mSendEditText;
    private ImageView mIvConsult;
    private ImageView hotWord;
    private PopupWindow mpPopupWindow;
    private ArrayList<String> hotwordData;
    /**
     * Ensures hotwordY is taken from the first pre-draw pass only, before any keyboard has moved
     * the layout.
     */
    private boolean hotwordFirstShow = true;
    /**
     * Screen Y of the hot-word icon at its first draw; showHotWordDialog compares the icon's
     * current Y with it to tell whether the layout has been pushed up.
     */
    private int hotwordY;
    /**
     * Height of the hot-word list as capped by measureListViewWrongHeight, used to place the popup
     * above the icon.
     */
    private int hotwordHeight;
    private ChatMessageAdapter2 listAdapter;
    /**
     * 用户是否在列表的底部
     */
    private boolean isBottom;
    /**
     * Time of the last hot-word send in milliseconds; starts at 0, so the first tap passes the
     * rate check.
     */
    private long lastSendTime;
    private boolean mIsFromTopicClass;
    /**
     * Minimum milliseconds between hot-word sends; the 5000 default is always replaced in the
     * constructor by input.getChatInterval().
     */
    private long DURATION = 5000;
    private LinearLayout shutUpRoot;
    private TextView shutUpTv;
    /**
     * Mirrors the teacher-switch checkbox and is exposed through isOnlyShowAssistantMsg().
     */
    private boolean isOnlyShowAssistantMsg = false;

    private ListView listView;
    private TextView liveChatNewMsg;
    private ChatRoomInfo input;
    /**
     * The presenter's model, read for the consult and focus switches and for the consult action.
     */
    private final ChatRoomCallback request;
    public SidePlugin mSidePlugin;
    private FrameLayout focusLayout;
    private ListPullView chatMessageListView;
    private ChatRoomPresenter roomPresenter;

    /**
     * input and request must be assigned before initView, because the init methods read both;
     * mIsFromTopicClass is true for every courseType except 2, and the adapter receives that flag.
     */
    public ChatRoomView(@NonNull ChatRoomPresenter roomPresenter) {
        super(roomPresenter.getHost().mActivity);
        input = (ChatRoomInfo) roomPresenter.getHost();
        request = (ChatRoomCallback) roomPresenter.getModel();
        DURATION = input.getChatInterval();
        mIsFromTopicClass = input.courseType != 2;
        this.roomPresenter = roomPresenter;
        initView();
        initData();
    }

    /**
     * Runs after initView has created chatMessageListView: it prepares the pull list to load, then
     * asks the presenter to refresh the panel, which in turn feeds data back through this view's
     * public methods.
     */
    private void initData() {
        // When the proxy reports isSupported, the body is skipped; the same guard opens the other
        // methods and listeners below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatMessageListView.prepareLoad(Integer.MAX_VALUE, false, true, true);
        roomPresenter.refreshPanel();
    }

    /**
     * The consult icon is shown and clickable only when getConsultSwitch() returns exactly 1; any
     * other value hides it with GONE.
     */
    private void initClassInfoConsult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mIvConsult = findViewById(R.id.live_iv_consult);
        if (request.getConsultSwitch() == 1) {
            mIvConsult.setVisibility(VISIBLE);
            mIvConsult.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19771, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    request.gotoCourseConsult();
                }
            });
        } else {
            mIvConsult.setVisibility(GONE);
        }
    }

    /**
     * With the focus switch at 1, builds a SidePlugin from the lesson, course and room ids, the
     * current room mode and the teacher info, and hands it focusLayout as its parent; any other
     * switch value hides the container and leaves mSidePlugin null.
     */
    private void initFocusLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        focusLayout = findViewById(R.id.focus_layout);
        if (request.getFocusSwitch() == 1) {
            focusLayout.setVisibility(VISIBLE);
            SidePluginModel pluginModel = new SidePluginModel(input.mActivity, input.mLessonId, input.mCourseId,input.liveRoomId,
                    RoomData.getCurrentRoomMode(input.mCourseId, input.mLessonId), request.getFocusTeacherInfo());
            // The provider returns the focusLayout field, so the plugin always draws into the
            // container bound two statements above; init() runs only after the plugin is
            // constructed.
            mSidePlugin = new SidePlugin(pluginModel, new ParentViewProvider3() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public ViewGroup getParentView() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19778, new Class[0], ViewGroup.class);
                    if (result.isSupported) {
                        return (ViewGroup) result.result;
                    }
                    return focusLayout;
                }
            });
            mSidePlugin.init();
        } else {
            focusLayout.setVisibility(GONE);
        }
    }

    /**
     * Binds the mute banner views and then applies the current shut-up mode, so shutUpRoot and
     * shutUpTv must be found before upDateShutUpTv runs.
     */
    private void initShutUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shutUpTv = (TextView) findViewById(R.id.live_input_shutup_tv);
        shutUpRoot = (LinearLayout) findViewById(R.id.live_input_shutup_ll);
        // Registering a listener makes the text view clickable, so taps on the banner are consumed
        // there even though the listener does nothing.
        shutUpTv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
            }
        });
        upDateShutUpTv();
    }

    /**
     * Inflates the layout into this view and binds each part in turn; if inflation throws, the
     * error is logged and every later init step is skipped, leaving those views unbound.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            mRootView = (ViewGroup) LayoutInflater.from(input.mActivity).inflate(R.layout.live_chatroom_layout, this, true);
        } catch (Exception e) {
            e.printStackTrace();
            ChatLog2.error(e.getMessage(), e);
            return;
        }
        // The new-message tip is bound first because the list's scroll listener and
        // moveToListBottom both change its visibility.
        initNewMessageTips();
        initMessageList();
        initHotWordEvent();
        initEditTextEvent();
        initCheckTeacherEvent();
        initShutUp();
        initFocusLayout();
        initClassInfoConsult();
    }

    /**
     * Tapping the new-message tip hides it and jumps to the newest message, which also marks the
     * list as at the bottom.
     */
    private void initNewMessageTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        liveChatNewMsg = mRootView.findViewById(R.id.live_room_new_msg_tips);
        liveChatNewMsg.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19779, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                liveChatNewMsg.setVisibility(View.INVISIBLE);
                moveToListBottom();
            }
        });
    }

    /**
     * Creates the pull list in code, fills its container, attaches the adapter over the
     * presenter's message list, sets the empty view and pull handling, and finally installs the
     * tap detector.
     */
    private void initMessageList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout messageContainer = (RelativeLayout) mRootView.findViewById(R.id.chat_message_list_container);
        chatMessageListView = new ListPullView(input.mActivity, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        chatMessageListView.setLayoutParams(params);
        messageContainer.addView(chatMessageListView);
        listView = chatMessageListView.getListView();

        // A 10dp bottom padding with clipping off lets the last message sit above the bottom edge
        // while rows can still scroll through the padding.
        listView.setPadding(0, 0, 0, ScreenDensityUtil.dpToPx(10f));
        listView.setClipToPadding(false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 19782, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Being within one row of the end counts as the bottom: with 20 rows, first
                // visible 12 and 7 visible, 12 + 7 = 19 >= 19, so the tip is hidden and isBottom
                // becomes true.
                if (firstVisibleItem + visibleItemCount >= view.getCount() - 1) {
                    liveChatNewMsg.setVisibility(View.GONE);
                    isBottom = true;
                } else {
                    isBottom = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        // The adapter shares the presenter's message list and maps view type 0 to the message row
        // layout and type 1 to the tip row layout.
        listAdapter = new ChatMessageAdapter2(input, (ChatRoomCallback) roomPresenter.getModel(),
                roomPresenter.getMessages(), mIsFromTopicClass,
                new int[]{0, R.layout.lesext_chat_msg_item},
                new int[]{1, R.layout.lesext_chat_msg_tip});

        listView.setAdapter(listAdapter);
        listView.setOnItemLongClickListener(null);
        View emptyView = LayoutInflater.from(input.mActivity).inflate(R.layout.lesext_chat_empty_view, null);
        TextView emptyTextView = emptyView.findViewById(R.id.lesext_emptyTextView);
        // Playback lessons and live lessons show different empty-list texts.
        emptyTextView.setText(input.mType == LessonType.PLAY_BACK ? "还没有人发言哦" : "暂时还没有消息哦～");
        chatMessageListView.setEmptyView(emptyView);
        chatMessageListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onUpdate(boolean isFirst) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFirst ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19783, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // When chat is enabled, a pull-down loads no history, as the log line states; it
                // only ends the refresh, passing whether the message list is empty. Otherwise the
                // presenter is told whether any messages exist, together with the value 20.
                if (input != null && input.isChatEnabled()) {
                    ChatRoomInfo.logger.e("chat_info", "新版聊天，下拉暂不支持拉取历史消息");
                    chatMessageListView.refresh(roomPresenter.getMessages().size() == 0, false, false);
                    return;
                }
                if (roomPresenter != null) {
                    roomPresenter.setSpeakStatus((roomPresenter.getMessages().size() == 0 ? false : true), 20);
                }
            }
        });
        chatMessageListView.setPullDownIcon(2131235634);
        chatMessageListView.setRefreshIcon(2131235634);
        initListTouch();
    }

    /**
     * originalX and originalY hold the ACTION_DOWN point; react is the movement limit for a tap
     * and is replaced by the system touch slop in initListTouch.
     */
    float originalY = 0;
    float originalX = 0;
    float react = 16.0f;

    private void initListTouch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The scaled touch slop depends on screen density, so the tap threshold is the same
        // physical distance on every device.
        int top = ViewConfiguration.get(input.mActivity).getScaledTouchSlop();
        react = top;
        listView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, evt}, this, changeQuickRedirect, false, 19784, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // An up event within the slop of the down point on both axes counts as a tap. With
                // a slop of 24px, moving 10px down and 5px across is a tap, while 30px down is a
                // scroll. A tap toggles the media view only when mediaViewIsEnabled() is true.
                switch (evt.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        originalX = evt.getX();
                        originalY = evt.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        if (Math.abs(evt.getY() - originalY) > react || Math.abs(evt.getX() - originalX) > react) {
                            break;
                        }
                        if (((ChatRoomCallback) roomPresenter.getModel()).mediaViewIsEnabled()) {
                            ((ChatRoomCallback) roomPresenter.getModel()).showAndHide();
                        }
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event to the ListView, so scrolling and row clicks
                // still work alongside the tap check.
                return false;
            }
        });
    }

    /**
     * The icon click sends two statistics events and opens the hot-word popup; the pre-draw
     * listener records the icon's screen position once, and the icon starts in its normal, not
     * highlighted, state.
     */
    private void initHotWordEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hotWord = (ImageView) mRootView.findViewById(R.id.input_hotword_iv);
        hotWord.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19772, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LessonStatReporter.reportWithIds("KZ_N51_25_2");
                StatisticsBase.onNlogStatEvent("LIVE_HOT_WORDS_CLICKED", new String[]{"lesson_id", (input.mLessonId + "")});
                showHotWordDialog();
            }
        });
        hotWord.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onPreDraw() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19773, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                if (hotwordFirstShow) {
                    int[] position = new int[2];
                    hotWord.getLocationOnScreen(position);
                    hotwordY = position[1];
                    hotwordFirstShow = false;
                }
                // Returning true lets every frame draw; the listener stays registered but does
                // nothing after the first pass.
                return true;
            }
        });
        updateHotWord(false);
    }

    /**
     * The text entry opens the editor only in shut-up mode 0; modes 1 and 2 show the mute toast
     * and scroll to the newest message, and any other mode, 3 or 4 for example, ignores the tap.
     */
    private void initEditTextEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mSendEditText = mRootView.findViewById(R.id.input_msg_tv);
        mSendEditText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19780, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (roomPresenter.getShutUpMode() == 1) {
                    ToastUtils.showShortToast("禁言未解除，你还不能发言喔");
                    moveToListBottom();
                    return;
                }
                else if (roomPresenter.getShutUpMode() == 2) {
                    ToastUtils.showShortToast("禁言未解除，你还不能发言喔");
                    moveToListBottom();
                    return;
                } else if (roomPresenter.getShutUpMode() == 0) {
                    StatisticsBase.onNlogStatEvent("LIVE_ENTER_TEXT_CLICKED", new String[]{"lesson_id", (input.mLessonId + "")});
                    ChatLog2.info("ChatRoomView.initEditTextEvent. start open input dialog");
                    showEditPopupWindow();
                }
            }
        });
    }

    /**
     * The switch is always made visible, and its left icon is chosen by looking up the ClassInfo
     * with the same name as the lesson type.
     */
    private void initCheckTeacherEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CheckBox teacherSwitch = (CheckBox) mRootView.findViewById(R.id.input_teacher_switch);
        teacherSwitch.setVisibility(View.VISIBLE);
        Drawable iconDrawable = LessonResources.getIconDrawable(input.mActivity, ClassInfo.valueOf(input.mType.name()));
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        teacherSwitch.setCompoundDrawables(iconDrawable, null, null, null);
        teacherSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19781, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is stored before filterAssistantMessages runs, so
                // isOnlyShowAssistantMsg() already returns the new value during filtering.
                isOnlyShowAssistantMsg = isChecked;
                StatisticsBase.onNlogStatEvent("LIVE_SEE_TEACHER_SAY_CLICKED", new String[]{"lesson_id", (input.mLessonId + "")});
                if (isChecked) {
                    LessonStatReporter.reportWithIds("KZ_N51_23_2");
                    ToastUtils.showShortToast("只看老师消息");
                } else {
                    LessonStatReporter.reportWithIds("KZ_N51_24_2");
                    ToastUtils.showShortToast("查看全部消息");
                }
                // 过滤消息
                roomPresenter.filterAssistantMessages();
            }
        });
    }

    public boolean isBottom() {
        return isBottom;
    }

    /**
     * True when the last visible row is within the final three rows: with 50 rows, a last visible
     * index of 47 gives 47 >= 47 and returns true, while 46 returns false.
     */
    public boolean isLastVisiblePosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19746, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean flag = false;
        if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
            flag = true;
        }
        return flag;
    }

    /**
     * Sums the measured height of every adapter row, inflating each with no recycled view and
     * unspecified measure specs, caps the total at 200dp, then writes it into the list's
     * LinearLayout params. Six rows of 40dp give 240dp, which is cut to 200dp. Without an adapter
     * it returns 0 and leaves the params untouched; when the params are null, new ones 120dp wide
     * are made.
     */
    private int measureListViewWrongHeight(ListView listView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 19765, new Class[]{ListView.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        if (totalHeight > ScreenDensityUtil.dpToPx(200f)) {
            totalHeight = ScreenDensityUtil.dpToPx(200f);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(ScreenDensityUtil.dpToPx(120f), totalHeight);
        } else {
            params.height = totalHeight;
        }
        listView.setLayoutParams(params);
        return totalHeight;
    }

    /**
     * If the icon is now higher on screen than at its first draw, the layout is taken to be pushed
     * up by the keyboard, so the input method is hidden and the popup waits 500ms for the layout
     * to settle; otherwise it opens at once.
     */
    private void showHotWordDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19763, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] position = new int[2];
        hotWord.getLocationOnScreen(position);
        if (position[1] < hotwordY) {
            WindowUtils.hideInputMethod(input.mActivity);
            hotWord.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19774, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showHotWordDialogRecently();
                }
            }, 500);
        } else {
            showHotWordDialogRecently();
        }
    }

    /**
     * The popup, its word list and its adapter are built on the first call only; later calls reuse
     * them and just recompute the position from the icon's current location.
     */
    private void showHotWordDialogRecently() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (input == null) {
            return;
        }
        if (mpPopupWindow == null) {
            View contentView = LayoutInflater.from(input.mActivity).inflate(R.layout.live_chat_hotword_pop, null);
            contentView.measure(MeasureSpec.AT_MOST, MeasureSpec.AT_MOST);
            ListView list = (ListView) contentView.findViewById(R.id.hotword_list);
            mpPopupWindow = new PopupWindow(contentView, ScreenDensityUtil.dpToAdaptivePx(150f), LayoutParams.WRAP_CONTENT);
            hotwordData = ((ChatRoomCallback) roomPresenter.getModel()).getHotWords();
            // When the model supplies no hot words, whether null or empty, a fixed default list of
            // six phrases is used.
            if (hotwordData == null || hotwordData.size() == 0) {
                hotwordData = new ArrayList<>();
                hotwordData.add("11111");
                hotwordData.add("懂啦～赞～");
                hotwordData.add("老师这道题没懂！");
                hotwordData.add("666666");
                hotwordData.add("老师讲慢点！");
                hotwordData.add("谢谢老师，老师再见～～");
            }
            QuickChatAdapter adapter = new QuickChatAdapter<>(input.mActivity, hotwordData);
            adapter.setOnTextClickListener(new QuickChatAdapter.OnTextClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTextClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19775, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LessonStatReporter.reportWithIds("KZ_N51_26_2");

                    // The popup closes on every tap, whether or not the rate check below lets the
                    // text through.
                    mpPopupWindow.dismiss();
                    // 限制发送频率
                    if (System.currentTimeMillis() - lastSendTime >= DURATION) {
                        lastSendTime = System.currentTimeMillis();
                        // 发送消息
                        roomPresenter.get(((TextView) v).getText().toString().trim());
                    } else {
                        ToastUtils.showShortToast("不要说的太快哟~");
                        moveToListBottom();
                    }
                }
            });
            list.setAdapter(adapter);
            list.measure(MeasureSpec.AT_MOST, MeasureSpec.AT_MOST);
            // The capped list height is kept in hotwordHeight so each showing can place the popup
            // fully above the icon.
            hotwordHeight = measureListViewWrongHeight(list);
            // Outside touches together with a background drawable let a tap anywhere else close
            // the popup.
            mpPopupWindow.setOutsideTouchable(true);
            mpPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19776, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateHotWord(false);
                    hotWord.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19777, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            hotWord.setEnabled(true);
                        }
                    }, 100);
                }
            });
        }

        int[] position = new int[2];
        hotWord.getLocationOnScreen(position);
        hotWord.measure(MeasureSpec.AT_MOST, MeasureSpec.AT_MOST);
        // The popup is shifted 44dp left of the icon's centre and lifted by its own height plus
        // 25dp. With the icon at (600, 1800), width 80, 2 pixels per dp and a list height of 400:
        // x = 600 + 40 - 88 = 552 and y = 1800 - 400 - 50 = 1350.
        int x = position[0] + hotWord.getWidth() / 2 - ScreenDensityUtil.dpToPx(44f);
        int y = position[1] - hotwordHeight - ScreenDensityUtil.dpToPx(25f);
        // The icon is disabled and highlighted before showing; the dismiss listener reverses both.
        hotWord.setEnabled(false);
        updateHotWord(true);
        try {
            mpPopupWindow.showAtLocation(hotWord, Gravity.NO_GRAVITY, x, y);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon resource depends on the lesson type as well as on the highlight state.
     */
    private void updateHotWord(boolean isHighLight) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isHighLight ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19766, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        hotWord.setImageResource(LessonResources.getIconResId(input.mActivity, input.mType, isHighLight));
    }

    /**
     * Takes the keyboard height in pixels. With a 2340px screen, a 900px keyboard and 3 pixels per
     * dp: 2340 - 900 - 120 - 210 = 1110.
     */
    public void setSoftHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 19752, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        upOnToastOffset = (ScreenDensityUtil.getScreenHeight() - height - ScreenDensityUtil.dpToPx(40f) - ScreenDensityUtil.dpToPx(70f));
    }

    /**
     * Selects the last row only when the list has rows, but hides the tip and sets isBottom in
     * either case; any exception is logged and not rethrown.
     */
    public void moveToListBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (listView != null && listView.getCount() > 0) {
                listView.setSelection(listView.getCount() - 1);
            }
            liveChatNewMsg.setVisibility(View.GONE);
            isBottom = true;
        } catch (Exception e) {
            e.printStackTrace();
            ChatLog2.error(e.getMessage(), e);
        }
    }

    /**
     * A message from another user follows the list to the bottom when the reader is already there
     * or within the last three rows, and otherwise shows the new-message tip. A message from the
     * current user (uid matches) only hides a tip that is visible and does not scroll.
     */
    public void shouldShowNewMsgBtn(Pullmessage.ListItem list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19742, new Class[]{Pullmessage.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // 非自己发送的消息
        if (AppContext2.getInstance().getUid() != list.uid) {
            if (isBottom) {
                moveToListBottom();
            } else if (listView.getLastVisiblePosition() >= listView.getCount() - 3) {
                moveToListBottom();
            } else {
                liveChatNewMsg.setVisibility(View.VISIBLE);
            }
        } else if (liveChatNewMsg.getVisibility() == View.VISIBLE) {
            liveChatNewMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Playback lessons use the input dialog instead; live lessons build the popup and its dismiss
     * listener once and reuse them on later calls.
     */
    public void showEditPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (input.mType == LessonType.PLAY_BACK) {
            handleShowEditDialog();
            return;
        }
        if (sendAndEditPopupWindow == null) {
            sendAndEditPopupWindow = new SendAndEditPopupWindow(input, roomPresenter, this);
            sendAndEditPopupWindow.setOnDismissListener(new SendPopupDismissListener());
        }
        // The no-limits layout flag is cleared before the popup opens; SendPopupDismissListener
        // calls ImmersiveUtils.enableImmersive on the window once it closes.
        input.mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // A new keyboard helper is made and attached on each opening; the dismiss listener
        // detaches it.
        keyBoardUtil = new SoftKeyboardHelper(input.mActivity, sendAndEditPopupWindow);
        keyBoardUtil.attach();
        sendAndEditPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The dialog and its dismiss listener are created once and reused. On dismiss, the entry
     * switches to its draft look when the dialog still holds text, the keyboard helper is detached
     * if present, and immersive mode is restored while the activity still exists.
     */
    private void handleShowEditDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mInputDialog == null) {
            mInputDialog = new InputDialog(input, roomPresenter, this);
            mInputDialog.setOnDismissListener(dialogInterface -> {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 19767, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mInputDialog != null) {
                    changeBottomEditStatus(!TextUtils.isEmpty(mInputDialog.getInputText()));
                }
                if (keyBoardUtil != null) {
                    keyBoardUtil.detach();
                }
                ChatLog2.info("ChatRoomView.SendPopupDissmisListener. onDismiss()");
                if (input != null && input.mActivity != null) {
                    ImmersiveUtils.enableImmersive(input.mActivity.getWindow());
                }
            });
        }
        mInputDialog.show();
    }

    /**
     * Takes one of the View visibility constants, VISIBLE, INVISIBLE or GONE.
     */
    public void setLiveChatNewMsgVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 19747, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        liveChatNewMsg.setVisibility(visible);
    }

    public ChatRoomInfo getInput() {
        return input;
    }

    /**
     * Used for playback lessons, where the dialog replaces the popup; a dialog never created is
     * simply skipped.
     */
    private void handleDismissEditDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mInputDialog != null) {
            mInputDialog.dismiss();
        }
    }

    /**
     * With a draft, the entry shows the draft icon with 6px of padding (pixels, not dp) and the
     * draft hint; without one, the icon is removed and the normal hint returns.
     */
    public void changeBottomEditStatus(boolean withDraft) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(withDraft ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 19743, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (withDraft) {
            Drawable drawable = input.mActivity.getResources().getDrawable(R.drawable.live_chatroom_draft);
            mSendEditText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mSendEditText.setCompoundDrawablePadding(6);
            mSendEditText.setHint("草稿...");
        } else {
            mSendEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mSendEditText.setHint("输入文字");
        }
    }

    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19749, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showShortToast(msg);
    }

    /**
     * Mode 0 only hides the banner and returns, leaving any open popup alone. Modes 1 to 4 show
     * the banner, with modes 1 and 4 sharing one text. Every nonzero mode then closes the hot-word
     * popup and the editor, so a muted user cannot keep typing.
     */
    public void upDateShutUpTv() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (roomPresenter.getShutUpMode() == 0) {
            shutUpRoot.setVisibility(View.GONE);
            return;
        }
        if (roomPresenter.getShutUpMode() == 1) {
            shutUpRoot.setVisibility(View.VISIBLE);
            shutUpTv.setText(R.string.live_input_shutup_text);
        } else if (roomPresenter.getShutUpMode() == 2) {
            shutUpRoot.setVisibility(View.VISIBLE);
            shutUpTv.setText(R.string.live_input_shutup_kick_out_text);
        } else if (roomPresenter.getShutUpMode() == 3) {
            shutUpRoot.setVisibility(View.VISIBLE);
            shutUpTv.setText(R.string.live_input_shutup_text_playback);
        } else if (roomPresenter.getShutUpMode() == 4) {
            shutUpRoot.setVisibility(View.VISIBLE);
            shutUpTv.setText(R.string.live_input_shutup_text);
        }
        if (mpPopupWindow != null) {
            mpPopupWindow.dismiss();
        }
        dismissEditPopupWindow();
    }

    /**
     * Follows the same lesson-type split as showEditPopupWindow, closing the dialog for playback
     * and the popup otherwise, and only if it is showing.
     */
    public void dismissEditPopupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (input.mType == LessonType.PLAY_BACK) {
            handleDismissEditDialog();
            return;
        }
        if (null != sendAndEditPopupWindow && sendAndEditPopupWindow.isShowing()) {
            sendAndEditPopupWindow.dismiss();
        }
    }

    /**
     * Same refresh as notifyDataSetChange except that the second flag is true and the adapter's
     * items are not reset.
     */
    public void errorRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19745, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatMessageListView.refresh(roomPresenter.getMessages().size() == 0, true, false);
    }

    /**
     * Ends any pull refresh, passing whether the list is empty, then hands the adapter the
     * presenter's current message list.
     */
    public void notifyDataSetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatMessageListView.refresh(roomPresenter.getMessages().size() == 0, false, false);
        listAdapter.setItems(roomPresenter.getMessages());
    }

    /**
     * Only editors already created are told to refresh their send state; an editor made later
     * reads the state when it is built.
     */
    public void updateShutUpStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sendAndEditPopupWindow != null) {
            sendAndEditPopupWindow.updateSendState();
        }
        if (mInputDialog != null) {
            mInputDialog.refreshSendState();
        }
    }

    /**
     * Detaches the keyboard helper, closes every dialog and popup, clears the hot-word list,
     * removes the inflated views and drops the shared references; each step is guarded by a null
     * check, so a second call does nothing harmful.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (keyBoardUtil != null) {
            keyBoardUtil.detach();
            keyBoardUtil = null;
        }

        if (mInputDialog != null) {
            mInputDialog.dismiss();
            mInputDialog = null;
        }

        if (sendAndEditPopupWindow != null) {
            sendAndEditPopupWindow.dismiss();
            sendAndEditPopupWindow = null;
        }
        if (mpPopupWindow != null) {
            mpPopupWindow.dismiss();
            mpPopupWindow = null;
        }
        if (hotwordData != null) {
            hotwordData.clear();
            hotwordData = null;
        }
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        input = null;
        listAdapter = null;
        roomPresenter = null;
    }

    public boolean isOnlyShowAssistantMsg() {
        return isOnlyShowAssistantMsg;
    }

    /**
     * Dismiss handling for the live input popup, matching the playback dialog's listener: it sets
     * the entry's draft look from the popup's remaining text, detaches the keyboard helper and
     * restores immersive mode while the activity still exists.
     */
    public class SendPopupDismissListener implements PopupWindow.OnDismissListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDismiss() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19785, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            changeBottomEditStatus(!TextUtils.isEmpty(sendAndEditPopupWindow
                    .getText()));
            if (keyBoardUtil != null) {
                keyBoardUtil.detach();
            }
            ChatLog2.info("ChatRoomView.SendPopupDissmisListener. onDismiss()");
            if (input != null && input.mActivity != null) {
                ImmersiveUtils.enableImmersive(input.mActivity.getWindow());
            }
        }
    }

}
