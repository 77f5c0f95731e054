/*
 * An empty marker type for the dialog options that IRewardDialogService builds and shows.
 */
package com.baidu.homework.router.service;

public interface IDialogOption {
}
