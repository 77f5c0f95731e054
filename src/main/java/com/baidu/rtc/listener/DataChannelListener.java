/*
 * Declares a listener for WebRTC data-channel events and two sets of integer channel-type
 * constants. Implementers receive the Janus connection, the opened DataChannel with an int type,
 * and incoming buffers and ICE state changes, each paired with a BigInteger loginfeed.
 */
package com.baidu.rtc.listener;

import com.baidu.rtc.JanusConnection;
import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.nio.ByteBuffer;

public interface DataChannelListener {
    /**
     * This annotation type only holds implicitly public static final int constants, numbered 0 to
     * 10 without gaps.
     */
    @interface KcpChannelType {
        /**
         * KCP通道类型
         */
        int BKCP_DEAFULT_LABEL = 0;                 //0：默认label
        int BKCP_CLIENT_BROADCAST_EVENT = 1;        //1：推端房间内广播事件回调
        int BKCP_SERVER_BROADCAST_EVENT = 2;        //2：房间内服务端广播事件回调
        int BKCP_CLIENT_P2P_EVENT = 3;              //3：房间内推端点对点事件回调
        int BKCP_SERVER_P2P_EVENT = 4;              //4：房间内服务端点对点事件回调
        int BKCP_CLIENT_SIGNAL = 5;                 //5：房间内推端通知类事件回调
        int BKCP_SERVER_SIGNAL = 6;                 //6：房间内服务端通知类事件回调
        int BKCP_CLIENT_MESSAGE = 7;                //7：房间内推端消息广播回调
        int BKCP_CLIENT_UNRELIABLE_MESSAGE = 8;     //8：房间内推端不可靠消息通道
        int BKCP_CLIENT_P2P_MESSAGE = 9;            //9：房间内推端点对点消息回调
        int BKCP_CHANNEL_SHUTDOWN = 10;             //10：通道关闭回调
    }

    /**
     * SOURCE retention drops the annotation from class files, but its constants stay usable: 1 to
     * 6 are Pub channels and 7 to 9 are Sub channels, and the numbers overlap those of
     * KcpChannelType.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DataChannelType {
        /**
         * 数据通道类型
         */
        //Pub通道
        int PUB_CLIENT_MESSAGE_P2P = 1;                //1：点对点消息通道
        int PUB_CLIENT_BROADCAST = 2;                  //2：广播事件通道
        int PUB_CLIENT_UNRELIABLE_BROADCAST = 3;       //3：不可靠广播事件通道
        int PUB_CLIENT_INNER_BROADCAST = 4;            //4：房间内推端广播通道
        int PUB_CLIENT_INNER_SIGNAL = 5;               //5：房间内推端点发送sgnal通知类消息通道
        int PUB_CLIENT_INNER_P2P = 6;                  //6：房间内推点对点通道

        //Sub通道
        int SUB_CLIENT_SIGNAL = 7;                 //7：房间内拉端接收signal通知类消息通道
        int SUB_CLIENT_UNRELIABLE_MESSAGE = 8;     //8：房间内拉端接收不可靠消息通道
        int SUB_CLIENT_BROADCAST_EVENT = 9;        //9：房间内拉端接收广播事件通道
    }

    void onConnection(JanusConnection connection);

    /**
     * The channelType parameter is a plain int with no annotation, so the compiler checks it
     * against neither constant set.
     */
    void onOpen(DataChannel dc, int channelType);

    void onMessage(ByteBuffer data, BigInteger loginfeed);

    void onIceConnectState(PeerConnection.IceConnectionState state, BigInteger loginfeed);
}
