// Stand-in for the Flutter Android embedding (io.flutter), which no registry serves: with no Dart engine, no message ever arrives.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A named channel of method calls, in the standard method format: a call is the method name then its
 * arguments; an answer is 0 then the result, or 1 then error code, message and details.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Calls a Dart method without waiting for its answer. */
    public void invokeMethod(String method, Object arguments) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.writeValue(out, method);
        codec.writeValue(out, arguments);
        messenger.send(name, toBuffer(out), null);
    }

    /** Handles the calls arriving on this channel; null removes the handler. */
    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(ByteBuffer message, final BinaryMessenger.BinaryReply reply) {
                message.order(ByteOrder.LITTLE_ENDIAN);
                Object method = codec.readValue(message);
                Object arguments = codec.readValue(message);
                if (!(method instanceof String)) {
                    reply.reply(encodeError("error", "Method call corrupted", null));
                    return;
                }
                try {
                    handler.onMethodCall(new MethodCall((String) method, arguments), new Result() {
                        @Override
                        public void success(Object result) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            out.write(0);
                            codec.writeValue(out, result);
                            reply.reply(toBuffer(out));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(encodeError(errorCode, errorMessage, errorDetails));
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    reply.reply(encodeError("error", e.getMessage(), null));
                }
            }
        });
    }

    private ByteBuffer encodeError(String code, String message, Object details) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        codec.writeValue(out, code);
        codec.writeValue(out, message);
        codec.writeValue(out, details);
        return toBuffer(out);
    }

    private static ByteBuffer toBuffer(ByteArrayOutputStream out) {
        byte[] bytes = out.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }

    /** Handles one method call and answers it through the result. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Answers one method call: a result, an error, or "not implemented". */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
