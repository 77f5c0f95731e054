/*
 * Plays short sound effects through one lazily built SoundPool held by a double-checked singleton.
 * playAsset and playResource route to loadSound, which either plays a cached sample right away or
 * starts an asynchronous load through the SoundLoader, recording a SoundEntry keyed by asset path
 * (String) or resource id (Integer). When SoundPool reports completion, onLoadComplete marks the
 * entry, notifies the listener if the sample id is the largest known, and plays the entry unless
 * stopPath cancelled it meanwhile. release clears the entries and the pool, and the next play or
 * setLoadListener rebuilds the pool.
 */
package com.baidu.media;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载是异步的，可以通过 LoadListener 接口监听加载结果.
 */
public class StatisticsManager {
    /**
     * Built by initSoundPool and nulled by release; playEntry and stopStream treat null as nothing
     * to do.
     */
    private SoundPool soundPool;
    /**
     * Handed to PatchProxy at the start of each method except the constructor; when the result
     * reports isSupported, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadListener listener;

    /**
     * onSuccess receives the sample id, and only when it equals the largest soundId among the
     * entries at completion time; a failed load can trigger it too.
     */
    public interface LoadListener {

        /**
         * 提醒最后加载的音频
         */
        void onSuccess(int soundId);
    }


    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile StatisticsManager instance;

    private StatisticsManager() {
    }


    /**
     * Per-key state: soundId is the SoundPool sample id, streamId is the id of its latest play (-1
     * before any), loop is the repeat flag set when the entry is created, and cancelled is a
     * stopPath request that the deferred play checks.
     */
    public static class SoundEntry {
        private int soundId;
        private boolean loaded;
        private int streamId = -1;
        public boolean loop = false;
        public boolean cancelled = false;

        public static ChangeQuickRedirect changeQuickRedirect;

        public SoundEntry(int id, boolean status) {
            this.loaded = status;
            this.soundId = id;
        }

        public int getSoundId() {
            return this.soundId;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public boolean isLoaded() {
            return this.loaded;
        }

        public void setStreamId(int streamId) {
            this.streamId = streamId;
        }
    }

    /**
     * 使用名称或者资源ID做为 key 的 map ， 供之后查询使用
     */
    private HashMap<Object, SoundEntry> entries = new HashMap<>();

    /**
     * Default loader: paths go to loadAsset and resource ids go to loadResource, and both start a
     * load and record the entry.
     */
    private SoundLoader loader = new SoundLoader() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int loadById(int id, boolean loop) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id),
                    new Byte(loop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14943, new Class[]{
                    int.class, boolean.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return loadResource(id, loop);
        }

        @Override
        public int loadByPath(String path, boolean loop) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Byte(loop ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 14944, new Class[]{String.class, boolean.class},
                    Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return loadAsset(path, loop);
        }
    };

    /**
     * Compares the sample id that onLoadComplete passes in against each entry's soundId and
     * returns the first match in HashMap order, or null.
     */
    private SoundEntry findEntryByStreamId(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this,
                changeQuickRedirect, false, 14940, new Class[]{int.class}, SoundEntry.class);
        if (proxyResult.isSupported) {
            return (SoundEntry) proxyResult.result;
        }
        for (Map.Entry<Object, SoundEntry> entry : entries.entrySet()) {
            SoundEntry val = entry.getValue();
            if (val.getSoundId() == id) {
                return val;
            }
        }

