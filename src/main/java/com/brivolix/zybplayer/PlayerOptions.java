/*
 * Holds player settings as plain fields with getters and setters: hardware decoding, clock, live
 * mode with room id, start position and tag. setMediaCodecUsable is the only setter that does more
 * than store a value.
 */
package com.brivolix.zybplayer;

import android.util.Log;

public class PlayerOptions {

    private String tag;

    private boolean useMediaCodec = false;//hard code,default = false;
    private boolean clock = true;//default = true;

    private boolean isLive = false;//is live?
    private String liveRoomId;//liveroomID

    /**
     * Starts at 3 and becomes 1 once hardware decoding is enabled. Disabling hardware decoding
     * later does not reset it.
     */
    private int typeMediaCodec = 3;// set AMedia codec if 1
    private int startPos = 0;// set start pos

    public boolean getMediaCodecUsable() {
        return useMediaCodec;
    }


    public void setMediaCodecUsable(boolean useMediaCodec) {
        this.useMediaCodec = useMediaCodec;
        if( useMediaCodec ){
            // The log prints the type before it is switched to 1.
            Log.i("@@","@@@ HW Support HW: " + typeMediaCodec + "(NDK AMediaCodec)");

            typeMediaCodec = 1 ;
        }
    }


    public void setClock(boolean clock) {
        this.clock=clock;
    }

    public boolean getClock() {

        return clock;
    }



    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        this.isLive=live;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }


    public void setStartPos(int pos){
        this.startPos = pos;
    }

    public int getStartPos(){
        return startPos;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public String getTag(){
        return tag;
    }
}
