/*
 * Sets up the application process: it enables multidex, keeps a static reference to itself, turns
 * off Firebase offline persistence, and builds one shared DatabaseHandler on demand.
 * getDatabaseInstance works out once whether a database file already existed on disk and caches
 * that answer in the default shared preferences. It copies the answer into the static
 * DatabaseHandler.dbPreinstalled before constructing the handler, because the handler's onCreate
 * and onUpgrade read that flag. getInstance returns null until onCreate has run.
 */
package com.apps.soma.soma.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.apps.soma.soma.database.DatabaseHandler;
import com.google.firebase.database.FirebaseDatabase;

public class SomaApp extends MultiDexApplication {

    private static SomaApp mInstance;

    private DatabaseHandler databaseInstance;
    private static final String CHECK_PREINSTALLED_DB_KEY = "check_preinstalled_db_key";
    private final String TAG = "Somaapp";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here, before onCreate, lets classes in secondary dex files load
        // before any other application code runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Firebase accepts this setting only before the database instance is first used, so it is
        // applied right after the instance is obtained.
        database.setPersistenceEnabled(false);
    }

    public static synchronized SomaApp getInstance() {
        return mInstance;
    }

    //return the only Instance of the database
    public DatabaseHandler getDatabaseInstance() {
        //check to see if the Database has already been instantiated or not
        if (databaseInstance == null) {
            // The answer saved under CHECK_PREINSTALLED_DB_KEY is decided on the first run only.
            // If no file existed then, false is stored and later launches keep creating tables
            // even after the helper has written the file.
            Log.d("ATOWN", "Database is null, Creating database");
            //Get the Shared preferences of the application
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            //need to find out if the database of the application is preinstalled or not
            if (!prefs.contains(CHECK_PREINSTALLED_DB_KEY)) {
                //check if the preinstalled database is there
                DatabaseHandler.dbPreinstalled = DatabaseHandler.checkIfThereIsDatabaseFile(this);
                //save it in the shared preferences for later use.
                prefs.edit().putBoolean(CHECK_PREINSTALLED_DB_KEY,
                        DatabaseHandler.dbPreinstalled).commit();
            } else {
                //get the boolean telling us whether we have database or not
                DatabaseHandler.dbPreinstalled = prefs.getBoolean(CHECK_PREINSTALLED_DB_KEY, false);
            }
            //Create new Database
            databaseInstance = new DatabaseHandler(this);
        }

        return databaseInstance;
    }

}
