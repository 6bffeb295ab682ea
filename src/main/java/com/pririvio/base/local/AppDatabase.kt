/*
 * Declares the Room database that holds five entity tables and exposes five abstract DAO accessors
 * whose implementations Room generates.
 */
package com.pririvio.base.local

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.FavoriteDao
import unnamed.FavoriteMovie
import unnamed.FollowDao
import unnamed.FollowData
import unnamed.MovieHistory
import unnamed.MovieHistoryDao
import unnamed.SearchHistory
import unnamed.SearchHistoryDao
import unnamed.SeriesHistory
import unnamed.SeriesHistoryDao

/**
 * Room checks this version against the stored schema when it opens the database, so changing any
 * entity here needs a higher number.
 */
@Database(entities = [FavoriteMovie::class, SeriesHistory::class, MovieHistory::class, FollowData::class, SearchHistory::class], version = 4)
abstract class AppDatabase : RoomDatabase() {
    abstract fun favoriteDao(): FavoriteDao
    abstract fun seriesHistoryDao(): SeriesHistoryDao
    abstract fun movieHistoryDao(): MovieHistoryDao
    abstract fun followDao(): FollowDao
    abstract fun searchHistoryDao(): SearchHistoryDao
}
