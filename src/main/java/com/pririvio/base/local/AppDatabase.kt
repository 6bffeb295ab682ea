package com.pririvio.base.local

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.FavoriteMovie
import unnamed.FollowData
import unnamed.MovieHistory
import unnamed.SearchHistory
import unnamed.SeriesHistory

/**
 * Room requires this version to be raised whenever an entity's schema changes.
 */
@Database(entities = [FavoriteMovie::class, SeriesHistory::class, MovieHistory::class, FollowData::class, SearchHistory::class], version = 4)
abstract class AppDatabase : RoomDatabase()
