/*
 * Describes an unpacked app package. The constructor resolves where container-signal.json and
 * index.html sit in the unzip folder, then reads the signal file once to fill signalNoList;
 * object-format entries also fill signalMap and set isNewSignalVersion. Subclasses only pass the
 * folder through, callers read the public fields directly, and toString reports each path along
 * with whether that file exists on disk.
 */
package com.dradenor.yike.mvp.container.appimpl.info;

import com.baidu.homework.common.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAppInfo {

    /**
     * Static and shared by every instance; when a patch placed here claims a method call, the
     * patched result is returned and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String signalPath;
    public String indexPath;
    public boolean isNewSignalVersion = false;
    public List<Integer> signalNoList;
    public Map<Integer, Integer> signalMap;

    public BaseAppInfo(String unZipFolderPath) {
        // signalPath is assigned before getSignalNo is called below, because parsing reads it.
        signalPath = new AppParser.FileFinder(unZipFolderPath).file("container-signal.json").buildRealPath();
        ContainerUtil.L.d("Container_parser", "----------  " + this.getClass().getSimpleName());
        indexPath = new AppParser.FileFinder(unZipFolderPath).file("index.html").buildRealPath();
        signalNoList = getSignalNo();
    }

    /**
     * 获取静态资源包对应的信号列表(兼容container-signal.json中新老两种信号格式)
     */
    private List<Integer> getSignalNo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64303, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // A list that is already built is returned without reparsing; during construction the
        // field is still null here, so the file is read.
        if (signalNoList != null) {
            return signalNoList;
        }
        // Parsing happens only when the resolved path ends in the expected file name; otherwise
        // control falls through to the empty-list return.
        if (signalPath != null && signalPath.endsWith("container-signal.json")) {
            byte[] fileContent = FileUtils.readFile(new File(signalPath));
            String content = new String(fileContent);
            try {
                JSONObject root = new JSONObject(content);
                JSONArray signalNoJSONArray = root.optJSONArray("signalNo");//老的信号表是数字数组,新的是对象数组
                if (signalNoJSONArray != null) {
                    signalNoList = new ArrayList<>();
                    signalMap = new HashMap<>();
                    // A mixed array is accepted: [3, {"type":1,"signo":5}] yields signalNoList [3,
                    // 5], signalMap {5=1} and isNewSignalVersion true. Entries that are neither
                    // ints nor objects, such as strings, are skipped.
                    for (int i = 0; i < signalNoJSONArray.length(); i++) {
                        Object tmpSignal = signalNoJSONArray.opt(i);
                        if (tmpSignal instanceof Integer) {//老格式: 直接是信号号
                            signalNoList.add((int) tmpSignal);
                        } else if (tmpSignal instanceof JSONObject) { //新格式: {"type":0,"signo":1}
                            isNewSignalVersion = true;
                            JSONObject jsonObject = (JSONObject) tmpSignal;
                            // A missing signo or type reads as 0; a repeated signo appears twice
                            // in the list but keeps only its last type in signalMap.
                            int signo = jsonObject.optInt("signo");
                            signalNoList.add(signo);
                            signalMap.put(signo, jsonObject.optInt("type"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Without a parsed array the caller gets a fresh empty list, while signalMap stays null.
        if (signalNoList == null) {
            return new ArrayList<>();
        }
        return signalNoList;
    }

    /**
     * Members of an annotation type are implicitly public static final, so these five ints act as
     * plain constants.
     */
    public @interface SignalToContainerActionType {
        int normal = 0;//默认
        int block_update = 1;//更新块
        int block_reset = 2;//重置块
        int block_create = 3;//新建并加载块
        int destroy = 4;//销毁
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64302, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return this.getClass().getSimpleName() + " {" +
                ", signalPath='" + signalPath + "' [exist:" + new File(signalPath).exists() +
                "], indexPath='" + indexPath + "' [exist:" + new File(indexPath).exists() +
                "], signalNoList=" + signalNoList +
                '}';
    }
}
