/*
 * Reads a children-info payload to pick the child in use or to build per-child account records;
 * both functions return null when the info or its child list is null.
 */
package com.baidu.media

import com.syronix.iot.pad.account.AccountInfo
import com.syronix.iot.pad.account.Child
import com.syronix.iot.pad.account.ChildInfo

object ChildAccountMapper {

    fun getCurrentChild(childInfo: ChildInfo?): Child? {
        // The first child with currUse equal to 1 wins; an empty list or no match gives null.
        return childInfo?.childList?.takeIf { it.isNotEmpty() }?.firstOrNull { it.currUse == 1 }
    }

    fun toAccountInfos(accountInfo: MultiChildrenAccountInfo, childInfo: ChildInfo?): List<AccountInfo>? {
        // One AccountInfo per child, in list order, each repeating the account-wide token, bind,
        // qrCode, halted, vip and singleModeChildId; an empty list gives an empty list, and a null
        // address becomes an empty string.
        return childInfo?.childList?.map {
            AccountInfo(
                accountInfo.httpToken,
                accountInfo.bind,
                accountInfo.qrCode,
                accountInfo.halted,
                it.childId,
                accountInfo.vip,
                accountInfo.singleModeChildId,
                it.address ?: "",
                it.birthday,
                "",
                it.gender.toString(),
                it.grade.toString(),
                it.name,
                it.period.toString() + "",
                it.photo,
                it.schoolId.toString(),
                it.schoolName,
                it.uid,
                it.gradeStr,
                it.periodStr,
                it.nameCheckStatus,
                it.photoCheckStatus,
                it.schoolCheckStatus,
                null,
                it.childMode,
                it.currUse,
                it.term,
                null,
                it.gradeUpdateTime,
                it.flowerNum
            )
        }
    }
}
