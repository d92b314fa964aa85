/*
 * Holds the SQLite schema as CREATE TABLE strings, each built once at class load by joining table
 * and column names from the nested constant interfaces, so renaming a constant changes both the
 * schema and any query that uses it. Every table starts with an auto-incrementing integer id and a
 * required integer updated column from BaseColumns. Each statement uses IF NOT EXISTS, so running
 * it against a database that already has the table does nothing, and editing a string here leaves
 * existing tables unchanged. The join table links rows of majors to rows of scholarships through
 * their id columns.
 */
package com.apps.soma.soma.database;

/**
 * The SQL create statements together with the table and column names.
 */
public class SQLHandler {

    /**
     * Create User Table SQL statement
     */
    public static final String SQLUser = "CREATE TABLE IF NOT EXISTS " + Tables.USER + " ("
            + BaseColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BaseColumns.UPDATED + " INTEGER NOT NULL,"
            + UserColumns.UUID + " TEXT , "
            + UserColumns.FIRST_NAME + " TEXT, "
            + UserColumns.LAST_NAME + " TEXT, "
            + UserColumns.COUNTRY + " TEXT, "
            + UserColumns.GENDER + " TEXT, "
            + UserColumns.GPA + " REAL, "
            + UserColumns.MAJOR + " TEXT, "
            + UserColumns.SCHOLARSHIPPRIORITY + " TEXT, "
            + UserColumns.SCHOLARSHIPTYPE + " TEXT, "
            + UserColumns.BIRTHDAY + " TEXT, "
            + UserColumns.PHONE + " TEXT, "
            + UserColumns.DEVICE_ID + " TEXT, "
            + UserColumns.GMAIL_ID + " TEXT, "
            + UserColumns.LEVEL_NAME + " TEXT, "
            + UserColumns.LEVEL_STUDIED + " TEXT, "
            + UserColumns.EMAIL + " TEXT, "
            + UserColumns.SUB_STATUS + " TEXT, "
            + UserColumns.SUB_PLAN + " TEXT, "
            + UserColumns.SUB_DATE + " TEXT);";

    /**
     * Scholarship rows keep dates, amounts and gpa as TEXT, while the user table and the gpa table
     * store their gpa values as REAL.
     */
    public static final String SQLScholarships = "CREATE TABLE IF NOT EXISTS " + Tables.SCHOLARSHIP_TABLE + " ("
            + BaseColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BaseColumns.UPDATED + " INTEGER NOT NULL,"
            + ScholarshipColumns.SCHOLARSHIP_TITLE + " TEXT, "
            + ScholarshipColumns.OPENING_DATE + " TEXT, "
            + ScholarshipColumns.CLOSING_DATE + " TEXT, "
            + ScholarshipColumns.COVERAGE_AMOUNT + " TEXT, "
            + ScholarshipColumns.DESCRIPTION + " TEXT, "
            + ScholarshipColumns.GENDER + " TEXT, "
            + ScholarshipColumns.NEED_OR_MERIT + " TEXT, "
            + ScholarshipColumns.LEVEL + " TEXT, "
            + ScholarshipColumns.GPA + " TEXT, "
            + ScholarshipColumns.IMAGE_URL + " TEXT, "
            + ScholarshipColumns.APPLICATION_LINK + " TEXT, "
            + ScholarshipColumns.FIRE_ID + " TEXT);";

    /**
     * Join table for a many-to-many link: each row pairs one majors.id with one scholarships.id,
     * and nothing here stops the same pair being inserted twice. SQLite checks the two foreign
     * keys only when foreign key support is switched on for the connection.
     */
    public static final String SQLScholarhispMajors = "CREATE TABLE IF NOT EXISTS " + Tables.SCHOLARSHIP_MAJOR_TABLE + " ("
            + BaseColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BaseColumns.UPDATED + " INTEGER NOT NULL,"
            + ScholarshipMajorsTableColumns.MAJOR_ID + " INTEGER ,"
            + ScholarshipMajorsTableColumns.SCHOLARSHIP_ID + " INTEGER , "
            + "FOREIGN KEY (" + ScholarshipMajorsTableColumns.MAJOR_ID + ") REFERENCES " + Tables.MAJOR_TABLE
            + " (" + BaseColumns.ID + "), "
            + "FOREIGN KEY (" + ScholarshipMajorsTableColumns.SCHOLARSHIP_ID + ") REFERENCES " + Tables.SCHOLARSHIP_TABLE
            + " (" + BaseColumns.ID + "));";

    /**
     * Major lookup table; major_code and major_name have no uniqueness or NOT NULL rule, so empty
     * or repeated entries are accepted.
     */
    public static final String SQLMajors = "CREATE TABLE IF NOT EXISTS " + Tables.MAJOR_TABLE + " ("
            + BaseColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BaseColumns.UPDATED + " INTEGER NOT NULL,"
            + MajorColumns.MAJOR_CODE + " TEXT, "
            + MajorColumns.MAJOR_NAME + " TEXT);";

