/*
 * Holds a live room's observable state as LiveData fields inside an AndroidViewModel shared per
 * activity. Boolean fields use the nested BooleanMutableLiveData, so reading them gives false
 * until set, while the others read null until set. The static helpers turn a Context into its
 * FragmentActivity, fetch that activity's single instance through getInstance, and read the
 * playing flag or the current room state from it. The static helpers and the nested getter first
 * let the Robust patch proxy answer instead.
 */
package com.baidu.homework.livecommon.baseroom.component.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LivingRoomViewModel extends AndroidViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Deprecated
    public MutableLiveData<Long> elapsedTime;
    public MutableLiveData<Boolean> loaded;
    public MutableLiveData<Long> lastTime;
    public MutableLiveData<RoomState> lastState;
    public MutableLiveData<Boolean> cameraOn;
    public MutableLiveData<Boolean> micOn;
    public MutableLiveData<Boolean> chatEnabled;
    public MutableLiveData<Boolean> playing;
    public MutableLiveData<Boolean> muted;
    public MutableLiveData<DisplayMode> displayMode;
    public MutableLiveData<Integer> status;
    public MutableLiveData<RoomState> pendingState;
    public MutableLiveData<RoomState> roomState;
    public MutableLiveData<RoomState> backupState;
    /** Whether the room runs in fast (low-performance) mode; false until set. */
    public MutableLiveData<Boolean> isFasterMode;
    /** Whether the student's own avatar shows its default view instead of the video; false until set. */
    public MutableLiveData<Boolean> studentStatus;
    /**
     * Copied once from AppContext2's uid at construction, so a later uid change is not reflected
     * here.
     */
    private long sessionId;

    public enum DisplayMode {
        normal,
        half,
        full;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public LivingRoomViewModel(@NonNull Application application) {
        super(application);
        this.sessionId = AppContext2.getInstance().getUid();
        this.cameraOn = new BooleanMutableLiveData();
        this.micOn = new BooleanMutableLiveData();
        this.playing = new BooleanMutableLiveData();
        this.chatEnabled = new BooleanMutableLiveData();
        this.isFasterMode = new BooleanMutableLiveData();
        this.studentStatus = new BooleanMutableLiveData();
        // Non-boolean holders are plain MutableLiveData, so their getValue returns null until
        // something sets a value.
        this.displayMode = new MutableLiveData<>();
        this.lastTime = new MutableLiveData<>();
        this.elapsedTime = new MutableLiveData<>();
        this.loaded = new BooleanMutableLiveData();
        this.status = new MutableLiveData<>();
        this.pendingState = new MutableLiveData<>();
        this.roomState = new MutableLiveData<>();
        this.backupState = new MutableLiveData<>();
        this.lastState = new MutableLiveData<>();
        this.muted = new BooleanMutableLiveData();
    }

    /**
     * Returns the playing flag of the activity's shared model; if playing was never set, the
     * nested getter yields false rather than null.
     */
    public static boolean isPlaying(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 12951, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The context must resolve to a FragmentActivity, or the cast throws.
        LivingRoomViewModel instance = getInstance((FragmentActivity) ActivityUtils2.getActivityFromContext(context));
        // The check only guards against the public field being reassigned to null; the constructor
        // always sets it.
        if (instance.playing != null) {
            return instance.playing.getValue().booleanValue();
        }
        return false;
    }

    public static LivingRoomViewModel getInstance(FragmentActivity fragmentActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragmentActivity}, (Object) null, changeQuickRedirect, true, 12953, new Class[]{FragmentActivity.class}, LivingRoomViewModel.class);
        // ViewModelProviders keys the model by activity, so calls with the same activity return
        // the same instance until that activity is finished for good.
        return proxy.isSupported ? (LivingRoomViewModel) proxy.result : ViewModelProviders.of(fragmentActivity).get(LivingRoomViewModel.class);
    }

    public static class BooleanMutableLiveData extends MutableLiveData<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The private constructor limits creation to LivingRoomViewModel, which builds one per
         * boolean field.
         */
        private BooleanMutableLiveData() {
        }

        // An unset value reads as false.
        @Override
        @Nullable
        public Boolean getValue() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12954, new Class[0], Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            Boolean bool = super.getValue();
            return bool != null && bool.booleanValue();
        }
    }

    /**
     * Room snapshot with active starting false and roomId starting null, so a fresh instance never
     * counts as the active room in isActiveRoom.
     */
    public static class RoomState<STATUS_TEACHER, STATUS_STUDENT> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean active = false;
        public STATUS_TEACHER teacherStatus;
        public String roomId;
        public STATUS_STUDENT studentStatus;

        public static <STATUS_TEACHER, STATUS_STUDENT> RoomState<STATUS_TEACHER, STATUS_STUDENT> create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 12958, new Class[0], RoomState.class);
            // Returns a new empty instance on each call; the raw new RoomState() goes out through
            // the generic signature unchecked.
            return proxy.isSupported ? (RoomState) proxy.result : new RoomState();
        }
    }

    /**
     * Tells whether the room id str is the room currently marked active in the activity's shared
     * model.
     */
    public static boolean isActiveRoom(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, (Object) null, changeQuickRedirect, true, 12952, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Resolves the activity from the context, like isPlaying.
        RoomState value = getInstance((FragmentActivity) ActivityUtils2.getActivityFromContext(context)).roomState.getValue();
        // Example: str "r1" with roomState holding active=true and roomId "r1" gives true; an
        // empty or null str, an unset roomState, active=false, or roomId "r2" each give false.
        // Calling equals on str keeps a null roomId from throwing.
        return !TextUtils.isEmpty(str) && value != null && value.active && str.equals(value.roomId);
    }
}
