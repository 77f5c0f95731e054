package com.dradenor.yike.mvp.plugin.onwall.chat

import java.io.Serializable

/*
Describe:聊天发言数据
*/
data class ChatData(val uname: String, //用户昵称
                    val text: String, //内容
                    val nickPendantUrl: String, //名字装饰物
                    val multiCorrectUrl: String, //多对徽章
                    val isVip: Int,  //是否会员
                    val avatar: String //头像Url
): Serializable
