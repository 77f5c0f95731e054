/*
 * Keeps two process-wide sets of stream ids whose audio or video need forced handling, where type
 * 1 means audio, 2 video and 3 both. init stores the UserInfoRequester and starts fresh sets;
 * addForce and removeForce then edit the sets for all users, all but the local stream, or an
 * explicit list, and needForce answers per stream. Every add does nothing until init has supplied
 * a requester, and release drops it again, so adds after release are no-ops until the next init.
 */
package com.dradenor.yike.mvp.video.exceptional;

import com.baidu.media.VoiceTestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 说明: 设定音视频流特殊处理 audio 音频 video 视频
 * type: 1 音频, 2 视频, 3 音视频
 * 注意: 禁止混淆
 */
public class StreamForceListStagedy {
    /**
     * Robust patch hook; when PatchProxy reports isSupported, the patched result is used instead
     * of running a body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and never reset, so release and init reuse the same object.
     */
    private static StreamForceListStagedy instance;
    /**
     * Public and replaced by init, so a reference held from before init stops seeing later
     * changes.
     */
    public HashSet<String> forceAudio = new HashSet<>();
    public HashSet<String> forceVideo = new HashSet<>();
    /**
     * Null until init and after release; the add paths and the self helpers check it and silently
     * do nothing when it is absent.
     */
    private UserInfoRequester request;

