/*
 * Builds error codes for a download batch. A null or empty list gives "100", and each entry
 * lacking a url adds its file type after a "101" prefix. An exception whose message reports an md5
 * check failure gives "103".
 */
package com.dradenor.yike.mvp.resourcedown.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.util.L;

import java.util.List;

public class DownErrorCodeStrategy extends AbsErrorCodeStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public String getErrorCode(List<DownloadInfo> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 77344, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This early return leaves the shared ERROR_CODE unchanged.
        if(list==null||list.size()==0){
            return ERROR_CODE_SOURCE_NULL;
        }

        // Created lazily on the first entry with an empty url, so the prefix appears only once.
        // Example: entries with fileType 3 and 7 and no url give "101_3_7".
        StringBuilder builder = null;
        for(DownloadInfo info:list){
            if(TextUtils.isEmpty(info.url)){
                if(builder==null){
                    builder = new StringBuilder(ERROR_CODE_URL_EMPTY) ;
                }
                builder.append("_").append(info.fileType);
            }
        }
        // When every url is present the shared code is reset to "", so "" is returned.
        if(builder!=null){
            ERROR_CODE = builder.toString();
        }else{
            ERROR_CODE = "";
        }

        L.e("ErrorCode", "getErrorCode " + ERROR_CODE);
        return ERROR_CODE;
    }

    @Override
    public String getErrorCode(Exception exception) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 77345, new Class[]{Exception.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any other exception, or one without a message, maps to "" and leaves ERROR_CODE as it
        // was.
        if(exception!=null&&exception.getMessage()!=null){
            if(exception.getMessage().contains("md5值校验失败")){
                return ERROR_CODE_MD5_ERROR;
            }
        }
        return "";
    }

}
