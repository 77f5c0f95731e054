/*
 * Decodes one barcode row by trying UPC/EAN readers chosen from the POSSIBLE_FORMATS hint,
 * returning the first result that succeeds. The start guard is found once and shared by all the
 * readers. An EAN-13 result with a leading '0' is returned as UPC-A when UPC-A is allowed.
 */
package com.baidu.media;

import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiUpcEanReader extends OneDimensionalReader {
   private final UpcEanReader[] readers;

   public MultiUpcEanReader(Map<DecodeHintType, ?> hints) {
      Collection possibleFormats;
      if (hints == null) {
         possibleFormats = null;
      } else {
         possibleFormats = (Collection)hints.get(DecodeHintType.POSSIBLE_FORMATS);
      }

      Collection readerList = new ArrayList();
      if (possibleFormats != null) {
         UpcEanReader reader;
         // A UPC-A reader is added only when EAN-13 was not requested, because decodeRow turns
         // matching EAN-13 results into UPC-A.
         if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
            reader = new EAN13Reader();
            readerList.add(reader);
         } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
            reader = new UPCAReader();
            readerList.add(reader);
         }

         if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
            reader = new EAN8Reader();
            readerList.add(reader);
         }

         if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
            reader = new UPCEReader();
            readerList.add(reader);
         }
      }

      // Also reached when the hint names none of these four formats.
      if (readerList.isEmpty()) {
         readerList.add(new EAN13Reader());
         readerList.add(new EAN8Reader());
         readerList.add(new UPCEReader());
      }

      this.readers = (UpcEanReader[])readerList.toArray(new UpcEanReader[readerList.size()]);
   }

   @Override
   public DecodeResult3 decodeRow(int rowNumber, BitRowReader row, Map<DecodeHintType, ?> hints) throws NotFoundException {
      int[] startGuard = UpcEanReader.findStartGuard(row);
      UpcEanReader[] readers = this.readers;
      int length = readers.length;

      for(int index = 0; index < length; ++index) {
         UpcEanReader reader = readers[index];

         DecodeResult3 result;
         try {
            result = reader.decodeEanUpcRow(rowNumber, row, startGuard, hints);
         } catch (NoStackTraceException exception) {
            // A reader that cannot decode the row is skipped, and the next one is tried.
            continue;
         }

         boolean ean13MayBeUpcA = result.getFormat() == BarcodeFormat.EAN_13 && result.getText().charAt(0) == '0';
         Collection possibleFormats;
         if (hints == null) {
            possibleFormats = null;
         } else {
            possibleFormats = (Collection)hints.get(DecodeHintType.POSSIBLE_FORMATS);
         }

         // No hint means any format is acceptable. A hint that lists EAN_13 but not UPC_A keeps
         // the EAN-13 result unchanged.
         boolean canReturnUpcA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);
         if (!ean13MayBeUpcA || !canReturnUpcA) {
            return result;
         }

         // Drops the leading zero, so 0012345678905 becomes 012345678905; raw bytes, points and
         // metadata are kept.
         DecodeResult3 upcResult = new DecodeResult3(result.getText().substring(1), result.getRawBytes(), result.getResultPoints(), BarcodeFormat.UPC_A);
         upcResult.putAllMetadata(result.getMetadata());
         return upcResult;
      }

      // Reached when every reader failed on this row.
      throw NotFoundException.getNotFoundInstance();
   }

   @Override
   public void reset() {
      UpcEanReader[] readers = this.readers;
      int length = readers.length;

      for(int index = 0; index < length; ++index) {
         readers[index].reset();
      }

   }
}
