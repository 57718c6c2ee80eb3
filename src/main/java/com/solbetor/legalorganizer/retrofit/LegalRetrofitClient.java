package com.solbetor.legalorganizer.retrofit;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class LegalRetrofitClient {

    private static LegalOrganizerApi legalApi;

    /**
     * Builds a fresh adapter on every call, without any token interceptor, and overwrites the
     * shared field.
     */
    public static synchronized LegalOrganizerApi init() {
        OkHttpClient okClient = new OkHttpClient();
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("legal.server", "https://api.sample-host.example/rest"))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okClient))
                .setErrorHandler(new CustomErrorHandler())
                .build();

        legalApi = adapter.create(LegalOrganizerApi.class);
        return legalApi;
    }

    /**
     * Get an instance of client init with token validation, use this one every time you need auth!
     */
    public static synchronized LegalOrganizerApi initWithToken(Context context) {
        OkHttpClient okClient = new OkHttpClient();
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("legal.server", "https://api.sample-host.example/rest"))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setClient(new OkClient(okClient))
                .setRequestInterceptor(new LegalRequestInterceptor(context))
                .setErrorHandler(new CustomErrorHandler())
                .build();

        legalApi = adapter.create(LegalOrganizerApi.class);
        return legalApi;
    }

    /**
     * Only 401 and 409 are rewrapped as an unchecked exception whose cause is the RetrofitError;
     * a checked one, which the api methods do not declare, would reach the caller wrapped and
     * without a message. Every other failure passes through unchanged.
     */
    static class CustomErrorHandler implements ErrorHandler {

        @Override public Throwable handleError(RetrofitError cause) {
            Throwable error = cause;
            // Network errors carry no response, so the status checks are skipped for them.
            Response response = cause.getResponse();
            if (response != null && response.getStatus() == 401) {
                error = new RuntimeException(cause);
            }
            else if (response != null && response.getStatus() == 409) {
                error = new RuntimeException(cause);
            }

            return error;
        }
    }
}
