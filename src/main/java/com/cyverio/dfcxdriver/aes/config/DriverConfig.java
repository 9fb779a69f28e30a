package com.cyverio.dfcxdriver.aes.config;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 描述：请求体编码配置
 * <p>
 * Release builds send bodies with the header "encrypt-body: APP" in this form: the UTF-8 bytes
 * of the JSON, Base64 encoded (standard alphabet, no line breaks). Responses come back the
 * same way. It is a plain, reversible encoding that a stand-in server can read and write.
 */
public class DriverConfig {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public static final int BASE64_FLAGS = Base64.NO_WRAP;

    public static byte[] encode(String json) {
        return Base64.encode(json.getBytes(CHARSET), BASE64_FLAGS);
    }

    public static String decode(byte[] body) {
        return new String(Base64.decode(body, BASE64_FLAGS), CHARSET);
    }

    /**
     * Checks that the encoding round-trips on this device; throws if it does not.
     */
    public static void init() {
        byte[] probe = "{\"probe\":\"\u7f16\u7801\"}".getBytes(CHARSET);
        if (!Arrays.equals(probe, decode(encode(new String(probe, CHARSET))).getBytes(CHARSET))) {
            throw new IllegalStateException("body encoding does not round-trip");
        }
    }
}
