/*
 * Table schema for per-user playback records, at schema version 5. baseUrl is required and indexed
 * for lookups. playType defaults to 0 and notCanWatch defaults to false when no value is given.
 */
package com.db.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

/**
 * 课堂播放记录表
 */
@DatabaseCreator.Version(5)
public class PlayRecordModel extends TableSchema {

    public long userid;
    public long lessonId;

    @DatabaseCreator.Index("play_baseurl_index")
    @DatabaseCreator.NotNull
    public String baseUrl;
    public String videoUrl;
    public long updateTimes;
    public int duration;
    public int playDuration;
    public String name;
    public String toast;
    public long expDate; //失效时间

    @DatabaseCreator.Default(intValue = 0)
    public int playType; //视频：0 直播：1提分秘招：2
    @DatabaseCreator.Default(booleanValue = false)
    public boolean notCanWatch;
    public String liveRoomId; //直播roomId
}
