package cn.melvonor.carrepair.utils.binary;

/**
 * 二进制解码方式
 */
public interface BinaryDecoder extends Decoder {

    /**
     * 二进制解码
     *
     * @param bytes 需要解密的字节
     * @return 解密后的字节
     * @throws DecoderException
     */
    byte[] decode(byte[] bytes) throws DecoderException;
}
