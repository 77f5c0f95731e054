/*
 * Defines the callback that receives each recognition outcome and the generic Result it carries.
 * result holds the type-specific value, type holds the AiManager type constant, and notUpload says
 * whether the image must not be uploaded.
 */
package com.dradenor.ai.api;

public interface OnRecognizeCallback {
    void onRecognised(String imgPath,Result result);

    class Result<T> {
        public T result;
        public int type;
        public String extraInfo = "";  //额外的信息
        /**
         * Defaults to false; AiManager's proxy can set it to true but never clears it.
         */
        public boolean notUpload;

        @Override
        public String toString() {
            return "Result{" +
                    "result=" + result +
                    ", type=" + type +
                    ", extraInfo='" + extraInfo + '\'' +
                    ", notUpload='" + notUpload + '\'' +
                    '}';
        }

        public Result() {
        }

        public Result(T result, int type) {
            this.result = result;
            this.type = type;
        }

        public Result(T result, int type, String extraInfo) {
            this.result = result;
            this.type = type;
            this.extraInfo = extraInfo;
        }

        public Result(T result, int type, String extraInfo, boolean notUpload) {
            this.result = result;
            this.type = type;
            this.extraInfo = extraInfo;
            this.notUpload = notUpload;
        }
    }
}
