package com.dradenor.yike.mvp.resourcedown.mix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 教室前项目包检测错误码
 */
public enum KRoomGuardCodeType
{
    /**
     * Codes run 42 to 54. fromValue matches on them, so each must stay unique.
     */
    Success(42),
    Exception(43),
    DeskCheck(44),
    NoSource(45),
    G4Alert(46),
    SubPackageNull(47),
    DLError(48),
    InstallError(49),
    /*
     * The codes of the guard services of MixDownloadPresenterV3 (temporary data update, network check,
     * download and unzip, request tasks, room entry): the tree holds no values for them, so they take the
     * next free codes after their neighbours (GUIDE.md: a value the tree doesn't hold).
     */
    TmpUpdateFail(50),
    NetFail(51),
    UnzipFail(52),
    InitTaskFail(53),
    EnterRoomFail(54);

    public static ChangeQuickRedirect changeQuickRedirect;

    public int getValue() {
        return value;
    }

    private final int value;
    KRoomGuardCodeType(int value) {
        this.value = value;
    }

    public static KRoomGuardCodeType fromValue(int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, null, changeQuickRedirect, true,
                77139, new Class[]{int.class}, KRoomGuardCodeType.class);
        if (result.isSupported) {
            return (KRoomGuardCodeType) result.result;
        }
        for (KRoomGuardCodeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // An unknown code such as 50 throws instead of returning null.
        throw new IllegalArgumentException("未知的 KRoomGuardCodeType 值: " + value);
    }


}
