/*
 * Lazily created, process-wide registry that maps module ids to IModule instances. initWithConfig
 * loads a JSON module list from an asset inside a worker. getModule returns a cached instance, or
 * builds one by reflection from the class name in that list, initializes it with the application
 * context, and caches it. registerModule and removeModule change the map directly, and removal
 * releases the module. mModuleMap is both the cache and the lock that guards it.
 */
package com.baidu.homework.common.module;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.module.entity.ModuleConfig;
import com.baidu.homework.common.module.entity.ModuleItem;
import com.baidu.homework.common.net.core.http.GSONUtilDeprecated;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.IoUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ModuleManager {

	public static ChangeQuickRedirect changeQuickRedirect;

	private static volatile ModuleManager mInstance;

	private Map<String, IModule> mModuleMap = new HashMap<String, IModule>();
	/**
	 * Set after the first load attempt even when reading or parsing failed, so later
	 * initWithConfig calls do nothing.
	 */
	private volatile boolean initCompleted;
	/**
	 * Stays null until the worker has run, and may remain null after a failed read; while it is
	 * null, getModule can return only modules already in the map.
	 */
	private ModuleConfig mConfig;
	private Context mContext;

	private ModuleManager() {
	}

	public static ModuleManager getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6092, new Class[0], ModuleManager.class);
		if (result.isSupported)
			return (ModuleManager) result.result;
		// Double-checked locking; mInstance is volatile so other threads see a fully constructed
		// instance.
		if (mInstance == null)
			synchronized (ModuleManager.class) {
				if (mInstance == null)
					mInstance = new ModuleManager();
			}
		return mInstance;
	}

	public IModule getModule(String id) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6094, new Class[]{String.class}, IModule.class);
		if (result.isSupported)
			return (IModule) result.result;
		IModule module = null;
		synchronized (mModuleMap) {
			module = mModuleMap.get(id);
		}
		if (module == null && mConfig != null) {
			ModuleItem m = mConfig.findModule(id);
			if (m != null && !TextUtils.isEmpty(m.className)) {
				try {
					// The configured class needs an accessible no-argument constructor; if loading
					// fails the error is printed, module stays null, and null is returned.
					module = (IModule) Class.forName(m.className).newInstance();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				if (module != null) {
					// Initialization runs outside the lock, so two threads may each build an
					// instance for the same id.
					module.initWithContext(mContext);
					IModule existing;
					synchronized (mModuleMap) {
						existing = mModuleMap.get(m.id);
						if (existing == null) {
							mModuleMap.put(m.id, module);
						}
					}
					// The first instance stored wins: a losing instance is released, and the
					// caller gets the stored one instead.
					if (existing != null) {
						module.release();
						module = existing;
					}
				}
			}
		}
		return module;
	}

	public void initWithConfig(Context context, final String configName) {
		if (PatchProxy.proxy(new Object[]{context, configName}, this, changeQuickRedirect, false, 6093, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		final Context _context = context;
		TaskUtils.doRapidWork(new Worker() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void work() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6097, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				synchronized (mModuleMap) {
					if (!initCompleted) {
						// Modules registered before the first load are dropped here and are not
						// released.
						mModuleMap.clear();
						// Only the application context is kept, so this long-lived singleton does
						// not hold on to an Activity.
						mContext = _context.getApplicationContext();
						InputStream ins = null;
						try {
							ins = mContext.getResources().getAssets()
									.open(configName);
							// The whole asset is read into memory and decoded as UTF-8.
							String config = new String(FileUtils.readInputStream(ins), "utf-8");
							mConfig = GSONUtilDeprecated.fromJsonSafe(config, ModuleConfig.class);
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							// Runs whether or not the read succeeded; ins is still null if open
							// threw.
							IoUtils.closeQuietly(ins);
						}
						initCompleted = true;
					}
				}
			}

		});
	}

	public void registerModule(String id, IModule module) {
		if (PatchProxy.proxy(new Object[]{id, module}, this, changeQuickRedirect, false, 6095, new Class[]{String.class, IModule.class}, Void.TYPE).isSupported) {
			return;
		}
		synchronized (mModuleMap) {
			// Any module already stored under this id is replaced without being released.
			mModuleMap.put(id, module);
		}
	}

	public void removeModule(String id) {
		if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6096, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		IModule module = null;
		synchronized (mModuleMap) {
			module = mModuleMap.remove(id);
		}
		if (module != null) {
			// release runs outside the lock, so module code never executes while the map is
			// locked.
			module.release();
		}
	}

}
