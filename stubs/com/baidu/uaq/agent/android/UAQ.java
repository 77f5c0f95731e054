// Stand-in for the Baidu UAQ performance agent (com.baidu.uaq.agent.android), which no registry serves: the agent never starts, so tracing stays off.
package com.baidu.uaq.agent.android;

/** The performance agent and its settings. */
public class UAQ {
    private static final UAQ INSTANCE = new UAQ();

    private final AgentConfig config = new AgentConfig();

    public static UAQ getInstance() {
        return INSTANCE;
    }

    public AgentConfig getConfig() {
        return config;
    }

    /** What the agent records; nothing while it has not started. */
    public static class AgentConfig {
        private boolean enableTrace;

        public boolean isEnableTrace() {
            return enableTrace;
        }
    }
}
