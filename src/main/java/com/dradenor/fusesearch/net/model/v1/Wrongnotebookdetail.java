/*
 * Describes the notebook-detail call: the outer class holds the reply fields html, json and gzip,
 * with empty strings and 0 as defaults. The nested Input carries wid, new_model and disappear;
 * buildInput is the only way to create one, toString appends the three values to the host and the
 * fixed path, and getParams returns them as a map. Each of these methods first lets a Robust patch
 * take over the call.
 */
package com.dradenor.fusesearch.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.fusesearch.base.FuseLibHostConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 错题本详情页
 */
public class Wrongnotebookdetail implements Serializable{

    /** 解析html*/
    public String html = "";

    /** 解析json*/
    public String json = "";

    /** 解析json压缩标记*/
    public int gzip = 0;

    /**
     * Request half of the call; its private constructor leaves buildInput as the only factory.
     */
    public static class Input extends InputBase 
    {
        /** URL*/
        public static final String URL = "/parent/notebook/detail";
        /**
         * Robust hook consulted first by buildInput, toString and getParams.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /** wid*/
        public String wid;

        /** 新题型标记*/
        public int new_model;

        /** 是否包含已消亡题*/
        public int disappear;

        private Input(String wid, int new_model, int disappear)
        {
              // Unlike the two request classes above, this constructor does not assign __pid, so
              // the field keeps whatever InputBase sets; toString does not read it, since it calls
              // getHost with no argument.
              __aClass= Wrongnotebookdetail.class;
              __url = URL;
              __method = 1;
              this.wid =wid;
              this.new_model =new_model;
              this.disappear =disappear;
        }

        /**
        * 错题本详情页
        * @param wid wid
        * @param new_model 新题型标记
        * @param disappear 是否包含已消亡题
        */
        public static Input buildInput(String wid, int new_model, int disappear)
        {
            // Static call with a null receiver; new_model and disappear are boxed to match the
            // Integer.TYPE entries in the type array.
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{wid, new Integer(new_model), new Integer(disappear)}, null, changeQuickRedirect, true, 49232, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Input.class);
            // A supporting patch returns the Input directly and no object is constructed here.
            if (patchProxyResult.isSupported) {
                return (Input) patchProxyResult.result;
            }
            return new Input(wid, new_model, disappear);
        }

        /**
        * 完整的请求url
        */
        @Override
        public String toString()
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49231, new Class[0], String.class);
            if (patchProxyResult.isSupported) {
                return (String) patchProxyResult.result;
            }
            // Only wid is encoded, and the two ints are appended as decimal text; for example
            // new_model 1 and disappear 0 yield host +
            // /parent/notebook/detail?&wid=…&new_model=1&disappear=0.
            return FuseLibHostConfig.getHost()+URL+"?"+"&wid="+TextUtil.encode(wid)+"&new_model="+new_model+"&disappear="+disappear;
        }

        /**
        * 请求参数
        */
        @Override
        public Map<String, Object> getParams()
        {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49230, new Class[0], Map.class);
            if (patchProxyResult.isSupported) {
                return (Map) patchProxyResult.result;
            }
            // A new HashMap each call holding the raw, unencoded wid; a null wid is kept as a null
            // value.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("wid",wid);
            param.put("new_model",new_model);
            param.put("disappear",disappear);
            return param;
        }
    }
}
