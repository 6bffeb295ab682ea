/*
 * Room entity with key_word as its primary key, so it holds one row per keyword, plus a Long
 * update_at column.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SearchHistory(
        @PrimaryKey @ColumnInfo(name = "key_word") val keyWord: String,
        @ColumnInfo(name = "update_at") var updateAt: Long
) {
    /**
     * Has no backing field: reading or writing time reads or writes updateAt.
     */
    var time: Long
        get() = updateAt
        set(value) { updateAt = value }
}
