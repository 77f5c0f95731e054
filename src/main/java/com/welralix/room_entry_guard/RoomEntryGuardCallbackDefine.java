package com.welralix.room_entry_guard;

/**
 * 回调接口，注册时传给原生层
 */
public interface RoomEntryGuardCallbackDefine {
}
