/*
 * Holds a question's URL, type, list of image URLs and note id, with a toString that prints all
 * four fields; like the other methods in this package, toString first defers to PatchProxy, here
 * under id 7788.
 */
package com.baidu.homework.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectDetailBean implements Serializable{

	public String url = "";

	/**
	 * Defaults to -1 rather than 0, as noteId does.
	 */
	public int questionType = -1; // 题目分类

	public ArrayList<String> questionUrl = new ArrayList<String>(); // 题目图片地址列表

	public int noteId = -1;

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7788, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "SubjectDetailBean{" +
				"url='" + url + '\'' +
				", questionType=" + questionType +
				", questionUrl=" + questionUrl +
				", noteId=" + noteId +
				'}';
	}
}
