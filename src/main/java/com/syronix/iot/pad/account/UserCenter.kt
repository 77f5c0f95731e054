/*
 * Holds one user profile as sixteen nullable, mutable properties, with equality, hashing and
 * copying generated from all of them.
 */
package com.syronix.iot.pad.account

import androidx.annotation.Keep

@Keep
data class UserCenter(
    var address: String?,
    var birthday: String?,
    var defaultPhoto: String?,
    var gender: String?,
    var grade: String?,
    var name: String?,
    var period: String?,
    var photo: String?,
    var schoolId: String?,
    var schoolName: String?,
    var uid: Int?,
    var gradeStr: String?,
    var periodStr: String?,
    var nameCheckStatus: Int?,
    var photoCheckStatus: Int?,
    var schoolCheckStatus: Int?,
) {
    /**
     * Lists all sixteen properties in declaration order; a null value prints as the text "null".
     */
    override fun toString(): String {
        return "UserCenter(address=$address, birthday=$birthday, defaultPhoto=$defaultPhoto, gender=$gender, grade=$grade, name=$name, period=$period, photo=$photo, schoolId=$schoolId, schoolName=$schoolName, uid=$uid, gradeStr=$gradeStr, periodStr=$periodStr, nameCheckStatus=$nameCheckStatus, photoCheckStatus=$photoCheckStatus, schoolCheckStatus=$schoolCheckStatus)"
    }
}
