/*
 * Retrofit declarations of POST endpoints relative to the client's base URL; each sends a
 * user-agent header. captcha and speak return a Call for the caller to execute, while nonce,
 * nonceTime and verify take a ResumeHandle for their String or Long result and return Object.
 */
package com.wellenix.avozdazueira.api;

import coroutines.ResumeHandle;

import http.RequestPayload;
import http.ResponsePayload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ZueiraService {

    @POST("recaptcha/verify")
    Call<ResponsePayload> captcha(
        @Header("user-agent") String userAgent,
        @Header("x-hash") String hash,
        @Header("x-sign") String sign,
        @Body RequestPayload body
    );

    @POST("attestation/nonce")
    Object nonce(
        @Header("user-agent") String userAgent,
        ResumeHandle<? super String> continuation
    );

    /**
     * Same path as nonce with query time=1 added, typed to a Long result.
     */
    @POST("attestation/nonce?time=1")
    Object nonceTime(
        @Header("user-agent") String userAgent,
        ResumeHandle<? super Long> continuation
    );

    @POST("falar/{zueira}")
    @Streaming
    Call<ResponsePayload> speak(
        @Body RequestPayload body,
        @Path(encoded = true, value = "zueira") String zueira,
        @Query("v") String v,
        @Query("c") int c,
        @Query("lang") String lang,
        @Header("user-agent") String userAgent,
        @Header("x-vnd") String vnd,
        @Header("x-hash") String hash,
        @Header("x-sign") String sign,
        @Header("x-auth-token") String authToken
    );

    @POST("attestation/verify")
    Object verify(
        @Header("user-agent") String userAgent,
        @Header("x-hash") String hash,
        @Header("x-sign") String sign,
        @Body RequestPayload body,
        ResumeHandle<? super String> continuation
    );
}
