package cn.melvonor.carrepair.utils.binary;

/**
 * Thrown when a value cannot be encoded.
 */
public class EncoderException extends Exception {

    public EncoderException(String message) {
        super(message);
    }
}
