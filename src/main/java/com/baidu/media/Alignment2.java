package com.baidu.media;

/**
 * Audio attributes value that a SettingsTarget is told about when they change.
 */
public class Alignment2 {
}
