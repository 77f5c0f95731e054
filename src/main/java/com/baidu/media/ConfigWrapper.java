package com.baidu.media;

/**
 * One switch of the room-init switchConfig as SwitchConfigs returns it: the switch status
 * (1 = on, 0 when the switch is missing), its raw JSON config string, and that config parsed
 * into T (null when the config string is empty).
 */
public class ConfigWrapper<T> {
    public int status;
    public String configVal;
    public T value;
}
