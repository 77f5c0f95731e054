/*
 * Wraps each call to DashVaderAndroid in one shared client that reports a start entry and a result
 * entry to registered log listeners, then returns the DashVaderAndroid result unchanged. Listeners
 * sit in a copy-on-write list and run synchronously on whichever thread made the call. The
 * download calls wrap the caller's DashVaderCallbackDefine. The wrapper logs complete and progress
 * events, then re-posts every event to the main thread through one shared Handler. Obtain the
 * shared object through getInstance, and register listeners first, because an entry goes only to
 * the listeners registered at the moment it is recorded.
 */
package com.welralix.dashvader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listener list and the main-thread Handler that every method and every
 * DashVaderCallbackWrapper uses, so one instance carries all logging and event delivery.
 */
public class DashVaderProcessClient {

    /**
     * Volatile so that a thread which reads a non-null value in the unsynchronized first check of
     * getInstance also sees a fully constructed object.
     */
    private static volatile DashVaderProcessClient sInstance;

    /**
     * Copy-on-write list, so listeners can be added or removed while another thread is iterating
     * it in doRecordLog without a ConcurrentModificationException.
     */
    private final List<ClientCallback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper when the instance is created, so every Runnable posted by the
     * wrappers runs on the main thread, in the order it was posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    /**
     * Receives every log entry the client produces; implementations are called on the thread that
     * made the client call or delivered the download event, which need not be the main thread.
     */
    public interface ClientCallback {

        /**
         * 记录日志
         * @param tag 标识
         * @param msg 内容
         * @param err 是否是错误信息
         * @param extra 额外信息
         */
        void onLogRecord(String tag, String msg, boolean err, Object extra);
    }

