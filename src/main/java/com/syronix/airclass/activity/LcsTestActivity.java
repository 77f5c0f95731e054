/*
 * Test screen that lists LCS native actions as buttons in a RecyclerView and writes each native
 * callback to the process logger. onCreate inflates the layout, fills the item list and hands it
 * to LcsTestAdapter. It then registers one LcsListener whose seven callbacks only log their
 * arguments. The SimpleLcs buttons share the connection id stored by the Start button, so Send and
 * Close act on whichever connection Start created most recently.
 */
package com.syronix.airclass.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ProcessLogger;
import com.rennoren.R;
import com.syronix.airclass.api.LcsListener;
import com.syronix.airclass.api.LcsNativeAPI;
import com.syronix.airclass.api.SimpleLcsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * LCS SDK测试页面
 */
public class LcsTestActivity  extends Activity {

    /**
     * Rows shown by the adapter, which keeps this same list.
     */
    private List<LcsTestAdapter.ListItem> items = new ArrayList<>();
    /**
     * Id returned by the latest SimpleLcs Start. Send Text, Send Binary and Close pass it to the
     * native API, and each new Start overwrites it.
     */
    private String connId = "";

    private void initItems() {

        // A null listener makes the adapter show this entry as a plain text heading instead of a
        // button.
        items.add(new LcsTestAdapter.ListItem("LCS功能", null));

        items.add(new LcsTestAdapter.ListItem("Set LCS Config", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }));

        items.add(new LcsTestAdapter.ListItem("Set Signal ID", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses a fixed test signal id rather than one taken from any input.
                LcsNativeAPI.setSignalId(12345);
            }
        }));

        items.add(new LcsTestAdapter.ListItem("LCS Enter Appear Wrapper", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LcsNativeAPI.lcsEnterAppearWrapper();
            }
        }));

        // ===== SimpleLcs 测试 =====
        items.add(new LcsTestAdapter.ListItem("SimpleLcs Start", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a connection from an inline JSON config that holds the socket url, token,
                // user id and ping interval in seconds. The returned id is kept for the other
                // SimpleLcs buttons.
                connId = LcsNativeAPI.startSimpleLcs(
                        "{\"url\":\"wss://lcs-test.example/classai/ws/connect\",\"token\":\"YOUR_TOKEN\",\"uId\":\"666666\",\"ping_interval_secs\":3}",
                        new SimpleLcsListener() {
                            @Override
                            public void onSimpleLcsMessage(String connectionId, String type, int msgType, byte[] data) {
                                // Logs the connection id, message type, the type string and the
                                // payload length, using 0 when data is null.
                                ProcessLogger.INSTANCE.logRust(
                                        "SimpleLcs message: connId=" + connectionId
                                                + ", msgType=" + msgType
                                                + ", text=" + type
                                                + ", dataLen=" + (data != null ? data.length : 0));
                            }
                        });
                ProcessLogger.INSTANCE.logRust("SimpleLcs started: connId=" + connId);
            }
        }));

        items.add(new LcsTestAdapter.ListItem("SimpleLcs Send Text", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LcsNativeAPI.sendSimpleLcsText(connId, "hello simple lcs");
            }
        }));

        items.add(new LcsTestAdapter.ListItem("SimpleLcs Send Binary", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a fixed four-byte payload.
                LcsNativeAPI.sendSimpleLcsBinary(connId, new byte[]{1, 2, 3, 4});
            }
        }));

        items.add(new LcsTestAdapter.ListItem("SimpleLcs Close", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LcsNativeAPI.closeSimpleLcs(connId);
            }
        }));

        items.add(new LcsTestAdapter.ListItem("SimpleLcs Close All", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LcsNativeAPI.closeAllSimpleLcs();
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lcs_test);

        RecyclerView recyclerView = findViewById(R.id.items_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items must be added before the adapter is created, since nothing notifies the adapter of
        // later changes.
        initItems();
        recyclerView.setAdapter(new LcsTestAdapter(items));

        // 设置LCS监听，回调内容写入日志
        LcsNativeAPI.setLcsListener(new LcsListener() {
            @Override
            public void onLogCallback(int level, String message) {
                // The level argument is dropped; only the message text is logged.
                ProcessLogger.INSTANCE.logRust("Rust-so-log: " + message);
            }

            @Override
            public void onStatusCallback(int status, String message) {
                ProcessLogger.INSTANCE.logRust("LcsListener status: " + status + ", msg=" + message);
            }

            @Override
            public void onLcsArcCall(int status, String message) {
                ProcessLogger.INSTANCE.logRust("LcsListener arc: type=" + status + ", msg=" + message);
            }

            @Override
            public void onSignalDataCallback(int type, String data) {
                ProcessLogger.INSTANCE.logRust("LcsListener signal: source=" + type + ", data=" + data);
            }

            @Override
            public void onSignalRecoverCall(int status, String data) {
                ProcessLogger.INSTANCE.logRust("LcsListener recover: status=" + status + ", msg=" + data);
            }

            @Override
            public void onLcsCfgUpdate(int status, String message) {
                ProcessLogger.INSTANCE.logRust("LcsListener cfgUpdate: status=" + status + ", cfg=" + message);
            }

            @Override
            public void onDotCallback(int status, String message) {
                ProcessLogger.INSTANCE.logRust("LcsListener dot: source=" + status + ", data=" + message);
            }
        });

    }
}
