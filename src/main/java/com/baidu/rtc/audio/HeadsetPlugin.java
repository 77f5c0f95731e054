/*
 * Tracks audio output devices (wired, USB, Bluetooth headset and SCO) through system broadcasts
 * and an AudioDeviceCallback, and steers audio by toggling the speakerphone and Bluetooth SCO on
 * AudioManager. start stores the context and flags, builds a Handler and the intent filter,
 * fetches AudioManager and registers; onReceive and the callback turn events into
 * onDeviceStateChange, which calls setAudioRoute on connection or restores the audio mode on
 * disconnection. setAudioRoute first forces the system mode to match the media-mode flag, then
 * either starts or stops SCO and sets the speaker (communication mode) or schedules a delayed SCO
 * teardown (normal mode). An SCO start is rechecked on the Handler every three seconds with up to
 * three restarts, tracked in scoRetryCount. destroy stops SCO, resets mode and speaker,
 * unregisters and drops all pending Handler work.
 */
package com.baidu.rtc.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.quavito.Logging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The instance is its own BroadcastReceiver: register passes this to registerReceiver, so
 * onReceive gets every action added in initFilter.
 */
public class HeadsetPlugin extends BroadcastReceiver {
    private final static String LOG_TAG = "brtc_headset";
    /**
     * Delay before the first SCO check after startBluetoothSco, and between each later check in
     * checkScoConnection.
     */
    private final static int SCO_RETRY_DELAY_MS = 3000;
    private final static int SCO_START_DELAY_MS = 3000;
    /**
     * How long setAudioRoute waits in normal mode before disconnectScoInNormalMode rechecks and
     * tears SCO down.
     */
    private final static int NORMAL_MODE_DELAY_MS = 6000;

