package com.example.http.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public static final String TAG = "RetryInterceptor";
    public final int maxRetry;
    public final long retryDelay;

    public RetryInterceptor(int maxRetry, long retryDelay) {
        this.maxRetry = maxRetry;
        this.retryDelay = retryDelay;
    }

    /**
     * Sends the request at most maxRetry times and returns the first response whose
     * isSuccessful() is true. With maxRetry of 0 or less, nothing is sent and null is returned. If
     * any attempt threw, the last such exception is thrown, even when a later attempt returned a
     * response.
     */
    private Response attemptRequest(Interceptor.Chain chain, Request request) throws IOException {
        int tryCount = 0;
        Response response = null;
        IOException currentException = null;

        while (tryCount < maxRetry) {
            try {
                response = chain.proceed(request);
                if (response.isSuccessful()) {
                    return response;
                }
                // Closes the body of a rejected response before the next attempt.
                if (tryCount + 1 < maxRetry && response.body() != null) {
                    response.body().close();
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
            if (response != null && response.body() != null) {
                response.body().close();
            }
            throw currentException;
        }

        return response;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = null;

        // First try with current host
        try {
            response = attemptRequest(chain, originalRequest);
            if (response != null && response.isSuccessful()) {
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
                String query = originalRequest.url().encodedQuery();
                String newUrl = ApiMsgRetrofit.getHostUrl() + originalRequest.url().encodedPath()
                        + (query != null ? "?" + query : "");
                Request.Builder requestBuilder = originalRequest.newBuilder();
                requestBuilder.url(newUrl);
                Request newRequest = requestBuilder.build();

                Log.d(TAG, "Trying host #" + (i + 1) + ": " + newUrl);
                Response next = attemptRequest(chain, newRequest);
                if (next != null) {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                    response = next;
                }
                if (response != null && response.isSuccessful()) {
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
