package com.dradenor.ai;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.Tensor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * What the TensorFlow Lite detection models share: opening a model (the decrypted file on disk, else
 * the packaged asset) in an Interpreter, turning an image into the model input, and running it with
 * every output tensor read back as rows of floats (one row per entry of the last dimension).
 */
public final class TfLiteRuntime {

    /** Float models take (value - IMAGE_MEAN) / IMAGE_STD per channel; quantized ones the raw byte. */
    private static final float IMAGE_MEAN = 128.0f;
    private static final float IMAGE_STD = 128.0f;

    private TfLiteRuntime() {
    }

    /**
     * Opens modelPath if that file exists, else assetName from the assets. A missing or invalid model,
     * or an interpreter whose native library can't load, ends in an IOException.
     */
    public static Interpreter openModel(AssetManager assets, String assetName, String modelPath) throws IOException {
        ByteBuffer model;
        if (modelPath != null && new File(modelPath).isFile()) {
            try (RandomAccessFile file = new RandomAccessFile(modelPath, "r")) {
                model = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            }
        } else {
            try (InputStream in = assets.open(assetName)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] chunk = new byte[16384];
                for (int n; (n = in.read(chunk)) != -1; ) {
                    bytes.write(chunk, 0, n);
                }
                model = ByteBuffer.allocateDirect(bytes.size()).order(ByteOrder.nativeOrder());
                model.put(bytes.toByteArray()).rewind();
            }
        }
        try {
            return new Interpreter(model);
        } catch (RuntimeException | LinkageError e) {
            throw new IOException("Can't open TensorFlow Lite model " + (modelPath != null ? modelPath : assetName), e);
        }
    }

    /** The RGB bytes of the bitmap scaled to width x height, row by row. */
    public static byte[] rgb(Bitmap bitmap, int width, int height) {
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height
                ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = (byte) ((pixels[i] >> 16) & 0xFF);
            rgb[i * 3 + 1] = (byte) ((pixels[i] >> 8) & 0xFF);
            rgb[i * 3 + 2] = (byte) (pixels[i] & 0xFF);
        }
        return rgb;
    }

    /** The model input for RGB bytes: the bytes themselves when quantized, else normalized floats. */
    public static ByteBuffer input(byte[] rgb, boolean quantized) {
        ByteBuffer in = ByteBuffer.allocateDirect(rgb.length * (quantized ? 1 : 4)).order(ByteOrder.nativeOrder());
        for (byte b : rgb) {
            if (quantized) {
                in.put(b);
            } else {
                in.putFloat(((b & 0xFF) - IMAGE_MEAN) / IMAGE_STD);
            }
        }
        in.rewind();
        return in;
    }

    /** Runs the model on the input; result[i] is output tensor i (dequantized) as [rows][last dimension]. */
    public static float[][][] run(Interpreter interpreter, ByteBuffer input) {
        int count = interpreter.getOutputTensorCount();
        Map<Integer, Object> outputs = new HashMap<>();
        for (int i = 0; i < count; i++) {
            outputs.put(i, ByteBuffer.allocateDirect(interpreter.getOutputTensor(i).numBytes()).order(ByteOrder.nativeOrder()));
        }
        interpreter.runForMultipleInputsOutputs(new Object[]{input}, outputs);
        float[][][] result = new float[count][][];
        for (int i = 0; i < count; i++) {
            Tensor tensor = interpreter.getOutputTensor(i);
            ByteBuffer out = (ByteBuffer) outputs.get(i);
            out.rewind();
            int[] shape = tensor.shape();
            int cols = shape.length == 0 ? 1 : Math.max(shape[shape.length - 1], 1);
            int n = tensor.numElements();
            float scale = tensor.quantizationParams().getScale();
            int zero = tensor.quantizationParams().getZeroPoint();
            DataType type = tensor.dataType();
            float[][] rows = new float[n / cols][cols];
            for (int k = 0; k < rows.length * cols; k++) {
                float v;
                if (type == DataType.FLOAT32) {
                    v = out.getFloat();
                } else if (type == DataType.INT32) {
                    v = out.getInt();
                } else if (type == DataType.INT64) {
                    v = out.getLong();
                } else if (type == DataType.INT16) {
                    v = out.getShort();
                } else {
                    int raw = type == DataType.UINT8 ? out.get() & 0xFF : out.get();
                    v = scale != 0 ? (raw - zero) * scale : raw;
                }
                rows[k / cols][k % cols] = v;
            }
            result[i] = rows;
        }
        return result;
    }
}
