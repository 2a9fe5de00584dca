package com.example.http.retrofit;

import android.util.Log;

import java.io.IOException;

import p.a0;
import p.g0;
import p.i0;
import p.n0.h.f;

public class RetryInterceptor implements a0 {
    public static final String TAG = "RetryInterceptor";
    public final int maxRetry;
    public final long retryDelay;

    public RetryInterceptor(int maxRetry, long retryDelay) {
        this.maxRetry = maxRetry;
        this.retryDelay = retryDelay;
    }

    /**
     * Sends the request at most maxRetry times and returns the first response whose f() is true.
     * With maxRetry of 0 or less, nothing is sent and null is returned. If any attempt threw, the
     * last such exception is thrown, even when a later attempt returned a response.
     */
    private i0 attemptRequest(a0.a chain, g0 request) throws IOException {
        int tryCount = 0;
        i0 response = null;
        IOException currentException = null;

        while (tryCount < maxRetry) {
            try {
                f realChain = (f) chain;
                response = realChain.b(request, realChain.b, realChain.c);
                if (response.f()) {
                    return response;
                }
                // Closes h of a rejected response before the next attempt.
                if (response.h != null) {
                    response.h.close();
                }
            } catch (IOException e) {
                currentException = e;
                Log.d(TAG, "Attempt " + (tryCount + 1) + "/" + maxRetry + " failed", e);
            }

            tryCount++;
            // Never sleeps after the final attempt.
            if (tryCount < maxRetry && retryDelay > 0) {
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so code up the stack still sees it.
                    Thread.currentThread().interrupt();
                    throw new IOException("Request interrupted", e);
                }
            }
        }

        if (currentException != null) {
            throw currentException;
        }

        return response;
    }

    @Override
    public i0 intercept(a0.a chain) throws IOException {
        g0 originalRequest = ((f)chain).e;
        i0 response = null;

        // First try with current host
        try {
            response = attemptRequest(chain, originalRequest);
            if (response != null && response.f()) {
                return response;
            }
        } catch (IOException e) {
            Log.e(TAG, "Initial request failed", e);
        }

        // If we get here, try with alternate host
        Log.d(TAG, "Attempting host switch");
        // One pass per domain, each advancing the shared host index. With three domains and
        // maxRetry 3, a request can be tried 3 + 3 × 3 = 12 times.
        for (int i = 0; i < ApiMsgRetrofit.getDomains().size(); i++) {
            ApiMsgRetrofit.switchHost();

            try {
                // Modify the URL to use the new host
                String newUrl = ApiMsgRetrofit.getHostUrl() + originalRequest.a_4.f();
                g0.a requestBuilder = new g0.a(originalRequest);
                requestBuilder.e(newUrl);
                g0 newRequest = requestBuilder.a();

                Log.d(TAG, "Trying host #" + (i + 1) + ": " + newUrl);
                response = attemptRequest(chain, newRequest);
                if (response != null && response.f()) {
                    return response;
                }
            } catch (IOException e) {
                Log.e(TAG, "Request to alternate host #" + (i + 1) + " failed", e);
            }
        }

        // If all attempts failed, throw exception
        if (response == null) {
            throw new IOException("All retry attempts failed");
        }

        return response;
    }
}
