/*
 * Maps a command type to a new command that shares the given model. For the guide type it picks
 * one of three guide variants from the room data.
 */
package com.dradenor.yike.mvp.windoworder;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.yike.mvp.windoworder.base.WindowCommand;
import com.dradenor.yike.mvp.windoworder.viewcommand.DefinitionGuideCommand;
import com.dradenor.yike.mvp.windoworder.viewcommand.FastmodeCommand;
import com.dradenor.yike.mvp.windoworder.viewcommand.GuideCommand;
import com.dradenor.yike.mvp.windoworder.viewcommand.HxGuideCommand;
import com.dradenor.yike.mvp.windoworder.viewcommand.MeetingPermissionCommand;
import com.dradenor.yike.mvp.windoworder.viewcommand.MixGuideCommand;
import com.dradenor.yike.mvp.windoworder.viewcommand.PkMatchingCommand;
import com.dradenor.yike.mvp.windoworder.viewcommand.RealnameCommand;

public class CommandFactory {
    /**
     * Returns a fresh instance on each call. A type with no branch, such as null, gives null, and
     * the controller then starts nothing for it.
     */
    public static WindowCommand getCommand(CommandType type, CommandModel commandModel){
        if(type == CommandType.CMD_FASTMODE){
            return new FastmodeCommand(commandModel);
        }else if(type == CommandType.CMD_REALNAME){
            return new RealnameCommand(commandModel);
        }else if(type == CommandType.CMD_GUIDE){
            // Order matters here. A mixed room gets the mix guide even if its live type would also
            // pass the Hx check, and the plain guide runs only when neither check holds.
            if (RoomData.isMixRoom(commandModel.mData.courseId,commandModel.mData.lessonId)) {
                return new MixGuideCommand(commandModel);
            }else if(RoomData.isHxType(commandModel.mData.liveType)){
                return new HxGuideCommand(commandModel);
            }
            return new GuideCommand(commandModel);
        }else if(type == CommandType.CMD_DEFINITION_GUIDE){
            return new DefinitionGuideCommand(commandModel);
        }else if(type == CommandType.CMD_MEETING_PERMISSION){
            return new MeetingPermissionCommand(commandModel);
        }else if(type == CommandType.CMD_PK_MATCHING){
            return new PkMatchingCommand(commandModel);
        }
        return null;
    }
}
