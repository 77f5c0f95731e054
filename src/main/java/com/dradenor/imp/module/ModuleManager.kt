/*
 * Holds page-wide state shared by the modules: server expire and current times, the selected
 * grade, the grade dialog uid, QR-code and pay-channel data, and image replacement info. It also
 * keeps registries. Modules and grade buttons added through addModule and addGradeBtn get refresh
 * calls in the order they were added, and components stored by uid back name lookups.
 */
package com.dradenor.imp.module

import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.ImgPartInfo
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.NativeData

class ModuleManager {
    private var mExpireTime: Long = 0 // 过期时间
    private var mCurrentTime: Long = 0 // 当前时间
    var mCurGradeStr: String = "" // 当前年级
    private var mGradeDialogUid: String = ""// 年级弹窗唯一标识
    private var mQrCodeUrl: String = "" // 小贝 二维码url
    private var mXbSubTitle: String = "" // 小贝 二维码位置引导语
    private var mPayChannelList: List<Info.PayChannelListItem>? = null // 支付渠道 列表
    private var mImgReplaceInfo: ImgPartInfo? = null // 切图映射关系
    /**
     * Lists allow duplicates, so a module or grade registered twice is refreshed twice.
     */
    private val moduleList = ArrayList<IImpModule>()
    private val gradeDialogList = ArrayList<IGrade>()
    /**
     * Keyed by component uid; a later item with the same uid replaces the earlier one.
     */
    private val moduleDataList = hashMapOf<String, ComponentItem>()
    
    /**
     * Both values are stored together and only read back through the getters; nothing compares
     * them here.
     */
    fun setExpireTime(expireTime: Long, currentTime: Long) {
        this.mExpireTime = expireTime
        this.mCurrentTime = currentTime
    }
    
    fun getExpireTime(): Long {
        return mExpireTime
    }
    
    fun getCurrentTime(): Long {
        return mCurrentTime
    }
    
    fun addModuleData(item: ComponentItem?) {
        // Items without a uid cannot be keyed and are dropped without notice.
        if (item == null || item.uid == null) {
            return
        }
        moduleDataList[item.uid] = item
    }
    
    fun findModuleNameByUid(uid: String): String {
        // Returns an empty string both for an unknown uid and for a stored item without a
        // componentName.
        return moduleDataList[uid]?.componentName ?: ""
    }
    
    fun addGradeBtn(grade: IGrade) {
        gradeDialogList.add(grade)
    }
    
    fun refreshGradeBtnData(gradeStr: String) {
        // The grade is stored before notifying, so a button reading mCurGradeStr during its
        // refresh already sees the new value.
        mCurGradeStr = gradeStr
        for (gradeDialog in gradeDialogList) {
            gradeDialog.refreshGradeInfo(gradeStr)
        }
    }
    
    fun getGradeDialogUid(): String {
        return mGradeDialogUid
    }
    
    fun setGradeDialogUid(gradeUid: String) {
        mGradeDialogUid = gradeUid
    }
    
    fun setQrCodeUrl(url: String) {
        mQrCodeUrl = url
    }
    
    fun getQrCodeUrl(): String {
        return mQrCodeUrl
    }
    
    fun setPayChannelList(payChannelList: List<Info.PayChannelListItem>, subTitle: String) {
        // Channels and subtitle are replaced together; getPayChannelList returns null until this
        // is called.
        mPayChannelList = payChannelList
        mXbSubTitle = subTitle
    }
    
    fun getPayChannelList(): List<Info.PayChannelListItem>? {
        return mPayChannelList
    }
    
    fun getXbSubTitle(): String {
        return mXbSubTitle
    }
    
    fun addModule(module: IImpModule) {
        moduleList.add(module)
    }
    
    fun refreshModuleListData(pageData: NativeData.PageData) {
        for (module in moduleList) {
            // Each registered module receives the same page data object.
            module.refreshModuleData(pageData)
        }
    }
    
    fun setImgReplaceInfo(info: ImgPartInfo) {
        mImgReplaceInfo = info
    }
    
    fun getImgReplaceInfo(): ImgPartInfo? {
        return mImgReplaceInfo
    }
}
