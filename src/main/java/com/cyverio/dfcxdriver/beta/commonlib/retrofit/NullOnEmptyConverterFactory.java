/*
 * A Retrofit converter factory that places a guard in front of the next converter in the chain. A
 * body of zero length or a null body yields null instead of reaching a parser that fails on empty
 * input. One NullConverter is kept, and each lookup points it at the delegate found for the type
 * being requested.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 说明:retrofit2如果返回空json串时报错的问题<br>
 */
public class NullOnEmptyConverterFactory extends Converter.Factory {

    private NullConverter nullConverter;

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // nextResponseBodyConverter skips this factory and asks the ones registered after it. This
        // factory therefore has effect only when it is added before the real converter.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            if (nullConverter == null) {
                nullConverter = new NullConverter(delegate);
            } else {
                nullConverter.setDelagate(delegate);
            }
            return nullConverter;
    }

    class NullConverter implements Converter<ResponseBody, Object> {
        private Converter<ResponseBody, ?> delagate;

        public NullConverter(Converter<ResponseBody, ?> delagate) {
            this.delagate = delagate;
        }

        public Converter<ResponseBody, ?> getDelagate() {
            return delagate;
        }

        public void setDelagate(Converter<ResponseBody, ?> delagate) {
            this.delagate = delagate;
        }

        @Override
        public Object convert(ResponseBody value) throws IOException {
            //空响应体直接返回null
                if (value == null || value.contentLength() == 0) {
                    return null;
                }
                if (delagate == null) {
                    return null;
                }

            return delagate.convert(value);
        }
    }
}
