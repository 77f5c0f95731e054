/*
 * Enum constants serve as keys for a key-value store, each carrying its own default value. All
 * keys share one namespace, built lazily from the enum's simple name. Hot-patch hooks can replace
 * the namespace lookup.
 */
package com.dradenor.yike.lesson.mainpage.preference;

import com.baidu.media.LiveKvUtils;
import com.baidu.homework.common.net.model.v1.ChangeClassGuide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;

/**
 * 课程主页偏好键值对
 */
public enum LessonMainPreference implements LiveKvUtils.KvKey {

	//课程主页：旧引导是否展示过
	KEY_LIVE_BASE_LESSON_MAIN_GUIDE_SHOWED(false),
	
	//课程主页：退出课堂引导展示
	KEY_LIVE_BASE_LESSON_MAIN_MORE_BTN_GUIDE_SHOW(false),
	
	//课程主页：换班按钮是否点击过
	KEY_LIVE_BASE_LESSON_MAIN_CHANGE_CLASS_BTN_CLICKED(false),

	//课程主页：联系运管引导展示
	KEY_LIVE_BASE_LESSON_MAIN_TRANSPORT_GUIDE_SHOW(false),

	//高三换班引导展示
	KEY_LIVE_MAIN_SENIOR_CHANGECLASS_GUIDE(new ChangeClassGuide()),

	//课程开课提醒
	KEY_LIVE_BASE_LESSON_MAIN_XENG_AID(new HashSet<Integer>()),
	;

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set once by the constructor. getDefaultValue returns this same object on every call.
	 */
	private Object defaultValue = null;
	static String namespace = null;

	private LessonMainPreference(Object defaultVal){
		defaultValue = defaultVal;
	}

	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}

	public String getNameSpace() {
		// If a patch claims this method, its result is returned and the lazy namespace logic below
		// is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59986, new Class[0],
				String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Because namespace is static, the first call caches "LessonMainPreference" for every
		// constant.
		if(namespace==null){
			namespace = getDeclaringClass().getSimpleName();
		}
		return namespace;
	}

	public boolean isUser() { return false; }
}
