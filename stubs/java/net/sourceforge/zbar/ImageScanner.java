package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ZBar's ImageScanner: scanImage decodes the cropped area of a Y800 (grayscale)
 * frame with zxing and keeps what it found for getResults. Settings are kept but zxing reads the
 * whole area.
 */
public class ImageScanner {
    private final Map<String, Integer> config = new HashMap<String, Integer>();
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet();

    public void setConfig(int symbology, int config, int value) {
        this.config.put(symbology + ":" + config, value);
    }

    /** Returns how many symbols were found (0 or 1). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        if (image.data == null || image.cropWidth == 0 || image.cropHeight == 0) return 0;
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(image.data,
                    image.width, image.height, image.cropX, image.cropY, image.cropWidth, image.cropHeight, false))));
            results.symbols.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in the frame
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static int typeOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE: return Symbol.QRCODE;
            case CODE_128: return Symbol.CODE128;
            case CODE_39: return Symbol.CODE39;
            case CODE_93: return Symbol.CODE93;
            case CODABAR: return Symbol.CODABAR;
            case EAN_8: return Symbol.EAN8;
            case EAN_13: return Symbol.EAN13;
            case UPC_A: return Symbol.UPCA;
            case UPC_E: return Symbol.UPCE;
            case ITF: return Symbol.I25;
            case PDF_417: return Symbol.PDF417;
            case RSS_14: return Symbol.DATABAR;
            case RSS_EXPANDED: return Symbol.DATABAR_EXP;
            default: return Symbol.NONE;
        }
    }
}