    /**
     * GPA lookup table pairing a numeric REAL value with a TEXT code.
     */
    public static final String SQLGpa = "CREATE TABLE IF NOT EXISTS " + Tables.GPA_TABLE + " ("
            + BaseColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BaseColumns.UPDATED + " INTEGER NOT NULL,"
            + GpaColumns.GPA_VALUE + " REAL, "
            + GpaColumns.GPA_CODE + " TEXT);";

    /**
     * Level lookup table; its level_name column has the same name as the user table's level_name
     * column.
     */
    public static final String SQLLevel = "CREATE TABLE IF NOT EXISTS " + Tables.LEVEL_TABLE + " ("
            + BaseColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BaseColumns.UPDATED + " INTEGER NOT NULL,"
            + LevelColumns.LEVEL_NAME + " TEXT, "
            + LevelColumns.LEVEL_CODE + " TEXT);";

    /**
     * Need-or-merit lookup table with a single descriptive name column besides the base columns.
     */
    public static final String SQLNeedOrMerit = "CREATE TABLE IF NOT EXISTS " + Tables.NEED_OR_MERIT_TABLE + " ("
            + BaseColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BaseColumns.UPDATED + " INTEGER NOT NULL,"
            + NeedOrMeritColumns.NAME + " TEXT);";

    /**
     * Lookup table for the remaining options, with a name and an other_code, both nullable TEXT.
     */
    public static final String SQLOther = "CREATE TABLE IF NOT EXISTS " + Tables.OTHERS_TABLE + " ("
            + BaseColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + BaseColumns.UPDATED + " INTEGER NOT NULL,"
            + OthersColumns.NAME + " TEXT, "
            + OthersColumns.OTHER_CODE + " TEXT);";

    /**
     * The BaseColumn inside the tables
     */
    public interface BaseColumns {

        /**
         * Name of the INTEGER PRIMARY KEY AUTOINCREMENT column that each table starts with; the
         * join table's foreign keys point at it.
         */
        String ID = "id";
        /**
         * Required INTEGER column in every table; inserts that leave it out fail the NOT NULL
         * check.
         */
        String UPDATED = "updated";
    }

    /**
     * Table names used in the CREATE statements and, through the same constants, in the foreign
     * key references between tables.
     */
    public interface Tables {

        String USER = "user";
        String SCHOLARSHIP_TABLE = "scholarships";
        String MAJOR_TABLE = "majors";
        String SCHOLARSHIP_MAJOR_TABLE = "scholarship_major_table";
        String NEED_OR_MERIT_TABLE = "need_or_merit";
        String OTHERS_TABLE = "other";
        String GPA_TABLE = "gpa";
        String LEVEL_TABLE = "levels";

    }

    /**
     * Column names for the user table; several, such as gender and gpa, repeat names used in the
     * scholarships table, so SQL that joins the two must qualify them with the table name.
     */
    public interface UserColumns {

        String UUID = "uuid";
        String FIRST_NAME = "first_name";
        String LAST_NAME = "last_name";
        String COUNTRY = "country";
        String GENDER = "gender";
        String GPA = "gpa";
        String MAJOR = "major";
        String SCHOLARSHIPPRIORITY = "scholarshippriority";
        String SCHOLARSHIPTYPE = "scholarshiptype";
        String BIRTHDAY = "birthday";
        String PHONE = "phonenumber";
        String DEVICE_ID = "device_id";
        String GMAIL_ID = "gmail_id";
        String LEVEL_NAME = "level_name";
        String LEVEL_STUDIED = "level_studied";
        String EMAIL = "email";
        String SUB_STATUS = "subscriprion_status";
        String SUB_PLAN = "subscription_plan";
        String SUB_DATE = "subscription_date";


    }

    public interface ScholarshipColumns {

        String SCHOLARSHIP_TITLE = "scholarship_title";
        String OPENING_DATE = "opening_date";
        String CLOSING_DATE = "closing_date";
        String COVERAGE_AMOUNT = "coverage_amount";
        String DESCRIPTION = "description";
        String GENDER = "gender";
        String NEED_OR_MERIT = "need_or_merit";
        String LEVEL = "level";
        String GPA = "gpa";
        String IMAGE_URL = "image_url";
        String APPLICATION_LINK = "application_link";
        String FIRE_ID = "fire_id";

    }

    public interface ScholarshipMajorsTableColumns {

        String MAJOR_ID = "major_id";
        String SCHOLARSHIP_ID = "scholarship_id";

    }

    public interface MajorColumns {

        String MAJOR_CODE = "major_code";
        String MAJOR_NAME = "major_name";

    }

    public interface GpaColumns {

        String GPA_VALUE = "gpa_value";
        String GPA_CODE = "gpa_code";

    }

    public interface LevelColumns {

        String LEVEL_NAME = "level_name";
        String LEVEL_CODE = "level_code";

    }

    public interface NeedOrMeritColumns {

        String NAME = "name";

    }

    public interface OthersColumns {

        String NAME = "name";
        String OTHER_CODE = "other_code";

    }

}
