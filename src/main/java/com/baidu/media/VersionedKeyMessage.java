/*
 * Message with three fields: version_ (field 1), params_ (field 2) and keyValue_ (field 3). Its
 * setters are private, so values are set only through Builder, whose setters call jzkjipz() before
 * changing the instance held in u7h. zdgvp5f answers the base class qg1's requests for new
 * instances, builders, field layout, the default instance and the parser. The static block creates
 * DEFAULT_INSTANCE and registers it with qg1.u_b before any of these requests run.
 */
package com.baidu.media;

public final class VersionedKeyMessage extends qg1<VersionedKeyMessage, VersionedKeyMessage.Builder> implements pt3 {
                                                                    private VersionedKeyMessage(){
                                                                        }
        public static final int VERSION_FIELD_NUMBER =	1;
private int version_;
        private void setVersion(int value){
version_=value;
        }
        private a683 keyValue_=a683.u7h;
        private void setKeyValue(a683 value){
        {
                // Calling getClass makes a null value throw NullPointerException before keyValue_
                // changes.
                value.getClass();
                }
keyValue_=value;
        }
public static final int PARAMS_FIELD_NUMBER=2;
private h1z params_;
private void setParams(h1z value){
                value.getClass();

params_=value;
}
public a683 getKeyValue(){
        return this.keyValue_;
        }
        public h1z getParams(){
        // An unset params_ reads as h1z.fffff() rather than null.
        h1z result;if(this.params_==null)

        {result=h1z.fffff();
        }else

        {result=this.params_;
        }

        return result;
        }
        public int getVersion(){
        return this.version_;
        }
        public static final int KEY_VALUE_FIELD_NUMBER=	3;
public static VersionedKeyMessage.Builder newBuilder(){
        return((VersionedKeyMessage.Builder)DEFAULT_INSTANCE.sE());
        }
        @Override
protected final Object zdgvp5f(qg1.kxT method,Object arg1,Object arg2){
        switch(method){
        case NEW_MUTABLE_INSTANCE:
        return new VersionedKeyMessage();case NEW_BUILDER:
        return new VersionedKeyMessage.Builder();case BUILD_MESSAGE_INFO:
        {
                // Names are listed in field-number order: version_ 1, params_ 2, keyValue_ 3.
                Object[]fieldNames={"version_","params_","keyValue_"
                };

        return qg1.zsgfx$(DEFAULT_INSTANCE,"",fieldNames);
        }
case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
        case GET_PARSER:
        np4<VersionedKeyMessage>parser=PARSER;

        // Double-checked locking: the volatile PARSER is read again under the class lock, so
        // concurrent first calls create only one parser.
        if(parser==null){
        synchronized(VersionedKeyMessage.class){
        parser=PARSER;
        if(parser==null){
        parser=PARSER=new qg1.j7i9<VersionedKeyMessage>(DEFAULT_INSTANCE);
        }
        }
        }
        // Initialization is always reported as done (1), and the matching set request is ignored.
        return parser;case GET_MEMOIZED_IS_INITIALIZED:
        return((byte)1);case SET_MEMOIZED_IS_INITIALIZED:
        return null;
        }
        // Any request not handled above throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
        }
public static final class Builder extends qg1.ddddd<VersionedKeyMessage,VersionedKeyMessage.Builder> implements pt3{
        private Builder(){
        super(DEFAULT_INSTANCE);
        }
        public VersionedKeyMessage.Builder setVersion(int value){
        jzkjipz();
        ((VersionedKeyMessage)u7h).setVersion(value);
        return this;
        }
public VersionedKeyMessage.Builder setParams(h1z value){
        jzkjipz();
        ((VersionedKeyMessage)u7h).setParams(value);
        return this;
        }
public VersionedKeyMessage.Builder setKeyValue(a683 value){
        jzkjipz();
        ((VersionedKeyMessage)u7h).setKeyValue(value);
        return this;
        }
        }
private static volatile np4<VersionedKeyMessage>PARSER;
private static final VersionedKeyMessage DEFAULT_INSTANCE;

static{
        VersionedKeyMessage instance=new VersionedKeyMessage();

DEFAULT_INSTANCE=instance;

qg1.u_b(VersionedKeyMessage.class,instance);
        }
/**
 * Parses by passing DEFAULT_INSTANCE to qg1.b3q3v along with the bytes and the registry.
 */
public static VersionedKeyMessage parseFrom(a683 bytes,cw0 extensionRegistry)throws qg2{
        return qg1.b3q3v(DEFAULT_INSTANCE,bytes,extensionRegistry);
        }
        }
