/*
 * Declares the Retrofit endpoints the app calls: querying and fetching routes, fetching a device
 * by IMEI, registering an incident and authorizing a device. Each method returns an unexecuted
 * Call whose payload is wrapped in ObjectResponse, so the caller chooses whether to run it
 * synchronously or enqueue it.
 */
package com.calnevan.asistentevirtual.data;

import com.calnevan.asistentevirtual.model.Dispositivo;
import com.calnevan.asistentevirtual.model.Incidente;
import com.calnevan.asistentevirtual.model.Ruta;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CalnevanApi {

    /**
     * The raw HashMap is serialized as the JSON body, so its keys become the filter fields sent to
     * the server.
     */
    @Headers("Content-Type: application/json")
    @POST("/tasks/asistente-virtual/rutas/consultar")
    Call<ObjectResponse<ArrayList<Ruta>>> consultarRutas(@Body HashMap filter);

    @Headers("Content-Type: application/json")
    @GET("/tasks/asistente-virtual/rutas/{rutaId}")
    Call<ObjectResponse<Ruta>> obtenerRuta(@Path("rutaId") Long rutaId);

    @GET("/tasks/asistente-virtual/dispositivos/{imei}")
    @Headers("Content-Type: application/json")
    Call<ObjectResponse<Dispositivo>> obtenerDispositivo(@Path("imei") String imei);

    @POST("/tasks/asistente-virtual/incidentes")
    @Headers("Content-Type: application/json")
    Call<ObjectResponse<Incidente>> registrarIncidente(@Body Incidente incidente);

    /**
     * Takes an okhttp RequestBody rather than a model, so the body's media type comes from how the
     * caller builds it; the three values travel as separate HTTP headers.
     */
    @POST("/tasks/asistente-virtual/dispositivos/autorizar")
    Call<ObjectResponse<Dispositivo>> autorizar(@Body RequestBody ruta, @Header("aplicacion") String aplicacion, @Header("so") String so, @Header("token") String token);


}
