package cn.melvonor.carrepair.utils.binary;

/**
 * Thrown when a value cannot be decoded.
 */
public class DecoderException extends Exception {

    public DecoderException(String message) {
        super(message);
    }
}
