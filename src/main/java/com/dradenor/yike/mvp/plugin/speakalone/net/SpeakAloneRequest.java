/*
 * Serializable description of a submission target: a url plus a params block whose lessonId,
 * interactId, liveRoomId and pathInfo submit copies into the request.
 */
package com.dradenor.yike.mvp.plugin.speakalone.net;

import java.io.Serializable;

public class SpeakAloneRequest implements Serializable {

    public String url;
    public String method;
    public Data params;
    public static class Data implements Serializable {
        public long lessonId;
        public long interactId;
        public long liveRoomId;
        public String pathInfo;
        public String data;
        public String uniqId;
    }


}
