/*
 * Holds one child's profile for JSON exchange, with Moshi (generated adapter) and Gson mappings on
 * the same properties. Moshi reads only the names given in @Json, while Gson also accepts the
 * camelCase alternates listed for currUse, schoolId and schoolName. The three check statuses
 * default to -1, and gradeStr and periodStr default to an empty string, when a constructor call
 * omits them. equals, hashCode and toString are written out by hand over the same twenty-one
 * properties, so all three must change together when a property is added or removed.
 */
package com.syronix.iot.pad.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Child(
    var address: String?,
    var birthday: String?,
    @Json(name = "child_id")
    @SerializedName("child_id")
    var childId: Long?,
    @Json(name = "curr_use")
    @SerializedName("curr_use", alternate = ["currUse"])
    var currUse: Int,
    var gender: String?,
    var grade: String?,
    var period: String?,
    var term: Int?,
    var gradeUpdateTime: Long?,
    var name: String?,
    var photo: String?,
    var uid: Int?,
    @Json(name = "school_id")
    @SerializedName("school_id", alternate = ["schoolId"])
    var schoolId: String?,
    @Json(name = "school_name")
    @SerializedName("school_name", alternate = ["schoolName"])
    var schoolName: String?,
    @Json(name = "nameCheckStatus")
    @SerializedName("nameCheckStatus")
    var nameCheckStatus: Int = -1,
    @Json(name = "photoCheckStatus")
    @SerializedName("photoCheckStatus")
    var photoCheckStatus: Int = -1,
    @Json(name = "schoolCheckStatus")
    @SerializedName("schoolCheckStatus")
    var schoolCheckStatus: Int = -1,
    var gradeStr: String? = "",
    var periodStr: String? = "",
    @Json(name = "child_mode")
    @SerializedName("child_mode")
    var childMode: Int?,
    @Json(name = "flowerNum")
    @SerializedName("flowerNum")
    var flowerNum: Int?
) {
    /**
     * Two instances are equal only when every property matches. The identity check short-circuits
     * self-comparison, and any argument that is not a Child, including null, is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Child) return false

        if (address != other.address) return false
        if (birthday != other.birthday) return false
        if (childId != other.childId) return false
        if (currUse != other.currUse) return false
        if (gender != other.gender) return false
        if (grade != other.grade) return false
        if (period != other.period) return false
        if (term != other.term) return false
        if (gradeUpdateTime != other.gradeUpdateTime) return false
        if (name != other.name) return false
        if (photo != other.photo) return false
        if (uid != other.uid) return false
        if (schoolId != other.schoolId) return false
        if (schoolName != other.schoolName) return false
        if (nameCheckStatus != other.nameCheckStatus) return false
        if (photoCheckStatus != other.photoCheckStatus) return false
        if (schoolCheckStatus != other.schoolCheckStatus) return false
        if (gradeStr != other.gradeStr) return false
        if (periodStr != other.periodStr) return false
        if (childMode != other.childMode) return false
        if (flowerNum != other.flowerNum) return false

        return true
    }

    /**
     * Folds in each property with the multiply-by-31 scheme. A null counts as 0, and a non-null
     * Int adds its own value. For example, with address, birthday and childId null, result is
     * still 0 when currUse=2 is added, giving 2. Because the properties are var, changing one
     * after using the object as a hash set element or map key leaves it filed under its old hash.
     */
    override fun hashCode(): Int {
        var result = address?.hashCode() ?: 0
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (childId?.hashCode() ?: 0)
        result = 31 * result + currUse
        result = 31 * result + (gender?.hashCode() ?: 0)
        result = 31 * result + (grade?.hashCode() ?: 0)
        result = 31 * result + (period?.hashCode() ?: 0)
        result = 31 * result + (term?.hashCode() ?: 0)
        result = 31 * result + (gradeUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (schoolId?.hashCode() ?: 0)
        result = 31 * result + (schoolName?.hashCode() ?: 0)
        // An unset check status is -1 rather than 0, so it still shifts the hash.
        result = 31 * result + nameCheckStatus
        result = 31 * result + photoCheckStatus
        result = 31 * result + schoolCheckStatus
        result = 31 * result + (gradeStr?.hashCode() ?: 0)
        result = 31 * result + (periodStr?.hashCode() ?: 0)
        result = 31 * result + (childMode?.hashCode() ?: 0)
        result = 31 * result + (flowerNum?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property by name, with nulls shown as null.
     */
    override fun toString(): String {
        return "Child(address=$address, birthday=$birthday, childId=$childId, currUse=$currUse, gender=$gender, grade=$grade, period=$period, term=$term, gradeUpdateTime=$gradeUpdateTime, name=$name, photo=$photo, uid=$uid, schoolId=$schoolId, schoolName=$schoolName, nameCheckStatus=$nameCheckStatus, photoCheckStatus=$photoCheckStatus, schoolCheckStatus=$schoolCheckStatus, gradeStr=$gradeStr, periodStr=$periodStr, childMode=$childMode, flowerNum=$flowerNum)"
    }
}
