/*
 * Declares the REST endpoints of the legal organizer server as a Retrofit 1 interface.
 * LegalRetrofitClient turns it into a working client with RestAdapter.create, either plain or with
 * LegalRequestInterceptor adding the account token as a query parameter. Many routes come in
 * pairs. The void method with a trailing Callback runs asynchronously and reports to success or
 * failure. The same route returning a model blocks the calling thread and throws on failure, with
 * 401 and 409 rewrapped by CustomErrorHandler. Notes, states, events, incomes and expenses are
 * nested under /pratica/{id}, while categories own their states under
 * /categoriastato/{idcategoria}.
 */
package com.solbetor.legalorganizer.retrofit;

import com.solbetor.legalorganizer.retrofit.model.Appunto;
import com.solbetor.legalorganizer.retrofit.model.AppuntoResponse;
import com.solbetor.legalorganizer.retrofit.model.Categoria;
import com.solbetor.legalorganizer.retrofit.model.CategoriaResponse;
import com.solbetor.legalorganizer.retrofit.model.Contatto;
import com.solbetor.legalorganizer.retrofit.model.ContattoPratica;
import com.solbetor.legalorganizer.retrofit.model.ContattoResponse;
import com.solbetor.legalorganizer.retrofit.model.EntrataResponse;
import com.solbetor.legalorganizer.retrofit.model.Evento;
import com.solbetor.legalorganizer.retrofit.model.EventoResponse;
import com.solbetor.legalorganizer.retrofit.model.GenericResponse;
import com.solbetor.legalorganizer.retrofit.model.LoginObject;
import com.solbetor.legalorganizer.retrofit.model.LoginResponse;
import com.solbetor.legalorganizer.retrofit.model.PostResponse;
import com.solbetor.legalorganizer.retrofit.model.Pratica;
import com.solbetor.legalorganizer.retrofit.model.PraticaResponse;
import com.solbetor.legalorganizer.retrofit.model.RegistrazioneResponse;
import com.solbetor.legalorganizer.retrofit.model.Stato;
import com.solbetor.legalorganizer.retrofit.model.StatoPratica;
import com.solbetor.legalorganizer.retrofit.model.StatoPraticaresponse;
import com.solbetor.legalorganizer.retrofit.model.StatoResponse;
import com.solbetor.legalorganizer.retrofit.model.SyncResponse;
import com.solbetor.legalorganizer.retrofit.model.Transazione;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Each method maps to one HTTP call, and parameters bind by their annotation name, not their
 * position. Bodies and return types go through the adapter's default converter, since
 * LegalRetrofitClient sets none.
 */
public interface LegalOrganizerApi {

    /**
     * The email travels as a form field. The response body must convert to a boolean; if it
     * doesn't, the call throws instead of returning false.
     */
    @FormUrlEncoded
    @POST("/recupero")
    boolean recuperaPassword(@Field("email") String email);

    /**
     * In this login, email and password are sent as form fields in the request body, not in the
     * URL.
     */
    @FormUrlEncoded
    @POST("/OAuth")
    LoginResponse doLogin(@Field("email") String email, @Field("password") String password);

    /**
     * Same /OAuth route as the form overload, but the whole LoginObject is serialized as the
     * request body.
     */
    @POST("/OAuth")
    LoginResponse doLogin(@Body LoginObject account);

    /**
     * Registration posts three form fields; a null value is left out of the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("/user")
    RegistrazioneResponse registraUtente(@Field("email") String email, @Field("password") String password, @Field("fullname") String fullname);

    /**
     * Lists cases with no id; getPratica returns the same PraticaResponse type for a single case.
     */
    @GET("/pratica")
    PraticaResponse getPraticaList();

    /**
     * The id fills the {id} segment. A null path value is rejected with an
     * IllegalArgumentException before any request is sent.
     */
    @GET("/contatto/{id}")
    ContattoResponse getContattiList(@Path("id") String idcontatto);

    // -- CATEGORIA
    @FormUrlEncoded
    @POST("/categoriastato")
    void addCategoria(@Field("nome_categoria") String nomeCategoria,Callback<PostResponse> categoriaResponseCallback);

