/*
 * Room entity holding one watch-history row per movie id, since id is the primary key. Only id and
 * updateAt are required; every other column may be null. movieName and lastTimeWatched are
 * mutable, so a caller can change a loaded row and save it back.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class MovieHistory(
        @PrimaryKey
        val id: Int,
        @ColumnInfo(name = "movie_name")
        var movieName: String?,
        @ColumnInfo(name = "sub_type")
        val subType: String?,
        @ColumnInfo(name = "movie_type")
        val movieType: String?,
        @ColumnInfo(name = "thumbnail")
        val thumbnail: String?,
        @ColumnInfo(name = "release_year")
        val releaseYear: Int?,
        @ColumnInfo(name = "last_episode_watched")
        val lastEpisodeWatched: String?,
        @ColumnInfo(name = "rate")
        val rate: Float?,
        @ColumnInfo(name = "update_at")
        val updateAt: Long,
        @ColumnInfo(name = "last_time_watched")
        var lastTimeWatched: Long?) {
    /**
     * Reads the same value as id; it has no backing field, so it adds no column.
     */
    val movieId: Int get() = id
}
