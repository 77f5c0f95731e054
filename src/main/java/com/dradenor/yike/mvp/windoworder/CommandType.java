/*
 * Lists the window commands the factory can build and the controller queues.
 */
package com.dradenor.yike.mvp.windoworder;

public enum CommandType {
    CMD_FASTMODE,CMD_REALNAME,CMD_GUIDE,CMD_DEFINITION_GUIDE,CMD_MEETING_PERMISSION,CMD_PK_MATCHING;
}
