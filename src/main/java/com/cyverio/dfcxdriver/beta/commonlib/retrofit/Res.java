package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import com.google.gson.JsonElement;

/**
 * 描述：接口返回的统一结构 {"code": 20000, "msg": "...", "data": {...}}
 * <p>
 * data stays a JsonElement so numbers (e.g. long order ids) keep their exact text.
 */
public class Res {
    /** 成功 **/
    public static final int CODE_SUCCESS = 20000;

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** null when the server sent no data or "data": null. **/
    public JsonElement getData() {
        return data == null || data.isJsonNull() ? null : data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "Res{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
