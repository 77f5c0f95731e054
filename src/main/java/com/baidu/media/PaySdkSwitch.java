package com.baidu.media;

/**
 * Switch of the payment SDK: whether payments go through the new pay SDK (enabled) or the old
 * PayInstance flow, whether the SDK was initialised (startPay refuses to run before), whether it runs in
 * debug mode (payment parameters are then logged) and whether a payment is in progress.
 * Built once at start: {@code PaySdkSwitch.builder().setEnabled(false).withDefault...().init()}.
 */
public final class PaySdkSwitch {

    private static volatile boolean enabled;
    private static volatile boolean initialized;
    private static volatile boolean debug;
    private static volatile boolean paying;

    private PaySdkSwitch() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Whether the new pay SDK handles payments and their results. */
    public static boolean isNewSdk() {
        return enabled;
    }

    /** Same as {@link #isNewSdk()}. */
    public static boolean useNewSdk() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isPaying() {
        return paying;
    }

    public static void setPaying(boolean value) {
        paying = value;
    }

    /** Collects the settings and applies them all at {@link #init()}. */
    public static final class Builder {
        private boolean enabled;
        private boolean debug;
        private boolean defaultConfig;
        private boolean defaultNetwork;
        private boolean defaultStorage;
        private boolean defaultLogger;

        private Builder() {
        }

        public Builder setEnabled(boolean value) {
            this.enabled = value;
            return this;
        }

        /** Release configuration: no debug output of payment parameters. */
        public Builder withDefaultConfig() {
            this.defaultConfig = true;
            this.debug = false;
            return this;
        }

        public Builder withDefaultNetwork() {
            this.defaultNetwork = true;
            return this;
        }

        public Builder withDefaultStorage() {
            this.defaultStorage = true;
            return this;
        }

        public Builder withDefaultLogger() {
            this.defaultLogger = true;
            return this;
        }

        public void init() {
            PaySdkSwitch.enabled = enabled;
            PaySdkSwitch.debug = debug;
            PaySdkSwitch.paying = false;
            PaySdkSwitch.initialized = defaultConfig && defaultNetwork && defaultStorage && defaultLogger;
        }
    }
}
