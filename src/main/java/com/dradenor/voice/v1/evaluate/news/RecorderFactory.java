/*
 * Picks the audio recorder for a request. A recorder already carried by the RequestConfig is
 * returned as it is; otherwise one is built around a record file according to the record config's
 * source type. When no file is configured, a default TMP_RECORD file under the gl_record directory
 * is used and stored back into the record config, so later users of the config see the same path.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.voice.audio_source.recorder.CustomAudioRecorder;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Mp3FileRecorder;
import com.dradenor.voice.audio_source.recorder.Pcm2Mp3Recorder;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

import java.io.File;

public class RecorderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Registers itself with DirectoryManager on creation
    public static final DirectoryManager.DIR DEF_RECORD_DIR = new DirectoryManager.DIR("gl_record", 0) {
        {
            DirectoryManager.appendDir(this);
        }
    };
    public static final String TMP_RECORD_FILE_NAME = "TMP_RECORD";

    /**
     * The cloud and global configs play no part in the choice; only the request config is passed
     * on.
     */
    public IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        return createRecorder(requestConfig);
    }

    /**
     * requestConfig and its recordConfig must be non-null, since both are dereferenced without
     * checks once no recorder is preset.
     */
    public IAudioRecorder createRecorder(RequestConfig requestConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestConfig}, this, changeQuickRedirect, false, 57821, new Class[]{RequestConfig.class}, IAudioRecorder.class);
        if (proxyResult.isSupported) {
            return (IAudioRecorder) proxyResult.result;
        }
        StepUtils.getStepRecorder().step("9", "EvaluatorFactory.createRecorder start");
        // A preset recorder wins outright: no record file is resolved and no source type is
        // checked.
        IAudioRecorder audioRecorder = requestConfig.getAudioRecorder();
        if (audioRecorder != null) {
            return audioRecorder;
        }
        File recordFile = requestConfig.recordConfig.getRecordFile();
        if (recordFile == null) {
            recordFile = new File(DirectoryManager.getDirectory(DEF_RECORD_DIR), TMP_RECORD_FILE_NAME);
            // An existing file at the default path is deleted unless the recording is uploaded on
            // completion or appended to, in which case its content is kept.
            if (!requestConfig.isRecordCompleteUpload() && !requestConfig.recordConfig.isAppendRecordFile()) {
                FileUtils.delFile(recordFile);
            }
            // Stored back so the recorder and any later reader of the config agree on the file.
            requestConfig.recordConfig.setRecordFile(recordFile);
            StepUtils.getStepRecorder().step("9.1", "EvaluatorFactory.createRecorder null recordFile");
        }
        // STREAM_DATA uses CustomAudioRecorder, RECORDER goes through Pcm2Mp3Recorder and
        // FILE_DATA uses Mp3FileRecorder.
        if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.STREAM_DATA) {
            CustomAudioRecorder customAudioRecorder = new CustomAudioRecorder(recordFile, requestConfig);
            StepUtils.getStepRecorder().step("9.2", "EvaluatorFactory.createRecorder record from STREAM");
            return customAudioRecorder;
        } else if (requestConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
            Pcm2Mp3Recorder pcm2Mp3Recorder = new Pcm2Mp3Recorder(recordFile, requestConfig);
            StepUtils.getStepRecorder().step("9.3", "EvaluatorFactory.createRecorder record from RECORDER");
            return pcm2Mp3Recorder;
        } else if (requestConfig.recordConfig.sourceTpe != Constant.SourceTypeEnum.FILE_DATA) {
            // For any other source type this returns null, because audioRecorder is known to be
            // null at this point.
            return audioRecorder;
        } else {
            Mp3FileRecorder mp3FileRecorder = new Mp3FileRecorder(requestConfig, recordFile);
            StepUtils.getStepRecorder().step("9.4", "EvaluatorFactory.createRecorder record from FILE");
            return mp3FileRecorder;
        }
    }
}
