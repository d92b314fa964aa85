/*
 * Sets up shared services for the app's screens in onCreate: the app database, Firebase auth, and
 * a Retrofit client for SomaAPI. It then loads the stored profile of the signed-in user and starts
 * an asynchronous count of the subscription days left. Helpers build JSON request bodies from the
 * stored profile and send started or emailed application logs. The subscription fields are filled
 * inside a network callback after onCreate returns, so code reading them right after onCreate sees
 * their defaults.
 */
package com.apps.soma.soma.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.apps.soma.soma.AppConstants;
import com.apps.soma.soma.api.SomaAPI;
import com.apps.soma.soma.database.DatabaseHandler;
import com.apps.soma.soma.datasets.Plan;
import com.apps.soma.soma.datasets.StartedApplication;
import com.apps.soma.soma.datasets.user.User;
import com.google.firebase.auth.FirebaseAuth;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseActivity extends RxAppCompatActivity {
    public SomaApp app;
    private FirebaseAuth firebaseAuth;
    public DatabaseHandler db;
    private ConnectivityManager cm;
    private NetworkInfo activeNetwork;
    public boolean isConnected;
    public Retrofit retrofit;
    public SomaAPI apiServices;
    /**
     * onCreate replaces this with the stored profile, or with null when nobody is signed in, so
     * code running after onCreate must allow for null.
     */
    public User loggedInUser = new User();
    /**
     * Stays 0 until the plans response arrives, because it is only set inside the network
     * callback.
     */
    public long userSubscriptionDaysLeft = 0;
    public boolean userSubscriptionStatus = false;
    public ArrayList<Plan> availablePlans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (SomaApp) getApplication();
        db = app.getDatabaseInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        // Scalars is registered before Gson because Retrofit uses the first factory that accepts a
        // type; String responses therefore arrive as raw text, and other types fall through to
        // Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(SomaAPI.class);

        if (firebaseAuth.getCurrentUser() != null) {
            loggedInUser = db.getUserProfile(firebaseAuth.getCurrentUser().getUid());
        } else {
            loggedInUser = null;
        }

        // Must run after loggedInUser is assigned, because it reads the subscription plan from
        // that field.
        getSubscriprionData();
    }


    /**
     * Unlike the cached field, this reads the profile from the database on every call, so it
     * reflects writes made after onCreate.
     */
    public User getLoggedInUser() {
        User u;
        if (firebaseAuth.getCurrentUser() != null) {
            u = db.getUserProfile(firebaseAuth.getCurrentUser().getUid());
        } else {
            u = null;
        }
        return u;
    }


    /**
     * Days left are the plan's length plus the signed offset from now to the subscription date.
     * For a 30-day plan bought 10 days ago the offset is about -10 days, which gives 20.
     */
    public void getSubscriprionData(){

        Log.d("ASAS", "Getting Subscription Data");
        // A one-element array lets the anonymous callback write the value, since captured locals
        // must be effectively final.
        final long[] subscribedPlanDays = {0};

        // The status is only read from the stored plan; with no user or no plan it keeps its
        // current value, false by default, and no request is made.
        if (loggedInUser != null) {
            if (loggedInUser.getSubscriptionPlan() != null) {
                this.userSubscriptionStatus = loggedInUser.getSubscriptionPlan().isStatus();
            }
        }

        if (this.userSubscriptionStatus) {
            String subscribedDate = loggedInUser.getSubscriptionPlan().getSubscriptionDate();
            Date today = new Date();
            Date dateOfSubscription = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            // If parsing fails the date stays at the current time, so the offset is about zero and
            // days left equal the full plan length.
            try {
                dateOfSubscription = format.parse(subscribedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Negative for past dates; the TimeUnit conversion below truncates toward zero, so
            // -10.5 days becomes -10.
            long datedifference = dateOfSubscription.getTime() - today.getTime();

            Call<ArrayList<Plan>> plansCall = apiServices.getSubscriptionPlans();

            plansCall.enqueue(new Callback<ArrayList<Plan>>() {
                @Override
                public void onResponse(Call<ArrayList<Plan>> call, Response<ArrayList<Plan>> response) {
                    if (response != null)
                    {
                        if (response.code() == 200) {
                            Log.d("ASAS", "Finished setting up the plans");
                            availablePlans = response.body();
                            // Plans are matched by name; with no match the length stays 0, and
                            // with several matches the last one wins.
                            for (int i = 0; i < availablePlans.size(); i++) {
                                if (availablePlans.get(i).getName().equals(loggedInUser.getSubscriptionPlan().getSubscriptionPlan())) {
                                    subscribedPlanDays[0] = availablePlans.get(i).getNumberOfDays();
                                }
                            }

                            userSubscriptionDaysLeft = subscribedPlanDays[0] + TimeUnit.DAYS.convert(datedifference, TimeUnit.MILLISECONDS);
                            // Zero days left still counts as active; only a negative value clears
                            // the status.
                            if (userSubscriptionDaysLeft < 0) {
                                userSubscriptionStatus = false;
                            }


                        }
                    }
                }

                // On failure only the message is logged; days left keep their earlier value and
                // the status keeps what the stored plan said.
                @Override
                public void onFailure(Call<ArrayList<Plan>> call, Throwable t) {
                    Log.d("ASAS", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * Queries the ConnectivityManager afresh on each call and reports true for a network that is
     * connected or still connecting; with no active network it returns false.
     */
    public boolean getNetworkStatus() {
        boolean isConnected = false;
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            isConnected = true;
        }
        return isConnected;
    }


    /**
     * Builds the JSON profile of the signed-in Firebase user from the stored record; a signed-out
     * caller fails with a null reference before the try.
     */
    public RequestBody getCurrentUserObject() {
        User user = db.getUserProfile(firebaseAuth.getCurrentUser().getUid());
        String datastream = "";

        JSONObject object = new JSONObject();

        try {
            // Country is sent as a one-element array rather than as a plain string.
            JSONArray countryArray = new JSONArray();
            countryArray.put(user.getCountry());
            object.put("country", countryArray);

            object.put("gender", user.getGender());
            object.put("gpa", user.getGpa());

            JSONObject levelObject = new JSONObject();
            levelObject.put("name", user.getLevel().getName());
            levelObject.put("studied", user.getLevel().getStudied());
            JSONArray subjectorcourse = new JSONArray();
            // The subjectorcourse key is written only when the list exists, so users without one
            // get no key at all rather than an empty array.
            if (user.getLevel().getSubjectOrCourses() != null) {
                for (int i = 0; i < user.getLevel().getSubjectOrCourses().size(); i++) {
                    subjectorcourse.put(user.getLevel().getSubjectOrCourses().get(i));
                }
                levelObject.put("subjectorcourse", subjectorcourse);
            }
            object.put("level", levelObject);

            object.put("major", user.getMajor());
            object.put("scholarshippriority", user.getScholarshipPriority());
            object.put("scholarshiptype", user.getScholarshipType());

            object.put("birthday", user.getBirthday());
            datastream = object.toString();
            Log.d("babro", datastream);

        } catch (Exception e) {
            // A failed put is only printed; the body is then created from datastream's initial
            // value, because toString runs last.
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), datastream);

        return body;
    }


    /**
     * Both timestamps get the same moment, formatted in UTC with a literal Z suffix; a moment at
     * 14:05:09.123 UTC gives a time part of T14:05:09.123Z.
     */
    public RequestBody getStartedApplicationRequestBody(String modelId, String modelName){
        User user = db.getUserProfile(firebaseAuth.getCurrentUser().getUid());
        String datastream = "";

        JSONObject object = new JSONObject();
        Date now = new Date();
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        String nowString = fmt.format(now);

        try{
            object.put("userid", user.getID());
            object.put("modelid", modelId);
            object.put("modelname", modelName);
            object.put("created_at", nowString);
            object.put("updated_at", nowString);
            datastream = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), datastream);

        return body;
    }


    /**
     * Fire-and-forget: the response is only logged and a failure is silently dropped, so callers
     * get no confirmation.
     */
    public void LogEmailedApplication(String modelId, String modelName){
        Call<StartedApplication> emailedApplicationCall = apiServices.logEmailedApplication(getStartedApplicationRequestBody(modelId, modelName));
        emailedApplicationCall.enqueue(new Callback<StartedApplication>() {
            @Override
            public void onResponse(Call<StartedApplication> call, Response<StartedApplication> response) {
                Log.e("NOVEMBER","Code is : "+response.code()+", message "+response.message());
                try {
                    if (response.body() != null) {
                        Log.d("NOVEMBER", "Emailed Application is : " + response.body().getModelID() + ", name is " + response.body().getModelName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StartedApplication> call, Throwable t) {

            }
        });
    }


    /**
     * Same flow as the emailed log, but posted to the started-application endpoint.
     */
    public void LogStartedApplication(String modelId, String modelName){
        Call<StartedApplication> logStartedApplication = apiServices.logStartedApplication(getStartedApplicationRequestBody(modelId, modelName));
        logStartedApplication.enqueue(new Callback<StartedApplication>() {
            @Override
            public void onResponse(Call<StartedApplication> call, Response<StartedApplication> response) {
                Log.e("NOVEMBER","Code is : "+response.code()+", message "+response.message());
                try {
                    if (response.body() != null) {
                        Log.d("NOVEMBER", "Started Application is : " + response.body().getModelID() + ", name is " + response.body().getModelName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StartedApplication> call, Throwable t) {

            }
        });
    }

    /**
     * Uses the same pattern as the parse in getSubscriprionData, in the device's zone with a
     * numeric offset such as +0300, so that parse can read its output back.
     */
    public String GetFormatedDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        String formatttedDate = format.format(date);
        return formatttedDate;
    }


}
