/*
 * Room DAO over the favorite table. Plain insert keeps Room's abort strategy, so an existing id
 * throws, while save replaces that row. Both return the new row id.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorite")
    fun getAll(): List<FavoriteMovie>

    /**
     * With no wildcard in the bound id, LIKE matches the id exactly; null when no row matches.
     */
    @Query("SELECT * FROM favorite WHERE id LIKE :id LIMIT 1")
    fun findById(id: Int): FavoriteMovie?

    @Insert
    fun insert(favoriteMovie: FavoriteMovie): Long

    /** Inserts, or replaces the row with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(favoriteMovie: FavoriteMovie): Long

    /**
     * Update and delete match rows by primary key and return how many rows changed, which is 0
     * when no row had that id.
     */
    @Update
    fun update(favoriteMovie: FavoriteMovie): Int

    @Delete
    fun delete(favoriteMovie: FavoriteMovie): Int
}