    /**
     * Same route as the async version above, but it sends the whole Categoria as a serialized body
     * instead of a single nome_categoria field.
     */
    @POST("/categoriastato")
    PostResponse addCategoria(@Body Categoria categoria);

    @GET("/categoriastato")
    CategoriaResponse getCategoria();

    /**
     * Asynchronous delete: the result or the RetrofitError reaches the callback, so the caller's
     * thread is not blocked.
     */
    @DELETE("/categoriastato/{idcategoria}")
    void deleteCategoria(@Path("idcategoria") String id, Callback<GenericResponse> categoriaResponseCallback);

    @DELETE("/categoriastato/{idcategoria}")
    GenericResponse deleteCategoria(@Path("idcategoria") String id);

    // -- STATO

    @POST("/categoriastato/{idcategoria}/stato")
    void addStato(@Path("idcategoria") String id, @Body Stato stato, Callback<PostResponse> statoResponseCallback);

    /**
     * Blocking variant: the category id is taken from the path and the Stato from the body.
     */
    @POST("/categoriastato/{idcategoria}/stato")
    PostResponse addStato(@Path("idcategoria") String id, @Body Stato stato);

    @GET("/categoriastato/{idcategoria}/stato")
    StatoResponse getStato(@Path("idcategoria") String id);

    /**
     * Both ids are needed, because a state is only addressed through its category.
     */
    @DELETE("/categoriastato/{idcategoria}/stato/{idstato}")
    void deleteStato(@Path("idcategoria") String idcategoria, @Path("idstato") String idstato, Callback<GenericResponse> statoResponseCallback);

    @DELETE("/categoriastato/{idcategoria}/stato/{idstato}")
    GenericResponse deleteStato(@Path("idcategoria") String idcategoria, @Path("idstato") String idstato);

    // -- CONTATTO

    // GET
    @GET("/pratica/{id}/contatto/{idcontatto}")
    ContattoResponse getContattiPratica(@Path("id") String idPratica, @Path("idcontatto") String idContatto);

    // POST

    @POST("/contatto")
    void addContatto(@Body Contatto contatto, Callback<PostResponse> contattoResponseCallback);

    /**
     * Blocking twin of the callback version; the returned PostResponse is the caller's only view
     * of what the server reports back.
     */
    @POST("/contatto")
    PostResponse addContatto(@Body Contatto contatto);

    /**
     * Links a contact to a case by posting a ContattoPratica under the case path, unlike
     * addContatto, which posts to the top-level /contatto.
     */
    @POST("/pratica/{id}/contatto")
    PostResponse addContattoPratica(@Path("id") String idpratica, @Body ContattoPratica contatto);


    // UPDATE

    @PUT("/contatto/{id}")
    void updateContatto(@Path("id") String idcontatto, @Body Contatto contatto, Callback<GenericResponse> contattoResponseCallback);

    /**
     * The path id selects which contact record the PUT addresses.
     */
    @PUT("/contatto/{id}")
    GenericResponse updateContatto(@Path("id") String idcontatto, @Body Contatto contatto);

    // DELETE

    @DELETE("/pratica/{id}/contatto/{idcontatto}")
    GenericResponse deleteContattoPratica(@Path("id") String idpratica, @Path("idcontatto") String idcontatto);

    /**
     * Deletes the contact through the top-level route, whereas deleteContattoPratica addresses it
     * under a case.
     */
    @DELETE("/contatto/{id}")
    GenericResponse deleteContatto(@Path("id") String idcontatto);



    // --


    @GET("/sync")
    SyncResponse getApiList(@Query("timestamp") String timestamp);

    //  --

    @POST("/pratica/{id}/appunto")
    void addAppunto(@Path("id") String id, @Body Appunto appunto, Callback<PostResponse> appuntiResponseCallback);

    @POST("/pratica/{id}/appunto")
    PostResponse addAppunto(@Path("id") String id, @Body Appunto appunto);

    /**
     * A note is addressed through its case, so both path values are required.
     */
    @GET("/pratica/{id}/appunto/{idappunto}")
    AppuntoResponse getAppuntiList(@Path("id") String idpratica, @Path("idappunto") String idappunto);

