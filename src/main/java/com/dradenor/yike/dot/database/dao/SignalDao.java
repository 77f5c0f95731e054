/*
 * Room data-access interface for the signal table, shaped like the performance DAO. It covers
 * single inserts, reading every row or a cutoff-bounded batch, lookup by key, and update or delete
 * matched on primary key.
 */
package com.dradenor.yike.dot.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.dradenor.yike.dot.database.table.SignalEntity;

import java.util.List;

@Dao
public interface SignalDao {

    @Insert
    void insert(SignalEntity signal);

    /**
     * Unbounded: loads every signal row into memory at once, unlike the 100-row overload below.
     */
    @Query("SELECT * FROM signal")
    List<SignalEntity> getSignalList();

    @Transaction
    @Query("SELECT * FROM signal where signal_time < :timeMillis limit 100")
    List<SignalEntity> getSignalList(long timeMillis);

    @Update
    void update(SignalEntity course);

    @Delete
    void delete(List<SignalEntity> book);

    @Delete
    void delete(SignalEntity book);

    @Query("SELECT * FROM signal where id = :id")
    SignalEntity getSignal(String id);
}
