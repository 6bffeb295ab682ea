/*
 * Room access to the MovieHistory table: all rows newest first by update_at, one row by id, and
 * insert-or-replace.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/** The movie watch history (MovieHistory). */
@Dao
interface MovieHistoryDao {
    @Query("SELECT * FROM MovieHistory ORDER BY update_at DESC")
    fun getAll(): List<MovieHistory>

    /**
     * With LIMIT 1 and a nullable return, a missing id gives null rather than an exception.
     */
    @Query("SELECT * FROM MovieHistory WHERE id = :id LIMIT 1")
    fun findById(id: Int): MovieHistory?

    /** Saving a movie again replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(movieHistory: MovieHistory): Long
}
