/*
 * Manages the SQLite file "soma_app.db": lookup tables for majors, levels, GPA codes and other
 * codes, a scholarships table with a link table to majors, and a user table. Each add method wraps
 * a single insert in its own transaction and returns the new row id, or -1 on failure. Each getter
 * reads a whole table into dataset objects, and each isXExist method checks whether a row has a
 * given code. The static dbPreinstalled flag must be set before the first database open, because
 * onCreate and onUpgrade use it to decide whether to touch the schema.
 */
package com.apps.soma.soma.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.apps.soma.soma.datasets.Gpa;
import com.apps.soma.soma.datasets.Level;
import com.apps.soma.soma.datasets.Major;
import com.apps.soma.soma.datasets.Others;
import com.apps.soma.soma.datasets.Plan;
import com.apps.soma.soma.datasets.user.User;
import com.apps.soma.soma.datasets.user.UserPlan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper  {
    public static final String DATABASE_NAME = "soma_app.db";
    //database version
    private static final int DATABASE_VERSION = 2;
    private final String TAG = "DatabaseHandler";
    /**
     * This flag is shared by every instance. The helper opens the file lazily on the first
     * getWritableDatabase or getReadableDatabase call, so the flag must already hold its final
     * value by then. Left false, schema creation runs.
     */
    public static boolean dbPreinstalled = false;

    // Copies the app database file to the app's own external files directory
    public static void getDBFile(Context ctx) {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, and in that
            // case nothing is copied.
            File sd = ctx.getExternalFilesDir(null);

            if (sd != null && sd.canWrite()) {
                // The path is built by hand from the package name. It matches the one
                // checkIfThereIsDatabaseFile tests, so both methods look at the same file.
                String currentDBPath = "/data/data/" + ctx.getPackageName()
                        + "/databases/"+DATABASE_NAME;
                File currentDB = new File(currentDBPath);
                // The copy is written under a different name, soma_app.sqlite. FileOutputStream
                // truncates it, so each call replaces the previous copy.
                File backupDB = new File(sd, "soma_app.sqlite");

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // This copies src.size() bytes from the live file into the target, starting at
                    // offset 0.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    Log.d(" ", "Database Transfered!");
                }
            }
        } catch (Exception e) {
            // Any I/O failure is only logged, and the caller gets no indication that the copy did
            // not happen.
            Log.e("", e.toString());
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // get the writable database, and immediately turn off automatic indices
        SQLiteDatabase db = super.getWritableDatabase();
        db.execSQL("PRAGMA automatic_index = false;");
        return db;
    }

    public static boolean checkIfThereIsDatabaseFile(Context ctx) {
        String currentDBPath = "/data/data/" + ctx.getPackageName()
                + "/databases/"+DATABASE_NAME;
        // Check if our file of Database exists in the Directory
        File currentDB = new File(currentDBPath);
        // Only the file's existence is tested, not its contents, so an empty or partial file still
        // counts as preinstalled.
        if (currentDB.exists()) {
            return true;
        }
        return false;
    }
    public static void deleteDatabase(Context context) {
        // Context.deleteDatabase removes the file. dbPreinstalled and the saved preference stay as
        // they were.
        context.deleteDatabase(DATABASE_NAME);
    }
    public DatabaseHandler(Context context) {
        // The null factory gives default cursors. A file whose stored version is below 2 goes
        // through onUpgrade when it is first opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // tables are only created when no preinstalled database exists
        if (!dbPreinstalled) {
            String CREATE_SCHOLARSHIPS_TABLE = "CREATE TABLE IF NOT EXISTS scholarships (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "updated INTEGER NOT NULL," +
                    "scholarship_title TEXT, " +
                    "opening_date TEXT, " +
                    "closing_date TEXT, " +
                    "coverage_amount TEXT, " +
                    "description TEXT, " +
                    "gender TEXT, " +
                    "need_or_merit TEXT, " +
                    "level TEXT, " +
                    "gpa TEXT, " +
                    "image_url TEXT, " +
                    "application_link TEXT, " +
                    "fire_id TEXT" +
                    ");";
            String CREATE_MAJORS_TABLE = "CREATE TABLE IF NOT EXISTS majors (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "updated INTEGER NOT NULL," +
                    "major_code TEXT, " +
                    "major_name TEXT" +
                    ");";
            String CREATE_SCHOLARSHIP_MAJOR_TABLE = "CREATE TABLE IF NOT EXISTS scholarship_major_table (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "updated INTEGER NOT NULL," +
                    "major_id INTEGER ," +
                    "scholarship_id INTEGER , " +
                    "FOREIGN KEY (major_id) REFERENCES majors (id), " +
                    "FOREIGN KEY (scholarship_id) REFERENCES scholarships (id)" +
                    ");";
            String CREATE_GPA_TABLE = "CREATE TABLE IF NOT EXISTS gpa (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "updated INTEGER NOT NULL," +
                    "gpa_value REAL, " +
                    "gpa_code TEXT" +
                    ");";
            String CREATE_LEVELS_TABLE = "CREATE TABLE IF NOT EXISTS levels (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "updated INTEGER NOT NULL," +
                    "level_name TEXT, " +
                    "level_code TEXT" +
                    ");";
            String CREATE_NEED_MERIT_TABLE = "CREATE TABLE IF NOT EXISTS need_or_merit (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "updated INTEGER NOT NULL," +
                    "name TEXT" + ");";
            String CREATE_OTHER_TABLE = "CREATE TABLE IF NOT EXISTS other (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "updated INTEGER NOT NULL," +
                    "name TEXT, " +
                    "other_code TEXT" + ");";
            String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS user " +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "updated INTEGER NOT NULL," +
                    "uuid TEXT , " +
                    "first_name TEXT, " +
                    "last_name TEXT, " +
                    "country TEXT, " +
                    "gender TEXT, " +
                    "gpa REAL, " +
                    "major TEXT, " +
                    "scholarshippriority TEXT, " +
                    "scholarshiptype TEXT, " +
                    "birthday TEXT, " +
                    "phonenumber TEXT, " +
                    "device_id TEXT, " +
                    "gmail_id TEXT, " +
                    "level_name TEXT, " +
                    "level_studied TEXT, " +
                    "email TEXT, " +
                    "subscriprion_status TEXT, " +
                    "subscription_plan TEXT, " +
                    "subscription_date TEXT" +
                    ");";
            // Every statement uses IF NOT EXISTS, so running this again after onUpgrade's drops,
            // or over a partly built file, only adds what is missing.
            sqLiteDatabase.execSQL(CREATE_SCHOLARSHIPS_TABLE);
            sqLiteDatabase.execSQL(CREATE_MAJORS_TABLE);
            sqLiteDatabase.execSQL(CREATE_SCHOLARSHIP_MAJOR_TABLE);
            sqLiteDatabase.execSQL(CREATE_GPA_TABLE);
            sqLiteDatabase.execSQL(CREATE_LEVELS_TABLE);
            sqLiteDatabase.execSQL(CREATE_NEED_MERIT_TABLE);
            sqLiteDatabase.execSQL(CREATE_OTHER_TABLE);
            sqLiteDatabase.execSQL(CREATE_USER_TABLE);
            // This statement has no IF NOT EXISTS. It still succeeds after onUpgrade because
            // dropping scholarships also drops its indexes.
            String CREATE_INDEX_SCHOLARSHIPS = "CREATE UNIQUE INDEX index_scholarshipId ON scholarships(id)";
            sqLiteDatabase.execSQL(CREATE_INDEX_SCHOLARSHIPS);
            Log.d("ATOWN", "Database Created");
        }

    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        Log.w(TAG,
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // When the flag is true, the tables are left untouched, yet the helper still records the
        // new version once this method returns.
        if (!dbPreinstalled) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS scholarships");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS gpa");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS levels");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS majors");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS need_or_merit");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS other");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS scholarship_major_table");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS user");
            // onCreate checks the flag again. It is false on this path, so all tables and the
            // index are rebuilt empty.
            onCreate(sqLiteDatabase);
        }
    }

    /**
     * SQLiteDatabase.insert returns -1 by itself on a constraint failure, and the catch maps any
     * thrown exception to -1 as well. For example, cv without "updated" breaks NOT NULL and yields
     * -1. The transaction commits only after setTransactionSuccessful has run.
     */
    public long addMajors(ContentValues cv){
        long result = -1;
        SQLiteDatabase sd = this.getWritableDatabase();
        sd.beginTransaction();
        try{
             result = sd.insert("majors", null, cv);
            sd.setTransactionSuccessful();
        }catch (Exception e){
            result = -1;
        }finally {
            sd.endTransaction();
        }
        return result;
    }

    /**
     * Same insert-and-commit pattern as addMajors. Callers must supply "updated", and may supply
     * fire_id and the other text columns.
     */
    public long addScholarships(ContentValues cv){
        long result = -1;
        SQLiteDatabase sd = this.getWritableDatabase();
        sd.beginTransaction();
        try{
            result = sd.insert("scholarships", null, cv);
            sd.setTransactionSuccessful();
        }catch (Exception e){
            result = -1;
        }finally {
            sd.endTransaction();
        }
        return result;
    }

    /**
     * Same pattern for the levels table. Duplicates are not rejected, so a caller wanting one row
     * per level_code checks isLevelExist first.
     */
    public long addLevel(ContentValues cv){
        long result = -1;
        SQLiteDatabase sd = this.getWritableDatabase();
        sd.beginTransaction();
        try{
            result = sd.insert("levels", null, cv);
            sd.setTransactionSuccessful();
        }catch (Exception e){
            result = -1;
        }finally {
            sd.endTransaction();
        }
        return result;
    }
    /**
     * Same pattern for the gpa table. A gpa_value given as text is stored by SQLite with REAL
     * affinity.
     */
    public long addGpa(ContentValues cv){
        long result = -1;
        SQLiteDatabase sd = this.getWritableDatabase();
        sd.beginTransaction();
        try{
            result = sd.insert("gpa", null, cv);
            sd.setTransactionSuccessful();
        }catch (Exception e){
            result = -1;
        }finally {
            sd.endTransaction();
        }
        return result;
    }

    /**
     * The return value means two different things. A new user gives the inserted row id, while an
     * existing uuid gives the number of rows updated, for example 1. isUserInDb opens the same
     * helper database, so its lookup sees this open transaction.
     */
    public long addUpdateUser(ContentValues cv,String uuid){
        long result = -1;
        SQLiteDatabase sd = this.getWritableDatabase();
        sd.beginTransaction();
        Log.d("express_user_googleid", "ID is : " + uuid);
        try{
            if(!isUserInDb(uuid)){
                Log.d("express_user_googleid", "saving new user");
                result = sd.insert("user", null, cv);
            }else{
                Log.d("express_user_googleid", "Patching existing user");
                result = sd.update("user", cv ,"uuid=?",new String[]{uuid});
            }
            sd.setTransactionSuccessful();
        }catch (Exception e){
            result = -1;
        }finally {
            sd.endTransaction();
        }
        return result;
    }

    /**
     * Same pattern as the other add methods, for the other table.
     */
    public long addOthers(ContentValues cv){
        long result = -1;
        SQLiteDatabase sd = this.getWritableDatabase();
        sd.beginTransaction();
        try{
            result = sd.insert("other", null, cv);
            sd.setTransactionSuccessful();
        }catch (Exception e){
            result = -1;
        }finally {
            sd.endTransaction();
        }
        return result;
    }

    // Getting all majors
    public List<Major> getMajors() {
        String selectQuery = "SELECT * FROM majors";
        List<Major> Majors = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int size = cursor.getCount();
        // Rows are visited by position up to getCount, so an empty table returns an empty list.
        for(int i = 0;i < size;i++){
            cursor.moveToPosition(i);
            // getColumnIndex gives -1 for an absent column, and getString(-1) then throws. A
            // preinstalled file must therefore use the column names major_name and major_code.
            Major mMajor = new Major(cursor.getString(cursor.getColumnIndex("major_name")),cursor.getString(cursor.getColumnIndex("major_code")));
            Majors.add(mMajor);
        }
        cursor.close();
        return Majors;
    }

    public boolean isMajorExist(String majorKey){
        String selectQuery = "SELECT  * FROM "+"majors"+" WHERE major_code = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // A match on major_code is true if at least one row exists. Because the argument is passed
        // through String.valueOf, a null key is bound as the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(majorKey)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    // Get All levels
    public List<Level> getLevels() {
        String selectQuery = "SELECT * FROM levels";
        List<Level> Levels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int size = cursor.getCount();
        for(int i = 0;i < size;i++){
            cursor.moveToPosition(i);
            Level mLevel = new Level(cursor.getString(cursor.getColumnIndex("level_name")),cursor.getString(cursor.getColumnIndex("level_code")));
            Levels.add(mLevel);
        }
        cursor.close();
        return Levels;
    }

    /**
     * Same existence check as isMajorExist, applied to level_code.
     */
    public boolean isLevelExist(String levelCode){
        String selectQuery = "SELECT  * FROM "+"levels"+" WHERE level_code = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(levelCode)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    // Getting All gpas
    public List<Gpa> getGpas() {
        String selectQuery = "SELECT * FROM gpa";
        List<Gpa> Gpas = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int size = cursor.getCount();
        for(int i = 0;i < size;i++){
            cursor.moveToPosition(i);
            // gpa_value is REAL but is read with getString, which makes SQLite convert it to text.
            // For example, a stored 3.5 comes back as "3.5".
            Gpa mGpa = new Gpa(cursor.getString(cursor.getColumnIndex("gpa_value")),cursor.getString(cursor.getColumnIndex("gpa_code")));
            Gpas.add(mGpa);
        }
        cursor.close();
        return Gpas;
    }

    /**
     * Same existence check as isMajorExist, applied to gpa_code.
     */
    public boolean isGpaExist(String gpaCode){
        String selectQuery = "SELECT  * FROM "+"gpa"+" WHERE gpa_code = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(gpaCode)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    //Getting all others
    public List<Others> getOthers() {
        String selectQuery = "SELECT * FROM other";
        List<Others> others = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int size = cursor.getCount();
        for(int i = 0;i < size;i++){
            cursor.moveToPosition(i);
            // The display text comes from the name column and the code from other_code.
            Others mOthers = new Others(cursor.getString(cursor.getColumnIndex("name")),cursor.getString(cursor.getColumnIndex("other_code")));
            others.add(mOthers);
        }
        cursor.close();
        return others;
    }

    /**
     * Same existence check as isMajorExist, applied to other_code.
     */
    public boolean isOtherExist(String otherCode){
        String selectQuery = "SELECT  * FROM "+"other"+" WHERE other_code = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(otherCode)});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }


    //Get user profile info
    public User getUserProfile(String uuid){
        // The argument is compared with the gmail_id column. When no row matches, a fresh User
        // with no fields set is returned rather than null.
        String selectQuery = "SELECT  * FROM "+"user"+" WHERE gmail_id = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uuid)});
        User user = new User();
        if (cursor != null && cursor.moveToFirst()) {
            user.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
            user.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
            user.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phonenumber")));
            user.setID(cursor.getString(cursor.getColumnIndex("uuid")));
            user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            user.setGpa(cursor.getDouble(cursor.getColumnIndex("gpa")));
            user.setMajor(cursor.getString(cursor.getColumnIndex("major")));
            user.setGmailId(cursor.getString(cursor.getColumnIndex("gmail_id")));
            user.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
            user.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
            user.setScholarshipPriority(cursor.getString(cursor.getColumnIndex("scholarshippriority")));
            user.setScholarshipType(cursor.getString(cursor.getColumnIndex("scholarshiptype")));
            user.setCountry(cursor.getString(cursor.getColumnIndex("country")));
            com.apps.soma.soma.datasets.user.Level level = new com.apps.soma.soma.datasets.user.Level();
            level.setName(cursor.getString(cursor.getColumnIndex("level_name")));
            level.setStudied(cursor.getString(cursor.getColumnIndex("level_studied")));
            user.setLevel(level);
            Log.d("CHIPTHRILLS", "Plan from DB " + Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("subscriprion_status"))));
            UserPlan plan = new UserPlan();
            plan.setSubscriptionPlan(cursor.getString(cursor.getColumnIndex("subscription_plan")));
            // The status is stored as text. Boolean.parseBoolean gives true only for "true" in any
            // letter case, so null, "1" or "yes" all read as not subscribed.
            plan.setStatus(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("subscriprion_status"))));
            plan.setSubscriptionDate(cursor.getString(cursor.getColumnIndex("subscription_date")));
            user.setSubscriptionPlan(plan);
        }
        cursor.close();
        return user;
    }

    /**
     * This looks a user up by the uuid column, which is the same key addUpdateUser uses to choose
     * between insert and update.
     */
    public boolean isUserInDb(String uuid){
        String selectQuery = "SELECT  * FROM "+"user"+" WHERE uuid = ?";
        Log.d("express_user_googleid", "checking to see if " + uuid + " exists");
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uuid)});
        boolean found = cursor.moveToFirst();
        Log.d("express_user_googleid", "Found? : " + found);
        cursor.close();
        return found;
    }

    /**
     * The result is the number of rows changed. It is 0 when no row has this gmail_id, and no row
     * is inserted in that case.
     */
    public long saveUserPhoneNumber(String gmailId,String phoneNumber){
        long result = -1;
        SQLiteDatabase sd = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("phonenumber",phoneNumber);
        sd.beginTransaction();
        try{
            result = sd.update("user", cv ,"gmail_id=?",new String[]{gmailId});
            Log.d("express_user_googleid", "result  : " + result);
            sd.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
            result = -1;
        }finally {
            sd.endTransaction();
        }
        return result;
    }

    /**
     * Same update-by-gmail_id pattern as saveUserPhoneNumber, but for the birthday column. The
     * date text is stored as given, without checking its format.
     */
    public long saveUserDateOfBirth(String gmailId,String dob){
        long result = -1;
        SQLiteDatabase sd = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("birthday",dob);
        sd.beginTransaction();
        try{
            result = sd.update("user", cv ,"gmail_id=?",new String[]{gmailId});
            Log.d("express_user_googleid", "result  : " + result);
            sd.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
            result = -1;
        }finally {
            sd.endTransaction();
        }
        return result;
    }

    public String getUserPhoneNumber(String uuid){
        String selectQuery = "SELECT * FROM "+"user"+" WHERE gmail_id = ?";
        Log.d("express_user_googleid", "Found? : " + selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        // This fixed text is returned only when no row matches. A matching row whose phone number
        // is null returns null instead.
        String userPhone ="+xxx xxx xxx xxx";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(uuid)});
        if (cursor.moveToFirst()){
            userPhone = cursor.getString(cursor.getColumnIndex("phonenumber"));
        }
        Log.d("express_user_googleid", "Found? : " + userPhone);
        cursor.close();
        return userPhone;
    }

    public Plan getUserSubscriptionPlan(){
        Plan plan = new Plan();
        return plan;
    }

    public boolean isUserSubscribed(String userGmailID){
        //TODO:: Implementation
        getUserProfile(userGmailID);
        return true;
    }
}
