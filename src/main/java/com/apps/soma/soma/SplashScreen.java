/*
 * Routes the app on launch. On the first start, tracked by a "firstStart" flag in the default
 * SharedPreferences, it clears the flag and opens IntroActivity. Later starts with no network go
 * to NoInternentActivity. With a network, it runs three Retrofit fetches one after another:
 * levels, then majors, then priority fields. Each step stores new rows in the DatabaseHandler
 * taken from SomaApp. Both success and failure of each step start the next one, so the chain ends
 * in callMainActivity, which opens MainActivity and closes the splash.
 */
package com.apps.soma.soma;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.apps.soma.soma.application.BaseActivity;
import com.apps.soma.soma.application.SomaApp;
import com.apps.soma.soma.database.DatabaseHandler;
import com.apps.soma.soma.datasets.user.UserFields;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends BaseActivity {

    /**
     * Set once in onCreate and shared by all three fetch callbacks for the existence checks and
     * inserts.
     */
    DatabaseHandler db;

    boolean isFirstStart;

    SomaApp app;

    SharedPreferences prefs;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("TIMERTRACK", "splash screen");

        app = (SomaApp) getApplication();

        //get the instance of the db handler
        db = app.getDatabaseInstance();

        //getting shared preferences to know if the application is run for the first time or not
        prefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());

        // Defaults to true, so a missing key is treated as the first start.
        isFirstStart = prefs.getBoolean("firstStart", true);

        if (isFirstStart) {

            //making the first start to false
            SharedPreferences.Editor e = prefs.edit();
            // The flag is written before navigating, so the next launch skips the intro. apply
            // saves it asynchronously.
            e.putBoolean("firstStart", false);
            e.apply();

            Intent i = new Intent(SplashScreen.this, IntroActivity.class);
            startActivity(i);
            // Finishing removes the splash from the back stack, so Back does not return to it.
            finish();

        } else {

            if(getNetworkStatus()) {
                // The try only covers starting the first request. Exceptions thrown later inside
                // the callbacks are not caught here.
                try {
                    loadinitialdata();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else{
                //connection not found
                startActivity(new Intent(this,NoInternentActivity.class));
                finish();
            }
        }
    }

    public void loadinitialdata() {
        Call<ArrayList<UserFields>> levelsCall = apiServices.getLevelFields();
        levelsCall.enqueue(new Callback<ArrayList<UserFields>>() {
            @Override
            public void onResponse(Call<ArrayList<UserFields>> call, Response<ArrayList<UserFields>> response) {
                // A null body, such as from an error status, skips storing but still moves on to
                // the majors step.
                ArrayList<UserFields> userFields = response.body();
                if (userFields != null) {
                    for (int i = 0; i < userFields.size(); i++) {
                        ContentValues cv = new ContentValues();
                        // Each inserted level row is marked with updated = 1 and keyed by the
                        // server ID as level_code.
                        cv.put("updated", 1);
                        cv.put("level_name",
                                userFields.get(i).getTitle());
                        cv.put("level_code",
                                userFields.get(i).getID());
                        // Rows whose code already exists are skipped, not updated. So a server ID
                        // that was stored on an earlier launch adds nothing.
                        if (!db.isLevelExist(userFields.get(i).getID())) {
                            db.addLevel(cv);
                        }
                    }
                }
                // Called after the loop, so majors are fetched only once levels are handled. This
                // keeps the three requests strictly one after another.
                getMajors();

            }

            @Override
            public void onFailure(Call<ArrayList<UserFields>> call, Throwable t) {
                Log.e("", String.valueOf(t.getMessage()));
                // A failed levels request still continues the chain, leaving only the level data
                // unchanged.
                getMajors();
            }
        });
    }

    /**
     * Same pattern as loadinitialdata for the majors table, using the major_code and major_name
     * columns, then continues to getOthers.
     */
    private void getMajors() {
        Call<ArrayList<UserFields>> majorsCall = apiServices.getMajorFields();
        majorsCall.enqueue(new Callback<ArrayList<UserFields>>() {
            @Override
            public void onResponse(Call<ArrayList<UserFields>> call, Response<ArrayList<UserFields>> response) {

                ArrayList<UserFields> userFields = response.body();
                if (userFields != null) {
                    for (int i = 0; i < userFields.size(); i++) {
                        ContentValues cv = new ContentValues();
                        cv.put("updated", 1);
                        cv.put("major_code",
                                userFields.get(i).getID());
                        cv.put("major_name",
                                userFields.get(i).getTitle());
                        if (!db.isMajorExist(userFields.get(i).getID())) {
                            db.addMajors(cv);
                        }
                    }
                }
                getOthers();
            }

            @Override
            public void onFailure(Call<ArrayList<UserFields>> call, Throwable t) {
                Log.e("", String.valueOf(t.getMessage()));
                getOthers();
            }
        });
    }

    /**
     * Final step: priority fields go into the others table under other_code and name, and
     * navigation follows whether the request succeeds or fails.
     */
    private void getOthers() {
        Call<ArrayList<UserFields>> prioritiesCall = apiServices.getPriorityFields();
        prioritiesCall.enqueue(new Callback<ArrayList<UserFields>>() {
            @Override
            public void onResponse(Call<ArrayList<UserFields>> call, Response<ArrayList<UserFields>> response) {
                ArrayList<UserFields> userFields = response.body();
                if (userFields != null) {
                    for (int i = 0; i < userFields.size(); i++) {
                        ContentValues cv = new ContentValues();
                        cv.put("updated", 1);
                        cv.put("other_code",
                                userFields.get(i).getID());
                        cv.put("name",
                                userFields.get(i).getTitle());
                        if (!db.isOtherExist(userFields.get(i).getID())) {
                            db.addOthers(cv);
                        }
                    }
                }

                callMainActivity();
            }

            @Override
            public void onFailure(Call<ArrayList<UserFields>> call, Throwable t) {
                Log.e("", String.valueOf(t.getMessage()));
                callMainActivity();
            }
        });
    }

    /**
     * Starts MainActivity with no transition animation and finishes the splash, so the fetch chain
     * ends here.
     */
    private void callMainActivity(){
        Intent i = new Intent(SplashScreen.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(0,0);
        finish();
    }
}
