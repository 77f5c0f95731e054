/*
 * Immutable value object that holds an array of byte-array parts, a GuardVHTurnContext and a
 * conflict flag, all fixed in the constructor from a defaults bitmask. equals and hashCode compare
 * all three fields. toString prints them under the label BaiduAudioAppend.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHTurnContext;

import java.util.Arrays;

public final class AudioAppend {

    public final byte[][] parts;

    public final GuardVHTurnContext context;

    public final boolean conflict;

    // Bits 1 and 2 of the mask drop the given parts and context; bit 4 clears the conflict flag.
    public AudioAppend(byte[][] parts, GuardVHTurnContext context, int defaultsMask) {
        byte[][] partsValue = (defaultsMask & 1) != 0 ? null : parts;
        GuardVHTurnContext contextValue = (defaultsMask & 2) != 0 ? null : context;
        // Conflict is true unless bit 4 is set. For example, mask 5 (bits 1 and 4) gives null
        // parts, keeps the given context, and sets conflict to false.
        boolean conflictValue = (defaultsMask & 4) == 0;
        this.parts = partsValue;
        this.context = contextValue;
        this.conflict = conflictValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AudioAppend) {
                AudioAppend audioAppend = (AudioAppend) obj;
                // Returns false as soon as any one of the three fields differs. The identity check
                // above returns true before any field is read.
                if (!EqualityUtils.areEqual(this.parts, audioAppend.parts) || !EqualityUtils.areEqual(this.context, audioAppend.context) || this.conflict != audioAppend.conflict) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        byte[][] partsArray = this.parts;
        // The hash is ((partsHash * 31) + contextHash) * 31 + (conflict ? 1 : 0), and a null field
        // adds 0. For example, null parts, null context and conflict true give 1.
        int hashCode = (partsArray != null ? Arrays.hashCode(partsArray) : 0) * 31;
        GuardVHTurnContext guardVHTurnContext = this.context;
        int combinedHash = (hashCode + (guardVHTurnContext != null ? guardVHTurnContext.hashCode() : 0)) * 31;
        int conflictHash = this.conflict ? 1 : 0;
        return combinedHash + conflictHash;
    }

    @Override
    public final String toString() {
        // Arrays.toString on a byte[][] prints each inner array with Object.toString, not its byte
        // values.
        String arrays = Arrays.toString(this.parts);
        GuardVHTurnContext guardVHTurnContext = this.context;
        boolean conflictFlag = this.conflict;
        return "BaiduAudioAppend(parts=" + arrays + ", context=" + guardVHTurnContext + ", conflict=" + conflictFlag + ")";
    }
}
