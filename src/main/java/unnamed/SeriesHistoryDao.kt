/*
 * Room access to the SeriesHistory table, which holds one row per movie_id.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The series history (SeriesHistory). */
@Dao
interface SeriesHistoryDao {
    /** Saving a series again replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(seriesHistory: SeriesHistory): Long

    /**
     * Matches the row by its primary key, movie_id, and returns the number of rows deleted.
     */
    @Delete
    fun delete(seriesHistory: SeriesHistory): Int

    /**
     * Returns null when the id is absent; since movie_id is the key, at most one row can match.
     */
    @Query("SELECT * FROM SeriesHistory WHERE movie_id = :id LIMIT 1")
    fun getSeriesHistory(id: Int): SeriesHistory?

    @Query("SELECT * FROM SeriesHistory ORDER BY update_at DESC LIMIT 1")
    fun getLatest(): SeriesHistory?
}
