package com.syronix.iot.pad.account

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 账号信息
 */
@Keep
data class AccountInfo(
    /**http token*/
    var httpToken: String?,
    /**绑定状态*/
    var bind: Int?,
    /**二维码*/
    var qrCode: String?,
    /**停机状态*/
    var halted: Int?,
    /**孩子id*/
    @SerializedName(value = "child_id", alternate = [("chlidId")])
    var childId: Long?,
    /**vip状态*/
    var vip: Int?,
    /**单人模式下的孩子ID*/
    var singleModeChildId: Long?,
    /**地址*/
    var address: String?,
    /**出生日期*/
    var birthday: String?,
    /**默认头像*/
    var defaultPhoto: String?,
    /**性别*/
    var gender: String?,
    /**年级*/
    var grade: String?,
    /**姓名*/
    var name: String?,
    /**学段*/
    var period: String?,
    /**头像*/
    var photo: String?,
    /**学校Id*/
    var schoolId: String?,
    /**学校名称*/
    var schoolName: String?,
    /**用户Id*/
    var uid: Int?,
    /**年级*/
    var gradeStr: String?,
    /**学段*/
    var periodStr: String?,
    /**用户名审核状态*/
    var nameCheckStatus: Int?,
    /**头像审核状态*/
    var photoCheckStatus: Int?,
    /**学校审核状态*/
    var schoolCheckStatus: Int?,
    /**孩子列表*/
    var childList: List<Child>?,
    /**0=正常，1=自习室*/
    @SerializedName(value = "child_mode")
    var childMode: Int?,
    /**当前使用*/
    val currUse: Int?,
    /** 学期 */
    var term: Int?,
    /** 版本信息 */
    var editions: List<EditionInfo>?,
    /** 年级更新时间 */
    var gradeUpdateTime: Long?,
    /** 鲜花数 */
    var flowerNum: Int?,
) {
    /**
     * Values for childMode, which Gson reads from the "child_mode" key. The field is a nullable
     * Int, so a null value equals neither constant and callers must decide how to treat it.
     */
    companion object {
        /**
         * Normal mode.
         */
        const val CHILD_MODE_NORMAL = 0
        /**
         * Study-room mode.
         */
        const val CHILD_MODE_STUDY_ROOM = 1
    }
}
