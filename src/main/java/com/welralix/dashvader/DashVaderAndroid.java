/*
 * Static Java bridge to the dashvader_core native library, with no Java-side state: every public
 * method passes its arguments unchanged to a private native counterpart and returns that method's
 * int code or String as is, so all checking, storage and task handling happen natively. The static
 * initializer tries to load the library once, when the class is first initialized, and only logs a
 * failure, so the class still initializes and the first native call then throws
 * UnsatisfiedLinkError. Data crosses the boundary mostly as JSON text, and two callback interfaces
 * let native code call back into Java. Any required order between prepare, record, task and
 * release calls is not enforced here.
 */
package com.welralix.dashvader;

import android.util.Log;

import java.util.List;

public class DashVaderAndroid {
    /**
     * Each native declaration is bound through JNI to a library function by class, name and
     * signature, so renaming one, reordering its parameters or changing a primitive type without
     * changing the library makes that call throw UnsatisfiedLinkError.
     */
    private static native int dashvader_prepare_android(String config_json, DashVaderArcLogCallbackDefine callback);

    private static native int dashvader_release_android(String config_json);

    private static native int dashvader_add_video_info_android(String video_info_json);

    private static native int dashvader_remove_video_info_android(String fromID);

    private static native int dashvader_modify_video_info_android(String video_info_json);

    private static native String dashvader_get_video_info_android(String id);

    private static native String dashvader_get_video_info_by_videoid_status_android(String videoid, String status);

    /**
     * Both parameters are Strings, so swapping realvideoid and resourceid still compiles; the
     * order must match what the native side expects.
     */
    private static native String dashvader_get_video_info_by_realvideoid_resourceid_android(String realvideoid,
                                                                                           String resourceid);

    private static native String dashvader_get_video_info_by_realvideoid_resourceid_status_android(String realvideoid, String resourceid, String status);

    private static native String dashvader_get_video_info_by_resourceid_android(String resourceid);

    private static native int dashvader_add_lesson_info_android(String lesson_json);

    private static native int dashvader_remove_lesson_info_android(String lesson_id);

    private static native int dashvader_modify_lesson_info_android(String lesson_json);

    private static native String dashvader_get_lesson_info_android(String lesson_id);

    private static native String dashvader_get_lesson_info_by_videoid_userid_android(String lesson_id, String userid);

    private static native int dashvader_remove_lesson_info_by_videoid_userid_android(String lesson_id,
                                                                                    String userid);

    /**
     * Takes no input; the generated string can be passed as task_id to downloadTask, stopTask and
     * checkTask.
     */
    private static native String dashvader_generate_task_id_android();

    /**
     * The callback object is handed to native code, which can call its progress, nativedownload
     * and complete methods; nothing is wrapped around it in Java.
     */
    private static native int dashvader_download_task_android(String task_id, DashVaderCallbackDefine callback);

    private static native int dashvader_group_download_task_android(String group_id,
                                                                    DashVaderCallbackDefine callback);

    private static native int dashvader_stop_task_android(String task_id);

    private static native int dashvader_check_task_android(String task_id);

    /**
     * Builds the config text natively from four strings; nothing is validated in Java, so null or
     * malformed values reach the library as they are.
     */
    private static native String dashvader_create_core_config_json_android(String platform,
                                                                           String app_base_path, String database_name,
                                                                           String debug_json);

    private static native String dashvader_get_core_config_schema_android(String platform);

    private static native int dashvader_update_native_task_android(String id, String file_name, int state,
                                                                   int allLoad, String path);

    private static native int dashvader_update_cdn_list_android(String cdn_json);

    private static native int dashvader_set_proxy_string_android(String proxy_string);

    /**
     * Twenty-six positional parameters of repeated types; an argument shifted by one position
     * still compiles whenever the types line up, so edits here and in createVideoInfoJson must
     * keep the exact order of the native signature.
     */
    private static native String dashvader_create_video_info_json_android(
            int video_type, int quality, long duration, float ratio, String id,
            int source, String resource_id, int size, int total_chunks, int chunk_size,
            long upload_time, String part_tag, int version, String path, String request_header,
            String cookie_json, int priority, int status, long modify_time, String real_video_id,
            String lesson_id, String file_md5, long downloaded_size, int error_code, String note, String extra);

