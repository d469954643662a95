package cn.melvonor.carrepair.utils.binary;

/**
 * 基本的解码要求
 */
public interface Decoder {

    /**
     * 解码
     *
     * @param source 需要解码的对象
     * @return 解码之后的对象
     * @throws DecoderException
     */
    Object decode(Object source) throws DecoderException;
}
