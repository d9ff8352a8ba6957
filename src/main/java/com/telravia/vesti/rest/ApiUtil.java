/*
 * Wraps the app's REST calls in static methods. Each one builds a request, enqueues it
 * asynchronously on a Retrofit service obtained from ApiClient, and returns a LiveData at once,
 * before any reply arrives. The account methods (email and document checks, login, password
 * recovery, registration, profile update and contact form) post a result object. It carries a
 * state, 1 when the server answered and 0 on a transport failure, plus an action code chosen from
 * the reply. The other request methods post a Resource that goes from loading to success or error.
 * Store listings share a time-limited static cache of the first unsearched page, catalog filters
 * refresh a static filter cache, and invalidateCache clears both. quoteDetails turns a cart into
 * the line items that postQuote sends.
 */
package com.telravia.vesti.rest;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.telravia.vesti.R;
import com.telravia.vesti.login.UserRegistrationModel;
import com.telravia.vesti.rest.models.Resource;
import com.telravia.vesti.rest.models.aac.ContactResult;
import com.telravia.vesti.rest.models.aac.LoginResult;
import com.telravia.vesti.rest.models.aac.RecoverPasswordResult;
import com.telravia.vesti.rest.models.aac.RegisterResult;
import com.telravia.vesti.rest.models.aac.UpdateProfileResult;
import com.telravia.vesti.rest.models.aac.ValidateResult;
import com.telravia.vesti.rest.models.api.Address;
import com.telravia.vesti.rest.models.api.AddressByZipCodeModel;
import com.telravia.vesti.rest.models.api.AddressModel;
import com.telravia.vesti.rest.models.api.AddressesModel;
import com.telravia.vesti.rest.models.api.ApplianceResponse;
import com.telravia.vesti.rest.models.api.ApplianceSendModel;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.BudgetDetailModel;
import com.telravia.vesti.rest.models.api.BudgetDetailResponse;
import com.telravia.vesti.rest.models.api.BudgetModel;
import com.telravia.vesti.rest.models.api.BudgetResponse;
import com.telravia.vesti.rest.models.api.CatalogFilterModel;
import com.telravia.vesti.rest.models.api.CatalogModel;
import com.telravia.vesti.rest.models.api.ConfigResponse;
import com.telravia.vesti.rest.models.api.ContactModel;
import com.telravia.vesti.rest.models.api.FollowModel;
import com.telravia.vesti.rest.models.api.Freight;
import com.telravia.vesti.rest.models.api.FreightModel;
import com.telravia.vesti.rest.models.api.FreightSendModel;
import com.telravia.vesti.rest.models.api.LoginModel;
import com.telravia.vesti.rest.models.api.ProductsModel;
import com.telravia.vesti.rest.models.api.ProductsResponse;
import com.telravia.vesti.rest.models.api.QuoteModel;
import com.telravia.vesti.rest.models.api.QuoteSendModel;
import com.telravia.vesti.rest.models.api.QuotesDetail;
import com.telravia.vesti.rest.models.api.RegisterModel;
import com.telravia.vesti.rest.models.api.ResponseSellers;
import com.telravia.vesti.rest.models.api.ResponseUsers;
import com.telravia.vesti.rest.models.api.Result;
import com.telravia.vesti.rest.models.api.ResultModel;
import com.telravia.vesti.rest.models.api.SellerResponse;
import com.telravia.vesti.rest.models.api.StoreModel;
import com.telravia.vesti.rest.models.api.StoresModel;
import com.telravia.vesti.rest.models.api.StoresResponse;
import com.telravia.vesti.rest.models.api.UpdateProfileModel;
import com.telravia.vesti.rest.models.api.UserResponse;
import com.telravia.vesti.rest.models.api.ValidateModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiUtil {

    /**
     * Holds the first page of stores from the last getStores call that had no search term, with
     * the orderBy it was fetched with. getStores returns it while it is fresh and clears or
     * replaces it on every network request.
     */
    private static StoresResponse storesResponseCache;
    /**
     * getCatalogFilter resets this to an empty model at the start of each call and fills it with
     * the filter list when the call succeeds. invalidateCache sets it to null.
     */
    private static CatalogFilterModel filterResultCache;
    /**
     * Epoch milliseconds at which storesResponseCache was filled, kept as a double. A double holds
     * every whole number up to 2^53 exactly, so current millisecond timestamps are stored without
     * loss. It is 0 after invalidateCache.
     */
    private static double storesCacheDate;

    /**
     * Length of the stores cache window in minutes. Neither field is final, and
     * CACHE_VALIDATE_TIME is computed once when the class is initialised, so changing this value
     * at run time does not change the window.
     */
    private static double CACHE_VALIDATE_MINUTES = 30;
    /**
     * Window in milliseconds: 30 × 60 × 1000 = 1,800,000. isValidCacheTime compares the elapsed
     * time against this value.
     */
    private static double CACHE_VALIDATE_TIME = CACHE_VALIDATE_MINUTES * 60 * 1000;


    /**
     * É utilizado para validar se o email informado no cadastro
     * já não existe na base de dados.
     *
     * @param email (uma string valida contendo o email que será cadastrado).
     *
     * @return retorna o estado da requisição em um objeto LiveData
     */
    public static LiveData<ValidateResult> validateEmail(String email) {

        // The caller gets this LiveData back before the request completes and sees the single
        // result posted from a callback. postValue is used because it may be called from any
        // thread.
        final MutableLiveData<ValidateResult> data = new MutableLiveData<>();
        // One result object is shared by both callbacks. Exactly one of them fills it in and posts
        // it.
        final ValidateResult result = new ValidateResult();

        // A service proxy is created on every call. The same pattern is repeated in each request
        // method below.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // enqueue returns immediately. Retrofit later invokes exactly one of onResponse or
        // onFailure for this call.
        apiInterface.validateEmail(email).enqueue(new Callback<ValidateModel>() {
            @Override
            public void onResponse(@NonNull Call<ValidateModel> call, @NonNull Response<ValidateModel> response) {

                // State 1 means the server answered, whatever the HTTP status. Only a transport
                // failure leads to state 0.
                result.setState(1);
                // Retrofit parses a body only for 2xx replies. A null body here therefore covers
                // HTTP error statuses as well as empty replies, and both give action 0.
                if (response.body() != null) {

                    // The server message is kept for display and also decides the action, by exact
                    // text comparison.
                    String message = response.body().getResult().getMessage();
                    result.setMessage(message);

                    // Action 1 means the email is already registered. The match is exact,
                    // including accents and punctuation, so any change of wording on the server
                    // falls through to action 3.
                    if ("Você já possui uma conta, para continuar faça seu login!"
                            .equals(message)) {
                        result.setAction(1);
                    } else if ("E-mail inválido".equals(message)) {
                        result.setAction(2);
                    } else {
                        // Action 3 covers any other message text. The message is still stored on
                        // the result for the caller.
                        result.setAction(3);
                    }

                } else {
                    result.setAction(0);
                }

                data.postValue(result);
            }

            @Override
            public void onFailure(@NonNull Call<ValidateModel> call, @NonNull Throwable t) {
                // A transport failure sets state 0 and leaves the action unset, so observers must
                // check the state before reading the action.
                result.setState(0);
                data.postValue(result);
            }
        });

        return data;
    }

    /**
     * Reads the success flag from the status block the response models carry. Every caller checks
     * that the body is non-null before calling this, and passes the body's result block, except
     * follow, which passes its response field.
     */
    private static boolean isResponseOk(Result result) {
        return result.getSuccess();
    }

    /**
     * Mirrors validateEmail for a tax document, with the same state and action codes. Action 2 is
     * chosen when the server replies with the invalid-CPF message.
     */
    public static LiveData<ValidateResult> validateDocument(String document) {

        final MutableLiveData<ValidateResult> data = new MutableLiveData<>();
        final ValidateResult result = new ValidateResult();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.validateDocument(document).enqueue(new Callback<ValidateModel>() {
            @Override
            public void onResponse(@NonNull Call<ValidateModel> call, @NonNull Response<ValidateModel> response) {

                // As in validateEmail, state 1 only records that a reply arrived. The action below
                // carries the outcome.
                result.setState(1);
                if (response.body() != null) {

                    String message = response.body().getResult().getMessage();
                    result.setMessage(message);

                    // The already-registered text is the same one validateEmail matches, so both
                    // checks send the user to log in with action 1.
                    if ("Você já possui uma conta, para continuar faça seu login!"
                            .equals(message)) {
                        result.setAction(1);
                    } else if ("CPF inválido".equals(message)) {
                        result.setAction(2);
                    } else {
                        result.setAction(3);
                    }

                } else {
                    // A missing body, which includes HTTP error statuses, gives action 0.
                    result.setAction(0);
                }

                data.postValue(result);
            }

            @Override
            public void onFailure(@NonNull Call<ValidateModel> call, @NonNull Throwable t) {
                // On a transport failure the action stays unset, so observers should branch on the
                // state first.
                result.setState(0);
                data.postValue(result);
            }
        });

        return data;
    }

    /**
     * Logs in with email, password and scheme URL sent as one JSON body. Action 1 is a success and
     * keeps the parsed body. Action 2 is an HTTP 200 refusal that carries a message; the body is
     * kept so that message can be shown. Action 0 covers a missing body, or a refusal that has no
     * message or comes with another 2xx status. For example, a 201 reply with success false gives
     * action 0.
     */
    public static LiveData<LoginResult> login(String email, String password, String schemeUrl) {

        final MutableLiveData<LoginResult> data = new MutableLiveData<>();
        final LoginResult result = new LoginResult();

        // These property names are the field names the server reads. Renaming them changes the
        // request the server receives.
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("password", password);
        json.addProperty("scheme_url", schemeUrl);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.login(json).enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(@NonNull Call<LoginModel> call, @NonNull Response<LoginModel> response) {

                // Set before any body checks, so state 1 also accompanies action 0.
                result.setState(1);
                if (response.body() != null) {
                    // The success flag is checked first. A successful login is accepted whatever
                    // the HTTP status code within the 2xx range.
                    if (isResponseOk(response.body().getResult())) {
                        result.setAction(1);
                        result.setLoginModel(response.body());
                    } else if (response.code() == 200 && response.body() != null && response.body().getResult() != null && response.body().getResult().getMessage() != null) {
                        result.setAction(2);
                        result.setLoginModel(response.body());
                    } else {
                        // A refusal without a message, or with a non-200 status, gives no login
                        // model, so observers get action 0 with nothing to display.
                        result.setAction(0);
                    }
                } else {
                    result.setAction(0);
                }

                data.postValue(result);
            }

            @Override
            public void onFailure(@NonNull Call<LoginModel> call, @NonNull Throwable t) {
                // State 0 marks a network or parsing failure, as opposed to a refusal from the
                // server.
                result.setState(0);
                data.postValue(result);
            }
        });

        return data;
    }

    /**
     * Registers a device key for a user id. Unlike most methods here, any non-null body counts as
     * success and no result flag is checked. A null body reports response.message(), the HTTP
     * reason phrase, instead of a string resource.
     */
    public static LiveData<Resource<ApplianceResponse>> appliance(@NonNull String id,
                                                                  @NonNull String key,
                                                                  @NonNull String token) {

        final MutableLiveData<Resource<ApplianceResponse>> data = new MutableLiveData<>();

        // The server expects the token with a "Bearer " prefix in the authorization value. Every
        // authenticated method below builds it the same way.
        String bearerToken = "Bearer " + token;

        // Loading is posted first. postValue hands values to the main thread, so if the reply
        // lands before the pending loading value is delivered, observers see only the final value.
        data.postValue(Resource.loading((ApplianceResponse) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The request body object is filled field by field with the user id and device key.
        ApplianceSendModel send = new ApplianceSendModel();
        send.userId = id;
        send.deviceKey = key;

        apiInterface.appliance(bearerToken, send).enqueue(new Callback<ApplianceResponse>() {
            @Override
            public void onResponse(@NonNull Call<ApplianceResponse> call, @NonNull Response<ApplianceResponse> response) {

                if (response.body() != null) {
                    data.postValue(Resource.success(response.body()));
                } else {
                    data.postValue(Resource.error(response.message(), (ApplianceResponse) null));
                }

            }

            @Override
            public void onFailure(@NonNull Call<ApplianceResponse> call, @NonNull Throwable t) {
                // The failure text is a fixed Portuguese string here, while later methods take
                // theirs from string resources through the Context.
                data.postValue(Resource.error("Sem conexão", (ApplianceResponse) null));
            }
        });

        return data;
    }

    /**
     * The data field is sent as entered, whatever kind of identifier it holds. On success the
     * server message is passed back, and a refusal gives action 2 with the server message.
     */
    public static LiveData<RecoverPasswordResult> recoverPassword(@NonNull String data,
                                                                  @NonNull String schemeUrl) {

        // Named dataResult because the parameter data already holds the identifier being sent.
        final MutableLiveData<RecoverPasswordResult> dataResult = new MutableLiveData<>();
        final RecoverPasswordResult result = new RecoverPasswordResult();

        // The identifier goes under "data" and the scheme URL under "scheme_url" in a single JSON
        // body.
        JsonObject json = new JsonObject();
        json.addProperty("data", data);
        json.addProperty("scheme_url", schemeUrl);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.recoverPassword(json).enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(@NonNull Call<ResultModel> call, @NonNull Response<ResultModel> response) {

                result.setState(1);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.setAction(1);
                        result.setMessage(response.body().getResult().getMessage());
                    } else {
                        result.setAction(2);
                        result.setMessage(response.body().getResult().getMessage());
                    }
                } else {
                    // A missing body, which includes HTTP error statuses, gives action 0 with no
                    // message.
                    result.setAction(0);
                }

                dataResult.postValue(result);
            }

            @Override
            public void onFailure(@NonNull Call<ResultModel> call, @NonNull Throwable t) {
                // On a transport failure the action and message stay unset.
                result.setState(0);
                dataResult.postValue(result);
            }
        });

        return dataResult;
    }

    /**
     * Posts the registration form as JSON. Action 1 keeps the parsed body, action 2 marks a
     * refusal without storing any message, and action 0 means no body came back.
     */
    public static LiveData<RegisterResult> registerUser(@NonNull UserRegistrationModel userRegistrationModel) {

        final MutableLiveData<RegisterResult> data = new MutableLiveData<>();
        final RegisterResult result = new RegisterResult();

        JsonObject json = new JsonObject();
        // The tax_document field is filled from getCnpj, whatever kind of document the model holds
        // there.
        json.addProperty("tax_document", userRegistrationModel.getCnpj());
        json.addProperty("email", userRegistrationModel.getEmail());
        json.addProperty("password", userRegistrationModel.getPassword());
        // The confirmation field is given the same password, so the server always receives a
        // matching pair. Any check that the user typed the password twice alike has to happen
        // before this call.
        json.addProperty("password_confirmation", userRegistrationModel.getPassword());
        json.addProperty("name", userRegistrationModel.getName());
        json.addProperty("phone", userRegistrationModel.getPhoneNumber());
        json.addProperty("scheme_url", userRegistrationModel.getSchemeUrl());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The second argument of the service call is passed as null.
        apiInterface.registerUser(json, null).enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(@NonNull Call<RegisterModel> call, @NonNull Response<RegisterModel> response) {

                result.setState(1);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.setAction(1);
                        result.setRegisterModel(response.body());
                    } else {
                        // On a refusal no message is copied, so observers cannot show the server's
                        // reason from this result.
                        result.setAction(2);
                    }
                } else {
                    result.setAction(0);
                }

                data.postValue(result);
            }

            @Override
            public void onFailure(@NonNull Call<RegisterModel> call, @NonNull Throwable t) {
                result.setState(0);
                data.postValue(result);
            }
        });

        return data;
    }

    /**
     * Updates email, name and phone for the user identified by uuid, authorised by the bearer
     * token. On success the parsed body is kept; a refusal gives action 2 without a message.
     */
    public static LiveData<UpdateProfileResult> updateProfile(@NonNull String token,
                                                              @NonNull String uuid,
                                                              @NonNull String email,
                                                              @NonNull String name,
                                                              @NonNull String phone) {

        final MutableLiveData<UpdateProfileResult> data = new MutableLiveData<>();
        final UpdateProfileResult result = new UpdateProfileResult();

        String bearerToken = "Bearer " + token;
        JsonObject json = new JsonObject();
        json.addProperty("email", email);
        json.addProperty("name", name);
        json.addProperty("phone", phone);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The uuid is passed separately from the JSON body, so it selects which profile is changed
        // rather than being one of the updated fields.
        apiInterface.updateProfile(bearerToken, uuid, json).enqueue(new Callback<UpdateProfileModel>() {
            @Override
            public void onResponse(@NonNull Call<UpdateProfileModel> call, @NonNull Response<UpdateProfileModel> response) {

                result.setState(1);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.setAction(1);
                        result.setUpdateProfileModel(response.body());
                    } else {
                        // A refusal gives action 2, and the result holds no UpdateProfileModel in
                        // that case.
                        result.setAction(2);
                    }
                } else {
                    result.setAction(0);
                }

                data.postValue(result);
            }

            @Override
            public void onFailure(@NonNull Call<UpdateProfileModel> call, @NonNull Throwable t) {
                // A transport failure sets state 0, with no action or model.
                result.setState(0);
                data.postValue(result);
            }
        });

        return data;
    }

    /**
     * Sends the contact text under "body", authorised by the bearer token. On success the server
     * message is stored for display; a refusal gives action 2 with no message.
     */
    public static LiveData<ContactResult> contactForm(@NonNull String token, @NonNull String body) {

        final MutableLiveData<ContactResult> data = new MutableLiveData<>();
        final ContactResult result = new ContactResult();

        String bearerToken = "Bearer " + token;
        JsonObject json = new JsonObject();
        json.addProperty("body", body);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.contactForm(bearerToken, json).enqueue(new Callback<ContactModel>() {
            @Override
            public void onResponse(@NonNull Call<ContactModel> call, @NonNull Response<ContactModel> response) {

                result.setState(1);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.setAction(1);
                        // Only a successful reply copies the server message, so the message is
                        // unset for actions 0 and 2.
                        result.setMessage(response.body().getResult().getMessage());
                    } else {
                        result.setAction(2);
                    }
                } else {
                    result.setAction(0);
                }

                data.postValue(result);
            }

            @Override
            public void onFailure(@NonNull Call<ContactModel> call, @NonNull Throwable t) {
                // A transport failure sets state 0 only.
                result.setState(0);
                data.postValue(result);
            }
        });

        return data;
    }

    /**
     * Returns true while no more than CACHE_VALIDATE_TIME has passed since storesCacheDate. For
     * example, with a cache stored at 1,000,000 ms, it is still valid at 2,800,000 ms (elapsed
     * exactly 1,800,000, not greater) and invalid at 2,800,001 ms. After invalidateCache the date
     * is 0, so the elapsed time equals the current epoch time, far beyond the window.
     */
    private static boolean isValidCacheTime() {

        // Taken as a double so the subtraction below uses the same type as storesCacheDate and the
        // window.
        double currentCacheTime = System.currentTimeMillis();

        return !(currentCacheTime - storesCacheDate > CACHE_VALIDATE_TIME);
    }

    /**
     * Drops both caches so the next getStores call goes to the network. A getCatalogFilter call
     * already in flight then skips writing its cache because of its null check. A page-1 getStores
     * call already in flight still refills the stores cache when it returns.
     */
    public static void invalidateCache() {
        storesResponseCache = null;
        filterResultCache = null;
        storesCacheDate = 0;
    }

    /**
     * Returns one page of stores, either from the static cache or from the network. The first page
     * with no search term is cached for thirty minutes, keyed only by orderBy. forceRefresh skips
     * the cache, and errors are posted with text from the app's string resources.
     */
    public static LiveData<Resource<StoresResponse>> getStores(@NonNull Context context,
                                                               @Nullable String token,
                                                               @Nullable String search,
                                                               @Nullable String orderBy,
                                                               int currentPage,
                                                               int per_page,
                                                               @NonNull boolean forceRefresh) {

        // Returned at once. The cache branch posts success straight away, and the network branch
        // posts loading and then the outcome.
        final MutableLiveData<Resource<StoresResponse>> data = new MutableLiveData<>();

        // A single fresh response object, filled either from the cache or from the reply. On a
        // network success the same object becomes the new cache entry.
        final StoresResponse modelResult = new StoresResponse();

        // Without a token, an empty string is passed as the authorization value instead of a
        // bearer string.
        String bearerToken = token != null ? "Bearer " + token : "";

        // The cache is used only when all of these hold: a cached page exists, page 1 is asked
        // for, there is no search term, orderBy is non-null and equals the cached order, the
        // window has not passed, and no refresh is forced. A page fetched with a null orderBy is
        // cached but can never be served back, because this test requires a non-null orderBy.
        if (storesResponseCache != null && currentPage == 1 && search == null && orderBy != null && orderBy.equals(storesResponseCache.getLastOrderBy()) && isValidCacheTime() && !forceRefresh) {

            // Only the page numbers and data are copied to the returned object. Its lastOrderBy
            // stays unset, so the cache entry itself is not handed to the caller.
            modelResult.setCurrentPage(storesResponseCache.getCurrentPage());
            modelResult.setLastPage(storesResponseCache.getLastPage());
            modelResult.setData(storesResponseCache.getData());

            data.postValue(Resource.success(modelResult));

        } else {

            // The cache is cleared before any network request. After this line, a failed or
            // uncacheable request leaves no page behind, and the next page-1 call goes to the
            // network.
            storesResponseCache = null;

            data.postValue(Resource.loading((StoresResponse) null));

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            apiInterface.getStores(bearerToken, search, orderBy, currentPage, per_page).enqueue(new Callback<StoresModel>() {
                @Override
                public void onResponse(@NonNull Call<StoresModel> call, @NonNull Response<StoresModel> response) {

                    if (response.body() != null) {
                        if (isResponseOk(response.body().getResult())) {

                            // Page numbers and data are copied from the nested response object of
                            // the reply.
                            modelResult.setLastPage(response.body().getResponse().getLastPage());
                            modelResult.setCurrentPage(response.body().getResponse().getCurrentPage());
                            modelResult.setData(response.body().getResponse().getData());
                            // The order is recorded so a later call with a different orderBy does
                            // not reuse this page.
                            modelResult.setLastOrderBy(orderBy);

                            // Only an unsearched page 1 is cached. For example, page 2, or page 1
                            // with search "a", is returned but not stored. Either one has already
                            // cleared the previous cache at the start of the call.
                            if (currentPage == 1 && search == null) {
                                storesResponseCache = modelResult;
                                // The timestamp is taken when the reply is handled, not when the
                                // request was sent, so the thirty minutes count from arrival.
                                storesCacheDate = System.currentTimeMillis();
                            }

                            data.postValue(Resource.success(modelResult));
                        } else {
                            // A refusal from the server and a missing body both post the same
                            // generic unknownError text, with no data.
                            data.postValue(Resource.error(context.getString(R.string.unknownError), (StoresResponse) null));
                        }
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (StoresResponse) null));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<StoresModel> call, @NonNull Throwable t) {
                    // A transport failure is reported with the internetError text, so the UI can
                    // tell connectivity problems apart from server errors.
                    data.postValue(Resource.error(context.getString(R.string.internetError), (StoresResponse) null));
                }
            });
        }
        return data;
    }

    /**
     * Fetches one store by company id. The token is optional and becomes an empty authorization
     * value when null. Success carries the whole parsed body; refusals and missing bodies post
     * unknownError, and transport failures post internetError.
     */
    public static LiveData<Resource<StoreModel>> getStore(@NonNull Context context,
                                                          @Nullable String token,
                                                          @Nullable String companyId) {

        final MutableLiveData<Resource<StoreModel>> data = new MutableLiveData<>();

        String bearerToken = token != null ? "Bearer " + token : "";

        data.postValue(Resource.loading((StoreModel) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getStore(bearerToken, companyId).enqueue(new Callback<StoreModel>() {
            @Override
            public void onResponse(@NonNull Call<StoreModel> call, @NonNull Response<StoreModel> response) {

                if (response.body() != null) {
                    // Success requires both a body and a true result flag. Otherwise the body is
                    // discarded.
                    if (isResponseOk(response.body().getResult())) {
                        data.postValue(Resource.success(response.body()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (StoreModel) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (StoreModel) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<StoreModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (StoreModel) null));
            }
        });

        return data;
    }

    /**
     * Follows or unfollows a company, depending on the follow flag. The loading value is set with
     * setValue, which LiveData allows only on the main thread, so this method must be called from
     * the main thread. Success carries the customer's following value turned into text, for
     * example "true".
     */
    public static @NonNull LiveData<Resource<String>> follow(@NonNull Context context,
                                                             @NonNull String token,
                                                             @Nullable String companyId,
                                                             boolean follow) {

        final MutableLiveData<Resource<String>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        // Unlike the other methods, loading is delivered synchronously here, so an observer
        // attached afterwards sees it at once.
        data.setValue(Resource.loading((String) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.follow(bearerToken, companyId, follow).enqueue(new Callback<FollowModel>() {
            @Override
            public void onResponse(@NonNull Call<FollowModel> call, @NonNull Response<FollowModel> response) {

                if (response.body() != null) {
                    // For this reply the success flag is read from the response field rather than
                    // a result field.
                    if (isResponseOk(response.body().getResponse())) {
                        // String.valueOf turns the following value into text. A boolean true
                        // becomes "true", and a null boxed value would become "null".
                        data.postValue(Resource.success(String.valueOf(response.body().getCustomer().getFollowing())));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (String)null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (String)null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<FollowModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (String)null));
            }
        });

        return data;
    }

    /**
     * Fetches one page of catalog items for a subcategory, optionally narrowed by brand and
     * ordered by order. Nullable values are passed to the service as given. Success carries the
     * whole parsed body, including its page data.
     */
    public static LiveData<Resource<CatalogModel>> getCatalog(@NonNull Context context,
                                                              @Nullable String token,
                                                              @NonNull String subcateg,
                                                              @Nullable String brandId,
                                                              int currentPage,
                                                              int per_page,
                                                              @Nullable String order) {

        final MutableLiveData<Resource<CatalogModel>> data = new MutableLiveData<>();

        // A null token gives an empty authorization value, as in getStores.
        String bearerToken = token != null ? "Bearer " + token : "";

        data.postValue(Resource.loading((CatalogModel)null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getCatalog(bearerToken, subcateg, brandId, currentPage, per_page, order).enqueue(new Callback<CatalogModel>() {
            @Override
            public void onResponse(@NonNull Call<CatalogModel> call, @NonNull Response<CatalogModel> response) {

                if (response.body() != null) {
                    // The result flag decides success. A refusal drops the body and posts the
                    // generic unknownError text.
                    if (isResponseOk(response.body().getResult())) {
                        data.postValue(Resource.success(response.body()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (CatalogModel)null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (CatalogModel)null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CatalogModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (CatalogModel)null));
            }
        });

        return data;
    }

    /**
     * Loads the filter list for a subcategory and optional brand and size, and mirrors a
     * successful list into filterResultCache. Error texts come from the server message or from
     * fixed Portuguese strings, not string resources, so no Context is needed. Every error carries
     * the empty modelResult instead of null.
     */
    public static LiveData<Resource<CatalogFilterModel>> getCatalogFilter(@Nullable String token,
                                                                          @NonNull String subcateg,
                                                                          @Nullable String brand,
                                                                          @Nullable Boolean size) {
        final MutableLiveData<Resource<CatalogFilterModel>> data =
                new MutableLiveData<>();

        // Stays empty unless the reply has a non-empty list. Observers can therefore read the data
        // of an error Resource without a null check.
        final CatalogFilterModel modelResult = new CatalogFilterModel();

        String bearerToken = token != null ? "Bearer " + token : "";

        data.postValue(Resource.loading((CatalogFilterModel)null));

        // The cache is reset before the request. While the call is in flight, and after any
        // failure, the cache holds an empty model rather than the previous list.
        filterResultCache = new CatalogFilterModel();

        // The service comes from the apiService helper, which builds the same proxy the other
        // methods create inline.
        apiService().getCatalogFilter(bearerToken, subcateg, brand, size).enqueue(
                new Callback<CatalogFilterModel>() {
                    @Override
                    public void onResponse(Call<CatalogFilterModel> call, Response<CatalogFilterModel> response) {
                        if (response.body() != null) {
                            if (isResponseOk(response.body().getResult())) {

                                // Either the no-list message or an empty list gives an error
                                // carrying the server message. The message test comes first, so
                                // that message leads to an error even when a list arrived.
                                if (response.body().getResult().getMessage().equals("Nenhuma lista encontrada")
                                        || response.body().getResponse().size() == 0) {
                                    data.postValue(Resource.error(response.body().getResult().getMessage(), modelResult));
                                } else {
                                    modelResult.setResponse(response.body().getResponse());

                                    // The same response list is stored in both the returned model
                                    // and the static filter cache, so both refer to one list;
                                    // invalidateCache may have dropped the cache meanwhile.
                                    if (filterResultCache != null) filterResultCache.setResponse(response.body().getResponse());

                                    data.postValue(Resource.success(modelResult));
                                }

                            } else {
                                // A refusal passes the server's own message through instead of a
                                // generic text.
                                data.postValue(Resource.error(response.body().getResult().getMessage(), modelResult));
                            }
                        } else {
                            // A missing body, which includes HTTP error statuses, uses a fixed
                            // Portuguese text.
                            data.postValue(Resource.error("Ocorreu um erro desconhecido", modelResult));
                        }
                    }

                    @Override
                    public void onFailure(Call<CatalogFilterModel> call, Throwable t) {
                        // A transport failure also uses fixed text rather than a string resource.
                        data.postValue(Resource.error("Sem conexão", modelResult));
                    }
                });

        return data;
    }


    /**
     * Fetches one page of products for the given product id. On success the page numbers and data
     * are copied into a fresh ProductsResponse. A refusal or a missing body posts unknownError
     * with that empty object, while a transport failure posts internetError with null. Observers
     * must therefore handle both null and empty data on errors.
     */
    public static LiveData<Resource<ProductsResponse>> getProducts(@NonNull Context context,
                                                                   @NonNull String token,
                                                                   @NonNull String productId,
                                                                   int currentPage,
                                                                   int per_page) {

        final MutableLiveData<Resource<ProductsResponse>> data = new MutableLiveData<>();

        final ProductsResponse modelResult = new ProductsResponse();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((ProductsResponse) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getProducts(bearerToken, productId, currentPage, per_page).enqueue(new Callback<ProductsModel>() {
            @Override
            public void onResponse(@NonNull Call<ProductsModel> call, @NonNull Response<ProductsModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // Only the current page, last page and data are taken from the reply.
                        // Other fields of the reply are not passed on.
                        modelResult.setCurrentPage(response.body().getResponse().getCurrentPage());
                        modelResult.setLastPage(response.body().getResponse().getLastPage());
                        modelResult.setData(response.body().getResponse().getData());

                        data.postValue(Resource.success(modelResult));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), modelResult));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), modelResult));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProductsModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (ProductsResponse) null));
            }
        });

        return data;
    }

    /**
     * One QuotesDetail per cart item in cart order, as a quote and a freight request send them.
     */
    public static List<QuotesDetail> quoteDetails(@NonNull List<BrandSalesItem> cart) {
        // Reused across iterations, but a new QuotesDetail is assigned each time, so each list
        // entry is a separate object.
        QuotesDetail singleQuote;
        List<QuotesDetail> quotesDetail = new ArrayList<>();
        // An empty cart gives an empty list.
        for (BrandSalesItem item : cart) {
            singleQuote = new QuotesDetail();
            // Each item must have at least one pack, or get(0) throws. Only the first pack's items
            // and quantity are read; any further packs are ignored.
            singleQuote.setItens(item.getPacks().get(0).getItens());
            singleQuote.setProductId(item.getId());
            // Items whose ptype is "1" or "2" are sent with quantity "0". Every other item sends
            // its first pack's quantity as text. For example, ptype "3" with a first-pack quantity
            // of 12 gives "12", and ptype "2" gives "0" whatever the pack holds.
            if ("1".equals(item.getPtype())
                    || "2".equals(item.getPtype())) {
                singleQuote.setQtde("0");
            } else {
                singleQuote.setQtde(String.valueOf(item.getPacks().get(0).getQty()));
            }
            quotesDetail.add(singleQuote);
        }
        return quotesDetail;
    }

    /**
     * Submits a quote built from the cart, a note, the scheme URL, and an optional address and
     * freight choice. The body is assembled before the loading value is posted. A refusal returns
     * the server message together with the parsed body, so the UI can show the reason.
     */
    public static LiveData<Resource<QuoteModel>> postQuote(@NonNull Context context,
                                                           @NonNull String token,
                                                           @NonNull String schemeUrl,
                                                           @NonNull String obs,
                                                           @NonNull ArrayList<BrandSalesItem> cart,
                                                           @Nullable String addressId,
                                                           @Nullable Freight freight) {

        final MutableLiveData<Resource<QuoteModel>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        QuoteSendModel quoteSendModel = new QuoteSendModel();
        // Line items come from quoteDetails, so the pack precondition for each cart item applies
        // here too.
        List<QuotesDetail> quotesDetail = quoteDetails(cart);

        quoteSendModel.setSchemeUrl(schemeUrl);
        quoteSendModel.setObs(obs);
        // Null address and freight values are set as given, and the request is sent with them
        // unset.
        quoteSendModel.setAddress_id(addressId);
        quoteSendModel.setDatafrete(freight);
        quoteSendModel.setQuotesDetails(quotesDetail);

        data.postValue(Resource.loading((QuoteModel) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.postQuote(bearerToken, quoteSendModel).enqueue(new Callback<QuoteModel>() {
            @Override
            public void onResponse(@NonNull Call<QuoteModel> call, @NonNull Response<QuoteModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        data.postValue(Resource.success(response.body()));
                    } else {
                        // Unlike most methods, a refusal keeps both the server message and the
                        // body.
                        data.postValue(Resource.error(response.body().getResult().getMessage(), response.body()));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (QuoteModel) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<QuoteModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (QuoteModel) null));
            }
        });

        return data;
    }

    /**
     * Looks up user information for the given uuid and role. Success unwraps the user object from
     * the reply. Errors post unknownError or internetError with null data.
     */
    public static LiveData<Resource<UserResponse>> sellerInfo(@NonNull Context context,
                                                              @NonNull String token,
                                                              @NonNull String uuid,
                                                              @NonNull String role) {

        final MutableLiveData<Resource<UserResponse>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((UserResponse) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // A fixed "seller" value is passed as the fourth argument, alongside the caller's role.
        apiInterface.sellerInfo(bearerToken, uuid, role, "seller").enqueue(new Callback<ResponseUsers>() {
            @Override
            public void onResponse(@NonNull Call<ResponseUsers> call, @NonNull Response<ResponseUsers> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // Only the user object is posted; the reply's status block is dropped.
                        data.postValue(Resource.success(response.body().getUser()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (UserResponse) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (UserResponse) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseUsers> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (UserResponse) null));
            }
        });

        return data;
    }

    /**
     * Fetches one page of sellers, optionally filtered by search. Success unwraps the reply's
     * response object, and errors carry null data.
     */
    public static LiveData<Resource<SellerResponse>> getSellers(@NonNull Context context,
                                                                @NonNull String token,
                                                                int currentPage,
                                                                int per_page,
                                                                @Nullable String search) {

        final MutableLiveData<Resource<SellerResponse>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((SellerResponse) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getSellers(bearerToken, currentPage, per_page, search).enqueue(new Callback<ResponseSellers>() {
            @Override
            public void onResponse(@NonNull Call<ResponseSellers> call, @NonNull Response<ResponseSellers> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // The posted value is the inner response object, not the whole body.
                        data.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (SellerResponse) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (SellerResponse) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseSellers> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (SellerResponse) null));
            }
        });

        return data;
    }

    /**
     * Sends an update-last-contact request for the given uuid. Success posts the whole result
     * body, so observers can read the server message.
     */
    public static LiveData<Resource<ResultModel>> updateLastContact(@NonNull Context context,
                                                                    @NonNull String token, @NonNull String uuid) {

        final MutableLiveData<Resource<ResultModel>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((ResultModel) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.updateLastContact(bearerToken, uuid).enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(@NonNull Call<ResultModel> call, @NonNull Response<ResultModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        data.postValue(Resource.success(response.body()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (ResultModel) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (ResultModel) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (ResultModel) null));
            }
        });

        return data;
    }

    /**
     * Fetches one page of quotes with optional vendor, date and name filters, each passed to the
     * service as given. Success unwraps the inner response object, and errors carry null data.
     */
    public static LiveData<Resource<BudgetResponse>> getQuotes(@NonNull Context context, @NonNull String token,
                                                               int currentPage, int perPage, @Nullable String vendor,
                                                               @Nullable String date, @Nullable String name) {

        final MutableLiveData<Resource<BudgetResponse>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((BudgetResponse) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getQuotes(bearerToken, currentPage, perPage, vendor, date, name).enqueue(new Callback<BudgetModel>() {
            @Override
            public void onResponse(@NonNull Call<BudgetModel> call, @NonNull Response<BudgetModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // Only the inner response object reaches observers; the status block is
                        // dropped.
                        data.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (BudgetResponse) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (BudgetResponse) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<BudgetModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (BudgetResponse) null));
            }
        });

        return data;
    }

    /**
     * Fetches the detail of one quote by id. Success unwraps the inner response object.
     */
    public static LiveData<Resource<BudgetDetailResponse>> getQuoteDetail(@NonNull Context context,
                                                                          @NonNull String token,
                                                                          @NonNull String quoteId) {

        final MutableLiveData<Resource<BudgetDetailResponse>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((BudgetDetailResponse)null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getQuoteDetail(bearerToken, quoteId).enqueue(new Callback<BudgetDetailModel>() {
            @Override
            public void onResponse(@NonNull Call<BudgetDetailModel> call, @NonNull Response<BudgetDetailModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // Success requires a true result flag. The posted value is the inner
                        // response object.
                        data.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (BudgetDetailResponse)null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (BudgetDetailResponse)null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<BudgetDetailModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (BudgetDetailResponse)null));
            }
        });

        return data;
    }

    /**
     * Loads configuration values. The token is passed exactly as given, with no "Bearer " prefix,
     * unlike the other authenticated calls. Any non-null body counts as success, since no result
     * flag is checked.
     */
    public static LiveData<Resource<ConfigResponse>> getConfigs(@NonNull Context context, @NonNull String token) {

        final MutableLiveData<Resource<ConfigResponse>> data = new MutableLiveData<>();

        data.postValue(Resource.loading((ConfigResponse) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The caller must supply the token already in the form this service call expects.
        apiInterface.getConfigs(token).enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(@NonNull Call<ConfigResponse> call, @NonNull Response<ConfigResponse> response) {

                if (response.body() != null) {
                    data.postValue(Resource.success(response.body()));
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (ConfigResponse) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ConfigResponse> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (ConfigResponse) null));
            }
        });

        return data;
    }

    /**
     * Lists the addresses of a company. Success unwraps the address list from the reply, and
     * errors carry null.
     */
    public static LiveData<Resource<List<Address>>> getCompanyAddress(@NonNull Context context, @NonNull String token, @NonNull String companyId) {

        final MutableLiveData<Resource<List<Address>>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((List<Address>) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getCompanyAddress(bearerToken, companyId).enqueue(new Callback<AddressesModel>() {
            @Override
            public void onResponse(@NonNull Call<AddressesModel> call, @NonNull Response<AddressesModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // The posted value is the list from the reply, which may be empty.
                        data.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (List<Address>) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (List<Address>) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddressesModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (List<Address>) null));
            }
        });

        return data;
    }

    /**
     * Looks up an address by zip code. A refusal posts the server's message together with the
     * parsed body, so a not-found or invalid-code reason can be shown. A missing body or a
     * transport failure posts a resource string with null.
     */
    public static LiveData<Resource<AddressByZipCodeModel>> getAddressByZipCode(@NonNull Context context, @NonNull String token, @NonNull String zipCode) {

        final MutableLiveData<Resource<AddressByZipCodeModel>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((AddressByZipCodeModel) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getAddressByZipCode(bearerToken, zipCode).enqueue(new Callback<AddressByZipCodeModel>() {
            @Override
            public void onResponse(@NonNull Call<AddressByZipCodeModel> call, @NonNull Response<AddressByZipCodeModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        data.postValue(Resource.success(response.body()));
                    } else {
                        // The body is kept on refusal, as in postQuote, so observers may receive
                        // data with an error status.
                        data.postValue(Resource.error(response.body().getResult().getMessage(), response.body()));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (AddressByZipCodeModel) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddressByZipCodeModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (AddressByZipCodeModel) null));
            }
        });

        return data;
    }

    /**
     * Creates an address from the given object, sent as the request body. Success unwraps the
     * address returned by the server rather than echoing the input.
     */
    public static LiveData<Resource<Address>> sendAddress(@NonNull Context context, @NonNull String token, @NonNull Address address) {

        final MutableLiveData<Resource<Address>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((Address) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.sendAddress(bearerToken, address).enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(@NonNull Call<AddressModel> call, @NonNull Response<AddressModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // The returned Address comes from the server, so fields the server fills
                        // in appear here and not on the object that was sent.
                        data.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (Address) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (Address) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddressModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (Address) null));
            }
        });

        return data;
    }

    /**
     * Updates an existing address. Its id is read from the address object itself and passed beside
     * the body, so the object must carry the id of the record to change.
     */
    public static LiveData<Resource<Address>> updateAddress(@NonNull Context context, @NonNull String token, @NonNull Address address) {

        final MutableLiveData<Resource<Address>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((Address) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The whole address object is sent as the body, and its getId value selects the record on
        // the server.
        apiInterface.updateAddress(bearerToken, address.getId(), address).enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(@NonNull Call<AddressModel> call, @NonNull Response<AddressModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        data.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (Address) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (Address) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddressModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (Address) null));
            }
        });

        return data;
    }

    /**
     * Deletes an address by id. Success posts the whole result body, and a refusal or missing body
     * posts unknownError.
     */
    public static LiveData<Resource<ResultModel>> deleteAddress(@NonNull Context context, @NonNull String token, @NonNull String addressId) {

        final MutableLiveData<Resource<ResultModel>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((ResultModel) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.deleteAddress(bearerToken, addressId).enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(@NonNull Call<ResultModel> call, @NonNull Response<ResultModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        data.postValue(Resource.success(response.body()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (ResultModel) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (ResultModel) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (ResultModel) null));
            }
        });

        return data;
    }

    /**
     * Requests freight options for an address, with the cart details in freightSendModel. Success
     * unwraps the list of options, and errors carry null.
     */
    public static LiveData<Resource<List<Freight>>> getFreight(@NonNull Context context, @NonNull String token, @NonNull String addressId, @NonNull FreightSendModel freightSendModel) {

        final MutableLiveData<Resource<List<Freight>>> data = new MutableLiveData<>();

        String bearerToken = "Bearer " + token;

        data.postValue(Resource.loading((List<Freight>) null));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.getFreight(bearerToken, addressId, freightSendModel).enqueue(new Callback<FreightModel>() {
            @Override
            public void onResponse(@NonNull Call<FreightModel> call, @NonNull Response<FreightModel> response) {

                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // The posted list holds the options from the reply; an empty list is still
                        // treated as a success.
                        data.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        data.postValue(Resource.error(context.getString(R.string.unknownError), (List<Freight>) null));
                    }
                } else {
                    data.postValue(Resource.error(context.getString(R.string.unknownError), (List<Freight>) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<FreightModel> call, @NonNull Throwable t) {
                data.postValue(Resource.error(context.getString(R.string.internetError), (List<Freight>) null));
            }
        });

        return data;
    }

    /**
     * Builds the Retrofit service from ApiClient's client, the same call the other methods make
     * inline.
     */
    private static ApiInterface apiService() {
        return ApiClient.getClient().create(ApiInterface.class);
    }

}