    /**
     * video_list arrives in native code as a java.util.List object, so its elements must be read
     * there through JNI calls on the List; its length is not checked here.
     */
    private static native String dashvader_create_lesson_info_json_android(String lesson_id, long start_time, String lesson_name, String learn_uid, int lesson_type, long end_time, String subject, long grade_flag, int class_id, int term, String lesson_picture, String lesson_describe, int ratio, String url, String owner_uid, String course_code, String key_pwd, String teacher_name, String teacher_avatar, String course_name, String plan_id, String live_id, long update_time, String storage_path, String extra, List<String> video_list);

    static {
        // Runs when the class is first initialized, such as on the first static method call, so
        // the load is attempted before any native method can be reached.
        try {
            System.loadLibrary("dashvader_core");
            Log.i("DashVaderAndroid", "dashvader_core loaded");
        } catch (UnsatisfiedLinkError error) {
            Log.e("DashVaderAndroid", "dashvader_core load failed" + error.getMessage());
            error.printStackTrace();
        }
    }

    /**
     * The arc-log callback goes to native code together with the config, so log text produced
     * natively can reach Java through arc_log; the int result is the native status, returned
     * without interpretation.
     */
    public static int prepare(String config_json, DashVaderArcLogCallbackDefine callback) {
        return dashvader_prepare_android(config_json, callback);
    }

    public static int release(String config_json) {
        return dashvader_release_android(config_json);
    }

    /**
     * The add, remove, modify and get wrappers below all keep one shape: strings in, the native
     * int status or String out, with no null check, so a null argument reaches the library as a
     * null jstring.
     */
    public static int addVideoInfo(String video_info_json) {
        return dashvader_add_video_info_android(video_info_json);
    }

    public static int removeVideoInfo(String fromID) {
        return dashvader_remove_video_info_android(fromID);
    }

    public static int modifyVideoInfo(String video_info_json) {
        return dashvader_modify_video_info_android(video_info_json);
    }

    public static String getVideoInfo(String id) {
        return dashvader_get_video_info_android(id);
    }

    /**
     * The compound lookups take every key as a separate String, with status also passed as text
     * rather than as a number.
     */
    public static String getVideoInfoByVideoIDandStatus(String videoid, String status) {
        return dashvader_get_video_info_by_videoid_status_android(videoid, status);
    }

    public static String getVideoInfoByRealvideoIDandResourceID(String realvideoid, String resourceid) {
        return dashvader_get_video_info_by_realvideoid_resourceid_android(realvideoid, resourceid);
    }

    public static String getVideoInfoByRealvideoIDandResourceIDandStatus(String realvideoid, String resourceid, String status) {
        return dashvader_get_video_info_by_realvideoid_resourceid_status_android(realvideoid, resourceid, status);
    }

    public static String getVideoInfoByResourceID(String resourceid) {
        return dashvader_get_video_info_by_resourceid_android(resourceid);
    }

    public static int addLessonInfo(String lesson_json) {
        return dashvader_add_lesson_info_android(lesson_json);
    }

    public static int removeLessonInfo(String lesson_id) {
        return dashvader_remove_lesson_info_android(lesson_id);
    }

    public static int modifyLessonInfo(String lesson_json) {
        return dashvader_modify_lesson_info_android(lesson_json);
    }

    public static String getLessonInfo(String lesson_id) {
        return dashvader_get_lesson_info_android(lesson_id);
    }

    public static String getLessonInfoByVideoIDandUserID(String lesson_id, String userid) {
        return dashvader_get_lesson_info_by_videoid_userid_android(lesson_id, userid);
    }

    public static int removeLessonInfoByVideoIDandUserID(String lesson_id, String userid) {
        return dashvader_remove_lesson_info_by_videoid_userid_android(lesson_id, userid);
    }

    public static String generateTaskID() {
        return dashvader_generate_task_id_android();
    }

    public static int downloadTask(String task_id, DashVaderCallbackDefine callback) {
        return dashvader_download_task_android(task_id, callback);
    }

