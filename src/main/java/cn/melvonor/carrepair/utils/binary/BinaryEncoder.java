package cn.melvonor.carrepair.utils.binary;

/**
 * 二进制编码方式
 */
public interface BinaryEncoder extends Encoder {

    /**
     * 二进制编码
     *
     * @param bytes 需要编码的字节
     * @return 编码后的字节
     * @throws EncoderException
     */
    byte[] encode(byte[] bytes) throws EncoderException;
}
