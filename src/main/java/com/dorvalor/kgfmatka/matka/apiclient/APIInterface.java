/*
 * Declares the signup and login POST endpoints. Each sends its map as multipart parts named by the
 * map keys and decodes the JSON reply into ResponseSignup.
 */
package com.dorvalor.kgfmatka.matka.apiclient;

import com.dorvalor.kgfmatka.matka.model.ResponseSignup;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface APIInterface {
    @Multipart
    @POST("signup")
    Call<ResponseSignup> signup(@PartMap HashMap<String, RequestBody> signUpMap);

    @Multipart
    @POST("login")
    Call<ResponseSignup> login(@PartMap HashMap<String, RequestBody> loginMap);
}
