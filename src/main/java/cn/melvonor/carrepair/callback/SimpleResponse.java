/*
 * Base for server JSON replies that carry a status code and a message.
 */
package cn.melvonor.carrepair.callback;

import cn.melvonor.carrepair.model.ToResponse;

import java.io.Serializable;

/**
 * 服务器返回json数据的基类
 */
public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String msg;

    /**
     * Builds a new ToResponse on every call, mapping code to errorCode and msg to errorMessage.
     */
    public ToResponse toResponse() {
        ToResponse response = new ToResponse();
        response.errorCode = code;
        response.errorMessage = msg;
        return response;
    }
}
