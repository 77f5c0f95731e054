package com.baidu.media;

/**
 * The result of one speech (read-aloud) evaluation as the evaluator hands it to a {@link SpeechListener}: the
 * recording's url, the overall, integrity, accuracy and fluency scores, the evaluation mode, the recognition
 * probability, the audio length and its storage id; plus the status and word counts a counting evaluation
 * reports (status 1 without counts, 2 with them). All values stay 0 or null until set.
 */
public class EvaluateResult2 {
    public String audioUrl;
    private int score;
    private int mode;
    private int integrityScore;
    private int accurateScore;
    private int fluencyScore;
    private int prob;
    private int lengthMs;
    private String bosId;
    private int status;
    private int correctCount;
    private int wrongCount;
    private int totalCount;

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setIntegrityScore(int integrityScore) {
        this.integrityScore = integrityScore;
    }

    public void setAccurateScore(int accurateScore) {
        this.accurateScore = accurateScore;
    }

    public void setFluencyScore(int fluencyScore) {
        this.fluencyScore = fluencyScore;
    }

    public void setProb(int prob) {
        this.prob = prob;
    }

    public void setLengthMs(int lengthMs) {
        this.lengthMs = lengthMs;
    }

    public void setBosId(String bosId) {
        this.bosId = bosId;
    }

    public int getStatus() {
        return status;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "EvaluateResult2{audioUrl='" + audioUrl + "', score=" + score + ", mode=" + mode
                + ", integrityScore=" + integrityScore + ", accurateScore=" + accurateScore
                + ", fluencyScore=" + fluencyScore + ", prob=" + prob + ", lengthMs=" + lengthMs
                + ", bosId='" + bosId + "', status=" + status + ", correctCount=" + correctCount
                + ", wrongCount=" + wrongCount + ", totalCount=" + totalCount + '}';
    }
}
