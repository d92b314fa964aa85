/*
 * Declares the REST endpoints the app calls through Retrofit. Each path is relative to the base
 * URL of the Retrofit instance that creates the proxy. Each method only builds a Call, which the
 * caller must execute or enqueue. Endpoints typed as String return the raw response text, and the
 * rest are decoded into the dataset classes.
 */
package com.apps.soma.soma.api;

import com.apps.soma.soma.datasets.Plan;
import com.apps.soma.soma.datasets.StartedApplication;
import com.apps.soma.soma.datasets.conference.GroupedConferences;
import com.apps.soma.soma.datasets.internship.GroupedInternship;
import com.apps.soma.soma.datasets.scholarship.ScholarshipResponse;
import com.apps.soma.soma.datasets.user.User;
import com.apps.soma.soma.datasets.user.UserFields;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SomaAPI {

    @GET("level")
    Call<ArrayList<UserFields>> getLevelFields();

    @GET("priority")
    Call<ArrayList<UserFields>> getPriorityFields();

    @GET("major")
    Call<ArrayList<UserFields>> getMajorFields();

    @GET("plan")
    Call<ArrayList<Plan>> getSubscriptionPlans();

    /**
     * These String-typed results depend on a scalars converter being registered on the Retrofit
     * instance, so the caller receives the unparsed body and must parse it itself.
     */
    @GET("user")
    Call<String> getUsers();

    @GET("faq")
    Call<String> getFaq();

    @GET("advice")
    Call<String> getAdvices();

    @GET("essay")
    Call<String> getEssaysList();

    @GET("fund/grouped/")
    Call<String> getFundsWithCategories();

    @GET("user/{user}")
    Call<User> getUserWithId(@Path("user") String user);

    @POST("user")
    Call<User> createuser(@Body RequestBody body);

    @GET("user/data/{gmailid}/")
    Call<User> getUserDataByGmailId(@Path("gmailid") String gmailid);

    @PATCH("user/{userid}")
    Call<User> patchUser(@Path("userid") String userid,
                         @Body RequestBody body);

    @GET("internship/grouped/")
    Call<ArrayList<GroupedInternship>> getGroupedInternships();

    @GET("conference/grouped/")
    Call<List<GroupedConferences>> getConferencesWithCategories();

    /**
     * Filtering uses a POST so the criteria travel in the request body rather than as query
     * parameters.
     */
    @POST("scholarship/filter/")
    Call<ScholarshipResponse> getMatchedScholarships(@Body RequestBody body);

    @POST("npg")
    Call<String> issuePayment(@Body RequestBody body);

    @POST("startedapplication")
    Call<StartedApplication> logStartedApplication(@Body RequestBody body);

    @POST("emailedapplication")
    Call<StartedApplication> logEmailedApplication(@Body RequestBody body);
}
