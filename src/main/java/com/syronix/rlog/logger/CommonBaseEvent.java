package com.syronix.rlog.logger;

/**
 * Event with the common rlog fields: the event name, an error code and reason, free content and
 * two extension fields.
 */
public abstract class CommonBaseEvent extends BaseEvent {

    protected String name;
    protected int errorCode;
    protected String errorReason;
    protected String content;
    protected String ext1;
    protected String ext2;

    protected CommonBaseEvent(String type, String name) {
        super(type);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
