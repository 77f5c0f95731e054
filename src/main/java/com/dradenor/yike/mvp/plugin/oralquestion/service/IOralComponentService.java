/*
 * Declares the calls other components use to drive the oral-question UI. They show and dismiss a
 * permission dialog, show a two-button dialog with a click listener, and show a tip whose
 * completion is reported through a web callback.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.service;

import com.baidu.media.Marker21;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public interface IOralComponentService extends Marker21 {

    void disMissPermissionDialog();

    void showMvpDialog(String title, String content, String btnCancel,
                       String btnConfirm, OnDialogBtnClickListener listener);

    void showOralTips(String tips_words, String location, HybridWebView.ReturnCallback returnCallback);

    void showPermissionDialog(String btnCancel, String btnConfirm, ResultCallback16 confirmCallback);
}
