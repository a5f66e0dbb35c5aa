/*
 * Stores users and their training sessions in a local SQLite database with two tables, where each
 * traindata row points at a userdata row through userId. The nested helper creates both tables on
 * first use and drops and recreates them when the version changes. All queries and writes go
 * through one static SQLiteDatabase field. open() and most readers reassign it from the helper, so
 * the static inserts and the methods that do not reassign it depend on an earlier call having set
 * it. Readers turn cursor rows into UserData or TrainData objects or single values, giving 0, ""
 * or null when nothing matches.
 */
package com.valdetra.fitness.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbHandler {

	private final String TAG = this.getClass().getSimpleName();

	private static final boolean D = true;

	public static final String DATABASE_NAME = "valdetra.db";
	/**
	 * This value is handed to the helper; raising it makes onUpgrade drop both tables, which
	 * deletes every stored user and session.
	 */
	public static final int DATABASE_VERSION = 1;
	
	//Tabellenname
	public static final String TABLE_USER = "userdata";
	public static final String TABLE_TRAIN = "traindata";
	
	//Userdaten
	public static final String USER_KEY_ID = "_id";
	public static final String TOKEN = "token";
	public static final String FIRSTNAME = "firstname";
	public static final String LASTNAME = "lastname";
	public static final String PICTURE = "picture";
	public static final String BIRTHDAY = "birthday";
	public static final String HEIGHT = "height";
	public static final String WEIGHT = "weight";
	public static final String GENDER = "gender";
	public static final String EMAIL = "email";
	public static final String STATUS = "status";
	public static final String LOGGED_USER = "loggedUser";

	//Traindaten
	public static final String TRAIN_KEY_ID = "_id";
	public static final String TIMESTAMP = "timestamp";
	public static final String TIME = "time";
	public static final String DISTANCE = "distance";
	public static final String MIN_ALTITUDE = "minAltitude";
	public static final String AVG_ALTITUDE = "avgAltitude";
	public static final String MAX_ALTITUDE = "maxAltitude";
	public static final String MIN_BPM = "minBpm";
	public static final String AVG_BPM = "avgBpm";
	public static final String MAX_BPM = "maxBpm";
	public static final String USER_ID = "userId";
	
	//Für Datenbankabfragen mit query()
	private static final String[] COLUMNS_USER = {"_id","token","firstname","lastname","picture","birthday","height","weight","gender","email","status","loggedUser"};
	/**
	 * Both projection arrays list columns in the same order as the COL_ index constants below, so
	 * a cursor built from them can be read by those fixed indexes; reordering either array breaks
	 * every reader that uses the constants.
	 */
	private static final String[] COLUMNS_TRAIN = {"_id","timestamp","time","distance","minAltitude","avgAltitude","maxAltitude","minBpm","avgBpm","maxBpm","userId"};
	
	/**
	 * Used only for counting in getUserDataCount.
	 */
	public static final String SELECT_QUERY = "SELECT * FROM userdata";
	/**
	 * Matches the literal status text 'Online' exactly, so a user counts as online in
	 * getLoggedUser only when updateStatus stored that precise value.
	 */
	public static final String SELECT_STATUS = "SELECT * FROM userdata WHERE status = 'Online'" ;
	/**
	 * The explicit column list keeps the same order as COLUMNS_USER, although getAllUserData reads
	 * it by column name anyway.
	 */
	public static final String SELECT_ALL_USER = "SELECT _id , token , firstname , lastname , picture , birthday , height , weight , gender , email , status , loggedUser FROM userdata";
	public static final String SELECT_ALL_TRAIN = "SELECT * FROM traindata";

	//Spaltennummern
	public static final int COL_USER_ROWID = 0;
	/**
	 * Positions in a cursor from COLUMNS_USER or SELECT_ALL_USER; a SELECT * cursor matches them
	 * only because the create statement declares the columns in this same order.
	 */
	public static final int COL_USER_TOKEN = 1;
	public static final int COL_USER_FIRSTNAME = 2;
	public static final int COL_USER_LASTNAME = 3;
	public static final int COL_USER_PICTURE = 4;
	public static final int COL_USER_BIRTHDAY = 5;
	public static final int COL_USER_HEIGHT = 6;
	public static final int COL_USER_WEIGHT = 7;
	public static final int COL_USER_GENDER = 8;
	public static final int COL_USER_EMAIL = 9;
	public static final int COL_USER_STATUS = 10;
	public static final int COL_USER_LOGGED_USER = 11;
	
	/**
	 * Positions in a traindata cursor; getTrain uses them on a SELECT * result, which relies on
	 * the create statement keeping this column order.
	 */
	public static final int COL_TRAIN_ROWID = 0;
	public static final int COL_TRAIN_TIMESTAMP = 1;
	public static final int COL_TRAIN_TIME = 2;
	public static final int COL_TRAIN_DISTANCE = 3;
	public static final int COL_TRAIN_MIN_ALTITUDE = 4;
	public static final int COL_TRAIN_AVG_ALTITUDE = 5;
	public static final int COL_TRAIN_MAX_ALTITUDE = 6;
	public static final int COL_TRAIN_MIN_BPM = 7;
	public static final int COL_TRAIN_AVG_BPM = 8;
	public static final int COL_TRAIN_MAX_BPM = 9;
	public static final int COL_TRAIN_USERID = 10;
	
	/*
	 * Erzeuge Tabellen:
	 * 
	 * 1. userdata
	 * 2. traindata
	 */
	
	private static final String CREATE_TABLE_USER =
	"create table " + TABLE_USER +" ( "
	//0 _id:
	+ USER_KEY_ID +" integer primary key autoincrement, "
	// 1 token:
	+ TOKEN + " text not null, "
	// 2 firstname:
	+ FIRSTNAME + " text not null, "
	// 3 lastname:
	+ LASTNAME + " text not null, "
	// 4 picture:
	+ PICTURE + " text not null, "
	// 5 birthday:
	+ BIRTHDAY + " text, "
	// 6 height:
	+ HEIGHT + " integer, "
	// 7 weight:
	+ WEIGHT + " real, "
	// 8 gender:
	+ GENDER + " text not null, "
	// 9 email:
	+ EMAIL + " text not null, "
	// 10 status:
	+ STATUS + " text not null, "
	// 11 loggedUser:
	+ LOGGED_USER + " text not null); ";
	
	private static final String CREATE_TABLE_TRAIN = 
	"create table " + TABLE_TRAIN + " ( "
	// 0 _id:
	+ TRAIN_KEY_ID + " integer primary key autoincrement, "
	// 1 timestamp:
	+ TIMESTAMP + " numeric not null, "
	// 2 time:
	+ TIME + " text not null, "
	// 3 distance:
	+ DISTANCE + " real not null, "
	// 4 minAltitude:
	+ MIN_ALTITUDE + " integer not null, "
	// 5 avgAltitude:
	+ AVG_ALTITUDE + " integer not null, "
	// 6 maxAltitude:
	+ MAX_ALTITUDE + " integer not null, "
	// 7 minBpm:
	+ MIN_BPM + " integer not null, "
	// 8 avgBpm:
	+ AVG_BPM + " integer not null, "
	// 9 maxBpm:
	+ MAX_BPM + " integer not null, "
	// 10 userId:
	+ USER_ID + " integer not null, " + "FOREIGN KEY ( userId ) REFERENCES userdata ( _id )); ";
	
	/**
	 * Opens the database file and builds or rebuilds its schema; the outer class asks it for a
	 * handle before its work.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		private static final String LOG = "DatabaseHelper";

		public DatabaseHelper( Context context ) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate( SQLiteDatabase db ) {
			// An SQLException from either statement is printed and swallowed, so if the user table
			// fails the train table is not attempted and the open still succeeds.
			try {
				db.execSQL(CREATE_TABLE_USER);
				db.execSQL(CREATE_TABLE_TRAIN);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Any version change discards all user and training rows instead of migrating them, then
		 * rebuilds the empty schema through onCreate.
		 */
		@Override
		public void onUpgrade( SQLiteDatabase db, int old_version, int new_version ) {
			db.execSQL( "drop table if exists " + TABLE_USER );
			db.execSQL( "drop table if exists " + TABLE_TRAIN );
			onCreate(db);
		}
	}

	Context			ctx;
	DatabaseHelper	dbhelper;
	/**
	 * Static, so every DbHandler instance shares whichever handle was fetched last, and the static
	 * insert methods can reach it without an instance.
	 */
	static SQLiteDatabase db;

	/**
	 * Creating the helper does not open the file; that happens on the first getWritableDatabase or
	 * getReadableDatabase call.
	 */
	public DbHandler(Context ctx) {
		this.ctx = ctx;
		dbhelper = new DatabaseHelper(ctx);
	}

	/**
	 * Must run before the static inserts and the other methods that use db without fetching it
	 * first. Returning this lets construction and opening be chained.
	 */
	public DbHandler open() {
		db = dbhelper.getWritableDatabase();
		
		//Fremdschlüssel aktivieren
		if(!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys = ON;");
		}
		
		return this;
	}
	
	/**
	 * Fetching the readable database first reopens it if it was closed, so the check passes
	 * whenever that call succeeds and the helper then closes it; db keeps referring to the closed
	 * handle until another method reassigns it.
	 */
	public void close() {
		db = dbhelper.getReadableDatabase();
		if(db != null && db.isOpen()) {
			dbhelper.close();
		}	
	}
	
	/**
	 * This counts by loading every userdata row into a cursor.
	 */
	public int getUserDataCount() {
		db = dbhelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_QUERY, null);
		int count = cursor.getCount();
		cursor.close();
		   return count;
	}

	/**
	 * Only rows whose userId equals user_id are counted.
	 */
	public int getTrainDataCount(int user_id) {
		db = dbhelper.getReadableDatabase();
		// The int is bound as text, yet matches because the userId column has integer affinity, so
		// SQLite converts '5' to 5 before comparing.
		Cursor cursor = db.query(TABLE_TRAIN, COLUMNS_TRAIN, USER_ID + " = ? ", new String[] { String.valueOf(user_id) }, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	/*
	 * DAO´s ( Data Access Objects )
	 */

	public static long insertUserData( int _id , String token , String firstname , String lastname , String picture , String birthday , int height , float weight , String gender , String email , String status , String loggedUser ) {
		
		// The caller supplies _id, which takes the place of the autoincrement value.
		ContentValues cv = new ContentValues();
		cv.put(DbHandler.USER_KEY_ID, _id );
		cv.put(DbHandler.TOKEN, token );
		cv.put(DbHandler.FIRSTNAME, firstname);
		cv.put(DbHandler.LASTNAME, lastname);
		cv.put(DbHandler.PICTURE, picture);
		cv.put(DbHandler.BIRTHDAY, birthday);
		cv.put(DbHandler.HEIGHT, height);
		cv.put(DbHandler.WEIGHT, weight);
		cv.put(DbHandler.GENDER, gender);
		cv.put(DbHandler.EMAIL, email);
		cv.put(DbHandler.STATUS, status);
		cv.put(DbHandler.LOGGED_USER, loggedUser);
		// insertOrThrow throws SQLException instead of returning -1, for example on a duplicate
		// _id or a null token, names, picture, gender, email, status or loggedUser.
		return db.insertOrThrow(TABLE_USER, null, cv);
	}
	
	/**
	 * _id is left out, so SQLite assigns it and insertOrThrow returns that new row id; timestamp
	 * is stored as given into a numeric column.
	 */
	public static long insertTrainData(String timestamp, String time, float distance, int minAltitude, int avgAltitude, int maxAltitude, int minBpm, int avgBpm, int maxBpm, int user_id) {
		
		ContentValues cv = new ContentValues();
		cv.put(DbHandler.TIMESTAMP, timestamp);
		cv.put(DbHandler.TIME, time);
		cv.put(DbHandler.DISTANCE, distance);
		cv.put(DbHandler.MIN_ALTITUDE, minAltitude);
		cv.put(DbHandler.AVG_ALTITUDE, avgAltitude);
		cv.put(DbHandler.MAX_ALTITUDE, maxAltitude);
		cv.put(DbHandler.MIN_BPM, minBpm);
		cv.put(DbHandler.AVG_BPM, avgBpm);
		cv.put(DbHandler.MAX_BPM, maxBpm);
		cv.put(DbHandler.USER_ID, user_id);
		// With foreign keys on, a user_id that has no userdata row makes this throw.
		return db.insertOrThrow(TABLE_TRAIN, null, cv);
	}
	
	/**
	 * Matches only the object's id. With foreign keys on, SQLite rejects deleting a user that
	 * training rows still reference, and the failure surfaces as an exception.
	 */
	public void deleteUserData( UserData data ) {
		db.delete(TABLE_USER, DbHandler.USER_KEY_ID + "= ?", new String[]{String.valueOf(data.getUserId())});
	}
	
	/**
	 * Removes one session by its own _id, not by user.
	 */
	public void deleteTrainData( TrainData data ) {
		db.delete(TABLE_TRAIN, DbHandler.TRAIN_KEY_ID + "= ?", new String[]{String.valueOf(data.getTrainId())});
	}
	
	/**
	 * moveToFirst is true exactly when at least one row matched, so this reports whether the id
	 * exists.
	 */
	public boolean checkUserData(int id) {
		Cursor c = db.query(TABLE_USER, COLUMNS_USER, USER_KEY_ID + " = ? ", new String[] { String.valueOf(id) }, null, null, null);
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}
	
	public boolean checkTrainData(int user_id) {
		// user_id is an int, so concatenating it into the SQL cannot inject text.
		String selectQuery = "SELECT * FROM traindata WHERE userId = " + user_id ;
		// Unlike checkUserData, this fetches a fresh handle before querying.
		db = dbhelper.getReadableDatabase();
	    Cursor c = db.rawQuery(selectQuery, null);
	    boolean found = c.moveToFirst();
	    c.close();
	    return found;
	}
	
	/**
	 * Loops over every match and keeps the last _id, so duplicate emails make the result depend on
	 * SQLite's row order; no match returns 0, the same as a stored id of 0.
	 */
	public int getUserId(String email) {
		int id = 0;
		db = dbhelper.getReadableDatabase();
		String selectEmail = "SELECT _id FROM userdata WHERE email = ?" ;
	    Cursor c = db.rawQuery(selectEmail, new String[] { email });
		if (c != null && c.moveToFirst()) {
			do {
				id = c.getInt(0);
			} while (c.moveToNext());
		}
		c.close();
		return id;
	}
	
	/**
	 * Returns the _id of the last training row found for the user, in the order SQLite returns
	 * them, not necessarily the newest. An empty result gives 0, as in getUserId.
	 */
	public int getTrainId(int user_id) {
		int id = 0;
		Cursor c = db.query(TABLE_TRAIN, COLUMNS_TRAIN, USER_ID + " = ? ", new String[] { String.valueOf(user_id) }, null, null, null);
		if (c != null && c.moveToFirst()) {
			do {
				id = c.getInt(COL_TRAIN_ROWID);
			} while (c.moveToNext());
		}
		c.close();
		return id;
	}
	
	/**
	 * Sizes the array with a separate count query, then fills it from a second query in cursor
	 * order, for example three sessions give an array of three ids; the x < ids.length guard stops
	 * a row added between the two queries from overflowing the array.
	 */
	public int[] getTrainIdsFromUser( int user_id ) {
		int count = getTrainDataCount( user_id );
		int[] ids = new int[ count ];
		
		Cursor c = db.query(TABLE_TRAIN, COLUMNS_TRAIN, USER_ID + " = ? ", new String[] { String.valueOf(user_id) }, null, null, null);
		if (c != null) {
			c.moveToFirst();

			int x=0;
			do {
				if( x < ids.length ) {
					ids[ x++ ] = c.getInt(COL_TRAIN_ROWID);
				}
			} while (c.moveToNext());
		}
		c.close();
		return ids ;
	}
	
	/**
	 * Returns the token of the matching row, or "" for an unknown id.
	 */
	public String getToken(int id) {
	String token = "";
	db = dbhelper.getReadableDatabase();
	Cursor c = db.query(TABLE_USER, COLUMNS_USER, USER_KEY_ID + " = ? ", new String[] { String.valueOf(id) }, null, null, null);
	   if (c != null && c.moveToFirst()) {
	    do {
		     // _id is the primary key, so at most one row matches and the loop reads a single
		     // value.
		     token = c.getString(COL_USER_TOKEN);
		} while (c.moveToNext());
	  }
	    c.close();
		return token;
	}
	
	/**
	 * Writes only the token column and returns the number of rows changed, 0 when the id is
	 * unknown.
	 */
	public int updateToken(UserData userData) {
		ContentValues cv = new ContentValues();
		cv.put(DbHandler.TOKEN, userData.getToken());
		return db.update(TABLE_USER, cv, USER_KEY_ID + " = ?", new String[] { String.valueOf(userData.getUserId()) });
	}
	
	/**
	 * Same lookup as getToken but on the status column; "" means no such user.
	 */
	public String getStatus(int id) {
		String status = "";
		db = dbhelper.getReadableDatabase();
		Cursor c = db.query(TABLE_USER, COLUMNS_USER, USER_KEY_ID + " = ? ", new String[] { String.valueOf(id) }, null, null, null);
		   if (c != null && c.moveToFirst()) {
		    do {
			     status = c.getString(COL_USER_STATUS);
			} while (c.moveToNext());
		  }
		    c.close();
			return status;
		}
		
	/**
	 * Returns the affected row count. Only the exact text 'Online' makes the user visible to
	 * getLoggedUser and getEmail.
	 */
	public int updateStatus(UserData userData) {
		ContentValues cv = new ContentValues();
		cv.put(DbHandler.STATUS, userData.getStatus());
		return db.update(TABLE_USER, cv, USER_KEY_ID + " = ?", new String[] { String.valueOf(userData.getUserId()) });
	}
	
	/**
	 * Appends the loggedUser value of every online row with no separator, so it yields one value
	 * only while exactly one user is online; values "ab" and "cd" come back as "abcd". With no
	 * online row the loop never runs and "" is returned.
	 */
	public String getLoggedUser() {
		String loggedUser = "";
		db = dbhelper.getReadableDatabase();
		Cursor c = db.rawQuery(SELECT_STATUS, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			loggedUser = loggedUser + c.getString(COL_USER_LOGGED_USER);
			c.moveToNext();
		}
		c.close();
		return loggedUser;
	}
	
	/**
	 * Copies the email into loggedUser, the column getUser searches, so getUser can afterwards
	 * find this row by that email.
	 */
	public int updateLoggedUser(UserData userData) {
		ContentValues cv = new ContentValues();
		cv.put(DbHandler.LOGGED_USER, userData.getEmail());
		return db.update(DbHandler.TABLE_USER, cv, USER_KEY_ID + " = ?", new String[] { String.valueOf(userData.getUserId()) });
	}
	
	/**
	 * Same concatenation as getLoggedUser but over email; no online user gives "".
	 */
	public String getEmail() {
		db = dbhelper.getReadableDatabase();
		String email = "";
		Cursor c = db.query(TABLE_USER, COLUMNS_USER, STATUS + " = 'Online' ", null, null, null, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			email = email + c.getString(COL_USER_EMAIL);
			c.moveToNext();
		}
		c.close();
		return email;
	}
	
	/**
	 * Recognises only birthday, height and weight; any other name returns "". Numbers come back as
	 * text through getString, so a height of 180 gives "180", and a null birthday gives null
	 * rather than "".
	 */
	public String getUserData(int id, String column) {
		String result = "";
		db = dbhelper.getReadableDatabase();
		Cursor c = db.query(TABLE_USER, COLUMNS_USER, USER_KEY_ID + " = ? ", new String[] { String.valueOf(id) }, null, null, null);
		if (c != null && c.moveToFirst()) {
			do {
				if(BIRTHDAY.equals(column)) {
					result = c.getString(COL_USER_BIRTHDAY);
				} else if(HEIGHT.equals(column)) {
					result = c.getString(COL_USER_HEIGHT);
				} else if(WEIGHT.equals(column)) {
					result = c.getString(COL_USER_WEIGHT);
				}
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}
	
	/**
	 * Looks up by the session's own _id, not by user, and recognises only time and distance.
	 */
	public String getTrainData(int id, String column) {
		String result = "";
		db = dbhelper.getReadableDatabase();
		Cursor c = db.query(TABLE_TRAIN, COLUMNS_TRAIN, TRAIN_KEY_ID + " = ? ", new String[] { String.valueOf(id) }, null, null, null);
		if (c != null && c.moveToFirst()) {
			do {
				if(TIME.equals(column)) {
					result = c.getString(COL_TRAIN_TIME);
				} else if(DISTANCE.equals(column)) {
					result = c.getString(COL_TRAIN_DISTANCE);
				} 
			} while (c.moveToNext());
		}
		c.close();
		return result;
	}
	
	/**
	 * Matches on the loggedUser column, not email. The token is always returned as null. No match
	 * returns null.
	 */
	public UserData getUser(String user) {
		db = dbhelper.getReadableDatabase();
		// The last argument is a row limit; null means no limit, and only the first row is read.
		Cursor c = db.query(TABLE_USER, COLUMNS_USER, LOGGED_USER + " = ?", new String[] { user }, null, null, null, null );
		
		// An empty cursor is closed and null returned, so the constructor below runs only on a
		// real first row.
		if (c != null && !c.moveToFirst()) {
			c.close();
			return null;
		} 
				
	    // The token argument is passed as null; _id is read as text and parsed back to int, and
	    // the other fields map by the fixed COL_USER indexes.
	    UserData ud = new UserData(Integer.parseInt(c.getString(COL_USER_ROWID)), null, c.getString(COL_USER_FIRSTNAME) , 
		c.getString(COL_USER_LASTNAME), c.getString(COL_USER_PICTURE), c.getString(COL_USER_BIRTHDAY), c.getInt(COL_USER_HEIGHT), c.getFloat(COL_USER_WEIGHT), c.getString(COL_USER_GENDER), 
		c.getString(COL_USER_EMAIL), c.getString(COL_USER_STATUS), c.getString(COL_USER_LOGGED_USER));

	    c.close();

		return ud;
	}
	
	public TrainData getTrain(int user_id) {
		db = dbhelper.getReadableDatabase();
		// Only the first training row of the user is turned into an object; with none, null is returned.
		String selectQuery = "SELECT * FROM traindata WHERE userId = " + user_id ;
	    Cursor c = db.rawQuery(selectQuery, null);
	    
	    if (c != null && !c.moveToFirst()) {
			c.close();
			return null;
		} 
				
	    // train_id comes from _id and user_id from the last column, and the numeric timestamp is
	    // read back as text.
	    TrainData td = new TrainData(Integer.parseInt(c.getString(COL_TRAIN_ROWID)), c.getString(COL_TRAIN_TIMESTAMP), c.getString(COL_TRAIN_TIME), c.getFloat(COL_TRAIN_DISTANCE), 
		c.getInt(COL_TRAIN_MIN_ALTITUDE), c.getInt(COL_TRAIN_AVG_ALTITUDE), c.getInt(COL_TRAIN_MAX_ALTITUDE), c.getInt(COL_TRAIN_MIN_BPM), c.getInt(COL_TRAIN_AVG_BPM), c.getInt(COL_TRAIN_MAX_BPM), c.getInt(COL_TRAIN_USERID));

	    c.close();

		return td;
	}

	/**
	 * Reads by column name through getColumnIndex rather than the COL_ constants. An empty table
	 * gives an empty list, because isAfterLast is already true after moveToFirst.
	 */
	public List<UserData> getAllUserData() {

		List<UserData> uData = new ArrayList<UserData>();
	 
		db = dbhelper.getReadableDatabase();
		Cursor c = db.rawQuery(SELECT_ALL_USER, null);
		c.moveToFirst();
		
		while (!c.isAfterLast()) {
			UserData data = new UserData();
			data.setUserId(c.getInt(c.getColumnIndex(USER_KEY_ID)));
			data.setToken(c.getString(c.getColumnIndex(TOKEN)));
			data.setFirstname(c.getString(c.getColumnIndex(FIRSTNAME)));
			data.setLastname(c.getString(c.getColumnIndex(LASTNAME)));
			data.setPicture(c.getString(c.getColumnIndex(PICTURE)));
			data.setBirthday(c.getString(c.getColumnIndex(BIRTHDAY)));
			data.setHeight(c.getInt(c.getColumnIndex(HEIGHT)));
			data.setWeight(c.getFloat(c.getColumnIndex(WEIGHT)));
			data.setGender(c.getString(c.getColumnIndex(GENDER)));
			data.setEmail(c.getString(c.getColumnIndex(EMAIL)));
			data.setStatus(c.getString(c.getColumnIndex(STATUS)));
			data.setLoggedUser(c.getString(c.getColumnIndex(LOGGED_USER)));
			uData.add(data);
			c.moveToNext();
		}
		c.close();
		return uData;
	}

	/**
	 * The row is matched by id alone, so a changed email is stored too. The id is returned
	 * regardless of whether any row changed, and loggedUser is never written.
	 */
	public int updateUserData(UserData userData) {
		ContentValues cv = new ContentValues();
		cv.put(DbHandler.TOKEN, userData.getToken());
		cv.put(DbHandler.FIRSTNAME, userData.getFirstname());
		cv.put(DbHandler.LASTNAME, userData.getLastname());
		cv.put(DbHandler.PICTURE, userData.getPicture());
		cv.put(DbHandler.BIRTHDAY, userData.getBirthday());
		cv.put(DbHandler.HEIGHT, userData.getHeight());
		cv.put(DbHandler.WEIGHT, userData.getWeight());
		cv.put(DbHandler.GENDER, userData.getGender());
		cv.put(DbHandler.EMAIL, userData.getEmail());
		cv.put(DbHandler.STATUS, userData.getStatus());
		
		db.update(DbHandler.TABLE_USER, cv, USER_KEY_ID + " = ?", new String[] { String.valueOf(userData.getUserId()) });
		return userData.getUserId();
	}
	
	/**
	 * Builds one TrainData per session of the user through setters, in SQLite's row order; a user
	 * with no sessions gives an empty list.
	 */
	public List<TrainData> getAllTrainData( int user_id ) {

		List<TrainData> tData = new ArrayList<TrainData>();
		String selectQuery = "SELECT * FROM traindata WHERE userId = " + user_id ;
	 
		db = dbhelper.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		c.moveToFirst();
		
		while (!c.isAfterLast()) {
			TrainData data = new TrainData();
			data.setTrainId(c.getInt(c.getColumnIndex(TRAIN_KEY_ID)));
			data.setTimestamp(c.getString(c.getColumnIndex(TIMESTAMP)));
			data.setTime(c.getString(c.getColumnIndex(TIME)));
			data.setDistance(c.getFloat(c.getColumnIndex(DISTANCE)));
			data.setMinAltitude(c.getInt(c.getColumnIndex(MIN_ALTITUDE)));
			data.setAvgAltitude(c.getInt(c.getColumnIndex(AVG_ALTITUDE)));
			data.setMaxAltitude(c.getInt(c.getColumnIndex(MAX_ALTITUDE)));
			data.setMinBpm(c.getInt(c.getColumnIndex(MIN_BPM)));
			data.setAvgBpm(c.getInt(c.getColumnIndex(AVG_BPM)));
			data.setMaxBpm(c.getInt(c.getColumnIndex(MAX_BPM)));
			data.setUserId(c.getInt(c.getColumnIndex(USER_ID)));
			tData.add(data);
			c.moveToNext();
		}
		c.close();
		return tData;
	}
}
