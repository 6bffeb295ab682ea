package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table DatabaseModule.MIGRATION_1_2 creates.
 */
@Entity
data class FollowData(
        @PrimaryKey
        @ColumnInfo(name = "id")
        val movieId: Int,
        @ColumnInfo(name = "is_follow")
        var isFollowed: Boolean)
