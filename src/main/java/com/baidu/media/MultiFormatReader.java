/*
 * Decodes a barcode image by trying a list of format-specific readers in turn. setHints builds
 * that list from the decode hints and keeps the hints for later calls. decode rebuilds the list on
 * every call, while decodeDefault builds a default list only when none exists. decodeInternal
 * returns the first successful result, and reset passes on to every reader in the current list.
 */
package com.baidu.media;

import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatReader implements BarcodeReader {
    private Map<DecodeHintType, ?> hints;
    private BarcodeReader[] readers;

    /**
     * A reader failing with NoStackTraceException passes control to the next one, and any other
     * exception ends the search. NotFoundException is thrown when no reader succeeds or no list
     * has been built.
     */
    private DecodeResult3 decodeInternal(BinaryBitmap image) throws NotFoundException {
        BarcodeReader[] barcodeReaderArr = this.readers;
        if (barcodeReaderArr != null) {
            for (BarcodeReader reader : barcodeReaderArr) {
                try {
                    return reader.decode(image, this.hints);
                } catch (NoStackTraceException e) {
                    // try the next reader
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public DecodeResult3 decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        setHints(hints);
        return decodeInternal(image);
    }

    /**
     * Reuses the readers and hints from an earlier setHints or decode; only with no list yet does
     * it build the default one with null hints.
     */
    public DecodeResult3 decodeDefault(BinaryBitmap image) throws NotFoundException {
        if (this.readers == null) {
            setHints(null);
        }
        return decodeInternal(image);
    }

    public void setHints(Map<DecodeHintType, ?> hints) {
        boolean tryHarder;
        Collection<BarcodeFormat> formats;
        this.hints = hints;
        // Only the presence of the TRY_HARDER key counts; its value is never read.
        if (hints == null || !hints.containsKey(DecodeHintType.TRY_HARDER)) {
            tryHarder = false;
        } else {
            tryHarder = true;
        }
        if (hints == null) {
            formats = null;
        } else {
            formats = (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        Collection<BarcodeReader> readerList = new ArrayList<>();
        if (formats != null) {
            // One linear reader covers all of these 1D formats.
            boolean addOneDReader = formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) || formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8) || formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39) || formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128) || formats.contains(BarcodeFormat.ITF) || formats.contains(BarcodeFormat.RSS_14) || formats.contains(BarcodeFormat.RSS_EXPANDED);
            // Without TRY_HARDER the linear reader goes first; with it, the linear reader goes
            // last, after the 2D readers. Example: formats {QR_CODE, EAN_13} give [linear, QR]
            // normally and [QR, linear] with TRY_HARDER.
            if (addOneDReader && !tryHarder) {
                readerList.add(new LinearBarcodeReader(hints));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readerList.add(new QrCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readerList.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readerList.add(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readerList.add(new Pdf417BarcodeReader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                readerList.add(new MaxiCodeDecoder());
            }
            if (addOneDReader && tryHarder) {
                readerList.add(new LinearBarcodeReader(hints));
            }
        }
        // With no POSSIBLE_FORMATS, or none of them matched above, every reader is added, and the
        // linear reader is placed by the same TRY_HARDER rule.
        if (readerList.isEmpty()) {
            if (!tryHarder) {
                readerList.add(new LinearBarcodeReader(hints));
            }
            readerList.add(new QrCodeReader());
            readerList.add(new DataMatrixReader());
            readerList.add(new AztecReader());
            readerList.add(new Pdf417BarcodeReader());
            readerList.add(new MaxiCodeDecoder());
            if (tryHarder) {
                readerList.add(new LinearBarcodeReader(hints));
            }
        }
        this.readers = (BarcodeReader[]) readerList.toArray(new BarcodeReader[readerList.size()]);
    }

    @Override
    public void reset() {
        BarcodeReader[] barcodeReaderArr = this.readers;
        if (barcodeReaderArr != null) {
            for (BarcodeReader reader : barcodeReaderArr) {
                reader.reset();
            }
        }
    }
}
