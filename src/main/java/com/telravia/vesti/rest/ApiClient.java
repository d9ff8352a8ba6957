package com.telravia.vesti.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance ApiUtil uses. The backend's base URL is the system property
 * "vesti.api.url" (the local stand-in by default); a changed value gives a new instance.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "vesti.api.url";

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
        // A new instance is built only when the property differs from the current base URL.
        // Retrofit rejects a base URL that does not end in "/".
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
