package com.dradenor.yike.mvp.video;

import com.baidu.media.SoundLevelBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

/**
 * 实时音视频事件回调接口定义
 * 注意: 禁止混淆
 */
public abstract class VideoListenerImpl {
    /**
     * The class is abstract, but no method is abstract and each one has an empty body. A subclass
     * overrides only the events it cares about and inherits no-ops for the rest. Because this is a
     * class rather than an interface, a subclass cannot extend any other class. Some signatures
     * differ from PlayerListener2: onPlayFail takes only failType and msg, and the remote
     * callbacks are named onRemoteUser* rather than onRemoteStudent*. It also adds events that
     * PlayerListener2 does not declare, such as sound levels, logout and camera mute.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Like every other method here, this does nothing unless a subclass overrides it.
     */
    public void resetView() {
    }

    /**
     * 重新加载
     */
    public void onReload() {
    }

    /**
     * 底层初始化成功
     */
    public void onInitSuccess() {
    }

    /**
     * 底层初始化失败
     *
     * @param code return code
     * @param msg  return msg
     */
    public void onInitError(int code, String msg) {
    }

    /**
     * 底层释放成功
     */
    public void onReleaseSuccess() {
    }

    /**
     * 推流发布成功
     *
     * @param streamId 流id
     */
    public void onPublishSuccess(String streamId) {
    }

    /**
     * 推流发布失败
     *
     * @param streamId 流id
     * @param info     错误id
     */
    public void onPublishFailed(String streamId, int info) {
    }

    /**
     * 网络状态较差
     *
     * @param waitTimeMs s
     */
    public void onAccMobileRxTip(long waitTimeMs) {
    }

    /**
     * 收到网络差
     */
    public void netIsBadToast() {
    }

    /**
     * 连麦推流成功回调
     */
    public void onMicPushSuccess() {
    }

    /**
     * 连麦推流失败回调
     *
     * @param code return code
     * @param msg  错误信息
     */
    public void onMicPushFail(int code, String msg) {
    }

    /**
     * 分辨率改变
     *
     * @param streamId 流id
     * @param width  宽
     * @param height 高
     */
    public void onVideoSizeChanged(String streamId, int width, int height) {
    }

    /**
     * 相机打开失败
     */
    public void onCameraOpenError() {
    }

    /**
     * 相机首帧回调
     */
    public void onFirstFrameCaptured() {
    }

    /**
     * 相机掉线
     */
    public void onCameraDisconnect() {
    }

    /**
     * 解码首帧回调
     *
     * @param streamId 流id
     */
    public void onFirstFrame(String streamId) {
    }

    /**
     * 回调远端学生上线
     *
     * @param streamId 流id
     */
    public void onRemoteUserPublish(String streamId) {
    }

    /**
     * 回调远端学生下线
     *
     * @param streamId 流id
     */
    public void onRemoteUserUnpublish(String streamId) {
    }

    /**
     * 回调老师或助教上线
     *
     * @param streamId 流id
     */
    public void onRemoteUserJoined(String streamId) {
    }

    /**
     * 回调老师或助教下线
     *
     * @param streamId 流id
     */
    public void onRemoteUserOffLine(String streamId) {
    }

    /**
     * 远端连接状态 视频播放显示
     */
    public void onRestoreStudentState() {
    }

    /**
     * 老师相机回调
     */
    public void onTeacherCamerStatChange(boolean isMute) {
    }

    /**
     * 观看端开始解码视频，开始播放
     *
     * @param streamId 流id
     */
    public void onPlaySuccess(String streamId) {
    }

    /**
     * 除必要SDK错误，请勿抛出Toast
     *
     * @param failType 失败类型
     * @param msg      失败详细信息
     */
    public void onPlayFail(int failType, String msg) {
    }

    /**
     * 其他人发言音量
     *
     * @param soundLevelList 声音大小列表
     */
    public void onOthersSoundLevel(SoundLevelBean[] soundLevelList) {
    }

    /**
     * 自己发言音量
     *
     * @param streamId   流id
     * @param soundLevel 回调音量
     */
    public void onSelfSoundLevel(String streamId, float soundLevel) {
    }

    /**
     * 用户静音状态变化
     *
     * @param streamId 流id
     * @param muted    是否静音
     */
    public void onUserMuted(String streamId, boolean muted) {
    }

    /**
     * 本地视频截图回调
     *
     * @param streamID 流id
     */
    public void onLocalScreenShot(String streamID, int width, int height) {
    }

    /**
     * 推流数据状态，当推旁路流时，提供各种指标
     */
    public void onLcsStateChanged(String errorCode, int desc) {
    }

    /**
     *  被踢下线
     */
    public void onLogout(boolean isConflict) {
    }

    /**
     * MediaPlayerInfoUploadInfo
     *
     * @param infoLen 数据长度
     * @param info    json字符串
     */
    public void onMediaInfo(String streamId, long infoLen, String info) {
    }

    /**
     * 输入流检测到需要切换到正常的清晰度
     */
    public void onInputStreamNeedSwitchDefinition() {
    }

    /**
     * 输入流开始切换清晰度
     */
    public void onInputStreamStartSwitchDefinition() {
    }

    /**
     * 输入流结束切换清晰度
     */
    public void onInputStreamEndSwitchDefinition() {
    }

    /**
     * 输入流切换清晰度失败
     *
     * @param currStatus 当前切换状态
     */
    public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition currStatus) {

    }

    /**
     * 输入流端收到包的回调
     *
     * @param kbps      流的速度
     * @param lastError 传输错误
     */
    public void onInputStreamPackReceivePerBytes(int kbps, boolean lastError) {

    }

    /**
     * 连麦失败
     *
     * @param result 结果码
     * @param msg    错误信息
     */
    public void onMicHandFailed(int result, String msg) {
    }

    /**
     * 连麦成功
     */
    public void onMicHandSuccess() {
    }

    /**
     * 连麦的房间网络状态
     *
     * @param changeState 连接状态
     */
    public void onRoomConnectStateChange(int changeState) {
    }

    /**
     * 订阅
     */
    public void onSubscribe() {
    }

}
