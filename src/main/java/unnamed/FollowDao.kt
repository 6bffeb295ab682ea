package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FollowDao {
  /**
   * An integer argument carries no wildcards, so LIKE acts as equality. Null when there is no row.
   */
  @Query("SELECT * FROM followdata WHERE id LIKE :id LIMIT 1")
  fun findFollowById(id: Int): FollowData?
  @Insert
  fun insertFollow(follow: FollowData): Long
  @Update
  fun updateFollow(follow: FollowData): Int
}
