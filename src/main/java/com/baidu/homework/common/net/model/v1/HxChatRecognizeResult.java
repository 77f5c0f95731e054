/*
 * Holds one speech recognition result: ids, status, version, an audio URL and a list of
 * hypotheses. Each hypothesis carries its utterance text, a word-level string and per-word
 * alignments with confidence, start and length. All state is private and reached only through
 * plain getters and setters, and none of them go through a Robust redirect even though the fields
 * are declared. Two JSON keys contain hyphens, so SerializedName maps them onto Java fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class HxChatRecognizeResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String audio_url;
    private String id;
    private int status;
    private String uid;
    private String version;
    /**
     * Has no initializer, so it stays null until set, and callers must check it before iterating.
     */
    private List<HypothesesBean> hypotheses;

    public String getAudio_url() {
        return audio_url;
    }

    public List<HypothesesBean> getHypotheses() {
        return hypotheses;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getVersion() {
        return version;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setHypotheses(List<HypothesesBean> hypotheses) {
        this.hypotheses = hypotheses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class HypothesesBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String utterance;
        /**
         * Gson reads the word-level key into this field, since a hyphen cannot appear in a Java
         * field name.
         */
        @SerializedName("word-level")
        private String wordlevel;
        /**
         * Same mapping for word-alignment. Without the annotation, Gson would look for a key named
         * wordalignment and leave this null.
         */
        @SerializedName("word-alignment")
        private List<WordalignmentBean> wordalignment;

        public String getUtterance() {
            return utterance;
        }

        public List<WordalignmentBean> getWordalignment() {
            return wordalignment;
        }

        public String getWordlevel() {
            return wordlevel;
        }

        public void setUtterance(String utterance) {
            this.utterance = utterance;
        }

        public void setWordalignment(List<WordalignmentBean> wordalignment) {
            this.wordalignment = wordalignment;
        }

        public void setWordlevel(String wordlevel) {
            this.wordlevel = wordlevel;
        }

        /**
         * Each entry describes one recognized word, and the doubles are primitives, so they read
         * 0.0 when the payload omits them.
         */
        public static class WordalignmentBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String word;
            private double confidence;
            private double start;
            private double length;

            public String getWord() {
                return word;
            }

            public double getConfidence() {
                return confidence;
            }

            public double getStart() {
                return start;
            }

            public double getLength() {
                return length;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public void setConfidence(double confidence) {
                this.confidence = confidence;
            }

            public void setStart(double start) {
                this.start = start;
            }

            public void setLength(double length) {
                this.length = length;
            }
        }
    }
}
