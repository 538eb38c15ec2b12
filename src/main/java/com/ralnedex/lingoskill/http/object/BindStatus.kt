/*
 * Carries the result of an account-binding request and lets it pass between Android components as
 * a Parcelable. writeToParcel writes the fields in constructor order, and Creator.createFromParcel
 * reads them back in that same order. Any field added or moved must change both methods together.
 * CREATOR is the static entry point Android uses to rebuild instances.
 */
package com.ralnedex.lingoskill.http.`object`

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is mutable and has a default, so an instance can be built empty and filled in later;
 * error is the only non-null String, which createFromParcel relies on.
 */
data class BindStatus(
        var uid: String? = null,
        var nickname: String? = null,
        var image: String? = null,
        var hasUnionId: Boolean = false,
        var wx_errcode: String? = null,
        var wx_errmsg: String? = null,
        var isbinded: Boolean? = false,
        var old_account_flag: Int = 0,
        var old_account_openid: String? = null,
        var old_account_nickname: String? = null,
        var old_account_error: String? = null,
        var status: Int = -1,
        var error: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(nickname)
        parcel.writeString(image)
        parcel.writeInt(if (hasUnionId) 1 else 0)
        parcel.writeString(wx_errcode)
        parcel.writeString(wx_errmsg)
        // A presence flag precedes the value; a null value is written as a single 0
        val isbinded = this.isbinded
        if (isbinded != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isbinded) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(old_account_flag)
        parcel.writeString(old_account_openid)
        parcel.writeString(old_account_nickname)
        parcel.writeString(old_account_error)
        parcel.writeInt(status)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BindStatus> {
        override fun createFromParcel(parcel: Parcel): BindStatus {
            // Arguments are positional and consumed in write order; for isbinded, a 0 flag yields
            // null without reading a second int, and the final !! holds because error is never
            // written as null.
            return BindStatus(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BindStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindStatus> = Creator()
    }
}
