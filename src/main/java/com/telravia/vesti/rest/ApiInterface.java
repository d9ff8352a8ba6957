/*
 * Describes each backend endpoint for Retrofit: the HTTP method, the path, and which arguments
 * become the Authorization header, path segments, query parameters or a body. Each method returns
 * a Call that sends nothing until it is executed or enqueued, and Gson converts bodies to and from
 * the models. The token is sent as the header value exactly as passed. validateEmail,
 * validateDocument, login, recoverPassword and getConfigs send no header.
 */
package com.telravia.vesti.rest;

import com.google.gson.JsonObject;
import com.telravia.vesti.rest.models.api.Address;
import com.telravia.vesti.rest.models.api.AddressByZipCodeModel;
import com.telravia.vesti.rest.models.api.AddressModel;
import com.telravia.vesti.rest.models.api.AddressesModel;
import com.telravia.vesti.rest.models.api.ApplianceResponse;
import com.telravia.vesti.rest.models.api.ApplianceSendModel;
import com.telravia.vesti.rest.models.api.BudgetDetailModel;
import com.telravia.vesti.rest.models.api.BudgetModel;
import com.telravia.vesti.rest.models.api.CatalogFilterModel;
import com.telravia.vesti.rest.models.api.CatalogModel;
import com.telravia.vesti.rest.models.api.ConfigResponse;
import com.telravia.vesti.rest.models.api.ContactModel;
import com.telravia.vesti.rest.models.api.FollowModel;
import com.telravia.vesti.rest.models.api.FreightModel;
import com.telravia.vesti.rest.models.api.FreightSendModel;
import com.telravia.vesti.rest.models.api.LoginModel;
import com.telravia.vesti.rest.models.api.ProductsModel;
import com.telravia.vesti.rest.models.api.QuoteModel;
import com.telravia.vesti.rest.models.api.QuoteSendModel;
import com.telravia.vesti.rest.models.api.RegisterModel;
import com.telravia.vesti.rest.models.api.ResponseSellers;
import com.telravia.vesti.rest.models.api.ResponseUsers;
import com.telravia.vesti.rest.models.api.ResultModel;
import com.telravia.vesti.rest.models.api.StoreModel;
import com.telravia.vesti.rest.models.api.StoresModel;
import com.telravia.vesti.rest.models.api.UpdateProfileModel;
import com.telravia.vesti.rest.models.api.ValidateModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's calls, as ApiUtil makes them. Paths are relative to ApiClient's base URL.
 */
public interface ApiInterface {

    /**
     * The address is sent in the query string, URL-encoded by Retrofit.
     */
    @GET("validate/email")
    Call<ValidateModel> validateEmail(@Query("email") String email);

    @GET("validate/document")
    Call<ValidateModel> validateDocument(@Query("tax_document") String document);

    /**
     * The JsonObject is written as the body as it is, so its keys are the names the server
     * receives.
     */
    @POST("login")
    Call<LoginModel> login(@Body JsonObject json);

    /**
     * Retrofit leaves out a header whose value is null, so a null token sends the request without
     * Authorization.
     */
    @POST("appliances")
    Call<ApplianceResponse> appliance(@Header("Authorization") String token, @Body ApplianceSendModel send);

    @POST("password/recover")
    Call<ResultModel> recoverPassword(@Body JsonObject json);

    @POST("register")
    Call<RegisterModel> registerUser(@Body JsonObject json, @Header("Authorization") String token);

    /**
     * uuid fills the {uuid} segment, URL-encoded; a null path value makes Retrofit throw when the
     * request is built.
     */
    @PUT("users/{uuid}")
    Call<UpdateProfileModel> updateProfile(@Header("Authorization") String token, @Path("uuid") String uuid,
                                           @Body JsonObject json);

    @POST("contact")
    Call<ContactModel> contactForm(@Header("Authorization") String token, @Body JsonObject json);

    /**
     * page and per_page are ints and so are always sent, while a null search or order_by is left
     * out of the query.
     */
    @GET("stores")
    Call<StoresModel> getStores(@Header("Authorization") String token, @Query("search") String search,
                                @Query("order_by") String orderBy, @Query("page") int page,
                                @Query("per_page") int perPage);

