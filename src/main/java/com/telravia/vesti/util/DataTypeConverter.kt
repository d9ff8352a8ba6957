/*
 * Room type converters that store lists and single objects of API models as Gson JSON text, and
 * dates as epoch-millisecond longs. Each to-string method pairs with a from-string method that
 * rebuilds the same type through a TypeToken, so the generic element type survives erasure. Null
 * columns read back differently by type: lists become an empty list, State and City become a
 * default-constructed object, and dates become null.
 */
package com.telravia.vesti.util

import android.arch.persistence.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telravia.vesti.rest.models.api.City
import com.telravia.vesti.rest.models.api.Color
import com.telravia.vesti.rest.models.api.Image
import com.telravia.vesti.rest.models.api.Packs
import com.telravia.vesti.rest.models.api.Photo
import com.telravia.vesti.rest.models.api.State

import java.util.Collections
import java.util.Date

class DataTypeConverter {

   /**
    * One Gson instance is shared by all converter methods of this object.
    */
   private val gson = Gson()

   @TypeConverter
   fun stringToListPhoto(data: String?): List<Photo> {
      if (data == null) return Collections.emptyList()
      // The anonymous TypeToken subclass keeps List<Photo> at runtime. A raw List type would make
      // Gson return maps instead of Photo objects.
      val listType = object : TypeToken<List<Photo>>() {}.type
      return gson.fromJson(data, listType)
   }

   @TypeConverter
   fun ListPhotoToString(someObjects: List<Photo>): String {
      return gson.toJson(someObjects)
   }

   @TypeConverter
   fun stringToListImage(data: String?): List<Image> {
      if (data == null) return Collections.emptyList()
      val listType = object : TypeToken<List<Image>>() {}.type
      return gson.fromJson(data, listType)
   }

   @TypeConverter
   fun ListImageToString(someObjects: List<Image>): String {
      return gson.toJson(someObjects)
   }

   @TypeConverter
   fun stringToListPacks(data: String?): List<Packs> {
      if (data == null) return Collections.emptyList()
      val listType = object : TypeToken<List<Packs>>() {}.type
      return gson.fromJson(data, listType)
   }

   @TypeConverter
   fun ListPacksToString(someObjects: List<Packs>): String {
      return gson.toJson(someObjects)
   }

   @TypeConverter
   fun stringToListColor(data: String?): List<Color> {
      if (data == null) return Collections.emptyList()
      val listType = object : TypeToken<List<Color>>() {}.type
      return gson.fromJson(data, listType)
   }

   @TypeConverter
   fun ListColorToString(someObjects: List<Color>): String {
      return gson.toJson(someObjects)
   }

   @TypeConverter
   fun StringToState(data: String?): State? {
      // A null column yields a default State rather than null, even though the return type allows
      // null.
      if (data == null) {
         return State() //TODO null?
      }
      val stateType = object : TypeToken<State>() {}.type
      return gson.fromJson(data, stateType)
   }

   @TypeConverter
   fun StateToString(state: State): String {
      return gson.toJson(state)
   }

   @TypeConverter
   fun StringToCity(data: String?): City? {
      if (data == null) {
         return City()//TODO null?
      }
      val cityType = object : TypeToken<City>() {}.type
      return gson.fromJson(data, cityType)
   }

   @TypeConverter
   fun CityToString(city: City): String {
      return gson.toJson(city)
   }

   @TypeConverter
   fun toDate(timestamp: Long?): Date? {
      // The value is milliseconds since the epoch, matching Date.time in toTimestamp, so a round
      // trip keeps the exact instant.
      return if (timestamp == null) null else Date(timestamp)
   }

   @TypeConverter
   fun toTimestamp(date: Date?): Long? {
      return date?.time
   }
}
