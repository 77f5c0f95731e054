package com.tencent.dynamicso.models;

/** Answer to a DynamicSoRequest (parsed from JSON): code 0 on success, and the package's switch, URL and MD5. */
public class DynamicSoResponse {
    private int code;
    private String msg;
    private Data data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    @Override
    public String toString() {
        return "DynamicSoResponse{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }

    public static class Data {
        private boolean enable;
        private String url;
        private String md5;

        /** Whether dynamic loading of the library is switched on. */
        public boolean isEnable() { return enable; }
        public String getUrl() { return url; }
        public String getMd5() { return md5; }

        @Override
        public String toString() {
            return "Data{enable=" + enable + ", url=" + url + ", md5=" + md5 + "}";
        }
    }
}
