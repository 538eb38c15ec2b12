/*
 * Lets Retrofit hand back a raw response body as a String: the factory offers a converter only
 * when the declared response type is exactly String, and that converter reads the whole body as
 * text.
 */
package app.cloud.convert;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {

    public static final StringConverterFactory INSTANCE = new StringConverterFactory();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so a later factory
        // is tried.
        if (type == String.class) {
            return StringConverterFactory.StringBodyConverter.INSTANCE;
        }
        return null;
    }

    public static class StringBodyConverter implements Converter<ResponseBody, String> {

        public static final StringBodyConverter INSTANCE = new StringBodyConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            return value.string();
        }
    }
}
