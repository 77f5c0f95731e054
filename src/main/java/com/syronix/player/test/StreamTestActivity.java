/*
 * Runs a manual test screen for an RTC streaming engine: one engine is created and initialised
 * from the room and user fields, a local preview is shown, and a list of rows pulls remote streams
 * by user id. Every engine call is gated on the initialized flag, which only the engine's
 * onInitSuccess callback sets and releasePlayer clears. Each row's pull, stop, mute and volume
 * state lives in a StreamItem held in items, and the adapter rebuilds the row views from those
 * items after every change. releasePlayer resets all rows so a later init starts from a fresh
 * engine.
 */
package com.syronix.player.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.AudioEngineListener;
import com.baidu.media.MediaCallback2;
import com.baidu.media.PlayerListener2;
import com.baidu.media.PlayerListenerDefaults;
import com.baidu.media.RtcStreamManager;
import com.baidu.media.SdkConfig;
import com.baidu.media.SoundLevelBean;
import com.baidu.media.StreamSource;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils2;
import com.baidu.media.UnionPlayerUtil;
import com.baidu.media.ZmsPlayerEngine;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.utils.ViewUtils;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.util.ArrayList;

public class StreamTestActivity extends ZybBaseActivity {

    private TextView initButton;

    private TextView releaseButton;

    private TextView streamButton;

    private TextView addButton;

    private CheckBox startCheckBox;

    private RecyclerView recyclerView;

    private PullOperateAdapter adapter;

    /**
     * Engine instance created in initPlayer and set back to null in releasePlayer; non-null does
     * not mean ready, because initialized is only set once the engine reports success.
     */
    protected ZmsPlayerEngine playerEngine;

    public TaggedLogger logger = new TaggedLogger("IntroActivity", true);

    /**
     * Guard checked by every button handler before touching playerEngine; set only in
     * onInitSuccess and cleared only in releasePlayer.
     */
    private boolean initialized = false;

    /**
     * Backing list for the adapter; rows are only ever appended, so a position always maps to the
     * same StreamItem.
     */
    private ArrayList<StreamItem> items = new ArrayList<>();

    /**
     * Next row index; testData leaves it at 2 after adding rows 0 and 1.
     */
    private int sequence = 0;

    /**
     * Bound to the main looper; onDestroy clears every callback and message queued on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static Intent createIntent(Context context) {
        return new Intent(context, StreamTestActivity.class);
    }

    /**
     * Per-row state that outlives view holders, since RecyclerView reuses holders and only the
     * item keeps the surface, flags and volume between binds.
     */
    public static class StreamItem {
        /**
         * 序号
         */
        public int index;

        /**
         * 用户id
         */
        public String uid;

        /**
         * surface view
         */
        public SurfaceView surfaceView;

        /**
         * 是否在拉流
         */
        public boolean pulling;

        /**
         * 是否静音
         */
        public boolean audioMuted = false;

        /**
         * 是否关闭视频
         */
        public boolean videoMuted = false;

        /**
         * 音量
         */
        public int volume = 100;

        public StreamItem(int index, String uid) {
            this.index = index;
            this.uid = uid;
        }

        /**
         * Used by the add button, which leaves uid null and pulling false so the row starts empty.
         */
        public StreamItem() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stream_test);

        // testData must run before load so the rows already exist when the adapter is attached;
        // initView comes before load but its add button only works once load has created the
        // adapter.
        testData();

        initView();