    /**
     * Same forwarding as downloadTask but keyed by a group id; the same callback type serves both.
     */
    public static int groupDownloadTask(String group_id, DashVaderCallbackDefine callback) {
        return dashvader_group_download_task_android(group_id, callback);
    }

    public static int stopTask(String task_id) {
        return dashvader_stop_task_android(task_id);
    }

    public static int checkTask(String task_id) {
        return dashvader_check_task_android(task_id);
    }

    public static String createCoreConfigJson(String platform,
                                              String app_base_path, String database_name,
                                              String debug_json) {
        return dashvader_create_core_config_json_android(platform, app_base_path, database_name, debug_json);
    }

    public static String getCoreConfigSchema(String platform) {
        return dashvader_get_core_config_schema_android(platform);
    }

    public static int updateCdnList(String cdn_json) {
        return dashvader_update_cdn_list_android(cdn_json);
    }

    public static int setProxyString(String proxy_string) {
        return dashvader_set_proxy_string_android(proxy_string);
    }

    /**
     * Keeps the snake_case name, unlike the other wrappers; state and allLoad are plain ints whose
     * meanings are defined natively and are not checked here.
     */
    public static int update_native_task(String id, String file_name, int state,
                                          int allLoad, String path) {
        return dashvader_update_native_task_android(id, file_name, state, allLoad, path);
    }


    /**
     * Forwards all twenty-six arguments in declared order; adding a field means changing this
     * signature, the native declaration and the library together.
     */
    public static String createVideoInfoJson(
            int video_type, int quality, long duration, float ratio, String id,
            int source, String resource_id, int size, int total_chunks, int chunk_size,
            long upload_time, String part_tag, int version, String path, String request_header,
            String cookie_json, int priority, int status, long modify_time, String real_video_id,
            String lesson_id, String file_md5, long downloaded_size, int error_code, String note, String extra
    ) {
        return dashvader_create_video_info_json_android(video_type, quality, duration, ratio, id, source, resource_id, size, total_chunks, chunk_size, upload_time, part_tag, version, path, request_header, cookie_json, priority, status, modify_time, real_video_id, lesson_id, file_md5, downloaded_size, error_code, note, extra);
    }

    /**
     * Same positional forwarding as createVideoInfoJson, here twenty-six arguments ending with
     * video_list; ratio is an int here but a float for video info.
     */
    public static String createLessonInfoJson(String lesson_id, long start_time, String lesson_name, String learn_uid, int lesson_type, long end_time, String subject, long grade_flag, int class_id, int term, String lesson_picture, String lesson_describe, int ratio, String url, String owner_uid, String course_code, String key_pwd, String teacher_name, String teacher_avatar, String course_name, String plan_id, String live_id, long update_time, String storage_path, String extra, List<String> video_list) {
        return dashvader_create_lesson_info_json_android(lesson_id, start_time, lesson_name, learn_uid, lesson_type, end_time, subject, grade_flag, class_id, term, lesson_picture, lesson_describe, ratio, url, owner_uid, course_code, key_pwd, teacher_name, teacher_avatar, course_name, plan_id, live_id, update_time, storage_path, extra, video_list);
    }

    /**
     * Smoke call that runs prepare, then release, then each video, lesson and schema wrapper once,
     * all with the same fixed config text; it exercises the native entry points rather than
     * checking their results.
     */
    public static int testDashvaderDbo() {
        // The anonymous callback drops every log text and always returns 0.
        int ret = DashVaderAndroid.prepare("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}", new DashVaderArcLogCallbackDefine() {
            @Override
            public int arc_log(String text) {
                return 0;
            }
        });
        // The results of these calls are discarded, so a failure here is not reported to the
        // caller.
        DashVaderAndroid.release("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.addVideoInfo("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.removeVideoInfo("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.modifyVideoInfo("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.getVideoInfo("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.addLessonInfo("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.removeLessonInfo("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.modifyLessonInfo("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.getLessonInfo("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        DashVaderAndroid.getCoreConfigSchema("{\"current_platform\":\"Android\",\"app_base_path\":\"\",\"database_name\":\"\"}");
        // Only prepare's status is returned; for example, prepare returning 0 yields 0 even if
        // later calls failed.
        return ret;
    }
}