    @GET("stores/{company}")
    Call<StoreModel> getStore(@Header("Authorization") String token, @Path("company") String companyId);

    /**
     * follow goes as the query text true or false; with no body, Retrofit sends an empty one on
     * this POST.
     */
    @POST("stores/{company}/follow")
    Call<FollowModel> follow(@Header("Authorization") String token, @Path("company") String companyId,
                             @Query("follow") boolean follow);

    /**
     * subcateg, brand and order are dropped from the query when null.
     */
    @GET("catalog")
    Call<CatalogModel> getCatalog(@Header("Authorization") String token, @Query("subcateg") String subcateg,
                                  @Query("brand") String brandId, @Query("page") int page,
                                  @Query("per_page") int perPage, @Query("order") String order);

    /**
     * size is a Boolean, so null drops it while true or false is sent as text.
     */
    @GET("catalog/filters")
    Call<CatalogFilterModel> getCatalogFilter(@Header("Authorization") String token, @Query("subcateg") String subcateg,
                                              @Query("brand") String brand, @Query("size") Boolean size);

    @GET("products/{id}")
    Call<ProductsModel> getProducts(@Header("Authorization") String token, @Path("id") String productId,
                                    @Query("page") int page, @Query("per_page") int perPage);

    @POST("quotes")
    Call<QuoteModel> postQuote(@Header("Authorization") String token, @Body QuoteSendModel quoteSendModel);

    /**
     * Same path as updateProfile, read with GET, with role and type as query parameters.
     */
    @GET("users/{uuid}")
    Call<ResponseUsers> sellerInfo(@Header("Authorization") String token, @Path("uuid") String uuid,
                                   @Query("role") String role, @Query("type") String type);

    @GET("sellers")
    Call<ResponseSellers> getSellers(@Header("Authorization") String token, @Query("page") int page,
                                     @Query("per_page") int perPage, @Query("search") String search);

    /**
     * With no body, Retrofit sends an empty one on this PUT.
     */
    @PUT("sellers/{uuid}/last-contact")
    Call<ResultModel> updateLastContact(@Header("Authorization") String token, @Path("uuid") String uuid);

    /**
     * Answers with the rest.models.api BudgetModel, a different class from the budget package's
     * BudgetModel bound in the list rows. The seller filter is the vendor argument, and null
     * filters are left out.
     */
    @GET("quotes")
    Call<BudgetModel> getQuotes(@Header("Authorization") String token, @Query("page") int page,
                                @Query("per_page") int perPage, @Query("seller") String vendor,
                                @Query("date") String date, @Query("name") String name);

    @GET("quotes/{id}")
    Call<BudgetDetailModel> getQuoteDetail(@Header("Authorization") String token, @Path("id") String quoteId);

    /**
     * The only argument is scheme_url, and no token is sent.
     */
    @GET("configs")
    Call<ConfigResponse> getConfigs(@Query("scheme_url") String schemeUrl);

    @GET("companies/{id}/addresses")
    Call<AddressesModel> getCompanyAddress(@Header("Authorization") String token, @Path("id") String companyId);

    @GET("addresses/zipcode/{cep}")
    Call<AddressByZipCodeModel> getAddressByZipCode(@Header("Authorization") String token, @Path("cep") String zipCode);

    /**
     * Gson writes the Address as the body; updateAddress sends the same type with the id in the
     * path.
     */
    @POST("addresses")
    Call<AddressModel> sendAddress(@Header("Authorization") String token, @Body Address address);

    @PUT("addresses/{id}")
    Call<AddressModel> updateAddress(@Header("Authorization") String token, @Path("id") String id,
                                     @Body Address address);

    /**
     * A DELETE with no body; only the id in the path identifies the address.
     */
    @DELETE("addresses/{id}")
    Call<ResultModel> deleteAddress(@Header("Authorization") String token, @Path("id") String addressId);

    /**
     * A POST whose body is the FreightSendModel, for the address whose id is in the path.
     */
    @POST("addresses/{id}/freight")
    Call<FreightModel> getFreight(@Header("Authorization") String token, @Path("id") String addressId,
                                  @Body FreightSendModel freightSendModel);
}
