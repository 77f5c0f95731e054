/*
 * Room entity for the signal table, one row per recorded signal, extending DotData. Each private
 * field is stored under its @ColumnInfo name, and signal_time is indexed for the cutoff query in
 * SignalDao. The trd field alone carries a Gson @SerializedName, so its JSON key is set apart from
 * its column name. Getters and setters give Room and callers access to the private fields.
 */
package com.dradenor.yike.dot.database.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.dot.database.base.DotData;

@Entity(tableName = "signal", indices = {@Index(value = {"signal_time"}, name = "index_signal_time")})
public class SignalEntity extends DotData {
    // Static, so neither a Room column nor, under Gson defaults, a JSON field.
    public static ChangeQuickRedirect changeQuickRedirect;
    // Generated key as in the performance table: 0 means unset on insert, and SignalDao's update
    // and delete match rows on it.
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "room_id")
    private String si;
    @ColumnInfo(name = "user_id")
    private String uid;
    @ColumnInfo(name = "av")
    private String av;
    @ColumnInfo(name = "sp")
    private String sp;
    @ColumnInfo(name = "course_id")
    private String cd;
    @ColumnInfo(name = "lesson_id")
    private String ld;
    @ColumnInfo(name = "journal_id")
    private String li;
    @ColumnInfo(name = "crs")
    private int crs;
    @ColumnInfo(name = "crt")
    private int crt;
    // Field mg is stored in column signal_id, which is separate from the generated id key.
    @ColumnInfo(name = "signal_id")
    private String mg;
    // Field mid is column server_journal_id, distinct from li, which is journal_id.
    @ColumnInfo(name = "server_journal_id")
    private String mid;
    @ColumnInfo(name = "page_id")
    private String coid;
    @ColumnInfo(name = "signal_type")
    private String xt;
    @ColumnInfo(name = "signal_no")
    private String no;
    @ColumnInfo(name = "pl")
    private String pl;
    @ColumnInfo(name = "page_num")
    private String pn;
    @ColumnInfo(name = "ro")
    private String ro;
    @ColumnInfo(name = "rec_num")
    private String nu;
    @ColumnInfo(name = "smt")
    private String smt;
    // Gson writes this field under the key trd and, when reading, also accepts traceId. If both
    // keys appear, the last one read wins. Room stores it as trace_id.
    @SerializedName(value = "trd", alternate = "traceId")
    @ColumnInfo(name = "trace_id")
    private String trd;
    @ColumnInfo(name = "user_container")
    private int crcl;
    // Stored as TEXT and compared with a long cutoff by SignalDao.getSignalList(long).
    @ColumnInfo(name = "signal_time")
    private String t;
    // Field and column are both cuid, unlike uid, which is stored as user_id.
    @ColumnInfo(name = "cuid")
    private String cuid;

    public String getAv() {
        return av;
    }

    public String getCd() {
        return cd;
    }

    public String getCoid() {
        return coid;
    }

    public int getCrcl() {
        return crcl;
    }

    public int getCrs() {
        return crs;
    }

    public int getCrt() {
        return crt;
    }

    public String getCuid() {
        return cuid;
    }

    // Returns 0 until the entity is loaded from the table, because insert does not write the
    // generated key back.
    public int getId() {
        return id;
    }

    public String getLd() {
        return ld;
    }

    public String getLi() {
        return li;
    }

    public String getMg() {
        return mg;
    }

    public String getMid() {
        return mid;
    }

    public String getNo() {
        return no;
    }

    public String getNu() {
        return nu;
    }

    public String getPl() {
        return pl;
    }

    public String getPn() {
        return pn;
    }

    public String getRo() {
        return ro;
    }

    public String getSi() {
        return si;
    }

    public String getSmt() {
        return smt;
    }

    public String getSp() {
        return sp;
    }

    public String getT() {
        return t;
    }

    public String getTrd() {
        return trd;
    }

    public String getUid() {
        return uid;
    }

    public String getXt() {
        return xt;
    }

    // Setters assign with no validation, so null and empty strings are stored as given.
    public void setAv(String av) {
        this.av = av;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public void setCrcl(int crcl) {
        this.crcl = crcl;
    }

    public void setCrs(int crs) {
        this.crs = crs;
    }

    public void setCrt(int crt) {
        this.crt = crt;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    // The id set here is what SignalDao's update and delete use to find the row.
    public void setId(int id) {
        this.id = id;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public void setLi(String li) {
        this.li = li;
    }

    public void setMg(String mg) {
        this.mg = mg;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setNu(String nu) {
        this.nu = nu;
    }

    public void setPl(String pl) {
        this.pl = pl;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setRo(String ro) {
        this.ro = ro;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public void setSmt(String smt) {
        this.smt = smt;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    // The string set here is compared by the signal_time cutoff query exactly as stored.
    public void setT(String t) {
        this.t = t;
    }

    // Sets the value Gson serialises under trd and Room stores as trace_id.
    public void setTrd(String trd) {
        this.trd = trd;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setXt(String xt) {
        this.xt = xt;
    }
}
