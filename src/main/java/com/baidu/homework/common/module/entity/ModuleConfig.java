/*
 * Holds the module list parsed from the JSON config and finds an entry by its id.
 */
package com.baidu.homework.common.module.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ModuleConfig {

	public static ChangeQuickRedirect changeQuickRedirect;

	private List<ModuleItem> modules = new ArrayList<ModuleItem>();

	public ModuleItem findModule(String id) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6098, new Class[]{String.class}, ModuleItem.class);
		if (result.isSupported)
			return (ModuleItem) result.result;
		// setModules can replace the list with null, so it is checked here.
		if (modules != null) {
			for (ModuleItem item : modules) {
				// The first entry whose non-null id equals the argument is returned; a null
				// argument never matches.
				if (item.id != null && item.id.equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	public List<ModuleItem> getModules() {
		return modules;
	}

	public void setModules(List<ModuleItem> modules) {
		// Keeps the caller's list object rather than copying it.
		this.modules = modules;
	}

}
