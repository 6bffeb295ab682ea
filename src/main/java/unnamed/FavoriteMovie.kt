/*
 * Room row of the favorite table, keyed by movie id, so each movie is stored at most once.
 * FavoritesViewModel maps each row to a DataMovie whose sixth field is null.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite")
data class FavoriteMovie(
        @PrimaryKey
        @ColumnInfo(name = "id")
        val movieId: Int,
        @ColumnInfo(name = "movie_name")
        val movieName: String?,
        @ColumnInfo(name = "sub_type")
        val subType: String?,
        @ColumnInfo(name = "movie_type")
        val movieType: String?,
        @ColumnInfo(name = "thumbnail")
        val thumbnail: String?,
        @ColumnInfo(name = "year_released")
        val yearReleased: Int?,
        @ColumnInfo(name = "rate")
        val rate: Float?)
