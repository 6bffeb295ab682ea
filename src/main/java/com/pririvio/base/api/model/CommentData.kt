/*
 * Carries one comment's fields, filled by Moshi from JSON and passed between Android components as
 * a Parcelable. writeToParcel writes each nullable number or boolean as a presence flag (1 or 0),
 * followed by the value only when the flag is 1, and writes strings directly. The private
 * constructor reads back the same sequence in the same order, so the two must change together.
 */
package com.pririvio.base.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CommentData(
    @field:Json(name = "id")
    val id: Long?,
    @field:Json(name = "user_name")
    val username: String?,
    @field:Json(name = "avatar_url")
    val avatarUrl: String?,
    @field:Json(name = "comment")
    val comment: String?,
    @field:Json(name = "created_at")
    val createdAt: String?,
    @field:Json(name = "total_like")
    var totalLike: Int?,
    @field:Json(name = "top_comment")
    var topComment: Int?,
    @field:Json(name = "is_like")
    var isLike: Boolean?,
    @field:Json(name = "is_report")
    var isReport: Boolean?,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. A flag of 0 yields null without
     * reading a value, so flags 1,5 give totalLike 5, while a lone 0 gives null.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(username)
        parcel.writeString(avatarUrl)
        parcel.writeString(comment)
        parcel.writeString(createdAt)
        totalLike?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        topComment?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // Booleans are stored as an int after the flag, so true becomes 1,1, false becomes 1,0 and
        // null becomes a single 0.
        isLike?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        isReport?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentData> = object : Parcelable.Creator<CommentData> {
            override fun createFromParcel(parcel: Parcel): CommentData? {
                return CommentData(parcel)
            }

            override fun newArray(size: Int): Array<CommentData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