    public static StreamForceListStagedy getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78750, new Class[0], StreamForceListStagedy.class);
        if (proxy.isSupported) {
            return (StreamForceListStagedy) proxy.result;
        }
        // Double-checked creation: the lock is taken only while no instance exists yet, and it
        // locks on VoiceTestManager.class rather than this class.
        if (instance == null) {
            synchronized (VoiceTestManager.class) {
                if (instance == null) {
                    instance = new StreamForceListStagedy();
                }
            }
        }
        return instance;
    }

    public void init(UserInfoRequester request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 78751, new Class[]{UserInfoRequester.class}, Void.TYPE).isSupported) {
            return;
        }
        this.request = request;
        // Fresh sets rather than clear(), so earlier contents are dropped and old references keep
        // theirs.
        this.forceVideo = new HashSet<>();
        this.forceAudio = new HashSet<>();
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.request = null;
        // Clears in place rather than replacing the sets, unlike init.
        this.forceAudio.clear();
        this.forceVideo.clear();
    }

    public void addForce(int type, ExceptType exceptType, String... streamIds) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), exceptType, streamIds}, this, changeQuickRedirect, false, 78753, new Class[]{Integer.TYPE, ExceptType.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // For type 3, each ExceptType branch mirrors the type 1 and type 2 branches below, applied
        // to both sets. Types other than 1, 2 and 3, or a null exceptType, change nothing.
        if (type == 3) {
            // ALL replaces the set contents: e.g. forceAudio {x} with users {a, b} becomes {a, b},
            // so x is dropped.
            if (exceptType == ExceptType.ALL) {
                if (this.request != null) {
                    HashSet<String> allUsers = this.request.getAllUsers();
                    this.forceAudio.clear();
                    this.forceVideo.clear();
                    this.forceAudio.addAll(allUsers);
                    this.forceVideo.addAll(allUsers);
                }
            } else if (exceptType == ExceptType.ALL_NO_ME) {
                if (this.request != null) {
                    HashSet<String> allUsers2 = this.request.getAllUsers();
                    this.forceAudio.clear();
                    this.forceVideo.clear();
                    this.forceAudio.addAll(allUsers2);
                    this.forceVideo.addAll(allUsers2);
                    // Removes the local id after copying, e.g. users {a, b, me} leave {a, b}.
                    this.forceAudio.remove(this.request.getSelfStreamId());
                    this.forceVideo.remove(this.request.getSelfStreamId());
                }
            } else if (exceptType == ExceptType.LIST && this.request != null && streamIds != null) {
                // LIST only adds to the existing contents; nothing is cleared, and duplicates
                // collapse in the set.
                this.forceAudio.addAll(Arrays.asList(streamIds));
                this.forceVideo.addAll(Arrays.asList(streamIds));
            }
        } else if (type == 1) {
            if (exceptType == ExceptType.ALL) {
                if (this.request != null) {
                    HashSet<String> allUsers3 = this.request.getAllUsers();
                    this.forceAudio.clear();
                    this.forceAudio.addAll(allUsers3);
                }
            } else if (exceptType == ExceptType.ALL_NO_ME) {
                if (this.request != null) {
                    HashSet<String> allUsers4 = this.request.getAllUsers();
                    this.forceAudio.clear();
                    this.forceAudio.addAll(allUsers4);
                    this.forceAudio.remove(this.request.getSelfStreamId());
                }
            } else if (exceptType == ExceptType.LIST && this.request != null && streamIds != null) {
                this.forceAudio.addAll(Arrays.asList(streamIds));
            }
        } else if (type == 2) {
            if (exceptType == ExceptType.ALL) {
                if (this.request != null) {
                    HashSet<String> allUsers5 = this.request.getAllUsers();
                    this.forceVideo.clear();
                    this.forceVideo.addAll(allUsers5);
                }
            } else if (exceptType == ExceptType.ALL_NO_ME) {
                if (this.request != null) {
                    HashSet<String> allUsers6 = this.request.getAllUsers();
                    this.forceVideo.clear();
                    this.forceVideo.addAll(allUsers6);
                    this.forceVideo.remove(this.request.getSelfStreamId());
                }
            } else if (exceptType == ExceptType.LIST && streamIds != null && this.request != null) {
                this.forceVideo.addAll(Arrays.asList(streamIds));
            }
        }
    }

    public void addSelfForce(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 78754, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.request != null) {
            // Goes through the LIST path, so the local id is added alongside whatever is already
            // forced.
            addForce(type, ExceptType.LIST, this.request.getSelfStreamId());
        }
    }

    public void removeForce(int type, ExceptType exceptType, String... streamIds) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), exceptType, streamIds}, this, changeQuickRedirect, false, 78755, new Class[]{Integer.TYPE, ExceptType.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike addForce, the ALL and LIST removals here do not need a requester.
        if (type == 3) {
            if (exceptType == ExceptType.ALL) {
                this.forceAudio.clear();
                this.forceVideo.clear();
            } else if (exceptType == ExceptType.ALL_NO_ME) {
                // ALL_NO_ME keeps the local id only if it was already forced: {a, me} becomes {me}
                // and {a} becomes {}. With no requester, the set is emptied.
                if (this.request != null && this.forceAudio.contains(this.request.getSelfStreamId())) {
                    this.forceAudio.clear();
                    this.forceAudio.add(this.request.getSelfStreamId());
                } else {
                    this.forceAudio.clear();
                }
                if (this.request != null && this.forceVideo.contains(this.request.getSelfStreamId())) {
                    this.forceVideo.clear();
                    this.forceVideo.add(this.request.getSelfStreamId());
                } else {
                    this.forceVideo.clear();
                }
            } else if (exceptType == ExceptType.LIST && streamIds != null) {
                this.forceAudio.removeAll(Arrays.asList(streamIds));
                this.forceVideo.removeAll(Arrays.asList(streamIds));
            }
        } else if (type == 1) {
            if (exceptType == ExceptType.ALL) {
                this.forceAudio.clear();
            } else if (exceptType == ExceptType.ALL_NO_ME) {
                if (this.request != null && this.forceAudio.contains(this.request.getSelfStreamId())) {
                    this.forceAudio.clear();
                    this.forceAudio.add(this.request.getSelfStreamId());
                } else {
                    this.forceAudio.clear();
                }
            } else if (exceptType == ExceptType.LIST && streamIds != null) {
                this.forceAudio.removeAll(Arrays.asList(streamIds));
            }
        } else if (type == 2) {
            if (exceptType == ExceptType.ALL) {
                this.forceVideo.clear();
            } else if (exceptType == ExceptType.ALL_NO_ME) {
                if (this.request != null && this.forceVideo.contains(this.request.getSelfStreamId())) {
                    this.forceVideo.clear();
                    this.forceVideo.add(this.request.getSelfStreamId());
                } else {
                    this.forceVideo.clear();
                }
            } else if (exceptType == ExceptType.LIST && streamIds != null) {
                this.forceVideo.removeAll(Arrays.asList(streamIds));
            }
        }
    }

    public void removeSelfForce(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 78756, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.request != null) {
            // Removes only the local id through the LIST path, leaving other forced ids in place.
            removeForce(type, ExceptType.LIST, this.request.getSelfStreamId());
        }
    }

    /**
     * Types 1 and 2 test one set, while type 3 needs the id in both, e.g. an id present only in
     * forceAudio gives false. Any other type gives false.
     */
    public boolean needForce(String streamId, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{streamId, Integer.valueOf(type)}, this, changeQuickRedirect, false, 78757, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        switch (type) {
            case 1:
                return this.forceAudio.contains(streamId);
            case 2:
                return this.forceVideo.contains(streamId);
            case 3:
                return this.forceVideo.contains(streamId) && this.forceAudio.contains(streamId);
            default:
                return false;
        }
    }

    public boolean needSelfForce(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 78758, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Without a requester there is no local id, so the answer is false.
        if (this.request != null) {
            return needForce(this.request.getSelfStreamId(), type);
        }
        return false;
    }
}
