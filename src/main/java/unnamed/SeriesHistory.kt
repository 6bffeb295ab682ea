package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per series, keyed by its movie id; update_at tells which one was watched last.
 */
@Entity
data class SeriesHistory(
        @PrimaryKey
        @ColumnInfo(name = "movie_id")
        val movieId: Int,
        @ColumnInfo(name = "series_id")
        val seriesId: Int,
        @ColumnInfo(name = "movie_name")
        val movieName: String?,
        @ColumnInfo(name = "image_url")
        val imageUrl: String?,
        @ColumnInfo(name = "episodes")
        val episodes: Int,
        @ColumnInfo(name = "current_episode")
        val currentEpisode: Int,
        @ColumnInfo(name = "total_episodes")
        val totalEpisodes: Int,
        @ColumnInfo(name = "update_at")
        val updateAt: Long)
