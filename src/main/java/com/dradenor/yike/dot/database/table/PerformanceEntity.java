/*
 * Room entity for the performance table, one row per recorded sample, extending DotData. Each
 * private field is stored under the column named in its @ColumnInfo, so the short field names
 * differ from the column names SQL must use, such as performance_time. The table indexes
 * performance_time, the column PerformanceDao compares against its cutoff when reading batches.
 * Plain getters and setters expose every field, which is how Room reads and fills the private
 * fields.
 */
package com.dradenor.yike.dot.database.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.dot.database.base.DotData;

/**
 * The index is declared with a fixed name instead of a generated one. Renaming the column or the
 * index changes the schema Room checks when the database opens.
 */
@Entity(tableName = "performance", indices = {@Index(value = {"performance_time"}, name = "index_performance_time")})
public class PerformanceEntity extends DotData {
    // Static, so Room does not turn it into a column, and Gson's default settings leave it out of
    // JSON. It is the PatchProxy hook field.
    public static ChangeQuickRedirect changeQuickRedirect;
    // With autoGenerate on an int key, Room treats 0 as unset on insert and SQLite assigns the
    // next rowid. A freshly built entity keeps id 0, because the void insert does not write the
    // key back.
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "ip")
    private String ip;
    @ColumnInfo(name = "courseware_id")
    private String cd;
    @ColumnInfo(name = "courseware_name")
    private String co;
    @ColumnInfo(name = "journal_id")
    private String li;
    @ColumnInfo(name = "room_id")
    private String si;
    @ColumnInfo(name = "user_id")
    private String uid;
    // Declared long, unlike the other numeric fields, so the column can hold values past the int
    // range.
    @ColumnInfo(name = "courseware_down_time")
    private long kj;
    @ColumnInfo(name = "app_name")
    private String an;
    @ColumnInfo(name = "app_version")
    private String av;
    @ColumnInfo(name = "entranceroom_status")
    private int hi;
    @ColumnInfo(name = "courseware_uz_status")
    private int uz;
    // No @ColumnInfo here, so Room names the column after the field itself, acc.
    private int acc;
    @ColumnInfo(name = "sdk_version")
    private String v;
    @ColumnInfo(name = "lesson_id")
    private String ld;
    @ColumnInfo(name = "cpu_used")
    private int cp;
    @ColumnInfo(name = "fps")
    private int fp;
    @ColumnInfo(name = "fd_count")
    private int fd;
    @ColumnInfo(name = "thread_count")
    private int thc;
    @ColumnInfo(name = "memory_total")
    private int memt;
    @ColumnInfo(name = "memory_current")
    private int memc;
    @ColumnInfo(name = "crs")
    private int crs;
    @ColumnInfo(name = "crt")
    private int crt;
    // Field i is stored in column cid, so queries must use cid.
    @ColumnInfo(name = "cid")
    private String i;
    @ColumnInfo(name = "sys_platform")
    private String sp;
    @ColumnInfo(name = "sys_version")
    private String sv;
    @ColumnInfo(name = "device_model")
    private String ny;
    @ColumnInfo(name = "net_type")
    private String n;
    @ColumnInfo(name = "stream")
    private int mlt;
    // Stored as TEXT. getPerformanceList compares this column with its long cutoff, and the table
    // index covers it.
    @ColumnInfo(name = "performance_time")
    private String t;
    @ColumnInfo(name = "web_kill")
    private int wk;
    @ColumnInfo(name = "coton")
    private int cot;
    @ColumnInfo(name = "mtt")
    private int mtt;
    @ColumnInfo(name = "bwt")
    private int bwt;
    // Field lag lives in column block, so SQL must refer to block.
    @ColumnInfo(name = "block")
    private int lag;
    @ColumnInfo(name = "cc")
    private int cc;
    @ColumnInfo(name = "heartbeat")
    private int ht;
    @ColumnInfo(name = "low_battery")
    private int lb;
    @ColumnInfo(name = "exit_liveroom")
    private int qlr;
    @ColumnInfo(name = "courseware_down_status")
    private int ds;
    @ColumnInfo(name = "user_container")
    private int crcl;
    @ColumnInfo(name = "memory_used")
    private int om;
    @ColumnInfo(name = "crash")
    private int cr;

    // Getters return the raw field values with no defaulting. Unset String fields come back null,
    // and unset numeric fields come back 0.
    public int getAcc() {
        return acc;
    }

    public String getAn() {
        return an;
    }

    public String getAv() {
        return av;
    }

    public int getBwt() {
        return bwt;
    }

    public int getCc() {
        return cc;
    }

    public String getCd() {
        return cd;
    }

    public String getCo() {
        return co;
    }

    public int getCot() {
        return cot;
    }

    public int getCp() {
        return cp;
    }

    public int getCr() {
        return cr;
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

    public int getDs() {
        return ds;
    }

    public int getFd() {
        return fd;
    }

    public int getFp() {
        return fp;
    }

    public int getHi() {
        return hi;
    }

    public int getHt() {
        return ht;
    }

    public String getI() {
        return i;
    }

    // Returns 0 for an entity never loaded from the table, since insert leaves the generated key
    // unwritten here.
    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public long getKj() {
        return kj;
    }

    public int getLag() {
        return lag;
    }

    public int getLb() {
        return lb;
    }

    public String getLd() {
        return ld;
    }

    public String getLi() {
        return li;
    }

    public int getMemc() {
        return memc;
    }

    public int getMemt() {
        return memt;
    }

    public int getMlt() {
        return mlt;
    }

    public int getMtt() {
        return mtt;
    }

    public String getN() {
        return n;
    }

    public String getNy() {
        return ny;
    }

    public int getOm() {
        return om;
    }

    public int getQlr() {
        return qlr;
    }

    public String getSi() {
        return si;
    }

    public String getSp() {
        return sp;
    }

    public String getSv() {
        return sv;
    }

    // Returns the performance_time text exactly as stored, with no parsing.
    public String getT() {
        return t;
    }

    public int getThc() {
        return thc;
    }

    public String getUid() {
        return uid;
    }

    public int getUz() {
        return uz;
    }

    public String getV() {
        return v;
    }

    public int getWk() {
        return wk;
    }

    // Setters assign without checks; range and null handling rest with the callers.
    public void setAcc(int acc) {
        this.acc = acc;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public void setBwt(int bwt) {
        this.bwt = bwt;
    }

    public void setCc(int cc) {
        this.cc = cc;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setCot(int cot) {
        this.cot = cot;
    }

    public void setCp(int cp) {
        this.cp = cp;
    }

    public void setCr(int cr) {
        this.cr = cr;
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

    public void setDs(int ds) {
        this.ds = ds;
    }

    public void setFd(int fd) {
        this.fd = fd;
    }

    public void setFp(int fp) {
        this.fp = fp;
    }

    public void setHi(int hi) {
        this.hi = hi;
    }

    public void setHt(int ht) {
        this.ht = ht;
    }

    public void setI(String i) {
        this.i = i;
    }

    // The id set here decides which row update and delete touch, since both match on the primary
    // key. Leaving it 0 lets insert pick a new key.
    public void setId(int id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKj(long kj) {
        this.kj = kj;
    }

    public void setLag(int lag) {
        this.lag = lag;
    }

    public void setLb(int lb) {
        this.lb = lb;
    }

    public void setLd(String ld) {
        this.ld = ld;
    }

    public void setLi(String li) {
        this.li = li;
    }

    public void setMemc(int memc) {
        this.memc = memc;
    }

    public void setMemt(int memt) {
        this.memt = memt;
    }

    public void setMlt(int mlt) {
        this.mlt = mlt;
    }

    public void setMtt(int mtt) {
        this.mtt = mtt;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setNy(String ny) {
        this.ny = ny;
    }

    public void setOm(int om) {
        this.om = om;
    }

    public void setQlr(int qlr) {
        this.qlr = qlr;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    // Whatever string is set here is what the cutoff query in PerformanceDao compares, unchanged.
    public void setT(String t) {
        this.t = t;
    }

    public void setThc(int thc) {
        this.thc = thc;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUz(int uz) {
        this.uz = uz;
    }

    public void setV(String v) {
        this.v = v;
    }

    // Last field setter. Adding a field means adding its @ColumnInfo and a getter and setter pair
    // like these so Room can map it.
    public void setWk(int wk) {
        this.wk = wk;
    }
}
