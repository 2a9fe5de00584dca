package com.example.http.retrofit.log;

import java.io.IOException;
import java.nio.charset.Charset;

import p.a0;
import p.b0;
import p.g0;
import p.h0;
import p.i0;
import p.j0;
import p.k0;

import q.f;

/**
 * Pass-through interceptor that replaces the response body with a new one built from the body's
 * text.
 */
public class LogInterceptor implements a0 {

    /**
     * Returns "" when the request or its d part is null, or when writing it fails.
     */
    private String getRequestInfo(g0 gRequest) {
        String result = "";
        if (gRequest == null) {
            return result;
        } else {
            h0 req = gRequest.d;
            if (req == null) {
                return result;
            }
            try {
                final f fInterceptor = new f();
                req.writeTo(fInterceptor);
                // The bytes are decoded as UTF-8 whatever charset the request declares.
                result = fInterceptor.J(Charset.forName("utf-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
    @Override
    public i0 intercept(a0.a chain) throws IOException {
        p.n0.h.f realChain = (p.n0.h.f) chain;
        g0 request = realChain.e;

        i0 response = realChain.a(request);

        k0 responseBody = response.h;
        // With no body, the literal text "null" becomes the new body.
        String info = responseBody == null ? "null" : responseBody.i();
        // With no body, the new body is labelled "application/json".
        b0 bodyType = responseBody == null ? b0.c("application/json") : responseBody.g();
        // getBytes() uses the platform default charset, and the length below counts those bytes,
        // not characters.
        byte[] cp = info.getBytes();
        f buffer = new f();
        buffer.a0(cp);
        k0 resultRespBody =
                new j0(bodyType, cp.length, buffer);

        // Only the body changes; the rest is copied from the original response.
        i0.a builder = new i0.a(response);
        builder.g = resultRespBody;
        response = builder.a();
        return response;
    }
}
