/*
 * Retrofit converter factory that turns every request body into the encoded form of DriverConfig
 * and decodes every response body before Gson maps it. A request goes object, then Gson JSON for
 * the declared type, then DriverConfig.encode. A response goes raw bytes, then
 * DriverConfig.decode, then Gson to the declared type. One Gson instance is shared by all
 * converters the factory hands out.
 */
package com.cyverio.dfcxdriver.aes.api;

import com.cyverio.dfcxdriver.aes.config.DriverConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * 描述：编码请求体/响应体的转换器（格式见 DriverConfig：JSON 的 UTF-8 字节再做 Base64）
 */
public class Converter {

    public static class CustomConverterFactory extends retrofit2.Converter.Factory {
        private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private final Gson gson;

        private CustomConverterFactory(Gson gson) {
            this.gson = gson;
        }

        public static CustomConverterFactory create() {
            return new CustomConverterFactory(new Gson());
        }

        @Override
        public retrofit2.Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                                          Retrofit retrofit) {
            return new retrofit2.Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        // value.bytes() reads the whole body into memory, and the finally closes
                        // the body whether decoding and parsing succeed or throw.
                        return gson.fromJson(DriverConfig.decode(value.bytes()), type);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public retrofit2.Converter<?, RequestBody> requestBodyConverter(final Type type, Annotation[] parameterAnnotations,
                                                                        Annotation[] methodAnnotations, Retrofit retrofit) {
            return new retrofit2.Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    // The declared type goes to Gson so generic fields are written as declared
                    // rather than by their runtime class.
                    return RequestBody.create(MEDIA_TYPE, DriverConfig.encode(gson.toJson(value, type)));
                }
            };
        }
    }
}
