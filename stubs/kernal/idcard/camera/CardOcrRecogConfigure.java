// Plain stand-in for the brataro/kernal licensed OCR camera SDK (proprietary, not served; not the real thing).
// Settings for the card scanner; the engine never runs (the licence check always fails: isLicensed()
// is false), so they have nothing to act on.
package kernal.idcard.camera;

import android.content.Context;

import com.brataro.idcard.utils.DefaultPicSavePath;

public class CardOcrRecogConfigure {

    private static final CardOcrRecogConfigure INSTANCE = new CardOcrRecogConfigure();

    public static CardOcrRecogConfigure getInstance() {
        return INSTANCE;
    }

    public CardOcrRecogConfigure initLanguage(Context context) {
        return this;
    }

    public CardOcrRecogConfigure setSaveCut(boolean saveCut) {
        return this;
    }

    /** Card kind to read (e.g. 6 vehicle licence). */
    public CardOcrRecogConfigure setnMainId(int mainId) {
        return this;
    }

    public CardOcrRecogConfigure setnSubID(int subId) {
        return this;
    }

    public CardOcrRecogConfigure setFlag(int flag) {
        return this;
    }

    public CardOcrRecogConfigure setnCropType(int cropType) {
        return this;
    }

    public CardOcrRecogConfigure setSavePath(DefaultPicSavePath savePath) {
        return this;
    }

    /** No licence is installed for the recognition engine. */
    public boolean isLicensed() {
        return false;
    }
}
