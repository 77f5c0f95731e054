/*
 * Sends the user's answer to an update prompt. buildInput takes the taskId from a
 * PlutoCheckAppUpdate answer and a status, and the Input carries both as request parameters in
 * getParams and in the URL built by toString. PlutoUpdateReport itself is the answer class and has
 * no fields to fill.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports the user's answer to an update prompt: the update task id and 1 (accepted) or 0
 * (declined). The answer carries no fields.
 */
public class PlutoUpdateReport implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/pluto/app/updatereport";

        public long taskId;
        /**
         * Nothing here checks the value, so whatever int is given is sent as is.
         */
        public int status;

        private Input(long taskId, int status) {
            this.__aClass = PlutoUpdateReport.class;
            this.__url = URL;
            this.__method = 1;
            this.taskId = taskId;
            this.status = status;
        }

        public static Input buildInput(long taskId, int status) {
            return new Input(taskId, status);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("taskId", this.taskId);
            map.put("status", this.status);
            return map;
        }

        @Override
        public String toString() {
            return ServiceFacade.encrypt(this.__pid) + URL + "?&taskId=" + this.taskId + "&status=" + this.status;
        }
    }
}