    @PUT("/pratica/{id}/appunto/{idappunto}")
    void updateAppunto(@Path("id") String idpratica, @Path("idappunto") String idappunto, @Body Appunto appunto, Callback<GenericResponse> appuntiResponseCallback);

    @PUT("/pratica/{id}/appunto/{idappunto}")
    GenericResponse updateAppunto(@Path("id") String idpratica, @Path("idappunto") String idappunto, @Body Appunto appunto);

    @DELETE("/pratica/{id}/appunto/{idappunto}")
    GenericResponse deleteAppunto(@Path("id") String idpratica, @Path("idappunto") String idappunto);



    // -- STATO


    // GET

    @GET("/pratica/{id}/stato/{idstato}")
    StatoPraticaresponse getStatoPratica(@Path("id") String idpratica, @Query("token") String token, @Path("idstato") String idstato);

    // POST

    @POST("/pratica/{id}/stato")
    void addStatoPratica(@Path("id") String idpratica, @Body StatoPratica statoPratica, Callback<PostResponse> statoResponseCallback);

    /**
     * Blocking form of posting a state for the case; the callback twin above does the same without
     * blocking.
     */
    @POST("/pratica/{id}/stato")
    PostResponse addStatoPratica(@Path("id") String idpratica, @Body StatoPratica statoPratica);

    // UPDATE

    @PUT("/pratica/{id}/stato/{idstato}")
    void updateStatoPratica(@Path("id") String idpratica, @Path("idstato") String idstato, @Body StatoPratica statoPratica, Callback<GenericResponse> statoResponseCallback);

    @PUT("/pratica/{id}/stato/{idstato}")
    GenericResponse updateStatoPratica(@Path("id") String idpratica, @Path("idstato") String idstato, @Body StatoPratica statoPratica);

    // DELETE

    @DELETE("/pratica/{id}/stato/{idstato}")
    GenericResponse deleteStatoPratica(@Path("id") String idpratica, @Path("idstato") String idstato);


    // --- EVENTO

    // POST
    @POST("/evento")
    void addEvento(@Body Evento evento, Callback<PostResponse> eventoResponseCallback);

    /**
     * Events are created at the top-level /evento but read, updated and deleted under
     * /pratica/{id}/evento/{idevento}, so this call carries no case id in its path.
     */
    @POST("/evento")
    PostResponse addEvento(@Body Evento evento);

    /**
     * Both ids fill path segments; for example, ids 5 and 9 give GET /pratica/5/evento/9.
     */
    @GET("/pratica/{id}/evento/{idevento}")
    EventoResponse getEventi(@Path("id") String idpratica, @Path("idevento") String idevento);

    /**
     * Generic delete for any element under a case, where url names the collection. For example,
     * url "spesa", case 3 and element 7 give DELETE /pratica/3/spesa/7. Each value is URL-encoded,
     * so a slash inside url does not create an extra segment.
     */
    @DELETE("/pratica/{idpratica}/{url}/{idelemento}")
    void deletePraticaElemento(@Path("url") String url,@Path("idpratica") String idpratica, @Path("idelemento") String idelemento, Callback<GenericResponse> responseCallback);

    /**
     * Same route, but idpratica is an Object and its toString() fills the path, so a number can be
     * passed directly.
     */
    @DELETE("/pratica/{idpratica}/{url}/{idelemento}")
    GenericResponse deletePraticaElemento(@Path("url") String url,@Path("idpratica") Object idpratica, @Path("idelemento") String idelemento);

    /**
     * Fixed-collection form of deletePraticaElemento for events.
     */
    @DELETE("/pratica/{id}/evento/{idevento}")
    GenericResponse deleteEvento(@Path("id") String idpratica, @Path("idevento") String idelemento);

    @PUT("/pratica/{id}/evento/{idevento}")
    void updateEvento(@Path("id") String idpratica, @Path("idevento") String idevento, @Body Evento evento, Callback<GenericResponse> eventoResponseCallback);

