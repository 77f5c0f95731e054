/*
 * Value object describing the state of one upload: a result code plus either a message and file
 * id, or progress as bytes sent out of a total. Each constructor fills only its own fields, so the
 * rest keep their defaults of null or 0.
 */
package com.dradenor.yike.mvp.util.videorecord.upload;

public class UploadResult {
    // 上传结果Code
    public enum CODE {
        FILE_NO_EXIST(-2/*文件不存在*/), REQUEST_DATA_ERROR(-1/*参数错误*/),
        /**
         * Negative ids mark bad parameters, a missing file or a network error; 0 is success, 1
         * failure, 2 in progress and 3 cancelled.
         */
        NET_ERROR(-3/*网络异常*/),UPLOADING(2/*正在上传*/),FINISH(0/*请求成功*/),FAIL(1/*上传失败*/),CANCLE(3/*取消上传*/);
        public int id;
        CODE(int id){
            this.id = id;
        }
    }

    // 上传结果内容
    public String message;
    // 上传结果Code
    public CODE code;
    // 当前上传的文件大小
    public long current;
    // 上传文件总大小
    public long total;
    // 文件id
    public String fileId;
    public String url;

    @Override
    public String toString() {
        // url is not included in this text.
        return "UploadResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", current=" + current +
                ", total=" + total +
                ", fileId='" + fileId + '\'' +
                '}';
    }

    public UploadResult(CODE code, String message){
        this.code = code;
        this.message = message;
    }

    public UploadResult(CODE code, String message, String fileId){
        this.code = code;
        this.message = message;
        this.fileId = fileId;
    }
    /**
     * Progress form: message, fileId and url stay null.
     */
    public UploadResult(CODE code, long current, long total){
        this.code = code;
        this.current = current;
        this.total = total;
    }

}