        return null;
    }

    /**
     * A new key gets an entry with the given loop flag. An existing key keeps its old loop flag
     * but takes the new sample id and is marked not loaded; for example, reloading "a.ogg" as id 7
     * with loop true leaves loop unchanged.
     */
    private void updateEntry(int id, Object key, boolean loop) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), key, new Byte(loop ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14937, new Class[]{int.class, Object.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        SoundEntry entry = entries.get(key);
        if (entry == null) {
            entry = new SoundEntry(id, false);
            entry.loop = loop;
            entries.put(key, entry);
        }

        entry.soundId = id;
        entry.loaded = false;
    }

    /**
     * Returns 0 without a pool or an entry. With check set, a cancelled entry has its flag cleared
     * and its previous streamId returned without playing. Otherwise it plays soundId at 0.99
     * volume on both channels, priority 1 and normal rate, looping forever (-1) or playing once
     * (0). It then stores the stream id SoundPool returns, which is 0 on failure.
     */
    private int playEntry(final SoundEntry entry, boolean loop, int soundId, boolean check) {
        Object[] objArr = {entry, new Byte(loop ? (byte) 1 : (byte) 0), new Integer(soundId),
                new Byte(check ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StatisticsManager.changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = SoundEntry.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Boolean.TYPE;
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false,
                14938, clsArr, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        } else if (this.soundPool == null) {
            return 0;
        } else {
            if (entry == null) {
                return 0;
            }

            if (check && entry.cancelled) {
                LivingRoomLogger.debug("SoundManager", "已经被取消， 不播放");

                entry.cancelled = false;
                return entry.streamId;
            }

            int id = this.soundPool.play(soundId, 0.99f, 0.99f, 1, loop ? -1 : 0, 1.0f);
            LivingRoomLogger.debug("SoundManager", "真实播放 id " + id);
            entry.setStreamId(id);
            return id;
        }
    }


    /**
     * Returns the largest soundId across the entries, or 0 when there are none.
     */
    private int maxStreamId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 14939, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int id = 0;
        for (Map.Entry<Object, SoundEntry> et : entries.entrySet()) {
            SoundEntry val = et.getValue();
            if (val.getSoundId() > id) {
                id = val.getSoundId();
            }
        }

        return id;
    }

    /**
     * Loads a raw resource through the application context; the id is boxed so the key equals the
     * Integer lookups made by loadSound.
     */
    private int loadResource(int id, boolean loop) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id),
                new Byte(loop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14936, new Class[]{
                int.class, boolean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int soundId = this.soundPool.load(AppContext2.getApplication(), id, 1);
        updateEntry(soundId, Integer.valueOf(id), loop);
        return soundId;
    }

    /**
     * Lazy double-checked singleton; the lock is only taken while instance is still null.
     */
    public static StatisticsManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 14922, new Class[0], StatisticsManager.class);
        if (proxyResult.isSupported) {
            return (StatisticsManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }


    /**
     * An unknown key starts a load and returns its sample id, with playback deferred to
     * onLoadComplete. A known, loaded entry with a positive id plays now with its stored loop flag
     * and returns the stream id, or reloads if play returns 0. A known entry that is not loaded
     * yet returns the pending sample id without a second load or play. For example, a second
     * playAsset("a.ogg") before its load finishes returns the same sample id, and the sound plays
     * once on completion.
     */
    private int loadSound(Object key, boolean loop, SoundLoader loader) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Byte(loop ? (byte) 1 : (byte) 0),
                loader}, this, changeQuickRedirect, false, 14928, new Class[]{Object.class,
                boolean.class, SoundLoader.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        initSoundPool();
        SoundEntry entry = entries.get(key);
        if (entry == null) {
            if (key instanceof String) {
                return loader.loadByPath((String) key, loop);
            } else {
                return loader.loadById((int) key, loop);
            }
        } else {
            int id = entry.getSoundId();
            if ((id > 0) && entry.isLoaded()) {
                int streamId = playEntry(entry, entry.loop, id, false);
                if (streamId == 0) {
                    if (key instanceof String) {
                        return loader.loadByPath((String) key, loop);
                    } else {
                        return loader.loadById((int) key, loop);
                    }
                } else {
                    return streamId;
                }
            } else if (!entry.loaded) {
                return id;
            } else {
                if (key instanceof String) {
                    return loader.loadByPath((String) key, loop);
                } else {
                    return loader.loadById((int) key, loop);
                }
            }
        }
    }

    /**
     * Builds the pool once with room for 16 simultaneous streams and routes load completions to
     * onLoadComplete on this instance.
     */
    private void initSoundPool() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14924, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (this.soundPool == null) {
            AudioAttributes attr = new AudioAttributes.Builder().setUsage(1)
                    .setContentType(2).build();
            this.soundPool = new SoundPool.Builder().setMaxStreams(16)
                    .setAudioAttributes(attr).build();
            this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundpool, int sampleId, int status) {
                    StatisticsManager.this.onLoadComplete(soundpool, sampleId, status);
                }
            });
        }
    }

    /**
     * Opens the asset through the top activity; on IOException soundId stays 0, and an entry with
     * id 0 is still recorded and returned.
     */
    private int loadAsset(String path, boolean loop) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Byte(loop ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14935, new Class[]{String.class, boolean.class},
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int soundId = 0;
        try {
            AssetFileDescriptor afd = AppContext2.getTopActivity().getAssets().openFd(path);
            soundId = this.soundPool.load(afd, 1);
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        updateEntry(soundId, path, loop);
        return soundId;
    }

    /**
     * Only the first character is removed, so "/sfx/a.ogg" becomes "sfx/a.ogg" and "//a" becomes
     * "/a"; playAsset and stopPath both apply it so that their map keys agree.
     */
    private String stripLeadingSlash(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this,
                changeQuickRedirect, false, 14925, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return path.startsWith("/") ? path.replaceFirst("/", "") : path;
    }

    private void onLoadComplete(SoundPool pool, int sampleId, int status) {
        if (PatchProxy.proxy(new Object[]{pool, new Integer(sampleId), new Integer(status)},
                this, changeQuickRedirect, false, 14933, new Class[]{SoundPool.class, int.class,
                        int.class}, Void.TYPE).isSupported) {
            return;
        }
        SoundEntry entry = findEntryByStreamId(sampleId);
        if (entry != null) {
            // Status 0 is success; any other value leaves the entry unloaded.
            entry.setLoaded(status == 0);

            // Notifies only for the highest sample id currently tracked, whatever the status.
            if (sampleId == maxStreamId() && this.listener != null) {
                this.listener.onSuccess(sampleId);
            }
            // check=true lets a stopPath issued during the load skip this deferred play and clear
            // the flag.
            playEntry(entry, entry.loop, sampleId, true);
            // A failed load drops the entry so the next request loads the sound again.
            if (status != 0) {
                entries.values().remove(entry);
            }
        }
    }

    /**
     * Replaces any earlier listener, builds the pool, and returns this for chaining.
     */
    public StatisticsManager setLoadListener(LoadListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this,
                changeQuickRedirect, false, 14923, new Class[]{LoadListener.class},
                StatisticsManager.class);
        if (proxyResult.isSupported) {
            return (StatisticsManager) proxyResult.result;
        }
        this.listener = listener;
        initSoundPool();
        return this;
    }

    /**
     * The entries and the pool are dropped but the singleton stays; the next play rebuilds the
     * pool and loads each sound afresh.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14932,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.entries != null) {
            this.entries.clear();
        }

        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    /**
     * loop only matters when this call creates the entry; a cached entry plays with its stored
     * flag.
     */
    public int playAsset(String name, boolean loop) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, new Byte(loop ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14926, new Class[]{String.class, boolean.class},
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        name = stripLeadingSlash(name);
        return loadSound(name, loop, this.loader);
    }

    public int playResource(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this,
                changeQuickRedirect, false, 14927, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return loadSound(Integer.valueOf(id), false, this.loader);
    }

    public void stopStream(int streamId) {
        if (PatchProxy.proxy(new Object[]{new Integer(streamId)}, this, changeQuickRedirect,
                false, 14930, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomLogger.debug("SoundManager", "准备停音效 stop " + streamId + " ， " + this.soundPool);

        // Skips ids that never came from a successful play: -1 before any play and 0 from a failed
        // one.
        if (this.soundPool != null && streamId > 0) {
            this.soundPool.stop(streamId);
        }
    }

    public void stopPath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 14929,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        path = stripLeadingSlash(path);

        LivingRoomLogger.debug("SoundManager", "准备停音效 stop " + path);

        SoundEntry entry = entries.get(path);
        if (entry != null) {
            // Marking the entry cancelled stops a play that is still waiting on its load, while
            // stopStream halts one that has already started.
            entry.cancelled = true;
            stopStream(entry.streamId);
        }
    }

    /**
     * 加载过程中： 加载 id 或者名称有区别，需要在外部进行逻辑的区分的时候做的接口；
     */
    public interface SoundLoader {
        /**
         * Implementations return the SoundPool sample id of the started load, as the default
         * loader does.
         */
        int loadById(int id, boolean loop);

        int loadByPath(String path, boolean loop);
    }
}
