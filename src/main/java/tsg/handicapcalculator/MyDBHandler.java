/*
 * Stores golf courses and rounds in a local SQLite database and computes a handicap from the
 * stored rounds. Each round row keeps the id of its course, and deleting a course also deletes its
 * rounds. Read methods map cursor columns by position onto the Course and Round constructors, so
 * the column order set in onCreate must match them.
 */
package tsg.handicapcalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class MyDBHandler extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "GolfScores.db";

    public static final String TABLE_ROUNDS = "rounds";
    public static final String COLUMN_ID = "_id";
    /**
     * Used by both tables: it is the primary key of courses and the course reference in rounds,
     * which lets deleteCourseById remove a course's rounds with the same selection.
     */
    public static final String COLUMN_COURSEID = "_cid";
    public static final String COLUMN_DIFFERENTIAL = "differential";
    public static final String COLUMN_DATE = "date";

    public static final String TABLE_COURSES = "courses";
    public static final String COLUMN_COURSERATING = "course_rating";
    public static final String COLUMN_COURSESLOPE = "course_slope";
    public static final String COLUMN_COURSENAME = "course_name";

    /**
     * The name and version arguments are not used; the database file and version always come from
     * the constants above.
     */
    public MyDBHandler(Context context, String name,
                       SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here sets the positions that getAllRounds reads back: 0 is the round id, 1
        // the course id, 2 the differential.
        String CREATE_ROUNDS_TABLE = "CREATE TABLE " +
                TABLE_ROUNDS + "(" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_COURSEID + " INTEGER ," +
                COLUMN_DIFFERENTIAL + " DOUBLE," +
                COLUMN_DATE + " INTEGER" +
                ")";

        // Column order matches the Course constructor: getAllCourses and getCourseFromId read
        // positions 0 to 3 as id, name, rating and slope.
        String CREATE_COURSES_TABLE = "CREATE TABLE " +
                TABLE_COURSES + "(" +
                COLUMN_COURSEID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_COURSENAME + " TEXT," +
                COLUMN_COURSERATING + " DOUBLE," +
                COLUMN_COURSESLOPE + " INTEGER" +
                ")";
        db.execSQL(CREATE_ROUNDS_TABLE);
        db.execSQL(CREATE_COURSES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROUNDS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COURSES);
        onCreate(db);
    }

    /**
     * Same reset as onUpgrade but on demand: both tables, not only courses, are dropped and
     * recreated empty.
     */
    public void dropCourse() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROUNDS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COURSES);
        onCreate(db);
    }

    public void addRound(Course c, double differential) {
        ContentValues values = new ContentValues();
        // The round is linked to its course through the id held by the Course object, so that
        // object must carry the id read from the database.
        values.put(COLUMN_COURSEID, c.getId());
        values.put(COLUMN_DIFFERENTIAL, differential);
        values.put(COLUMN_DATE, System.currentTimeMillis());
        Log.d("debug", "adding courseid as " + c.getId());
        SQLiteDatabase database = this.getWritableDatabase();
        database.insert(TABLE_ROUNDS, null, values);
        database.close();
    }

    /**
     * The Course id is not put, so the AUTOINCREMENT key assigns the new row's id.
     */
    public void addCourse(Course course) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_COURSENAME, course.getName());
        values.put(COLUMN_COURSERATING, course.getRating());
        values.put(COLUMN_COURSESLOPE, course.getSlope());
        SQLiteDatabase database = this.getWritableDatabase();
        database.insert(TABLE_COURSES, null, values);
        database.close();
    }

    /**
     * Returns, as text, how many courses have exactly this name, for example "1" after one course
     * with that name was added; the name is bound as a query parameter. The result stays empty if
     * the cursor has no first row.
     */
    public String getInfo(String name) {
        String rv = "";
        String query = "SELECT count(*) " + " FROM " +
                TABLE_COURSES +
                " WHERE " + COLUMN_COURSENAME + " = ?";

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{name});
        if (cursor.moveToFirst()) {
            rv = rv + cursor.getInt(0);
            cursor.close();
        }
        Log.d("debug", "in DBhandler: " + rv);
        database.close();
        return rv;
    }



    public ArrayList<Round> getAllRounds() {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            String query = "SELECT DISTINCT * " +
                    " FROM " + TABLE_ROUNDS +
                    " ORDER BY " + COLUMN_DATE + " DESC" +
                    " LIMIT 20";

            Cursor cursor = database.rawQuery(query, null);
            ArrayList<Round> rounds = new ArrayList<>();

            while (cursor.moveToNext()) {
                // Positions follow the rounds table order: 0 is the round id, 1 the course id, 2
                // the differential; the date column is not read.
                Round round = new Round(cursor.getInt(0), cursor.getInt(1), cursor.getDouble(2));
                rounds.add(round);
            }
            cursor.close();
            database.close();
            return rounds;
        } catch (Exception e) {
            Log.d("debug", "Exception getAllCourses: " + e.getMessage() + " " + e.getStackTrace()[0].getLineNumber());
            // On any failure the stored rounds are kept and an empty list is returned.
            return new ArrayList<>();
        }
    }

    public ArrayList<Course> getAllCourses() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "SELECT DISTINCT * " +
                    " FROM " + TABLE_COURSES +
                    " ORDER BY " + COLUMN_COURSEID;

            Cursor cursor = db.rawQuery(query, null);
            ArrayList<Course> courses = new ArrayList<>();

            while (cursor.moveToNext()) {
                Course course = new Course(cursor.getInt(0), cursor.getString(1), cursor.getDouble(2), cursor.getInt(3));
                courses.add(course);
            }
            cursor.close();
            db.close();
            return courses;
        } catch (Exception e) {
            Log.d("debug", "Exception getAllCourses: " + e.getMessage() + " " + e.getStackTrace()[0].getLineNumber());
            // Same as getAllRounds: the stored data is kept and an empty list is returned.
            return new ArrayList<>();
        }
    }

    /**
     * Removes the course row and then every round whose course id matches; for example, id 5
     * deletes rows with _cid = 5 from both courses and rounds.
     */
    public void deleteCourseById(int id) {
        String[] selectionArgs = {String.valueOf(id)};
        String selection = COLUMN_COURSEID + "=?";
        Log.d("debug", "deleting course: " + selection + selectionArgs);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_COURSES, selection, selectionArgs);
        db.delete(TABLE_ROUNDS, selection, selectionArgs);
    }

    public void deleteRoundById(int id) {
        String[] selectionArgs = {String.valueOf(id)};
        String selection = COLUMN_ID + "=?";
        Log.d("debug", "deleting round: " + selection + selectionArgs);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ROUNDS, selection, selectionArgs);
    }

    /**
     * An empty selection puts no WHERE clause on the delete, so every round is removed while the
     * courses stay.
     */
    public void deleteAllRounds() {
        String[] selectionArgs = {};
        String selection = "";
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_ROUNDS, selection, selectionArgs);
    }

    /**
     * Reads the first row for this course id; because id is an int, building the query by
     * concatenation inserts only a number.
     */
    public Course getCourseFromId(int id) {

        Log.d("debug", "id is " + id);
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT *  FROM " + TABLE_COURSES + " WHERE _cid=" + id;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToNext();
        Course result = new Course(cursor.getInt(0), cursor.getString(1), cursor.getDouble(2), cursor.getInt(3));
        cursor.close();
        Log.d("debug", "name is " + result.getName());
        return result;
    }

    /**
     * Averages the lowest differentials among the 20 most recent rounds, taking how many to
     * average from the tiers below. For example, 9 rounds with differentials 10, 12, 14, 15, 18,
     * 20, 22, 25 and 30 fall in the 9–10 tier, so 10, 12 and 14 are summed to 36 and divided by 3,
     * giving 12.0.
     */
    public double getHandicap() {
        double avg = 0.0;

        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT " +
                COLUMN_DIFFERENTIAL + " ," +
                COLUMN_DATE +
                " FROM  " +
                TABLE_ROUNDS +
                " ORDER BY " + COLUMN_DATE + " DESC" +
                "  LIMIT 20";

        Cursor cursor = db.rawQuery(query, null);
        int rows = cursor.getCount();
        int lowest;
        double diffs[] = new double[rows];

        // adjust lowest based on # of rounds; the handicap averages that many of the lowest differentials
        if (rows <= 6) {
            lowest = 1;
        } else if (rows <= 8) {
            lowest = 2;
        } else if (rows <= 10) {
            lowest = 3;
        } else if (rows <= 12) {
            lowest = 4;
        } else if (rows <= 14) {
            lowest = 5;
        } else if (rows <= 16) {
            lowest = 6;
        } else if (rows == 17) {
            lowest = 7;
        } else {
            // Covers 18 to 20 rows; more than 20 cannot reach this branch because of the query's
            // LIMIT.
            lowest = 8;
        }

        int i = 0;
        while (cursor.moveToNext()) {
            diffs[i] = cursor.getDouble(0);
            i++;
        }
        cursor.close();

        // Sorting ascending puts the lowest differentials first, so the first lowest entries are
        // the ones averaged.
        Arrays.sort(diffs);

        for (i = 0; i < lowest; i++) {
            Log.d("debug", "lowest diffs #" + i + ": " + diffs[i]);
            avg += diffs[i];
        }
        Log.d("debug", "getHandicap() avg: " + avg + ", size: " + lowest);

        avg = avg / lowest;

        return avg;
    }
}
