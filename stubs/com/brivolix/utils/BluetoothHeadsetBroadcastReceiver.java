// Stand-in for BluetoothHeadsetBroadcastReceiver of the player's utility library (com.brivolix.utils,
// not served): while a Bluetooth headset is connected the player delays its audio by 500 ms to stay
// in sync with the video; when it disconnects the delay goes back to 0.
package com.brivolix.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivolix.zybplayer.ZybPlayer;

public class BluetoothHeadsetBroadcastReceiver extends BroadcastReceiver {
    private static final int HEADSET_DELAY_MS = 500;
    private final ZybPlayer player;

    public BluetoothHeadsetBroadcastReceiver(ZybPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
        if (state == BluetoothProfile.STATE_CONNECTED) {
            player.setBluetoothDelay(HEADSET_DELAY_MS);
        } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
            player.setBluetoothDelay(0);
        }
    }

    /** Whether a Bluetooth headset is connected now; false when that can't be read. */
    @SuppressWarnings("MissingPermission")
    public boolean isBlueToothHeadsetConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (Exception e) {
            return false;
        }
    }
}
