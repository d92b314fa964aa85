/*
 * A dialog fragment base that mirrors the activity base. In onCreate it takes the database from
 * the host activity's application, loads the signed-in user, builds a Retrofit client and starts
 * the asynchronous subscription count, so it must already be attached to an activity. It also
 * removes the dialog title, builds a subscription-carrying user body for the server, and writes a
 * User into the local database. Subscription values arrive later from a network callback.
 */
package com.apps.soma.soma.application;

import android.app.Dialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Window;

import com.apps.soma.soma.AppConstants;
import com.apps.soma.soma.api.SomaAPI;
import com.apps.soma.soma.database.DatabaseHandler;
import com.apps.soma.soma.datasets.Plan;
import com.apps.soma.soma.datasets.user.User;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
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

public class BaseFragment extends DialogFragment {
    private SomaApp app;
    private DatabaseHandler db;
    private FirebaseAuth firebaseAuth;
    public Retrofit retrofit;
    public SomaAPI apiServices;
    /**
     * Both subscription fields are written later by a network callback, so they hold their
     * defaults right after onCreate.
     */
    public long userSubscriptionDaysLeft = 0;
    public boolean userSubscriptionStatus = false;
    public ArrayList<Plan> availablePlans = new ArrayList<>();
    public User loggedInUser = new User();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be attached, because the application is taken from the host
        // activity.
        app = (SomaApp) getActivity().getApplication();
        db = app.getDatabaseInstance();
        firebaseAuth = FirebaseAuth.getInstance();
        // The user is loaded before the Retrofit client is built, and getSubscriprionData runs
        // last because it needs both the user and apiServices.
        if (firebaseAuth.getCurrentUser() != null) {
            loggedInUser = db.getUserProfile(firebaseAuth.getCurrentUser().getUid());
        } else {
            loggedInUser = null;
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        apiServices = retrofit.create(SomaAPI.class);
        getSubscriprionData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requesting no title works here because the base dialog has no content yet; Window
        // features must be requested before content is added.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Reads the profile from the database each time, so after saveUserLocaly it returns the newly
     * stored values, unlike the cached loggedInUser.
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
     * Computes days left exactly as the activity does: plan length plus the truncated day offset
     * from now to the subscription date. A 90-day plan bought 100 days ago yields 90 + (-100) =
     * -10, so the status is cleared once the response is handled.
     */
    public void getSubscriprionData() {

        Log.d("ASAS", "Getting Subscription Data");
        final long[] subscribedPlanDays = {0};

        // With no user or no stored plan, no request is made and the status keeps its value.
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
            // On a parse failure the subscription date falls back to now, which makes the offset
            // about zero.
            try {
                dateOfSubscription = format.parse(subscribedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long datedifference = dateOfSubscription.getTime() - today.getTime();
            // The plan list is fetched because the stored plan carries only its name; the length
            // in days comes from the matching Plan.
            Call<ArrayList<Plan>> plansCall = apiServices.getSubscriptionPlans();

            plansCall.enqueue(new Callback<ArrayList<Plan>>() {
                @Override
                public void onResponse(Call<ArrayList<Plan>> call, Response<ArrayList<Plan>> response) {
                    if (response != null) {
                        if (response.code() == 200) {
                            Log.d("ASAS", "Finished setting up the plans");
                            availablePlans = response.body();
                            // No matching name leaves the length at 0, and a later duplicate name
                            // overrides an earlier one.
                            for (int i = 0; i < availablePlans.size(); i++) {


                                if (availablePlans.get(i).getName().equals(loggedInUser.getSubscriptionPlan().getSubscriptionPlan())) {

                                    subscribedPlanDays[0] = availablePlans.get(i).getNumberOfDays();


                                }
                            }
                            userSubscriptionDaysLeft = subscribedPlanDays[0] + TimeUnit.DAYS.convert(datedifference, TimeUnit.MILLISECONDS);
                            if (userSubscriptionDaysLeft < 0) {
                                userSubscriptionStatus = false;
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<Plan>> call, Throwable t) {
                    Log.d("ASAS", String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * Returns 0 when the stored plan is inactive. Otherwise it launches the same plans request as
     * getSubscriprionData, and the callback later fills userSubscriptionDaysLeft, which can go
     * negative, and userDaysLeft, which is clamped to 0.
     */
    public long getSubscriprionDaysLeft() {
        Log.d("ECHO", "Beginning");
        final long[] subscribedPlanDays = {0};
        final long[] userDaysLeft = {0};
        if (loggedInUser != null) {
            if (loggedInUser.getSubscriptionPlan() != null) {

                this.userSubscriptionStatus = loggedInUser.getSubscriptionPlan().isStatus();
            }
        }

        if (this.userSubscriptionStatus) {
            Log.d("ECHO", "User is subscribed!");
            String subscribedDate = loggedInUser.getSubscriptionPlan().getSubscriptionDate();
            Date today = new Date();
            Date dateOfSubscription = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            try {
                dateOfSubscription = format.parse(subscribedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long datedifference = dateOfSubscription.getTime() - today.getTime();
            Log.d("ECHO", "Getting subscription plans");
            Call<ArrayList<Plan>> plansCall = apiServices.getSubscriptionPlans();

            plansCall.enqueue(new Callback<ArrayList<Plan>>() {
                @Override
                public void onResponse(Call<ArrayList<Plan>> call, Response<ArrayList<Plan>> response) {
                    if (response != null) {
                        if (response.code() == 200) {
                            Log.d("ECHO", "Got plans");
                            availablePlans = response.body();
                            for (int i = 0; i < availablePlans.size(); i++) {
                                if (availablePlans.get(i).getName().equals(loggedInUser.getSubscriptionPlan().getSubscriptionPlan())) {
                                    subscribedPlanDays[0] = availablePlans.get(i).getNumberOfDays();
                                    Log.d("ECHO", "Plan found is : " + availablePlans.get(i).getName());
                                }
                            }
                            userSubscriptionDaysLeft = subscribedPlanDays[0] + TimeUnit.DAYS.convert(datedifference, TimeUnit.MILLISECONDS);
                            // This copy differs from the field only in being clamped to 0 below,
                            // while the field keeps negative values.
                            userDaysLeft[0] = subscribedPlanDays[0] + TimeUnit.DAYS.convert(datedifference, TimeUnit.MILLISECONDS);
                            if (userSubscriptionDaysLeft < 0) {
                                userSubscriptionStatus = false;
                                userDaysLeft[0] = 0;
                            }

                        }
                    }
                }

                // A failed plans request is only logged, leaving the days-left values unchanged.
                @Override
                public void onFailure(Call<ArrayList<Plan>> call, Throwable t) {
                    Log.d("ASAS", String.valueOf(t.getMessage()));
                }
            });
            // The request is asynchronous, so this returns the value held before the response arrives
            return userDaysLeft[0];
        } else {
            return 0;
        }
    }

    /**
     * Formats with the pattern the subscription parse expects, using the device zone and a numeric
     * offset, so subscription dates built with it can be parsed back.
     */
    public String GetFormatedDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        String formatttedDate = format.format(date);
        return formatttedDate;
    }

    /**
     * Needs a signed-in Firebase user, or it throws before the try; a missing profile or level
     * throws inside the try, is only printed, and leaves the body built from datastream's initial
     * value.
     */
    public RequestBody getSubscriptionBody(String subscriprionPlan, String subscriprionDate) {
        User user = db.getUserProfile(firebaseAuth.getCurrentUser().getUid());
        String datastream = "";

        JSONObject object = new JSONObject();

        try {

            object.put("_id", user.getID());
            object.put("gmail_id", user.getGmailId());
            object.put("firstname", user.getFirstName());
            object.put("lastname", user.getLastName());
            object.put("country", user.getCountry());
            object.put("phonenumber", user.getPhoneNumber());
            object.put("device_id", user.getDeviceId());
            object.put("gender", user.getGender());
            object.put("gpa", user.getGpa());
            object.put("birthday", "1991-07-31T00:00:00.000Z");
            JSONObject levelObject = new JSONObject();
            levelObject.put("name", user.getLevel().getName());
            levelObject.put("studied", user.getLevel().getStudied());
            // Unlike getCurrentUserObject, this always sends subjectorcourse, as an empty array.
            JSONArray subjectorcourse = new JSONArray();
            levelObject.put("subjectorcourse", subjectorcourse);
            object.put("level", levelObject);

            JSONObject subPlan = new JSONObject();
            // The subscription is always marked active, and the plan name and date are used as
            // given without checks.
            subPlan.put("status", true);
            subPlan.put("subplan", subscriprionPlan);
            subPlan.put("subdate", subscriprionDate);
            object.put("subscription", subPlan);

            object.put("major", user.getMajor());
            object.put("scholarshippriority", user.getScholarshipPriority());
            object.put("scholarshiptype", user.getScholarshipType());
            object.put("created_at", user.getCreatedAt());
            object.put("updated_at", user.getUpdatedAt());

            datastream = object.toString();
            Log.d("babro", datastream);

        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), datastream);

        return body;
    }

    /**
     * Copies the user's fields into ContentValues keyed by column name and passes them to
     * addUpdateUser with the user's id. It dereferences the level, the subscription plan and the
     * Firebase user, so all three must be present.
     */
    public void saveUserLocaly(User user) {
        Log.d("USER_FROM_DB", "In saveUserLocaly ID : " + user.getID());
        ContentValues cv = new ContentValues();
        // This method always sets the updated column to 1.
        cv.put("updated", 1);
        cv.put("first_name", user.getFirstName());
        cv.put("last_name", user.getLastName());
        cv.put("phonenumber", user.getPhoneNumber());
        cv.put("uuid", user.getID());
        cv.put("major", user.getMajor());
        cv.put("gender", user.getGender());
        cv.put("gpa", user.getGpa());
        cv.put("country", user.getCountry());
        cv.put("device_id", user.getDeviceId());
        cv.put("gmail_id", user.getGmailId());
        cv.put("level_name", user.getLevel().getName());
        cv.put("level_studied", user.getLevel().getStudied());
        cv.put("scholarshippriority", user.getScholarshipPriority());
        cv.put("scholarshiptype", user.getScholarshipType());
        cv.put("email",firebaseAuth.getCurrentUser().getEmail());
        // The status is stored as the text true or false, produced by string concatenation, not as
        // a number.
        cv.put("subscriprion_status",""+ user.getSubscriptionPlan().isStatus());
        cv.put("subscription_plan", user.getSubscriptionPlan().getSubscriptionPlan());
        cv.put("subscription_date", user.getSubscriptionPlan().getSubscriptionDate());
        db.addUpdateUser(cv, user.getID());
        // Reads the record back through getLoggedInUser, so the log shows what the database now
        // holds for the signed-in user.
        Log.d("USER_FROM_DB", "After saving : " + getLoggedInUser().getSubscriptionPlan().isStatus());

    }
}
