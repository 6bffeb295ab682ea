/*
 * Carries a comment's id and like count as a Parcelable so it can pass between Android components.
 * The write and read sides must keep the same field order and the same presence flags.
 */
package com.pririvio.base.api.model

import android.os.Parcel
import android.os.Parcelable

data class LikeCommentPushData(
    val id: Long?,
    var totalLike: Int?,
) : Parcelable {
    /**
     * Example: id 5 and totalLike null write int 1, long 5, then int 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        if (totalLike != null) {
            parcel.writeInt(1)
            // The !! is needed because totalLike is a var, so the check above cannot smart-cast
            // it.
            parcel.writeInt(totalLike!!)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LikeCommentPushData> {
        override fun createFromParcel(parcel: Parcel): LikeCommentPushData {
            // Arguments are evaluated left to right, so id is read before totalLike, matching the
            // write order.
            return LikeCommentPushData(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<LikeCommentPushData?> {
            return arrayOfNulls(size)
        }
    }
}
