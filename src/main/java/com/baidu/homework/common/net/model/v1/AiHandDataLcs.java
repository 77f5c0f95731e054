/*
 * Holds a nested data tree: the top object has an ExtraData, whose LcsData holds a
 * WebBudelDataBean, which may carry a DisplayBean with layout numbers. The first three levels are
 * created eagerly, so extraData.data.webBudelData can be read without null checks, but display
 * starts null. Each toString is routed through PatchProxy. Unpatched, it prints its fields and
 * recurses into the nested beans' toString. No method here fills the fields; they only hold values
 * assigned from outside.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * interactid here is separate from ExtraData.data.interactid and WebBudelDataBean.interactidX, and
 * nothing keeps them in step.
 */
public class AiHandDataLcs implements Serializable {

    public ExtraData extraData = new ExtraData();
    public int interactOpen;

    public String btnObjName;
    public long interactid;

    public static class ExtraData{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created with the ExtraData, so data is never null unless reassigned.
         */
        public LcsData data = new LcsData();

        public static class LcsData {
            public static ChangeQuickRedirect changeQuickRedirect;
            public WebBudelDataBean webBudelData = new WebBudelDataBean();
            public int optype = 0;
            public long interactid = 0;

            @Override
            public String toString() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6810,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Prints webBudelData through its own toString, giving nested output such as
                // LcsData{webBudelData=WebBudelDataBean{display=null, ...}, optype=0,
                // interactid=0}.
                return "LcsData{" +
                        "webBudelData=" + webBudelData +
                        ", optype=" + optype +
                        ", interactid=" + interactid +
                        '}';
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6809,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Delegates to LcsData.toString, so the output nests down to DisplayBean.
            return "ExtraData{" +
                    "data=" + data +
                    '}';
        }
    }

    public static class WebBudelDataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Not initialized, so it is null until assigned and toString prints "display=null".
         */
        public DisplayBean display;
        public long interactidX;
        public int pid;
        public String url;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6811,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // url is wrapped in single quotes, so a null url prints as 'null'.
            return "WebBudelDataBean{" +
                    "display=" + display +
                    ", interactidX=" + interactidX +
                    ", pid=" + pid +
                    ", url='" + url + '\'' +
                    '}';
        }

        public static class DisplayBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            public int align;
            public int displaytype;
            public int height;
            public int liveArea;
            public int useRate;
            public int width;

            @Override
            public String toString() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6812,
                        new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // Lists all six int fields in declaration order; each is 0 unless set.
                return "DisplayBean{" +
                        "align=" + align +
                        ", displaytype=" + displaytype +
                        ", height=" + height +
                        ", liveArea=" + liveArea +
                        ", useRate=" + useRate +
                        ", width=" + width +
                        '}';
            }
        }


    }


}
