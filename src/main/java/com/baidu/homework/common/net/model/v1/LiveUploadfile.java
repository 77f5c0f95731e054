/*
 * Describes an uploaded file, with its original path, name, address and byte size, and builds the
 * upload request for it. Input takes a file token, a file type and a file name. getParams maps
 * them to parameters, and toString writes them as a query on the LiveCommonHelper host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LiveUploadfile implements Serializable {

    /**
     * 原始路径
     */
    public String ori = "";

    /**
     * 文件名称
     */
    public String name = "";

    /**
     * 文件地址
     */
    public String url = "";

    /**
     * 文件大小Byte
     */
    public long size;

    public static class Input extends InputBase {
        public static final String URL = "/icourse/openoraltest/uploadfile";

        public String filetoken;
        public String fileType;
        public String filename;

        private Input(String filetoken, String fileType, String filename) {
            this.__aClass = LiveUploadfile.class;
            this.__url = "/icourse/openoraltest/uploadfile";
            this.__method = 1;
            this.filetoken = filetoken;
            this.fileType = fileType;
            this.filename = filename;

        }

        public static LiveUploadfile.Input buildInput(String filetoken, String fileType, String filename) {
            return new LiveUploadfile.Input(filetoken, fileType, filename);
        }

          public static LiveUploadfile.Input buildWebSocketInput(String filetoken, String fileType, String filename) {
            return new LiveUploadfile.Input(filetoken, fileType, filename);
        }
          
         @Override
        public Map<String, Object> getParams() {
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("fileToken",filetoken);
            mapParam.put("filename",filename);
            mapParam.put("fileType",fileType);
            return mapParam;
        }

        /**
         * filetoken and filename pass through TextUtil.encode, but fileType is appended as given,
         * so its text goes into the string unchanged.
         */
        public String toString() {
            return LiveCommonHelper.getHost5() + "/icourse/openoraltest/uploadfile?"
                    + "&fileToken=" + TextUtil.encode(filetoken)
                    + "&filename=" + TextUtil.encode(filename)
                    + "&fileType=" + fileType;
        }
    }
}
