/*
 * Stores a ModelResRoot as JSON in preferences under an enum key, reads it back and checks it
 * before use: the stored md5Cur must be non-empty (and, for equalsModel, equal the expected md5),
 * and every listed file must exist and be non-empty. It also maps a uid to a bucket from 0 to 99,
 * keeps a flag for native evaluator use, and deletes a model data directory found relative to a
 * model file. Every static method first offers the call to PatchProxy and returns the patch's
 * result when it reports isSupported.
 */
package com.dradenor.voice.audio_model;

import android.text.TextUtils;

import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;

import java.io.File;

public class ModelUtils {
	/**
	 * Read by every PatchProxy.proxy call here, together with a per-method numeric id; while no
	 * patch handles the call, the normal body runs.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public ModelUtils() {
	}

	/**
	 * Maps a uid to 0–99: it takes the md5 of the uid, parses the last four hex characters and
	 * reduces them mod 100, so a digest ending in "1a2f" gives 6703 and then 3. An empty uid gives
	 * 0.
	 */
	public static int dealMod(String uid){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 57611, new Class[]{String.class},
				Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result);
		}
		if (TextUtil.isEmpty(uid)) {
			return 0;
		}
		uid = TextUtil.md5(uid);
		// Guards against an md5 result that is empty or too short to take a four-character suffix
		// from.
		if (TextUtil.isEmpty(uid) || uid.length() <= 5) {
			return 0;
		}
		uid = uid.substring(uid.length() - 4);
		return deal16To10(uid) % 100;
	}


	/**
	 * Parses the string as base 16, so "ff" gives 255; a null or non-hex input is reported and
	 * gives 0.
	 */
	public static int deal16To10(String uid16) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{uid16}, null, changeQuickRedirect, true, 57610, new Class[]{String.class},
				Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result);
		}
		try {
			return Integer.parseInt(uid16, 16);
		} catch (Exception e) {
			ExceptionReporter.report(e);
		}
		return 0;
	}

	/**
	 * Returns the same root only when filePaths is present, holds at least two paths, and each
	 * path is an existing file longer than zero bytes; otherwise it returns null.
	 */
	public static <T extends Enum<T>> ModelResRoot checkModel(ModelResRoot resRoot){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{resRoot}, null, changeQuickRedirect, true, 57613, new Class[]{ModelResRoot.class},
				ModelResRoot.class);
		if (result.isSupported) {
			return ((ModelResRoot) result.result);
		}
		try{
			if(resRoot!=null && resRoot.filePaths!=null){
				int len = resRoot.filePaths.size();
				// Fewer than two paths rejects the model, even when the single listed file is
				// valid.
				if(len<2){
					return null;
				}
				for(int i = 0;i<len;i++){
					String pathTmp = resRoot.filePaths.get(i);
					File file = new File(pathTmp);
					// One missing or empty file is enough to reject the whole model.
					if(!file.exists() || file.length()<=0){
						return null;
					}
				}
			}else{
				return null;
			}
		}catch (Exception e){
			ExceptionReporter.report(e);
		}
		return resRoot;
	}

	/**
	 * Serializes with the caller's Gson and stores the JSON under the key; returns the root on
	 * success and null if serialization or storage throws.
	 */
	public static <T extends Enum<T>> ModelResRoot setModel(Gson gson, T key, ModelResRoot resRoot){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{gson, key, resRoot}, null, changeQuickRedirect, true, 57617, new Class[]{Gson.class, Enum.class, ModelResRoot.class},
				ModelResRoot.class);
		if (result.isSupported) {
			return ((ModelResRoot) result.result);
		}
		try{
			String str = gson.toJson(resRoot);
			PreferenceUtils.setString(key, str);
			return resRoot;
		}catch (Exception e){
			ExceptionReporter.report(e);
		}
		return null;
	}

	/**
	 * On any exception this overload returns a new empty ModelResRoot instead of null, unlike the
	 * single-argument getModel.
	 */
	public static <T extends Enum<T>> ModelResRoot getModel(Gson gson, T key){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{gson, key}, null, changeQuickRedirect, true, 57616, new Class[]{Gson.class, Enum.class},
				ModelResRoot.class);
		if (result.isSupported) {
			return ((ModelResRoot) result.result);
		}
		ModelResRoot resRoot;
		try{
			String key2str = PreferenceUtils.getString(key);
			resRoot = gson.fromJson(key2str, ModelResRoot.class);
		}catch (Exception e){
			ExceptionReporter.report(e);
			resRoot = new ModelResRoot();
		}
		return resRoot;
	}

	/**
	 * Parses with a Gson from GsonBuilderFactory and returns null on failure; equalsModel and
	 * checkModel(key) read through this overload.
	 */
	public static <T extends Enum<T>> ModelResRoot getModel(T key){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 57615, new Class[]{Enum.class},
				ModelResRoot.class);
		if (result.isSupported) {
			return ((ModelResRoot) result.result);
		}
		ModelResRoot resRoot;
		try{
			final String key2str = PreferenceUtils.getString(key);
			resRoot = GsonBuilderFactory.createBuilder().fromJson(key2str, ModelResRoot.class);
		}catch (Exception e){
			ExceptionReporter.report(e);
			resRoot = null;
		}
		return resRoot;
	}

	/**
	 * Returns the stored model only when its md5Cur is non-empty, equals md5 and its files pass
	 * checkModel; a null md5 never matches.
	 */
	public static <T extends Enum<T>> ModelResRoot equalsModel(T key, String md5){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, md5}, null, changeQuickRedirect, true, 57614, new Class[]{Enum.class, String.class},
				ModelResRoot.class);
		if (result.isSupported) {
			return ((ModelResRoot) result.result);
		}
		ModelResRoot res = getModel(key);
		ModelResRoot returnRes = null;
		if(res!=null && !TextUtils.isEmpty(res.md5Cur) && res.md5Cur.equals(md5)){
			returnRes = checkModel(res);
		}
		return returnRes;
	}

	/**
	 * Like equalsModel but without comparing against an expected md5: any non-empty md5Cur plus
	 * valid files is enough.
	 */
	public static <T extends Enum<T>> ModelResRoot checkModel(T key){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 57612, new Class[]{Enum.class},
				ModelResRoot.class);
		if (result.isSupported) {
			return ((ModelResRoot) result.result);
		}
		try{
			ModelResRoot res = getModel(key);
			if(res!=null && !TextUtils.isEmpty(res.md5Cur)){
				return checkModel(res);
			}
		}catch (Exception e){
			ExceptionReporter.report(e);
		}
		return null;
	}


	/**
	 * 是否已使用过本地评测
	 * @return 已标记使用过时为true
     */
	public static boolean isNativeEvaluatorUser(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57620, new Class[0],
				Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result);
		}
		return PreferenceUtils.getBoolean(ModelPreference.VOICE_NATIVE_USED);
	}

	/**
	 * 标记已使用过本地评测
     */
	public static void markNativeEvaluatorUsed(){
		if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57619, new Class[0], void.class).isSupported) {
			return;
		}
		PreferenceUtils.setBoolean(ModelPreference.VOICE_NATIVE_USED,true);
	}

	/**
	 * mdl must name an existing file; the method goes up two levels from it and deletes the
	 * directory named dataDir there, e.g. mdl "/a/models/v1/m.bin" with dataDir "data" deletes
	 * "/a/models/data". It returns true once deleteDir is called, and false for an empty dataDir
	 * or a missing file or directory.
	 */
	public static boolean deleteModel(String dataDir,String mdl){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{dataDir, mdl}, null, changeQuickRedirect, true, 57618, new Class[]{String.class, String.class},
				Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result);
		}
		if(!TextUtils.isEmpty(dataDir)){
			File file = new File(mdl);
			if(file.exists()){
				File fileParent = file.getParentFile();
				if(fileParent!=null && fileParent.exists()){
					File fileParent2 = fileParent.getParentFile();
					if(fileParent2!=null && fileParent2.exists()){
						File fileNext = new File(fileParent2,dataDir);
						if(fileNext.exists()){
							FileUtils.deleteDir(fileNext);
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