    /**
     * Lazily creates the shared instance with double-checked locking: only the first callers take
     * the class lock, and later calls return the cached field without locking.
     */
    public static DashVaderProcessClient getInstance() {
        if (sInstance == null) {
            synchronized (DashVaderProcessClient.class) {
                // The second check inside the lock stops two threads that both saw null in the
                // first check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new DashVaderProcessClient();
                }
            }
        }
        return sInstance;
    }

    private void recordError(String tag, String message, Object extra) {
        doRecordLog(tag, message, true, extra);
    }

    /**
     * All ordinary entries go through here with err set to false and extra set to null.
     */
    private void recordLog(String tag, String message) {
        doRecordLog(tag, message, false, null);
    }

    /**
     * Hands one entry to each registered listener in list order. A listener that throws ends the
     * loop, and the exception propagates out of the public method that was logging.
     */
    private void doRecordLog(String tag, String message, boolean error, Object extra) {
        // With no listeners registered, the loop is skipped, but callers have already built the
        // message string before this point.
        if (!mCallbacks.isEmpty()) {
            // Iterates a snapshot of the list, so a listener added or removed during this loop
            // affects only later entries.
            for (ClientCallback callback : mCallbacks) {
                callback.onLogRecord(tag, message, error, extra);
            }
        }
    }

    /**
     * Registers a listener at most once. A null argument throws NullPointerException at getClass
     * before anything is added.
     */
    public void addCallback(ClientCallback callback) {
        // Logged before the add, so a new listener does not receive its own registration entry,
        // while those already registered do.
        recordLog("addCallback", "添加监听，callback = " + callback.getClass().getName());
        // Duplicates are detected with equals: adding the same instance twice leaves a single
        // entry, so it receives each log line once.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Every pass-through method below follows the same pattern: a start entry with its arguments,
     * the DashVaderAndroid call, then an entry with the returned value, which is passed back
     * untouched.
     */
    public int addLessonInfo(String coruseinfo) {
        recordLog("addLessonInfo", "开始调用，参数：config = " + coruseinfo);
        // If this call throws, the result entry is never recorded and the exception reaches the
        // caller. Listeners then see a start entry with no matching result.
        int retVal = DashVaderAndroid.addLessonInfo(coruseinfo);
        recordLog("addLessonInfo", "调用成功，返回：" + retVal);
        return retVal;
    }

    public int addVideoInfo(String vedioinfo) {
        recordLog("addVideoInfo", "开始调用，参数：config = " + vedioinfo);
        int retVal = DashVaderAndroid.addVideoInfo(vedioinfo);
        recordLog("addVideoInfo", "调用成功，返回：" + retVal);
        return retVal;
    }

    public int checkTask(String task) {
        recordLog("checkTask", "开始调用，参数：taskJson = " + task);
        int retVal = DashVaderAndroid.checkTask(task);
        recordLog("checkTask", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * Forwards 26 values to DashVaderAndroid.createLessonInfoJson and returns the string it
     * produces.
     */
    public String createLessonInfoJson(String course_date_title,
                                       long course_id,
                                       String course_name,
                                       String course_tag,
                                       int course_type,
                                       long download_video_byte,
                                       String enter_json,
                                       long exp_date,
                                       int exp_date_state,
                                       int is_rh_lesson,
                                       String jmp_url_for_course_index,
                                       String jmp_url_for_playback,
                                       int lesson_index,
                                       String pre_json,
                                       String sub_title,
                                       String teacher_avatar_1,
                                       String teacher_avatar_2,
                                       String teacher_avatar_3,
                                       String teacher_info,
                                       String teacher_name_1,
                                       String teacher_name_2,
                                       String teacher_name_3,
                                       long user_id,
                                       String video_id,
                                       String video_name,
                                       List<String> video_part_list) {
        // Every value is concatenated with String conversion: null strings print as "null", and
        // the list prints through List.toString, so ["p1","p2"] appears as "[p1, p2]".
        recordLog("createLessonInfoJson", "开始调用，参数：" +
                "course_date_title = " + course_date_title +
                ", course_id = " + course_id +
                ", course_name = " + course_name +
                ", course_tag = " + course_tag +
                ", course_type = " + course_type +
                ", download_video_byte = " + download_video_byte +
                ", enter_json = " + enter_json +
                ", exp_date = " + exp_date +
                ", exp_date_state = " + exp_date_state +
                ", is_rh_lesson = " + is_rh_lesson +
                ", jmp_url_for_course_index = " + jmp_url_for_course_index +
                ", jmp_url_for_playback = " + jmp_url_for_playback +
                ", lesson_index = " + lesson_index +
                ", pre_json = " + pre_json +
                ", sub_title = " + sub_title +
                ", teacher_avatar_1 = " + teacher_avatar_1 +
                ", teacher_avatar_2 = " + teacher_avatar_2 +
                ", teacher_avatar_3 = " + teacher_avatar_3 +
                ", teacher_info = " + teacher_info +
                ", teacher_name_1 = " + teacher_name_1 +
                ", teacher_name_2 = " + teacher_name_2 +
                ", teacher_name_3 = " + teacher_name_3 +
                ", user_id = " + user_id +
                ", video_id = " + video_id +
                ", video_name = " + video_name +
                ", video_part_list = " + video_part_list);
        // Arguments are positional, and many share a type, so reordering any of them here still
        // compiles but silently swaps fields. The order must match
        // DashVaderAndroid.createLessonInfoJson exactly.
        String retVal = DashVaderAndroid.createLessonInfoJson(course_date_title,
                course_id,
                course_name,
                course_tag,
                course_type,
                download_video_byte,
                enter_json,
                exp_date,
                exp_date_state,
                is_rh_lesson,
                jmp_url_for_course_index,
                jmp_url_for_playback,
                lesson_index,
                pre_json,
                sub_title,
                teacher_avatar_1,
                teacher_avatar_2,
                teacher_avatar_3,
                teacher_info,
                teacher_name_1,
                teacher_name_2,
                teacher_name_3,
                user_id,
                video_id,
                video_name,
                video_part_list);
        recordLog("createLessonInfoJson", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * Forwards 26 values to DashVaderAndroid.createVideoInfoJson and returns the string it
     * produces. The log entry and the call list the parameters in the same order.
     */
    public String createVideoInfoJson(int avatar_height,
                                      int avatar_width,
                                      long down_video_size,
                                      float download_progress,
                                      String extra_pack,
                                      int file_nums,
                                      String file_path,
                                      int hard_decode_switch,
                                      int is_encrpytion,
                                      int is_rh_lesson,
                                      long last_start_down_timestamp,
                                      String live_room_name,
                                      int live_stage,
                                      String m3u8_content,
                                      String real_video_id,
                                      String resource_id,
                                      int split_screen_switch,
                                      int status,
                                      long total_download_time,
                                      String video_id,
                                      String video_name,
                                      String video_play_key,
                                      long video_size,
                                      int video_typed,
                                      String video_url,
                                      String video_urls) {
        // The float download_progress prints through Float.toString, so 0.5f is logged as "0.5".
        // The m3u8_content string is copied into the message in full.
        recordLog("createVideoInfoJson", "开始调用，参数：" +
                "avatar_height = " + avatar_height +
                ", avatar_width = " + avatar_width +
                ", down_video_size = " + down_video_size +
                ", download_progress = " + download_progress +
                ", extra_pack = " + extra_pack +
                ", file_nums = " + file_nums +
                ", file_path = " + file_path +
                ", hard_decode_switch = " + hard_decode_switch +
                ", is_encrpytion = " + is_encrpytion +
                ", is_rh_lesson = " + is_rh_lesson +
                ", last_start_down_timestamp = " + last_start_down_timestamp +
                ", live_room_name = " + live_room_name +
                ", live_stage = " + live_stage +
                ", m3u8_content = " + m3u8_content +
                ", real_video_id = " + real_video_id +
                ", resource_id = " + resource_id +
                ", split_screen_switch = " + split_screen_switch +
                ", status = " + status +
                ", total_download_time = " + total_download_time +
                ", video_id = " + video_id +
                ", video_name = " + video_name +
                ", video_play_key = " + video_play_key +
                ", video_size = " + video_size +
                ", video_typed = " + video_typed +
                ", video_url = " + video_url +
                ", video_urls = " + video_urls);
        // Positional like createLessonInfoJson: adjacent ints and longs such as avatar_height and
        // avatar_width can be swapped without a compile error, so the order must stay as declared.
        String retVal = DashVaderAndroid.createVideoInfoJson(
                avatar_height,
                avatar_width,
                down_video_size,
                download_progress,
                extra_pack,
                file_nums,
                file_path,
                hard_decode_switch,
                is_encrpytion,
                is_rh_lesson,
                last_start_down_timestamp,
                live_room_name,
                live_stage,
                m3u8_content,
                real_video_id,
                resource_id,
                split_screen_switch,
                status,
                total_download_time,
                video_id,
                video_name,
                video_play_key,
                video_size,
                video_typed,
                video_url,
                video_urls);
        recordLog("createVideoInfoJson", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * Task events reach the caller through a fresh DashVaderCallbackWrapper tagged "downloadTask",
     * not through the returned int. A null callback is accepted, because the wrapper checks for
     * null only when it delivers.
     */
    public int downloadTask(String task, DashVaderCallbackDefine callback) {
        recordLog("downloadTask", "开始调用，参数：taskConfig = " + task);
        int retVal = DashVaderAndroid.downloadTask(task, new DashVaderCallbackWrapper(callback, "downloadTask"));
        recordLog("downloadTask", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * The only pass-through that takes no argument, so its start entry carries no values.
     */
    public String generateTaskID() {
        recordLog("generateTaskID", "开始调用");
        String retVal = DashVaderAndroid.generateTaskID();
        recordLog("generateTaskID", "调用成功，返回：" + retVal);
        return retVal;
    }

    public String getCoreConfigSchema(String param) {
        recordLog("getCoreConfigSchema", "开始调用，参数：config = " + param);
        String retVal = DashVaderAndroid.getCoreConfigSchema(param);
        recordLog("getCoreConfigSchema", "调用成功，返回：" + retVal);
        return retVal;
    }

    public String getLessonInfo(String param) {
        recordLog("getLessonInfo", "开始调用，参数：config = " + param);
        String retVal = DashVaderAndroid.getLessonInfo(param);
        recordLog("getLessonInfo", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * The video ID goes first and the user ID second, both as strings, in the order
     * DashVaderAndroid receives them.
     */
    public String getLessonInfoByVideoIDandUserID(String vedioid, String user_id) {
        recordLog("getLessonInfoByVideoIDandUserID", "开始调用，参数：video_id = " + vedioid +", user_id = "+user_id);
        String retVal = DashVaderAndroid.getLessonInfoByVideoIDandUserID(vedioid,user_id);
        recordLog("getLessonInfoByVideoIDandUserID", "调用成功，返回：" + retVal);
        return retVal;
    }

    public String getVideoInfo(String param) {
        recordLog("getVideoInfo", "开始调用，参数：config = " + param);
        String retVal = DashVaderAndroid.getVideoInfo(param);
        recordLog("getVideoInfo", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * The first argument is logged as realVideoID and the second as resourceID, and they are
     * passed on in that order.
     */
    public String getVideoInfoByRealvideoIDandResourceID(String param, String param2) {
        recordLog("getVideoInfoByRealvideoIDandResourceID", "开始调用，参数：realVideoID = " + param+", resourceID = "+param2);
        String retVal = DashVaderAndroid.getVideoInfoByRealvideoIDandResourceID(param,param2);
        recordLog("getVideoInfoByRealvideoIDandResourceID", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * Unlike the int status in createVideoInfoJson, status here is passed as a String.
     */
    public String getVideoInfoByRealvideoIDandResourceIDandStatus(String param, String param2, String param3) {
        recordLog("getVideoInfoByRealvideoIDandResourceIDandStatus", "开始调用，参数：realVideoID = " + param+", resourceID = "+param2+", status = "+param3);
        String retVal = DashVaderAndroid.getVideoInfoByRealvideoIDandResourceIDandStatus(param,param2,param3);
        recordLog("getVideoInfoByRealvideoIDandResourceIDandStatus", "调用成功，返回：" + retVal);
        return retVal;
    }

    public String getVideoInfoByResourceID(String param) {
        recordLog("getVideoInfoByResourceID", "开始调用，参数：resourceID = " + param);
        String retVal = DashVaderAndroid.getVideoInfoByResourceID(param);
        recordLog("getVideoInfoByResourceID", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * Both filters are strings and are forwarded in order, video ID then status.
     */
    public String getVideoInfoByVideoIDandStatus(String videoID, String status) {
        recordLog("getVideoInfoByVideoIDandStatus", "开始调用，参数：videoID = " + videoID+", status = "+status);
        String retVal = DashVaderAndroid.getVideoInfoByVideoIDandStatus(videoID,status);
        recordLog("getVideoInfoByVideoIDandStatus", "调用成功，返回：" + retVal);
        return retVal;
    }


    /**
     * Same flow as downloadTask, but tagged "groupDownloadTask", so listeners can tell the events
     * of the two kinds of task apart.
     */
    public int groupDownloadTask(String task, DashVaderCallbackDefine callback) {
        recordLog("groupDownloadTask", "开始调用，参数：taskConfig = " + task);
        int retVal = DashVaderAndroid.groupDownloadTask(task, new DashVaderCallbackWrapper(callback, "groupDownloadTask"));
        recordLog("groupDownloadTask", "调用成功，返回：" + retVal);
        return retVal;
    }

    public int modifyLessonInfo(String param) {
        recordLog("modifyLessonInfo", "开始调用，参数：config = " + param);
        int retVal = DashVaderAndroid.modifyLessonInfo(param);
        recordLog("modifyLessonInfo", "调用成功，返回：" + retVal);
        return retVal;
    }

    public int modifyVideoInfo(String param) {
        recordLog("modifyVideoInfo", "开始调用，参数：config = " + param);
        int retVal = DashVaderAndroid.modifyVideoInfo(param);
        recordLog("modifyVideoInfo", "调用成功，返回：" + retVal);
        return retVal;
    }

    public int release(String param) {
        recordLog("release", "开始调用，参数：config = " + param);
        int retVal = DashVaderAndroid.release(param);
        recordLog("release", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * A null argument throws at getClass before the list is touched.
     */
    public void removeCallback(ClientCallback callback) {
        recordLog("removeCallback", "移除监听，callback = " + callback.getClass().getName());
        // Removes the first element equal to the argument. Removing a listener that was never
        // added changes nothing, although the entry above was still recorded.
        mCallbacks.remove(callback);
    }

    public int removeLessonInfo(String param) {
        recordLog("removeLessonInfo", "开始调用，参数：config = " + param);
        int retVal = DashVaderAndroid.removeLessonInfo(param);
        recordLog("removeLessonInfo", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * The first argument is logged as videoID and the second as userID, and they are forwarded in
     * that order.
     */
    public int removeLessonInfoByVideoIDandUserID(String param, String param2) {
        recordLog("removeLessonInfoByVideoIDandUserID", "开始调用，参数：videoID = " + param+", userID = "+param2);
        int retVal = DashVaderAndroid.removeLessonInfoByVideoIDandUserID(param,param2);
        recordLog("removeLessonInfoByVideoIDandUserID", "调用成功，返回：" + retVal);
        return retVal;
    }

    public int removeVideoInfo(String param) {
        recordLog("removeVideoInfo", "开始调用，参数：config = " + param);
        int retVal = DashVaderAndroid.removeVideoInfo(param);
        recordLog("removeVideoInfo", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * The log uses the tag setProxyString, but the string is forwarded to
     * DashVaderAndroid.updateCdnList, so a search of the log by the DashVaderAndroid method name
     * will not find it.
     */
    public int setProxyString(String param) {
        recordLog("setProxyString", "开始调用，参数：proxyString = " + param);
        int retVal = DashVaderAndroid.updateCdnList(param);
        recordLog("setProxyString", "调用成功，返回：" + retVal);
        return retVal;
    }

    public int stopTask(String param) {
        recordLog("stopTask", "开始调用，参数：taskId = " + param);
        int retVal = DashVaderAndroid.stopTask(param);
        recordLog("stopTask", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * All five values are forwarded, but only the first three appear in the log. They are joined
     * without separators, so taskId t1, url u and state 2 log as "taskId = t1url = ustate = 2".
     */
    public int update_native_task(String param,String param2, int param3, int param4, String param5) {
        recordLog("update_native_task", "开始调用，参数：" +
                "taskId = " + param+
                "url = "+param2+
                "state = "+param3);
        int retVal = DashVaderAndroid.update_native_task(param, param2, param3,param4, param5);
        recordLog("update_native_task", "调用成功，返回：" + retVal);
        return retVal;
    }

    /**
     * An inner class rather than a static one, so each instance can reach the enclosing client's
     * recordLog and mHandler.
     */
    public class DashVaderCallbackWrapper implements DashVaderCallbackDefine {
        /**
         * The caller's callback, which may be null. It is checked each time an event is delivered.
         */
        private DashVaderCallbackDefine callbackRegistry;
        /**
         * The name of the client method that created this wrapper. It is used as the log tag for
         * that task's events.
         */
        private String tag;

        public DashVaderCallbackWrapper(DashVaderCallbackDefine taskCallback, String tag) {
            this.callbackRegistry = taskCallback;
            this.tag = tag;
        }

        @Override
        public void complete(String taskName, int status, String jsonInfo) {
            // Logged synchronously on the thread that reported completion, before the post.
            // Listeners therefore see the entry before the caller's callback runs.
            DashVaderProcessClient.this.recordLog(tag, "complete：taskName = " + taskName +
                    ", resultCode = " + status +
                    ", info = " + jsonInfo);

            // Moves delivery onto the main thread. The lambda captures the three values, so the
            // callback receives exactly what was reported here.
            mHandler.post(()->{
                if (callbackRegistry != null) {
                    callbackRegistry.complete(taskName, status, jsonInfo);
                }
            });
        }

        @Override
        public void progress(String taskId, float percent, int speed, String info) {
            // Logged in the thread that reports the progress. The log calls the task ID taskName,
            // percent progress and speed downloadRate.
            DashVaderProcessClient.this.recordLog(tag, "progress：taskName = " + taskId +
                    ", progress = " + percent +
                    ", downloadRate = " + speed +
                    ", info = " + info);

            // Progress updates posted from one thread reach the callback in the order they were
            // reported, because they share one Handler on the main looper.
            mHandler.post(()->{
                if (callbackRegistry != null) {
                    callbackRegistry.progress(taskId, percent, speed, info);
                }
            });
        }

        @Override
        public void nativedownload(String taskID, int task_type, String url, String info) {
            // Unlike complete and progress, this event records no log entry. It is only relayed to
            // the main thread.
            mHandler.post(()->{
                if (callbackRegistry != null) {
                    callbackRegistry.nativedownload(taskID, task_type,url,info);
                }
            });
        }
    }


}