    /**
     * SOURCE retention, so the annotation only marks int parameters for tooling; the values are
     * compared with == as plain codes, never combined as flags.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
        int UNKNOWN = -1;
        int BUILT_IN_EARPIECE = 1;
        int BUILT_IN_SPEAKER = 2;
        int WIRED_HEADSET = 4;
        int BLUETOOTH_HEADSET = 8;
        /**
         * The only type for which setAudioRoute starts SCO; every other type in communication mode
         * stops SCO if it is on.
         */
        int BLUETOOTH_SCO = 32;
        int USB_HEADSET = 16;
    }

    /**
     * Cached so every mode comparison below uses one constant.
     */
    private final static int MODE_IN_COMMUNICATION = AudioManager.MODE_IN_COMMUNICATION;
    /**
     * Makes register and unregister idempotent: each checks and flips this before touching the
     * receiver.
     */
    private volatile boolean registered = false;
    private Handler handler;
    /**
     * One shared Runnable instance, so removeCallbacks(checkScoRunnable) matches exactly what
     * postDelayed queued.
     */
    private final Runnable checkScoRunnable = this::checkScoConnection;
    /**
     * -1 means no SCO check cycle; 0 to 3 counts restarts in the current cycle. isScoStarting
     * reads any value of 0 or more as in progress.
     */
    private int scoRetryCount = -1;
    private int connectRetryCount = 0;
    /**
     * Set to the requested type whenever setAudioRoute returns 0.
     */
    private int lastDeviceType = DeviceType.UNKNOWN;
    /**
     * "wired-headset" after a plug event with state 1, null after any other plug event.
     */
    private String connectedDeviceName;
    /**
     * true asks for MODE_NORMAL, false for MODE_IN_COMMUNICATION; onDeviceStateChange passes it to
     * setAudioRoute and uses it to restore the mode.
     */
    private boolean mediaMode = true;
    /**
     * When true, no Bluetooth broadcasts or device callback are registered and setAudioRoute never
     * starts or stops SCO.
     */
    private boolean disableBluetooth = false;

    /**
     * Holds either a BluetoothDevice or a plain name, depending on which constructor built it.
     */
    public class HeadsetDevice {
        private BluetoothDevice device;
        private String name;

        public HeadsetDevice(BluetoothDevice device) {
            this.device = device;
        }

        public HeadsetDevice(String name) {
            this.name = name;
        }

        public String getName() {
            // A device-backed instance always reports the fixed label "bluetooth-headset"; only
            // name-backed instances return the stored name.
            return device == null ? name : "bluetooth-headset";
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    /**
     * Non-null while a Bluetooth headset is counted as connected; onReceive uses it to skip wired
     * and USB reports in communication mode.
     */
    private HeadsetDevice headsetDevice;
    private IntentFilter intentFilter;
    private AudioManager audioManager;
    private Context context;
    private AudioDeviceCallback audioDeviceCallback;
    /**
     * Last attached USB device that exposes an audio-class interface; cleared when such a device
     * is detached.
     */
    private UsbDevice usbDevice;

    /**
     * Returns 0 on success, -1 without a context, -3 for an unsupported type in communication mode
     * with Bluetooth enabled, and -4 for any other system mode. A non-null context means start ran
     * and audioManager was fetched.
     */
    public int setAudioRoute(@DeviceType int deviceType, boolean isMediaMode) {
        if (context == null) {
            Logging.e(LOG_TAG, "setAudioRoute failed. Context = null");
            return -1;
        }

        int systemMode = audioManager.getMode();
        // Example: isMediaMode false while the system reports MODE_NORMAL gives cacheMode 3
        // against 0, so setMode(3) runs and the mode is read again; the re-read value, not the
        // requested one, picks the branch below.
        int cacheMode = isMediaMode ? AudioManager.MODE_NORMAL : MODE_IN_COMMUNICATION;
        if (cacheMode != systemMode) {
            Logging.d(LOG_TAG, "isMediaMode:" + isMediaMode
                    + ", cacheMode:" + cacheMode
                    + ", systemMode: " + systemMode
                    + " not matched with system!!!");
            audioManager.setMode(cacheMode);
            systemMode = audioManager.getMode();
        }
        // Read once before any change so each toggle below fires only when the current state
        // differs from the target.
        boolean speakerOn = audioManager.isSpeakerphoneOn();
        boolean scoOn = audioManager.isBluetoothScoOn();

        Logging.d(LOG_TAG, "setAudioRoute, deviceType: " + deviceType
                + ", cacheMode:" + cacheMode
                + ", systemMode: " + systemMode
                + ", speakerPhoneOn: " + speakerOn
                + ", bluetoothScoOn: " + scoOn);

        if (systemMode == MODE_IN_COMMUNICATION) {
            // With Bluetooth disabled, SCO and headset types only log, yet the method still
            // records the type and returns 0.
            if (disableBluetooth) {
                Logging.d(LOG_TAG, "disableBlueTooth = true, skip!");
                switch (deviceType) {
                    case DeviceType.BUILT_IN_EARPIECE:
                    case DeviceType.WIRED_HEADSET:
                    case DeviceType.USB_HEADSET:
                        // Turn the speakerphone off so audio goes to the earpiece or headset.
                        if (speakerOn) {
                            audioManager.setSpeakerphoneOn(false);
                        }
                        break;
                    case DeviceType.BUILT_IN_SPEAKER:
                        if (!speakerOn) {
                            audioManager.setSpeakerphoneOn(true);
                        }
                        break;
                    default:
                        Logging.d(LOG_TAG, "setAudioRoute failed. deviceType("
                                + deviceType + ") invalid.");
                        break;
                }
            } else {
                // Switch to BT_SCO if necessary.
                if (deviceType == DeviceType.BLUETOOTH_SCO) {
                    // Skips a second start while a check cycle is running, so repeated SCO
                    // requests within the retry window do not restart SCO.
                    boolean scoStarting = isScoStarting();
                    Logging.d(LOG_TAG, "need to start bluetooth sco in communication mode, sco is starting: " + scoStarting
                            + (scoStarting ? ", skip start sco" : ", continue start sco"));
                    if (!scoOn && !scoStarting) {
                        // Opens a check cycle; checkScoConnection moves this to -1 on success or
                        // after the third restart.
                        scoRetryCount = 0;
                        audioManager.startBluetoothSco();
                        Logging.d(LOG_TAG, "startBluetoothSco ");
                        if (handler != null) {
                            handler.removeCallbacks(this::disconnectScoInNormalMode);
                            // Without a Handler no check runs, and isScoStarting reports false
                            // because it requires a Handler.
                            handler.postDelayed(checkScoRunnable, SCO_RETRY_DELAY_MS);
                        }
                    }
                } else {
                    // Any non-SCO target ends SCO first, so the speaker or earpiece choice below
                    // is not overridden by the Bluetooth link.
                    if (scoOn) {
                        Logging.d(LOG_TAG, "stopBluetoothSco ");
                        audioManager.stopBluetoothSco();
                        audioManager.setBluetoothScoOn(false);
                    }

                    switch (deviceType) {
                        case DeviceType.BUILT_IN_SPEAKER:
                            if (!speakerOn) {
                                audioManager.setSpeakerphoneOn(true);
                            }
                            break;
                        case DeviceType.WIRED_HEADSET:
                        case DeviceType.USB_HEADSET:
                        case DeviceType.BUILT_IN_EARPIECE:
                            // Turn the speakerphone off so audio goes to the earpiece or headset.
                            if (speakerOn) {
                                audioManager.setSpeakerphoneOn(false);
                            }
                            break;
                        // Reached by BLUETOOTH_HEADSET and UNKNOWN; SCO may already have been
                        // stopped above, and lastDeviceType keeps its old value.
                        default:
                            Logging.e(LOG_TAG, "setAudioRoute failed. deviceType("
                                    + deviceType + ") invalid.");
                            return -3;
                    }
                }
            }
            lastDeviceType = deviceType;
            return 0;
        } else if (systemMode == AudioManager.MODE_NORMAL) {
            if (disableBluetooth) {
                Logging.d(LOG_TAG, "disableBlueTooth = true, skip!");
            } else {
                // SCO that is already on is stopped at once; otherwise any check cycle is
                // cancelled, the counter goes idle, and a recheck is queued for
                // NORMAL_MODE_DELAY_MS later to catch SCO that comes up afterwards.
                if (scoOn) {
                    Logging.w(LOG_TAG, "AudioRouteDeviceManager: MODE_NORMAL,but BluetoothScoOn is true, force to close it.");
                    audioManager.stopBluetoothSco();
                    audioManager.setBluetoothScoOn(false);
                } else {
                    if (handler != null) {
                        handler.removeCallbacks(checkScoRunnable);
                        scoRetryCount = -1;
                        handler.postDelayed(this::disconnectScoInNormalMode, NORMAL_MODE_DELAY_MS);
                    }
                }
            }
            lastDeviceType = deviceType;
            return 0;
        } else { // Neither normal nor in-communication mode, log and return.
            Logging.d(LOG_TAG, "AudioRouteDeviceManager: mode(" + systemMode + ") is not support to setAudioRoute");
            return -4;
        }
    }

    /**
     * Reads mode and SCO state when it runs, so if the mode has moved back to communication within
     * the delay, SCO is left alone.
     */
    private void disconnectScoInNormalMode() {
        if (context == null) {
            Logging.d(LOG_TAG, "bluetoothScoDisconnectionForNormalMode fail, context = null");
            return;
        }
        if (audioManager == null) {
            Logging.d(LOG_TAG, "bluetoothScoDisconnectionForNormalMode fail, mAudioManager = null");
            return;
        }
        int curAudioMode = audioManager.getMode();
        boolean curBtScoOn = audioManager.isBluetoothScoOn();
        Logging.e(LOG_TAG, "bluetoothScoDisconnectionForNormalMode mode(" + curAudioMode + "), " +
                "bluetoothScoOn(" + curBtScoOn + ")");
        if (curAudioMode == AudioManager.MODE_NORMAL && curBtScoOn) {
            Logging.d(LOG_TAG, "bluetoothScoDisconnectionForNormalMode stopBluetoothSco");
            // If the current mode is AudioManager.MODE_NORMAL, need to stop BT SCO immediately.
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
    }

    /**
     * Runs on the Handler. Example: the count starts at 0; checks at 3 s, 6 s and 9 s find SCO
     * off, raise it to 1, 2 and 3 and restart SCO each time; the check at 12 s sees 3, logs the
     * timeout and resets to -1. SCO found on at any check also resets to -1.
     */
    private void checkScoConnection() {
        if (scoRetryCount >= 3) {
            Logging.e(LOG_TAG, "timeout, time: " + scoRetryCount);
            scoRetryCount = -1;
            // Also drops any other queued copy of the check so no stray run follows the timeout.
            handler.removeCallbacks(checkScoRunnable);
            return;
        }
        if (context == null) {
            Logging.e(LOG_TAG, "bluetoothScoConnectionCheck failed. Context is null.");
            return;
        }
        if (audioManager == null) {
            Logging.e(LOG_TAG, "bluetoothScoConnectionCheck failed. AudioManager is null.");
            return;
        }
        if (audioManager.isBluetoothScoOn()) {
            Logging.e(LOG_TAG, "bluetoothScoConnectionCheck success.");
            scoRetryCount = -1;
            handler.removeCallbacks(checkScoRunnable);
            return;
        }

        scoRetryCount++;
        Logging.e(LOG_TAG, "bluetoothScoConnectionCheck failed. retry again, time: " + scoRetryCount);
        // Each failed check asks for SCO again before scheduling the next one.
        audioManager.startBluetoothSco();
        if (handler != null) {
            handler.postDelayed(checkScoRunnable, SCO_RETRY_DELAY_MS);
        }
    }

    /**
     * A connection re-applies the route with the cached media mode, and UNKNOWN is ignored; a
     * disconnection only restores the audio mode and leaves speaker and SCO untouched.
     */
    private void onDeviceStateChange(@DeviceType int deviceType, boolean connected) {
        Logging.d(LOG_TAG, "onDeviceStateChange type:" + deviceType
                + ",connected:" + connected);
        if (connected) {
            if (deviceType == DeviceType.UNKNOWN) return;
            setAudioRoute(deviceType, mediaMode);
        } else {
            // Restore the audio mode matching the cached media mode.
            int systemMode = audioManager.getMode();
            int cacheMode = mediaMode ? AudioManager.MODE_NORMAL : MODE_IN_COMMUNICATION;
            if (cacheMode != systemMode) {
                Logging.d(LOG_TAG, "connected is false, isMediaMode:" + mediaMode
                        + ", cacheMode:" + cacheMode
                        + ", systemMode: " + systemMode
                        + " not matched with system!!!");
                audioManager.setMode(cacheMode);
                audioManager.getMode();
            }
        }
    }

    /**
     * Order matters: the handler must exist before anything posts to it, initFilter reads
     * disableBluetooth, and register needs both the filter and audioManager. A second call stores
     * the new flags, but register returns early, so the existing receiver and callback stay as
     * they were.
     */
    public void start(Context context, boolean mode, boolean disableBluetooth) {
        this.context = context;
        this.mediaMode = mode;
        this.disableBluetooth = disableBluetooth;
        initHandler();
        initFilter();
        getAudioManager();
        register();
    }

    /**
     * Does nothing before start; the speaker is toggled only when its state differs, and any
     * Throwable is printed and swallowed.
     */
    public void setEnableSpeakerphone(boolean enable) {
        if (context == null) {
            return;
        }
        try {
            String tag = "setEnableSpeakerphone:"+enable;

            if (audioManager.isSpeakerphoneOn() != enable) {
                tag+=", mAudioManager setSpeakerOn";
                audioManager.setSpeakerphoneOn(enable);
            }

            Log.i(LOG_TAG, tag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否有外置音频输出设备（有线耳机、蓝牙 A2DP/SCO 或 USB 设备）
     *
     * @param context 上下文
     * @return 是否存在外置音频设备
     */
    private boolean hasExternalAudioDevice(Context context) {
        // Returns false before start has fetched audioManager.
        if (audioManager == null) {
            return false;
        }

        // 检查是否有外置设备
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            // 判断设备类型
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || device.getType() == AudioDeviceInfo.TYPE_USB_DEVICE) {
                // Earpiece and built-in speaker outputs never match, so a device with only
                // built-in outputs yields false.
                return true;
            }
        }
        return false;
    }

    /**
     * 判断指定的UsbDevice是否是USB音频设备
     *
     * @param device 要检查的UsbDevice
     * @return 如果是USB音频设备则返回true，否则返回false
     */
    private boolean isUsbAudioDevice(UsbDevice device) {
        if (device == null) {
            return false;
        }

        // 遍历设备的配置和接口以查找音频类设备
        int configCount = device.getConfigurationCount();
        // One audio-class interface in any configuration is enough; a null device or one with no
        // such interface yields false.
        for (int i = 0; i < configCount; i++) {
            UsbConfiguration config = device.getConfiguration(i);
            if (config != null) {
                // 配置中可能包含多个接口，寻找音频类的接口
                int interfaceCount = config.getInterfaceCount();
                for (int j = 0; j < interfaceCount; j++) {
                    UsbInterface iface = config.getInterface(j);
                    if (iface != null && iface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO) {
                        // 发现一个属于音频类设备的接口
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns -1 without a context and 0 otherwise; clearing the flag first makes repeated calls
     * no-ops.
     */
    private int unregister() {
        if (context == null) {
            return -1;
        }
        if (!registered) {
            return 0;
        }
        registered = false;

        context.unregisterReceiver(this);
        this.clearAbortBroadcast();
        // The callback exists only when register created it, that is, with Bluetooth enabled.
        if (audioDeviceCallback != null) {
            audioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
            audioDeviceCallback = null;
        }
        return 0;
    }

    /**
     * Returns -1 without a context and 0 otherwise, including when already registered.
     */
    private int register() {
        if (context == null) {
            return -1;
        }

        if (registered) {
            return 0;
        }

        registered = true;

        context.registerReceiver(this, intentFilter);

        if (!disableBluetooth) {
            audioDeviceCallback = new HeadsetAudioDeviceCallback();
            // A null Handler makes AudioManager deliver callbacks on the main looper.
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, null);
        }
        return 0;
    }

    /**
     * Wired-plug and USB attach/detach actions are always added; the three Bluetooth actions only
     * when Bluetooth is enabled.
     */
    private void initFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (!disableBluetooth) {
            intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            Logging.d(LOG_TAG, "initFilter disableBlueTooth = false");
        }
    }

    /**
     * Uses the calling thread's looper if it has one, else the main looper, so SCO checks and
     * delayed disconnects run on that thread.
     */
    private void initHandler() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        if (looper == null) {
            Logging.e(LOG_TAG, "initHandler failed");
            return;
        }

        handler = new Handler(looper);
        handler.removeCallbacks(checkScoRunnable);
        Logging.e(LOG_TAG, "initHandler success");
    }

    /**
     * True while a check cycle is open (count 0 to 3) and a Handler exists to run it.
     */
    private boolean isScoStarting() {
        if (handler == null) {
            return false;
        }
        return scoRetryCount >= 0;
    }

    /**
     * Mode goes back to MODE_NORMAL and the speaker is turned off whatever mode start requested;
     * the work runs only if start had set context and audioManager.
     */
    public void destroy() {
        if (context != null && audioManager != null) {
            if (audioManager.isBluetoothScoOn()) {
                Logging.d(LOG_TAG, "stopBluetoothSco");
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }

        // unregister receiver
        if (unregister() != 0) {
            Logging.e(LOG_TAG, "unregisterReceiver failed.");
        }
        // remove stuck job
        if (handler != null) {
            // A null token removes every queued check and delayed disconnect for this Handler.
            handler.removeCallbacksAndMessages(null);
        }

        Logging.d(LOG_TAG, "onDestroy!");
    }

    /**
     * Returns false before start has fetched audioManager.
     */
    public boolean isSpeakerOn() {
        if (audioManager == null) {
            return false;
        } else {
            boolean isSpeakerOn = audioManager.isSpeakerphoneOn();
            Logging.d(LOG_TAG, "isSpeakerOn :" + isSpeakerOn);
            return isSpeakerOn;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            Logging.e(LOG_TAG, "action is null");
            return;
        } else {
            Logging.d(LOG_TAG, "received broadcast from system, action: " + action);
        }

        boolean needReport = false;
        boolean connectedStatus = false;
        // -1 is DeviceType.UNKNOWN, kept for actions that match no branch.
        int deviceType = -1;

        if (action.equals(AudioManager.ACTION_HEADSET_PLUG)) {
            String address = intent.getStringExtra("address");
            String portName = intent.getStringExtra("portName");
            // -99 marks a missing extra; only a state of exactly 1 counts as connected.
            int deviceStateExtra = intent.getIntExtra("state", -99);
            int microphone = intent.getIntExtra("microphone", -99);

            Logging.d(LOG_TAG, "ACTION_HEADSET_PLUG, hasMic:" + microphone
                    + ", address:" + address + ",portName:" + portName);
            // A plug event without a microphone whose port name starts with USB or usb is dropped,
            // leaving the USB attach and detach broadcasts to report that device; a null address
            // still passes the empty-string check.
            if (microphone == 0 && !"".equals(address) && !"".equals(portName)
                    && portName != null) {
                if (portName.startsWith("USB")
                        || portName.startsWith("usb")) {
                    Logging.e(LOG_TAG, "received ACTION_HEADSET_PLUG, may be is a usb device");
                    return;
                }
            }

            if (deviceStateExtra == 1) {
                connectedStatus = true;
            }

            Logging.d(LOG_TAG, "ACTION_HEADSET_PLUG:" + (connectedStatus ? "connected" : "disconnected"));
            if (connectedStatus) {
                connectedDeviceName = "wired-headset";
            } else {
                connectedDeviceName = null;
            }
            deviceType = DeviceType.WIRED_HEADSET;
            needReport = true;
        } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // Adapter OFF reports a disconnection only if a headset was tracked; ON reports a
            // connection only when the intent carries a device extra. Other adapter states are not
            // reported.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -99);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            deviceType = DeviceType.BLUETOOTH_HEADSET;
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Logging.d(LOG_TAG, "ACTION_STATE_CHANGED:STATE_OFF:" + headsetDevice);
                    if (headsetDevice != null) {
                        headsetDevice = null;
                        needReport = true;
                    }
                    break;
                case BluetoothAdapter.STATE_ON:
                    Logging.d(LOG_TAG, "ACTION_STATE_CHANGED:STATE_ON:" + device);
                    if (device != null) {
                        headsetDevice = new HeadsetDevice(device);
                        needReport = true;
                        connectedStatus = true;
                    }
                    break;
            }
        } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
            int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -99);
            deviceType = DeviceType.BLUETOOTH_SCO;
            // Intermediate SCO states, such as connecting, leave needReport false.
            switch (scoState) {
                case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                    Logging.d(LOG_TAG, "SCO_AUDIO_STATE_CONNECTED");
                    needReport = true;
                    connectedStatus = true;
                    break;
                case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                    Logging.d(LOG_TAG, "SCO_AUDIO_STATE_DISCONNECTED");
                    needReport = true;
                    break;
            }
        } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            int btState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -99);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            deviceType = DeviceType.BLUETOOTH_HEADSET;
            // CONNECTING and DISCONNECTING are ignored; DISCONNECTED always clears the headset and
            // reports, even if none was tracked.
            switch (btState) {
                case BluetoothHeadset.STATE_CONNECTING:
                    break;
                case BluetoothHeadset.STATE_CONNECTED:
                    Logging.d(LOG_TAG, "ACTION_CONNECTION_STATE_CHANGED:STATE_CONNECTED:" + device);
                    if (device != null) {
                        headsetDevice = new HeadsetDevice(device);
                        needReport = true;
                        connectedStatus = true;

                        connectRetryCount = 0;
                    }
                    break;
                case BluetoothHeadset.STATE_DISCONNECTED:
                    Logging.d(LOG_TAG, "ACTION_CONNECTION_STATE_CHANGED:STATE_DISCONNECTED:" + device);
                    headsetDevice = null;
                    needReport = true;
                    break;
                case BluetoothHeadset.STATE_DISCONNECTING:
                    // ignored
                    break;
                default:
                    Logging.d(LOG_TAG, "ACTION_CONNECTION_STATE_CHANGED, unknown state: " + btState);
            }
        } else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            Logging.d(LOG_TAG, "ACTION_USB_DEVICE_ATTACHED:" + device);
            deviceType = DeviceType.USB_HEADSET;
            // Set before the class check, but only an audio-class device sets needReport.
            connectedStatus = true;
            if (isUsbAudioDevice(device)) {
                usbDevice = device;
                needReport = true;
            }
        } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            Logging.d(LOG_TAG, "ACTION_USB_DEVICE_DETACHED:" + device);
            deviceType = DeviceType.USB_HEADSET;
            // usbDevice is cleared only when the detached device has an audio-class interface.
            if (isUsbAudioDevice(device)) {
                usbDevice = null;
                needReport = true;
            }
        }

        Logging.d(LOG_TAG, "needReport:" + needReport
                + ", deviceType:" + deviceType
                + ", connectedStatus:" + connectedStatus);
        boolean flag = false;
        if (context != null) {
            // -1 when audioManager is missing, which never equals communication mode.
            int mode = audioManager != null ? audioManager.getMode() : -1;
            // True for a wired or USB connection arriving in communication mode while a Bluetooth
            // headset is tracked; such reports are dropped, so setAudioRoute is not called for
            // them.
            flag = connectedStatus && mode == MODE_IN_COMMUNICATION
                    && headsetDevice != null
                    && (deviceType == DeviceType.WIRED_HEADSET || deviceType == DeviceType.USB_HEADSET);
            Logging.e(LOG_TAG, "flag: " + flag
                    + ", mode: " + mode
                    + ", mBluetoothDevice: " + (headsetDevice != null ? 1 : 0));
            if (flag && needReport) {
                Logging.e(LOG_TAG, "flag deviceType:" + deviceType + " skip!");
                return;
            }
        }

        if (needReport) {
            onDeviceStateChange(deviceType, connectedStatus);
        }
    }

    /**
     * 蓝牙 SCO 设备增减回调
     *
     * @see AudioDeviceCallback
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public class HeadsetAudioDeviceCallback extends AudioDeviceCallback {

        /**
         * Private, so only register creates instances.
         */
        private HeadsetAudioDeviceCallback() {
        }

        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            // Only the first SCO entry in a batch is handled, then the method returns; other
            // device types are ignored. It replaces headsetDevice with a name-backed instance and
            // routes to SCO.
            for (AudioDeviceInfo deviceInfo : addedDevices) {
                switch (deviceInfo.getType()) {
                    case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                        Logging.d(LOG_TAG, "addedDevices: " + deviceInfo.getType()
                                + ", name: " + deviceInfo.getProductName().toString());
                        headsetDevice = new HeadsetDevice("bluetooth-headset");
                        connectRetryCount = 0;
                        onDeviceStateChange(DeviceType.BLUETOOTH_SCO, true);
                        return;
                }
            }
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            // The first removed SCO device clears the headset and restores the audio mode, then
            // the method returns.
            for (AudioDeviceInfo deviceInfo : removedDevices) {
                switch (deviceInfo.getType()) {
                    case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                        Logging.d(LOG_TAG, "removedDevices: " + deviceInfo.getType()
                                + ", name: " + deviceInfo.getProductName());
                        headsetDevice = null;
                        onDeviceStateChange(DeviceType.BLUETOOTH_SCO, false);
                        return;
                }
            }
        }
    }

    /**
     * Fetched once and cached; needs the context from start, since a null context throws
     * NullPointerException here.
     */
    public AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Diagnostic text only; for example, communication mode with the speaker on gives "{ Audio
     * State: audio_mode:3, has_mic:true, mic_muted:false, speakerphone:true, headset:false,
     * bt_sco:false}".
     */
    public String getAudioState() {
        if (context == null) {
            return "Context is null";
        }

        if (audioManager == null) {
            return "AudioManager is null";
        }

        boolean hasMic = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_MICROPHONE);

        String state = "Audio State: " +
                "audio_mode:" + audioManager.getMode() +
                ", has_mic:" + hasMic +
                ", mic_muted:" + audioManager.isMicrophoneMute() +
                ", speakerphone:" + audioManager.isSpeakerphoneOn() +
                ", headset:" + audioManager.isWiredHeadsetOn() +
                ", bt_sco:" + audioManager.isBluetoothScoOn();

        return "{ " + state + "}";
    }
}
