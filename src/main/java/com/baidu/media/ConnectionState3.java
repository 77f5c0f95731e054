package com.baidu.media;

import com.neovisionaries.ws.client.WebSocketState;

import com.meituan.robust.ChangeQuickRedirect;

public class ConnectionState3 {

    /**
     * Describes who started to close the channel, if anyone
     */

    private Role role = Role.NONE;
    public static ChangeQuickRedirect changeQuickRedirect;
    private WebSocketState state = WebSocketState.CREATED;

    /**
     * Always moves to CLOSING, but only the first caller's role is kept; later calls with another
     * role don't change who started closing.
     */
    public void close(final ConnectionState3.Role closeRole) {
        this.state = WebSocketState.CLOSING;

        if (this.role == ConnectionState3.Role.NONE) {
            this.role = closeRole;
        }
    }

    /**
     * Gets the last state of the channel
     *
     * @return the state
     */
    public WebSocketState getState() {
        return this.state;
    }

    /**
     * True only when the server started closing; NONE or CLIENT give false.
     */
    public boolean isServer() {
        return role == ConnectionState3.Role.SERVER;
    }

    public void setState(final WebSocketState state) {
        this.state = state;
    }

    /**
     * Describes who started to close the channel
     */
    public enum Role {
        /**
         * No close operation recorded
         */
        NONE,

        SERVER,

        CLIENT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
