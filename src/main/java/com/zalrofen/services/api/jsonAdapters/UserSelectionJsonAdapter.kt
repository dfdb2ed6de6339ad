package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.UserSelection
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class UserSelectionJsonAdapter(val moshi: Moshi) : JsonAdapter<UserSelection>() {

    /**
     * Never returns null: a null reader gives a default UserSelection, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): UserSelection {
        val selection = UserSelection()
        try {
            jsonReader?.startObject(UserSelectionFieldReader(selection, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return selection
    }

    override fun toJson(jsonWriter: JsonWriter, value: UserSelection?) {
        if (value == null) {
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject(UserSelectionFieldWriter(value, this))
    }
}
