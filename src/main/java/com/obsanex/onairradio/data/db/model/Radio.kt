/*
 * Models a radio station as eight fields that travel as JSON and as an Android Parcel, with a logo
 * background colour and a country flag derived on each read. JSON goes out through Gson
 * serialization and comes in through a hand-written constructor. The parcel constructor reads
 * values in the order writeToParcel writes them, so the two must change together. equals and
 * hashCode compare all eight fields, favorite included, so toggling favorite changes how a Radio
 * matches in sets and as a map key.
 */
package com.obsanex.onairradio.data.db.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import app.radio.CountryFlag

data class Radio(
    @SerializedName("name")
    var name: String,
    @SerializedName("country")
    var country: String,
    @SerializedName("stream_url")
    var stream_url: String,
    @SerializedName("logo_url")
    var logo_url: String,
    @SerializedName("logo_back_color")
    var logo_back_color: String,
    @SerializedName("web_url")
    var web_url: String,
    @SerializedName("content_type")
    var content_type: String,
    @SerializedName("favorite")
    var favorite: Boolean
) : Parcelable {

    /**
     * background and flag are computed each time they are read, so later changes to logo_back_color
     * or country, the JSON constructor's included, update them.
     */
    val background: Int get() = getLogoBackColor()

    val flag: CountryFlag get() = getCountryFlag()

    constructor() : this("", "", "", "", "", "", "", false)

    /**
     * Every key must be present: a missing one makes obj[...] null, and the following asString or
     * asBoolean call throws.
     */
    constructor(jsonStr: String) : this() {
        val obj = JsonParser.parseString(jsonStr).asJsonObject
        name = obj["name"].asString
        country = obj["country"].asString
        stream_url = obj["stream_url"].asString
        logo_url = obj["logo_url"].asString
        logo_back_color = obj["logo_back_color"].asString
        web_url = obj["web_url"].asString
        content_type = obj["content_type"].asString
        favorite = obj["favorite"].asBoolean
    }

    /**
     * Strings are read with !!, so a parcel holding a null string throws; writeToParcel writes
     * only non-null fields, and favorite comes back from the int 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() == 1
    )

    /**
     * background and flag have no backing field, so only the stored fields appear in the JSON.
     */
    fun toJsonStr(): String = Gson().toJson(this)

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other !is Radio) false
        else if (name != other.name) false
        else if (country != other.country) false
        else if (stream_url != other.stream_url) false
        else if (logo_url != other.logo_url) false
        else if (logo_back_color != other.logo_back_color) false
        else if (web_url != other.web_url) false
        else if (content_type != other.content_type) false
        else favorite == other.favorite
    }

    /**
     * valueOf matches a constant name exactly, case included; any other country string falls back
     * to UNKNOWN.
     */
    private fun getCountryFlag(): CountryFlag {
        return try {
            CountryFlag.valueOf(country)
        } catch (ex: Exception) {
            CountryFlag.UNKNOWN
        }
    }

    private fun getLogoBackColor(): Int = if (TextUtils.isEmpty(logo_back_color)) {
        Color.WHITE
    } else {
        try {
            // parseColor takes forms such as #RRGGBB or #AARRGGBB; for example #FF0000 gives
            // opaque red, while an unparsable value falls back to white.
            Color.parseColor(logo_back_color)
        } catch (ex: Exception) {
            Color.WHITE
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(country)
        dest.writeString(stream_url)
        dest.writeString(logo_url)
        dest.writeString(logo_back_color)
        dest.writeString(web_url)
        dest.writeString(content_type)
        dest.writeInt(if (favorite) 1 else 0)
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + stream_url.hashCode()
        result = 31 * result + logo_url.hashCode()
        result = 31 * result + logo_back_color.hashCode()
        result = 31 * result + web_url.hashCode()
        result = 31 * result + content_type.hashCode()
        result = 31 * result + (if (favorite) 1 else 0)
        return result
    }

    /**
     * Only the name is returned, so string templates such as the alarm log messages print the
     * station name.
     */
    override fun toString(): String = name

    companion object CREATOR : Parcelable.Creator<Radio> {

        override fun createFromParcel(parcel: Parcel): Radio {
            return Radio(parcel)
        }

        override fun newArray(size: Int): Array<Radio?> {
            return arrayOfNulls(size)
        }
    }

}