    @PUT("/pratica/{id}/evento/{idevento}")
    GenericResponse updateEvento(@Path("id") String idpratica, @Path("idevento") String idevento, @Body Evento evento);

    // --- PRATICA

    // GET
    @GET("/pratica/{id}")
    PraticaResponse getPratica(@Path("id") String idpratica);

    // POST
    @POST("/pratica")
    void addPratica(@Body Pratica pratica, Callback<PostResponse> praticaResponseCallback);

    @POST("/pratica")
    PostResponse addPratica(@Body Pratica pratica);

    // DELETE
    @DELETE("/pratica/{id}")
    GenericResponse deletePratica(@Path("id") String idpratica);

    // UPDATE
    @PUT("/pratica/{id}")
    void updatePratica(@Path("id") String idpratica,  @Body Pratica pratica, Callback<GenericResponse> praticaResponseCallback);

    @PUT("/pratica/{id}")
    GenericResponse updatePratica(@Path("id") String idpratica,  @Body Pratica pratica);

    // -- ENTRATA


    // GET
    @GET("/pratica/{id}/entrata/{identrata}")
    EntrataResponse getEntrate(@Query("token") String token, @Path("id") String idpratica, @Path("identrata") String identrata);

    // POST
    @POST("/pratica/{id}/entrata")
    void addEntrata(@Path("id") String idpratica, @Body Transazione transazione, Callback<PostResponse> entrataResponseCallback);

    /**
     * Incomes and expenses share the Transazione body; only the collection segment, entrata or
     * spesa, tells them apart.
     */
    @POST("/pratica/{id}/entrata")
    PostResponse addEntrata(@Path("id") String idpratica, @Body Transazione transazione);

    // UPDATE
    @PUT("/pratica/{id}/entrata/{identrata}")
    void updateEntrata(@Path("id") String idpratica, @Path("identrata") String identrata, @Body Transazione transazione, Callback<GenericResponse> entrataResponseCallback);

    @PUT("/pratica/{id}/entrata/{identrata}")
    GenericResponse updateEntrata(@Path("id") String idpratica, @Path("identrata") String identrata, @Body Transazione transazione);

    // DELETE
    @DELETE("/pratica/{id}/entrata/{identrata}")
    GenericResponse deleteEntrata(@Query("token") String token, @Path("id") String idpratica, @Path("identrata") String identrata);

    // -- SPESA

    // GET
    @GET("/pratica/{id}/spesa/{idspesa}")
    EntrataResponse getSpese(@Query("token") String token, @Path("id") String idpratica, @Path("idspesa") String idspesa);

    // POST
    @POST("/pratica/{id}/spesa")
    void addSpesa(@Path("id") String idpratica, @Body Transazione transazione, Callback<PostResponse> spesaResponseCallback);

    @POST("/pratica/{id}/spesa")
    PostResponse addSpesa(@Path("id") String idpratica, @Body Transazione transazione);

    // UPDATE
    @PUT("/pratica/{id}/spesa/{idspesa}")
    void updateSpesa(@Path("id") String idpratica, @Path("idspesa") String idspesa, @Body Transazione transazione, Callback<GenericResponse> spesaResponseCallback);

    @PUT("/pratica/{id}/spesa/{idspesa}")
    GenericResponse updateSpesa(@Path("id") String idpratica, @Path("idspesa") String idspesa, @Body Transazione transazione);

    // DELETE
    @DELETE("/pratica/{id}/spesa/{idspesa}")
    GenericResponse deleteSpesa(@Query("token") String token, @Path("id") String idpratica, @Path("idspesa") String idspesa);


    /**
     * Deletes any top-level resource; for example, url "contatto" and id 4 give DELETE
     * /contatto/4. Elements nested in a case go through deletePraticaElemento instead.
     */
    @DELETE("/{url}/{id}")
    void deleteElement(@Path("url") String url, @Path("id") String id, Callback<GenericResponse> responseCallback);

    /**
     * Blocking twin that throws on failure; 401 and 409 arrive as RuntimeException from the
     * client's error handler.
     */
    @DELETE("/{url}/{id}")
    GenericResponse deleteElement(@Path("url") String url, @Path("id") String id);

}