        load();

    }


    /**
     * Prefills both input fields and seeds two rows with fixed user ids so the screen can be tried
     * without typing.
     */
    private void testData() {

        ((EditText) findViewById(R.id.roomIdInput)).setText("1986266-842076653");

        ((EditText) findViewById(R.id.uidInput)).setText("269131775");

        items.add(new StreamItem(sequence++, "433869300"));
        items.add(new StreamItem(sequence++, "1111"));
    }

    /**
     * Pre-increments, so after testData leaves sequence at 2 the first added row gets index 3 and
     * 2 is never shown.
     */
    public int nextSequence() {
        return ++sequence;
    }


    /**
     * Reads the activity's items list directly; any change to items or a StreamItem must be
     * followed by notifyDataSetChanged for the rows to update.
     */
    public class PullOperateAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return createItemViewHolder(parent, viewType);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((PullOperateViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @NonNull
        public PullOperateViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(StreamTestActivity.this)
                    .inflate(R.layout.pull_operate_item, parent, false);

            return new PullOperateViewHolder(view);
        }


        /**
         * Rebuilds a row entirely from its StreamItem: the container is emptied, the item's
         * surface (if any) is attached, and all six click listeners are replaced so they act on
         * the item now bound to this holder.
         */
        public void bindItem(@NonNull PullOperateViewHolder holderNow, int position) {

            StreamItem item = items.get(position);
            // Clears whatever surface the recycled holder showed for a previous item before
            // deciding what to show now.
            holderNow.surfaceContainer.removeAllViews();

            if (item.surfaceView != null) {
                // A view that still has a parent cannot be added to another container, so the
                // surface is detached from its old row first.
                ViewUtils.removeView(item.surfaceView);
                UnionPlayerUtil.mvpStreamLogger.error("test","创建surface view布局");
                holderNow.surfaceContainer.addView(item.surfaceView);
            }

            // The index is shown as a hint, so it is only visible while the uid field is empty.
            holderNow.uidInput.setHint("序号:" + item.index);

            // Only non-empty uids are written back; a null uid leaves whatever text the reused
            // field already holds.
            if (!TextUtils.isEmpty(item.uid)) {
                holderNow.uidInput.setText(item.uid);
            }

            /**
             * 开始拉流
             */
            holderNow.pullButton.setOnClickListener(view -> {
                // Pull needs an initialised engine, a row not already pulling and a non-empty uid;
                // the typed uid is then stored on the item, the engine creates the remote view,
                // and the rebind triggered below places that view in the row's container.
                if (!getActivity().initialized) {
                    ToastUtils2.showToast("未初始化");
                    return;
                }

                if (item.pulling) {
                    ToastUtils2.showToast("已经拉流");
                    return;
                }

                String uid = holderNow.uidInput.getText().toString();

                if (TextUtils.isEmpty(uid)) {
                    ToastUtils2.showToast("uid空");
                    return;
                }

                item.uid = uid;
                item.surfaceView = getActivity().playerEngine.createRemoteView(uid,"",null,false);
                item.pulling = true;

                getActivity().adapter.notifyDataSetChanged();
            });

            /**
             * 停止拉流
             */
            holderNow.stopButton.setOnClickListener(view -> {
                if (!getActivity().initialized) {
                    ToastUtils2.showToast("未初始化");
                    return;
                }

                if (!item.pulling) {
                    ToastUtils2.showToast("未开始拉流");
                    return;
                }

                // Passes the row's uid to setCachePath; after that the row is marked idle and its
                // surface dropped so the rebind empties its container.
                getActivity().playerEngine.setCachePath(item.uid);

                item.pulling = false;
                item.surfaceView = null;
                getActivity().adapter.notifyDataSetChanged();

                // The muted flags, volume and uid are reset after notifyDataSetChanged; the rebind
                // runs on a later layout pass, so it still sees the reset values.
                item.audioMuted = false;
                item.videoMuted = false;
                item.volume = 100;
                item.uid = null;

            });

            /**
             * 静音
             */
            holderNow.audioButton.setOnClickListener(view -> {
                if (!getActivity().initialized) {
                    ToastUtils2.showToast("未初始化");
                    return;
                }

                //拉流后才可操作
                if (!item.pulling) {
                    ToastUtils2.showToast("未开始拉流");
                    return;
                }


                // The first argument is the toggled state, computed before the flag flips so the
                // engine call and the stored flag agree afterwards.
                getActivity().playerEngine.setStreamState(!item.audioMuted,item.uid,1);

                item.audioMuted = !item.audioMuted;

                ToastUtils2.showToast("音频流" + (item.audioMuted ? "关闭" : "开启"));
            });

            /**
             * 画面静止
             */
            holderNow.videoButton.setOnClickListener(view -> {
                if (!getActivity().initialized) {
                    ToastUtils2.showToast("未初始化");
                    return;
                }

                //拉流后才可操作
                if (!item.pulling) {
                    ToastUtils2.showToast("未开始拉流");
                    return;
                }


                // Same toggle pattern as audio, with 2 instead of 1 as the last argument and
                // videoMuted as the state.
                getActivity().playerEngine.setStreamState(!item.videoMuted,item.uid,2);

                item.videoMuted = !item.videoMuted;

                ToastUtils2.showToast("视频流" + (item.videoMuted ? "关闭" : "开启"));
            });


            /**
             * 音量增大
             */
            holderNow.volumeUpButton.setOnClickListener(view -> {
                if (!getActivity().initialized) {
                    ToastUtils2.showToast("未初始化");
                    return;
                }

                //拉流后才可操作
                if (!item.pulling) {
                    ToastUtils2.showToast("未开始拉流");
                    return;
                }

                // Volume moves in steps of 20 from a start of 100 and is checked for exactly 100
                // or 0, so it stays in 0..100; for example 100 down gives 80, then up gives 100
                // and a further up is refused.
                if (item.volume == 100) {
                    ToastUtils2.showToast("已最大音量");
                    return;
                }
                item.volume += 20;

                getActivity().playerEngine.setRemoteVolume(item.uid, item.volume);

                ToastUtils2.showToast("音量" + item.volume);
            });

            /**
             * 音量减小
             */
            holderNow.volumeDownButton.setOnClickListener(view -> {
                if (!getActivity().initialized) {
                    ToastUtils2.showToast("未初始化");
                    return;
                }

                //拉流后才可操作
                if (!item.pulling) {
                    ToastUtils2.showToast("未开始拉流");
                    return;
                }

                // Lower bound of the same 20-step range; from 100 it takes five presses to reach
                // 0.
                if (item.volume == 0) {
                    ToastUtils2.showToast("已静音");
                    return;
                }
                item.volume -= 20;

                getActivity().playerEngine.setRemoteVolume(item.uid, item.volume);

                ToastUtils2.showToast("音量" + item.volume);
            });
        }


        /**
         * Gives the listeners the outer activity so they can read initialized, playerEngine and
         * adapter.
         */
        private StreamTestActivity getActivity() {
            return StreamTestActivity.this;
        }
    }

    /**
     * Caches the row's child views once per inflated layout so bindItem can rebind without
     * lookups.
     */
    public static class PullOperateViewHolder extends RecyclerView.ViewHolder {
        EditText uidInput;
        TextView pullButton;
        TextView stopButton;

        TextView audioButton;
        TextView videoButton;

        TextView volumeDownButton;

        TextView volumeUpButton;

        FrameLayout surfaceContainer;


        public PullOperateViewHolder(View itemView) {
            super(itemView);

            uidInput = itemView.findViewById(R.id.itemUidInput);
            pullButton = itemView.findViewById(R.id.pullButton);
            stopButton = itemView.findViewById(R.id.stopButton);

            audioButton = itemView.findViewById(R.id.audioButton);
            videoButton = itemView.findViewById(R.id.videoButton);

            volumeDownButton = itemView.findViewById(R.id.volumeDownButton);
            volumeUpButton = itemView.findViewById(R.id.volumeUpButton);

            surfaceContainer = itemView.findViewById(R.id.surfaceContainer);
        }
    }


    /**
     * Finds the top-level controls and wires their clicks; the adapter does not exist yet here,
     * but the add button only uses it on click, after load has run.
     */
    private void initView() {
        initButton = findViewById(R.id.initButton);

        releaseButton = findViewById(R.id.releaseButton);

        streamButton = findViewById(R.id.streamButton);

        addButton = findViewById(R.id.addButton);

        startCheckBox = findViewById(R.id.startCheckBox);

        // Refuses a second init while one is active; while initialized is still false a tap
        // re-enters initPlayer, which first releases any engine left from the earlier attempt.
        initButton.setOnClickListener(v -> {
            if (initialized) {
                ToastUtils2.showToast("已经初始化");
                return;
            }
            initPlayer();

        });

        releaseButton.setOnClickListener(v -> {
            if (!initialized) {
                ToastUtils2.showToast("未初始化");
                return;
            }
            releasePlayer();

        });

        findViewById(R.id.previewButton).setOnClickListener(v -> {
            showPreview();
        });


        streamButton.setOnClickListener(v -> {
            startStreaming();

        });

        // Appends a blank row with the next index and refreshes the list; no engine call is made
        // until that row's pull button is used.
        addButton.setOnClickListener(v -> {
            StreamItem item = new StreamItem();
            item.index = nextSequence();
            items.add(item);
            adapter.notifyDataSetChanged();
        });

        // Calls the engine's reportEvent with empty strings and -1, guarded like the other engine
        // actions.
        findViewById(R.id.muteButton).setOnClickListener(v -> {
            if (!initialized) {
                ToastUtils2.showToast("未初始化");
                return;
            }
            playerEngine.reportEvent("", -1, "", "");
        });

        // Stops the engine's audio listener, the one registered in initPlayer with
        // addAudioRecordListener.
        findViewById(R.id.stopVolumeButton).setOnClickListener(v -> {
            if (!initialized) {
                ToastUtils2.showToast("未初始化");
                return;
            }
            playerEngine.stopAudioListener();
        });
    }

    /**
     * Called from the stream button and automatically from onFirstFrameCaptured; without an
     * initialised engine it only shows a toast.
     */
    private void startStreaming() {
        if (!initialized) {
            ToastUtils2.showToast("未初始化");
            return;
        }

        playerEngine.setStreamSource(StreamSource.RTC_LIVE,true,true);
    }


    /**
     * Called by the preview button and by onInitSuccess; emptying the container first keeps
     * repeated calls from stacking preview views.
     */
    private void showPreview() {
        if (!initialized) {
            ToastUtils2.showToast("未初始化");
            return;
        }
        FrameLayout webContainer = findViewById(R.id.previewContainer);
        webContainer.removeAllViews();
        webContainer.addView(playerEngine.startPreview());

    }


    /**
     * Creates the adapter and attaches it with a vertical linear layout, after which adapter is
     * non-null for every later notify call.
     */
    private void load() {
        recyclerView = findViewById(R.id.pullList);

        adapter = new PullOperateAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);


        recyclerView.setAdapter(adapter);

    }


    /**
     * Builds a new engine, registers its callbacks, then hands it the config built from the input
     * fields; the engine is ready only when onInitSuccess fires, not when this method returns.
     */
    private void initPlayer() {
        // An engine left over from an init that never succeeded is released first.
        releasePlayer();
        playerEngine = new RtcStreamManager(this, false);

        // The checkbox stays disabled while an engine exists and is enabled again only by
        // releasePlayer.
        startCheckBox.setEnabled(false);

        // Only onFirstFrameCaptured, onInitError, onInitSuccess and onSubscribe act; every other
        // callback is empty.
        playerEngine.setPlayerListener(new PlayerListener2() {
            @Override
            public void onFirstFrameCaptured() {
                // The first captured local frame starts streaming, so no stream button tap is
                // needed after init.
                startStreaming();
            }

            @Override
            public void onFirstFrame(String s) {

            }

            @Override
            public void onVideoSizeChanged(String streamID, int width, int height) {

            }

            /**
             * sdk初始化失败回调
             */
            @Override
            public void onInitError(int code, String message) {
                ToastUtils2.showToast("初始化失败");
                // Releasing on failure resets the rows and re-enables the checkbox, so a later
                // init starts clean.
                releasePlayer();
            }

            /**
             * sdk初始化成功回调
             */
            @Override
            public void onInitSuccess() {
                // Set before showPreview, which checks initialized and would otherwise only show a
                // toast.
                initialized = true;
                showPreview();
            }

            @Override
            public void onSubscribe() {
                // Forwards to PlayerListenerDefaults.onSubscribe with this listener.
                PlayerListenerDefaults.onSubscribe(this);
            }

            /**
             *  sdk释放完成回调
             */
            @Override
            public void onReleaseSuccess() {

            }

            @Override
            public void onMicConnectSuccess() {

            }

            @Override
            public void onRemoteStudentPublish(String userId) {

            }

            @Override
            public void onRemoteStudentUnpublish(String userId) {

            }

            @Override
            public void onMicConnectFail(int errCode, String msg) {

            }

            /**
             * 推流成功
             */
            @Override
            public void onMicPushSuccess() {

            }

            @Override
            public void onPublishSuccess(String streamId) {

            }

            @Override
            public void onPublishFailed(String streamId, int errorCode) {

            }

            /**
             * 推流失败
             *
             * @param errCode 错误码
             * @param msg     错误信息
             */
            @Override
            public void onMicPushFail(int errCode, String msg) {

            }

            /**
             * 拉流成功
             *
             * @param streamID 拉流id
             */
            @Override
            public void onPlaySuccess(String streamID) {

            }

            /**
             * 拉流失败
             */
            @Override
            public void onPlayFail(int errCode, String msg, int interval) {

            }

            /**
             * rtc房间链接状态通知
             */
            @Override
            public void onRoomConnectStateChange(int errCode) {

            }

            /**
             * sdk错误回调
             */
            @Override
            public void onSdkError(int errCode, String msg) {

            }

            /**
             * 网络不良
             */
            @Override
            public void netIsBadToast() {

            }

            /**
             * sdk刷新回调
             */
            @Override
            public void onRefreshSdk() {

            }

            /**
             * 重新加载
             */
            @Override
            public void onReload() {

            }

            @Override
            public void onRemoteStudentJoined(@NonNull String userId) {

            }

            @Override
            public void onRemoteStudentOffLine(@NonNull String userId) {

            }

            @Override
            public void onMediaInfo(String s, long l, String s1) {

            }

            @Override
            public void onInputStreamNeedSwitchDefinition() {

            }

            @Override
            public void onInputStreamPackReceivePerBytes(int i, boolean b) {

            }

            @Override
            public void onInputStreamStartSwitchDefinition() {

            }

            @Override
            public void onInputStreamEndSwitchDefinition() {

            }

            @Override
            public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition zmsEngineStreamDefinition) {

            }

            @Override
            public void onLocalScreenShot(String s, int i, int i1) {

            }

            @Override
            public void onUserMuted(String s, boolean b) {

            }

            @Override
            public void onCameraOpenError() {

            }

            @Override
            public void onCameraDisconnect() {

            }

            @Override
            public void onAccMobileRxTip(long l) {

            }

            @Override
            public void onRtcInputStreamConnected() {

            }
        });


        //添加音频监听

        playerEngine.addAudioRecordListener(new AudioEngineListener() {
            @Override
            public void onOthersSoundLevel(SoundLevelBean[] soundLevelBeans) {

            }

            @Override
            public void onAudioRecordCallback(byte[] bytes, int i, int i1, int i2, int i3, String s) {

            }

            @Override
            public void onSelfSoundLevel(String s, float v) {

            }

            @Override
            public void onStartSucess() {

            }

            @Override
            public void onStartError(String s) {

            }
        });


        // Both fields are read at init time; later edits have no effect until the player is
        // released and initialised again.
        String uid = ((EditText) findViewById(R.id.uidInput)).getText().toString();

        String roomId = ((EditText) findViewById(R.id.roomIdInput)).getText().toString();


        // Only the uid is checked; an empty room id still goes into the config.
        if (!TextUtils.isEmpty(uid)) {
            SdkConfig sdkConfig = new SdkConfig();
            sdkConfig.appId = "YOUR_APP_ID";
            sdkConfig.token = "YOUR_TOKEN";
            sdkConfig.userId = uid;
            sdkConfig.roomId = roomId;
            sdkConfig.userName = "test";
            sdkConfig.roomName = "test_room";
            // With an empty uid this call is skipped, so the engine is created and has its
            // listeners but onInitSuccess is not triggered from here and initialized stays false.
            playerEngine.reportStats(sdkConfig, "https://c2.player.example", "https://c2.player.example", new MediaCallback2() {
            });
        } else {
            ToastUtils2.showToast("uid为空");
        }
    }

    /**
     * Releases the engine and clears every row's surface and pulling flag. The rebind then empties
     * the containers, and the muted flags and volume are reset.
     */
    private void releasePlayer() {

        // With no engine there is nothing to release. An engine whose init never succeeded is
        // still released here.
        if (playerEngine == null) {
            UnionPlayerUtil.mvpStreamLogger.error("test", "releasePlayer 未初始化，直接返回");
            return;
        }

        playerEngine.release();
        // Clearing the reference is what makes a second releasePlayer call, for example from
        // onDestroy, return early.
        playerEngine = null;
        initialized = false;
        // Drops the preview view added by showPreview.
        FrameLayout webContainer = findViewById(R.id.previewContainer);
        webContainer.removeAllViews();

        // Each row's uid is kept so rows can be pulled again after a new init; only the
        // engine-bound state is reset.
        for (StreamItem item : items) {
            item.surfaceView = null;
            item.pulling = false;
            item.audioMuted = false;
            item.videoMuted = false;
            item.volume = 100;
        }
        adapter.notifyDataSetChanged();
        // Re-enables the checkbox that initPlayer disabled, marking that no engine exists.
        startCheckBox.setEnabled(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued main-thread work is dropped before the engine is released.
        handler.removeCallbacksAndMessages(null);
        // The null check makes this a no-op when no engine was created or it was already
        // released.
        releasePlayer();
    }
}
