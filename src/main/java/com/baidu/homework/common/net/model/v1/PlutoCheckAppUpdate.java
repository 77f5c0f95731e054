/*
 * Models the app update check. buildInput wraps the installed version name and the update type in
 * an Input whose answer class is PlutoCheckAppUpdate. getParams sends the two values as a request
 * map, and toString appends them to the URL. The answer's taskId is what PlutoUpdateReport sends
 * back once the user answers the prompt.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * App update check: the answer names the update task, the target version, the apk (url, md5),
 * whether the update is forced (forceUp == 1) and the texts of the update prompt.
 */
public class PlutoCheckAppUpdate implements Serializable {
    /**
     * Id of the update task; pass it to PlutoUpdateReport.buildInput when reporting the user's
     * choice.
     */
    public long taskId = 0;
    public String vcname = "";
    public int updateType = 0;
    public String md5 = "";
    public String apkUrl = "";
    /**
     * The update is forced only when this is 1; any other value, including the default 0, leaves
     * it optional.
     */
    public int forceUp = 0;
    public String tipContent = "";
    public String tipTitle = "";
    public String tipUrl = "";

    public static class Input extends InputBase {
        public static final String URL = "/pluto/app/checkappupdate";

        public String vcname;
        public int updateType;

        private Input(String vcname, int updateType) {
            this.__aClass = PlutoCheckAppUpdate.class;
            this.__url = URL;
            this.__method = 1;
            this.vcname = vcname;
            this.updateType = updateType;
        }

        public static Input buildInput(String vcname, int updateType) {
            return new Input(vcname, updateType);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("vcname", this.vcname);
            map.put("updateType", this.updateType);
            return map;
        }

        @Override
        public String toString() {
            // Only vcname goes through TextUtil.encode; updateType is appended as its decimal
            // text.
            return ServiceFacade.encrypt(this.__pid) + URL + "?&vcname=" + TextUtil.encode(this.vcname) + "&updateType=" + this.updateType;
        }
    }
}
