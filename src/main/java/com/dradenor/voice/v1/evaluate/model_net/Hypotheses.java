/*
 * Holds one hypothesis that Gson parses from a transcript string in ConverterUtils.covert:
 * top-level scores, audio and storage references, a per-word list whose entries carry stress,
 * syllable and phone lists, and a rhythm entity. With a default Gson each JSON key is the field
 * name exactly, so renaming a field stops it from being read, with no error raised. Every class
 * here only stores values: getters return the live objects and setters keep references as given,
 * with no copying or checks.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.annotation.FiledKeeper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@FiledKeeper
public class Hypotheses implements Serializable {
    /**
     * Static, so a default Gson neither reads nor writes it; each nested class has its own,
     * separate from the parsed data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //流程状态
    private int status;
    /**
     * A missing numeric key leaves doubles at 0.0 and ints at 0, which looks the same as a real
     * zero.
     */
    private double fluency_score;

    //录音播放地址
    private String online_audio_url;
    /**
     * Read from its own key; nothing here derives it from online_audio_url or the other way round.
     */
    private String audio_url;
    /**
     * Declared int, so a fractional value such as 1500.5 makes Gson throw; covert catches the
     * exception, and this hypothesis and every later one are dropped.
     */
    private int length_ms;
    //完整性
    private double integrity_score;
    //准确度
    private double accurate_score;

    //语音文件所在BOS桶
    private String bos_bucket;
    //识别的整体得分
    private double score;
    /**
     * Like the other strings, this is null when its key is missing, while wordList and rhythm
     * start non-null.
     */
    private String bos_id;

    //服务状态信息
    private String msg;
    //通用可信度
    private double prob;

    //字单元信息
    private List<WordListEntity> wordList = new ArrayList<>();

    //韵律得分
    private RhythmEntity rhythm = new RhythmEntity();
    //内容标识，默认 -1
    private int adult = -1;

    public double getAccurate_score() {
        return accurate_score;
    }

    /**
     * Returns -1 when the payload has no adult key, because the initializer runs in the no-arg
     * constructor before Gson fills fields; any value in the payload, even 0, replaces it.
     */
    public int getAdult() {
        return adult;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getBos_bucket() {
        return bos_bucket;
    }

    public String getBos_id() {
        return bos_id;
    }

    public double getFluency_score() {
        return fluency_score;
    }

    public double getIntegrity_score() {
        return integrity_score;
    }

    public int getLength_ms() {
        return length_ms;
    }

    public String getMsg() {
        return msg;
    }

    public String getOnline_audio_url() {
        return online_audio_url;
    }

    public double getProb() {
        return prob;
    }

    /**
     * Non-null by default, but a JSON null for rhythm or a call to setRhythm(null) leaves null
     * here, so callers reading getOverall need to guard for it.
     */
    public RhythmEntity getRhythm() {
        return rhythm;
    }

    public double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * hypothesis.
     */
    public List<WordListEntity> getWordList() {
        return wordList;
    }

    public void setAccurate_score(double accurate_score) {
        this.accurate_score = accurate_score;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setBos_bucket(String bos_bucket) {
        this.bos_bucket = bos_bucket;
    }

    public void setBos_id(String bos_id) {
        this.bos_id = bos_id;
    }

    public void setFluency_score(double fluency_score) {
        this.fluency_score = fluency_score;
    }

    public void setIntegrity_score(double integrity_score) {
        this.integrity_score = integrity_score;
    }

    public void setLength_ms(int length_ms) {
        this.length_ms = length_ms;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnline_audio_url(String online_audio_url) {
        this.online_audio_url = online_audio_url;
    }

    public void setProb(double prob) {
        this.prob = prob;
    }

    public void setRhythm(RhythmEntity rhythm) {
        this.rhythm = rhythm;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keeps the given reference, so later changes to that list show through, and null is stored as
     * is.
     */
    public void setWordList(List<WordListEntity> wordList) {
        this.wordList = wordList;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57735, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // wordList and rhythm print through their own toString, which the nested classes do not
        // override, so they show a class name and hash rather than their fields.
        return "Hypotheses{" +
                "status=" + status +
                ", fluency_score=" + fluency_score +
                ", online_audio_url='" + online_audio_url + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", length_ms=" + length_ms +
                ", integrity_score=" + integrity_score +
                ", accurate_score=" + accurate_score +
                ", bos_bucket='" + bos_bucket + '\'' +
                ", score=" + score +
                ", bos_id='" + bos_id + '\'' +
                ", msg='" + msg + '\'' +
                ", prob=" + prob +
                ", wordList=" + wordList +
                ", rhythm=" + rhythm +
                ", adult=" + adult +
                '}';
    }

    /**
     * One word entry with its text, prob, score and a start and end pair; the three child lists
     * hold stress, syllable and phone entries and start empty when their key is absent.
     */
    @FiledKeeper
    public static class WordListEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String word;
        private double prob;
        private double score;
        private int start;
        /**
         * Neither start nor end is checked against the other or against length_ms; both are kept
         * as received.
         */
        private int end;

        private List<StressEntity> stress = new ArrayList<>();
        private List<SyllableEntity> syllable = new ArrayList<>();
        /**
         * Each getter below returns these lists live, as in the parent class.
         */
        private List<PhoneListEntity> phoneList = new ArrayList<>();

        public int getEnd() {
            return end;
        }

        public List<PhoneListEntity> getPhoneList() {
            return phoneList;
        }

        public double getProb() {
            return prob;
        }

        public double getScore() {
            return score;
        }

        public int getStart() {
            return start;
        }

        public List<StressEntity> getStress() {
            return stress;
        }

        public List<SyllableEntity> getSyllable() {
            return syllable;
        }

        public String getWord() {
            return word;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setPhoneList(List<PhoneListEntity> phoneList) {
            this.phoneList = phoneList;
        }

        public void setProb(double prob) {
            this.prob = prob;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setStress(List<StressEntity> stress) {
            this.stress = stress;
        }

        public void setSyllable(List<SyllableEntity> syllable) {
            this.syllable = syllable;
        }

        public void setWord(String word) {
            this.word = word;
        }

        /**
         * One phone entry: best, phid and phone are strings beside numeric prob, pitch and pherr,
         * and each is returned as stored.
         */
        @FiledKeeper
        public static class PhoneListEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double prob;
            private String best;
            private double pitch;
            private int start;
            private String phid;
            private int end;
            /**
             * An int field, so a JSON boolean or fraction here fails the parsing of the whole
             * hypothesis, not just this phone.
             */
            private int pherr;
            private String phone;

            public String getBest() {
                return best;
            }

            public int getEnd() {
                return end;
            }

            public int getPherr() {
                return pherr;
            }

            public String getPhid() {
                return phid;
            }

            public String getPhone() {
                return phone;
            }

            public double getPitch() {
                return pitch;
            }

            public double getProb() {
                return prob;
            }

            public int getStart() {
                return start;
            }

            public void setBest(String best) {
                this.best = best;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public void setPherr(int pherr) {
                this.pherr = pherr;
            }

            public void setPhid(String phid) {
                this.phid = phid;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPitch(double pitch) {
                this.pitch = pitch;
            }

            public void setProb(double prob) {
                this.prob = prob;
            }

            public void setStart(int start) {
                this.start = start;
            }
        }

        /**
         * syb_char must match the JSON key letter for letter under a default Gson; score is a
         * double, while start and end are ints and follow the same fractional-value rule as above.
         */
        @FiledKeeper
        public static class SyllableEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double score;
            private int start;
            private int end;
            private String syb_char;

            public int getEnd() {
                return end;
            }

            public double getScore() {
                return score;
            }

            public int getStart() {
                return start;
            }

            public String getSyb_char() {
                return syb_char;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public void setSyb_char(String syb_char) {
                this.syb_char = syb_char;
            }
        }

        /**
         * Pairs stress_char with ref and a score; ref is a String, so a numeric JSON value arrives
         * as its text instead of failing.
         */
        @FiledKeeper
        public static class StressEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private double score;
            private String ref;
            private String stress_char;

            public String getRef() {
                return ref;
            }

            public double getScore() {
                return score;
            }

            public String getStress_char() {
                return stress_char;
            }

            public void setRef(String ref) {
                this.ref = ref;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStress_char(String stress_char) {
                this.stress_char = stress_char;
            }
        }
    }

    /**
     * When the rhythm key is absent, Hypotheses still holds this class with overall 0.0, tone null
     * and toneref 0.
     */
    @FiledKeeper
    public static class RhythmEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double overall;
        private String tone;
        /**
         * An int, unlike the string tone, so a JSON string here that is not a number makes parsing
         * fail.
         */
        private int toneref;

        public double getOverall() {
            return overall;
        }

        public String getTone() {
            return tone;
        }

        public int getToneref() {
            return toneref;
        }

        public void setOverall(double overall) {
            this.overall = overall;
        }

        public void setTone(String tone) {
            this.tone = tone;
        }

        public void setToneref(int toneref) {
            this.toneref = toneref;
        }
    }
}
