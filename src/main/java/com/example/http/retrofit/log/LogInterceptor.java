/*
 * Passes each request down the chain and reads the whole response body into a string. It then
 * rebuilds the response around a new in-memory body holding those bytes, so the body can still be
 * read further along the chain. getRequestInfo turns a request body into a UTF-8 string by writing
 * it into an in-memory buffer.
 */
package com.example.http.retrofit.log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LogInterceptor implements Interceptor {

    /**
     * Returns "" when the request or its body is null, or when writing it fails.
     */
    private String getRequestInfo(Request gRequest) {
        String result = "";
        if (gRequest == null) {
            return result;
        } else {
            RequestBody req = gRequest.body();
            if (req == null) {
                return result;
            }
            try {
                // writeTo copies the request body into this buffer, which is then decoded as
                // UTF-8.
                final Buffer fInterceptor = new Buffer();
                req.writeTo(fInterceptor);
                result = fInterceptor.readString(Charset.forName("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // string() consumes the original body, which is why a replacement body is built below. A
        // missing body becomes the literal text "null".
        String info = responseBody == null ? "null" : responseBody.string();
        // Without a body there is no content type to copy, so application/json is used.
        MediaType bodyType = responseBody == null ? MediaType.parse("application/json") : responseBody.contentType();
        // cp.length is the encoded byte count, and the new body reports it as its content length.
        byte[] cp = info.getBytes();
        Buffer buffer = new Buffer();
        buffer.write(cp);
        ResponseBody resultRespBody =
                ResponseBody.create(bodyType, cp.length, buffer);

        // The builder keeps the status and headers of the original response and replaces only the
        // body.
        Response.Builder builder = response.newBuilder();
        builder.body(resultRespBody);
        response = builder.build();
        return response;
    }
}
