/*
 * Holds the settings and file paths for one audio recording. The constructor sets the base
 * directory to the mvp/oral folder under the app data directory and creates it. Path builders
 * check that directory again before naming a file. A recording goes to the external path when one
 * is set, and otherwise to <base>/<id>.mp3. The last recording's path is remembered per course and
 * lesson in per-user key-value storage.
 */
package com.dradenor.yike.mvp.util.record;

import android.text.TextUtils;

import com.baidu.media.KeyValueStore;
import com.baidu.homework.common.utils.DirectoryManager;

import java.io.File;

public class RecordConfig {

    public static final String TAG = "oral_config";
    private String basePath = "";

    // local app 保存的数据库关键字
    private long lessonId;
    private long courseId;

    // 支持外部传入一个音频路径
    private String recordUsePath = "";
    // 本地录制的所需要的tips
    private String tips;
    // 录制的超时时间
    private int recordTimeOut = 300;
    // 已录制的时长
    private int recordTime = 0;
    // 本地录制时的id
    private int localRecordId;
    // 需要外部传入录制的类型
    private int uploadType = 2;

    public RecordConfig() {
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA),"mvp");
        basePath = file.getAbsolutePath()+"/oral";
        checkPath();
    }

    // 判断路径是否存在，不存在则创建
    private void checkPath() {

        File file = new File(basePath);

        if (!file.exists()) {
            boolean result = file.mkdirs();
            // A failed mkdirs is only logged; callers still get paths under the missing directory.
            if (!result) {
                RecordPlayHelper.L.e(TAG," 创建base文件失败");
            }
        }
    }

    private boolean isUseDefaultPath() {
        return TextUtils.isEmpty(recordUsePath);
    }

    /**
     * 以当前秒级时间生成本地录制id
     */
    public void buildRecordId() {
        // Milliseconds are cut to whole seconds before the int cast, so 5,000,999 ms gives id
        // 5000. Two calls in the same second give the same id, and so the same file name.
        localRecordId = (int) (System.currentTimeMillis() / 1000);
    }

    public long getCourseId() {
        return courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public int getLocalRecordId() {
        return localRecordId;
    }

    /**
     * 获取当前创建出的Path
     */
    public String getRecordAutoBuildPath() {
        // Until buildRecordId runs, localRecordId is 0, which gives <base>/0.mp3.
        return getRecordBuildPath(localRecordId);
    }

    public String getRecordBuildPath(int recordId) {

        // The check runs on every call, so the directory is created again if it was removed after
        // construction.
        checkPath();

        String path = basePath + "/" + recordId + ".mp3";
        RecordPlayHelper.L.e(TAG," getRecordBuildPath  " +"path [ "+path+" ]");
        return path;
    }

    /**
     * 获取上次录制的音频
     */
    public String getRecordLatelyPath() {

        // The key is built from the course and lesson ids, so course 12 and lesson 34 read
        // oral_lately_12_34. Both setters must run first for the key to match what
        // setRecordLatelyPath stored.
        String path =  KeyValueStore.getStringForUser("oral_lately_"+courseId+"_"+lessonId);

        final File file = new File(path);
        // If the file at a stored path no longer exists, the method returns null instead of that
        // path.
        if(file.exists()){
            return path;
        }
        return null;
    }

    /**
     * 获取录制路径，未指定外部路径时使用本地生成的路径
     */
    public String getRecordPath() {

        if (isUseDefaultPath()) {
            return getRecordBuildPath(localRecordId);
        } else {
            return getRecordUsePath();
        }
    }

    public int getRecordTime() {
        return recordTime;
    }

    public int getRecordTimeOut() {
        return recordTimeOut;
    }

    public String getRecordUsePath() {
        return recordUsePath;
    }

    public String getTips() {
        return tips;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public void setPermissionTips(String tips) {
        this.tips = tips;
    }

    public void setRecordLatelyPath(File file) {
        KeyValueStore.putStringForUser("oral_lately_"+courseId+"_"+lessonId,file.getAbsolutePath());
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordTimeOut(int recordTimeOut) {
        // Zero or negative values are ignored, which keeps the previous value (300 by default).
        if(recordTimeOut>0){
            this.recordTimeOut = recordTimeOut;
        }
    }

    public void setRecordUsePath(String recordUsePath) {
        this.recordUsePath = recordUsePath;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
