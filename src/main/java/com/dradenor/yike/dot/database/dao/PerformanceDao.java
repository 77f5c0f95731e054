/*
 * Room data-access interface for the performance table. Its generated implementation inserts rows
 * one at a time, reads one row by key or a batch older than a cutoff, and updates or deletes rows
 * matched on their primary key.
 */
package com.dradenor.yike.dot.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.dradenor.yike.dot.database.table.PerformanceEntity;

import java.util.List;

@Dao
public interface PerformanceDao {

    @Insert
    void insert(PerformanceEntity performanceEntity);

    @Query("SELECT * FROM performance where id = :id")
    PerformanceEntity getPerformace(String id);

    /**
     * Returns at most 100 rows per call. With no ORDER BY, SQLite decides which qualifying rows
     * make up the batch, so repeated calls only drain older rows if the caller deletes each batch.
     */
    @Transaction
    @Query("SELECT * FROM performance where performance_time < :timeMillis limit 100")
    List<PerformanceEntity> getPerformanceList(long timeMillis);

    @Update
    void update(PerformanceEntity course);

    /**
     * Each entity is matched on its primary key, so the ids must come from rows read back.
     * Entities with no matching row are passed over.
     */
    @Delete
    void delete(List<PerformanceEntity> list);

    @Delete
    void delete(PerformanceEntity book);
}
