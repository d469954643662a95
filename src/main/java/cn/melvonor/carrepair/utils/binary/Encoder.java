package cn.melvonor.carrepair.utils.binary;

/**
 * 基本的编码要求
 */
public interface Encoder {

    /**
     * 编码
     *
     * @param source 源数据对象
     * @return 编码之后的对象
     * @throws EncoderException
     */
    Object encode(Object source) throws EncoderException;
}
