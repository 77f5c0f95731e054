/*
 * Value object for a trace level and message, compared and hashed over both fields.
 */
package com.baidu.media;

public class TraceEntry {

    private TraceLevel level;
    private String message;

    public TraceLevel getLevel() {
        return level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraceEntry)) {
            return false;
        }

        TraceEntry entry = (TraceEntry)o;

        // message must be non-null here, and in hashCode both fields must be, since they are
        // dereferenced without checks.
        return level == entry.level && message.equals(entry. message);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * level hash + message hash, consistent with equals.
        int result = level.hashCode();
        result = 31 * result + message.hashCode ();
        return result;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Trace{" + "level=" + level + ", message='" + message + '\'' + '}';
    }
}
