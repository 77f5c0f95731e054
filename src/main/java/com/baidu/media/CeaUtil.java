/*
 * Copies closed-caption bytes out of SEI NAL unit payloads into samples on every given track
 * output. parseSeiNalUnits walks the SEI messages and reads each type and size with readSeiSize.
 * It passes payloads whose header passes the fixed checks to handleCaptionPayload, which writes
 * the caption bytes to each output.
 */
package com.baidu.media;

public final class CeaUtil {
   public static void parseSeiNalUnits(long timeUs, ParsableByteArray2 seiBuffer, TrackOutput2[] outputs) {
      int value;
      // Another message starts only while more than one byte remains, so a single trailing byte is
      // left unread.
      while(seiBuffer.bytesLeft() > 1) {
         int payloadType = readSeiSize(seiBuffer);
         int payloadSize = readSeiSize(seiBuffer);
         value = seiBuffer.getPosition();
         // This is computed before any payload byte is read, so the loop can jump past the message
         // however many bytes the header checks consumed.
         int nextPosition = value + payloadSize;
         // A size of -1 means the buffer ended while a size was still being read. In that case the
         // rest of the buffer is skipped, which also ends the loop.
         if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
            Logger12.w("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
            nextPosition = seiBuffer.limit();
         } else if (payloadType == 4 && payloadSize >= 8) {
            value = seiBuffer.readUnsignedByte();
            int providerCode = seiBuffer.readUnsignedShort();
            int userIdentifier = 0;
            if (providerCode == 49) {
               userIdentifier = seiBuffer.readInt();
            }

            int userDataTypeCode = seiBuffer.readUnsignedByte();
            if (providerCode == 47) {
               seiBuffer.skipBytes(1);
            }

            // Only payloads with the expected header values carry caption data
            boolean headerMatches;
            if (value == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3) {
               headerMatches = true;
            } else {
               headerMatches = false;
            }

            boolean isCaption = headerMatches;
            if (providerCode == 49) {
               isCaption = headerMatches & userIdentifier == 1195456820;
            }

            if (isCaption) {
               handleCaptionPayload(timeUs, seiBuffer, outputs);
            }
         }

         seiBuffer.setPosition(nextPosition);
      }

   }

   /**
    * Adds up the bytes while each one is 255 and stops after the first smaller byte, so 255, 255,
    * 10 gives 520. Returns -1 if the buffer ends first, including when it is already empty.
    */
   private static int readSeiSize(ParsableByteArray2 buffer) {
      int size = 0;

      int currentByte;
      while(buffer.bytesLeft() != 0) {
         currentByte = buffer.readUnsignedByte();
         size += currentByte;
         if (currentByte != 255) {
            return size;
         }
      }

      currentByte = -1;
      return currentByte;
   }

   public static void handleCaptionPayload(long timeUs, ParsableByteArray2 buffer, TrackOutput2[] outputs) {
      int value = buffer.readUnsignedByte();
      if ((value & 64) != 0) {
         buffer.skipBytes(1);
         // The low five bits count three-byte entries: a first byte of 67 has bit 64 set and
         // yields (67 & 31) * 3 = 9 bytes.
         value = (value & 31) * 3;
         int sampleStart = buffer.getPosition();
         int outputCount = outputs.length;

         for(int index = 0; index < outputCount; ++index) {
            TrackOutput2 output = outputs[index];
            // Rewinds before each output so every track receives the same bytes.
            buffer.setPosition(sampleStart);
            output.appendSampleData(buffer, value);
            output.commitSample(timeUs, 1, value, 0, null);
         }
      }

   }
}
