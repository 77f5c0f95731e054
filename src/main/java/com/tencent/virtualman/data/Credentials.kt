/*
 * Carries temporary credentials, a secret id, key and token, read from JSON through Gson.
 */
package com.tencent.virtualman.data

import com.google.gson.annotations.SerializedName

data class Credentials(
    @SerializedName("TmpSecretId")
    var TmpSecretId: String? = null,
    @SerializedName("TmpSecretKey")
    var TmpSecretKey: String? = null,
    @SerializedName("Token")
    var Token: String? = null
)
