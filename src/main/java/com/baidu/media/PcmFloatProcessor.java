/*
 * Converts 24-bit and 32-bit integer PCM audio to 32-bit float samples. onConfigure accepts a
 * supported PCM encoding and reports output encoding 4, or NOT_SET when the input already uses 4.
 * queueInput then reads previousInputFormat to choose a conversion loop. It consumes the whole
 * input buffer and leaves the output buffer flipped and ready to read. writeFloatSample scales
 * each integer sample into the float range before it is written.
 */
package com.baidu.media;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PcmFloatProcessor extends BaseAudioProcessor {

   private static final int NAN_BITS;

   PcmFloatProcessor() {
   }

   @Override
   public AudioProcessor.AudioFormat2 onConfigure(AudioProcessor.AudioFormat2 inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
      int encoding = inputAudioFormat.encoding;
      // Unsupported encodings throw UnhandledAudioFormatException, so this processor is never
      // configured for them.
      if (BinarySearchUtil.isSupportedPcmEncoding(encoding)) {
         return encoding == 4 ? AudioProcessor.AudioFormat2.NOT_SET : new AudioProcessor.AudioFormat2(inputAudioFormat.sampleRate, inputAudioFormat.channelCount, 4);
      } else {
         throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
      }
   }

   @Override
   public void queueInput(ByteBuffer inputBuffer) {
      int position = inputBuffer.position();
      int limit = inputBuffer.limit();
      int size = limit - position;
      ByteBuffer buffer;
      switch (this.previousInputFormat.encoding) {
         case 536870912:
            // 24-bit little-endian samples, shifted into the top bytes of an int
            buffer = this.ensureOutputBuffer(size / 3 * 4);

            // The loop assumes whole 3-byte samples and leaves the low byte zero. Bytes 00 00 40
            // give 0x40000000, which scales to 0.5. Output needs size / 3 * 4 bytes, so 300 input
            // bytes give 400.
            for(int i = position; i < limit; i += 3) {
               int pcm32Bit = (inputBuffer.get(i) & 255) << 8 | (inputBuffer.get(i + 1) & 255) << 16 | (inputBuffer.get(i + 2) & 255) << 24;
               writeFloatSample(pcm32Bit, buffer);
            }
            break;
         case 805306368:
            // 32-bit little-endian samples
            buffer = this.ensureOutputBuffer(size);

            // Output has the same byte count as the input, since each 4-byte int becomes a 4-byte
            // float.
            for(int i = position; i < limit; i += 4) {
               int pcm32Bit = inputBuffer.get(i) & 255 | (inputBuffer.get(i + 1) & 255) << 8 | (inputBuffer.get(i + 2) & 255) << 16 | (inputBuffer.get(i + 3) & 255) << 24;
               writeFloatSample(pcm32Bit, buffer);
            }
            break;
         default:
            // Reached only for encodings other than the two handled above.
            throw new IllegalStateException();
      }

      ((Buffer) inputBuffer).position(inputBuffer.limit());
      ((Buffer) buffer).flip();
   }

   // Scales a 32-bit integer sample by 1 / 2^31 and writes it as float bits, mapping NaN to 0
   private static void writeFloatSample(int pcm32BitAsInt, ByteBuffer buffer) {
      // Integer.MIN_VALUE maps to exactly -1.0, and 0x40000000 maps to 0.5.
      int floatBits = Float.floatToIntBits((float)((double)pcm32BitAsInt * 4.656612875245797E-10));
      if (floatBits == NAN_BITS) {
         floatBits = Float.floatToIntBits(0.0F);
      }

      buffer.putInt(floatBits);
   }

   static {
      NAN_BITS = Float.floatToIntBits(Float.NaN);
   }
}
