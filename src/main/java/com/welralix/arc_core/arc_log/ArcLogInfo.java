package com.welralix.arc_core.arc_log;

/**
 * Description of one log record, handed with its data to the native log writer (ArcLog.setWriteLogData).
 * No Java code reads or sets its members; the project's callers only pass instances through.
 */
public class ArcLogInfo {
}
