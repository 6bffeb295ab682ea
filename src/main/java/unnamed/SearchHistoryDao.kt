/*
 * Room access to the SearchHistory table: lookups go by key_word, and listings are ordered by
 * update_at.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/** The search history (SearchHistory). */
@Dao
interface SearchHistoryDao {
    @Query("SELECT COUNT(*) FROM SearchHistory WHERE key_word = :keyWord")
    fun count(keyWord: String): Int

    /**
     * Counts by the entry's keyword only; 0 means that keyword isn't stored yet.
     */
    fun count(searchHistory: SearchHistory): Int = count(searchHistory.keyWord)

    @Insert
    fun insert(searchHistory: SearchHistory): Long

    @Update
    fun update(searchHistory: SearchHistory): Int

    /**
     * Newest update first, with no limit on the number of rows.
     */
    @Query("SELECT * FROM SearchHistory ORDER BY update_at DESC")
    fun getAll(): List<SearchHistory>
}
