package com.syronix.arc.strategy.enumeration;

/**
 * The actions that make an arc strategy send its local logs to the cloud. No action is defined
 * yet: a config without one (null) uploads only when asked explicitly.
 */
public enum ToCloudActionEnum {
}
