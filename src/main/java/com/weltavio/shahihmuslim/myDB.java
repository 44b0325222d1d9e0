/*
 * Ships a prebuilt SQLite database in the app's assets and serves the hadith, chapter and bookmark
 * data from it. openDataBase must be called before anything else. It points DB_PATH at the app's
 * database directory, copies the asset file there when no openable database exists yet, and opens
 * that file read-write into mDb. Every query and bookmark method then uses mDb. Each query runs
 * raw SQL with bound arguments and turns each row into a HashMap keyed by a fixed label, in query
 * order. onCreate and onUpgrade are empty, so the schema comes only from the copied asset file.
 */
package com.weltavio.shahihmuslim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class myDB extends SQLiteOpenHelper {

	/**
	 * Set only by openDataBase and null until then, so calling a query or bookmark method first
	 * throws NullPointerException.
	 */
	private SQLiteDatabase mDb;
	private final Context mCtx;

	// Configs
	// Database version
	private static final int DATABASE_VERSION = 1;
	/**
	 * Static and shared by every instance; openDataBase replaces this literal with the directory
	 * Context.getDatabasePath reports for DB_NAME.
	 */
	@SuppressLint("SdCardPath")
	private static String DB_PATH = "/data/data/com.weltavio.shahihmuslim/databases/";
	/**
	 * One name serves as the asset file name, the on-disk file name and the helper's own database
	 * name, so the copy target and the helper's file are the same file.
	 */
	private static String DB_NAME = "db";
	/**
	 * Database constructor.
	 * 
	 * @param ctx
	 *            the application context.
	 */
	public myDB(Context ctx) {
		super(ctx, DB_NAME, null, DATABASE_VERSION);
		this.mCtx = ctx;
	}

	// Method is called during creation of the database
	@Override
	public void onCreate(SQLiteDatabase database) {
	}

	// method to query an sql statement that will return a row set.
	public ArrayList<String> lsCat() {
		ArrayList<String> ls = new ArrayList<String>();
		String sql;
		sql="Select distinct(cat);";
		Cursor cr = mDb.rawQuery(sql, null);
		if (cr.moveToFirst()) {
			do {
				ls.add(cr.getString(0));				
			} while (cr.moveToNext());
		}
		return ls;
		
	}
	
	/**
	 * Returns the chapters of one kitab, sorted by title, as maps with "id" and "title". It
	 * returns an empty list when the kitab has no rows.
	 */
	public ArrayList<HashMap<String, String>> lstBab(String idkitab) {
		ArrayList<HashMap<String, String>> ls = new ArrayList<HashMap<String, String>>();
		String sql;
		sql="Select id,title from bab where kitab_id=? order by title asc ;";

		Cursor cr = mDb.rawQuery(sql, new String[] { idkitab });
		if (cr.moveToFirst()) {
			do {
				HashMap<String, String> hm=new HashMap<String, String>();
				hm.put("id", cr.getString(0));
				hm.put("title", cr.getString(1));
				ls.add(hm);				
			} while (cr.moveToNext());
		}
		return ls;		
	}
	
	/**
	 * Uses the same "id"/"title" map shape as lstBab, so either result can be shown by
	 * myListAdapter.
	 */
	public ArrayList<HashMap<String, String>> lstKitab() {
		ArrayList<HashMap<String, String>> ls = new ArrayList<HashMap<String, String>>();
		String sql;
		sql="Select id,title from kitab order by title asc ;";

		Cursor cr = mDb.rawQuery(sql, null);
		if (cr.moveToFirst()) {
			do {
				HashMap<String, String> hm=new HashMap<String, String>();
				hm.put("id", cr.getString(0));
				hm.put("title", cr.getString(1));
				ls.add(hm);				
			} while (cr.moveToNext());
		}
		return ls;		
	}

	/**
	 * Both kitab_id and bab_id must match. Rows come back sorted by id, with the keys "id", "arab"
	 * and "arti" that myDetailAdapter reads.
	 */
	public ArrayList<HashMap<String, String>> lstHadist(String ki,String bi) {
		ArrayList<HashMap<String, String>> ls = new ArrayList<HashMap<String, String>>();
		String sql;
		sql="Select id,arab,arti from content where kitab_id=? and bab_id=? order by id asc ;";

		Cursor cr = mDb.rawQuery(sql, new String[] { ki, bi });
		if (cr.moveToFirst()) {
			do {
				HashMap<String, String> hm=new HashMap<String, String>();
				hm.put("id", cr.getString(0));
				hm.put("arab", cr.getString(1));
				hm.put("arti", cr.getString(2));
				ls.add(hm);				
			} while (cr.moveToNext());
		}
		return ls;		
	}

	/**
	 * Looks up content by its id and returns the same map shape as lstHadist, so the detail
	 * adapter can show the result too.
	 */
	public ArrayList<HashMap<String, String>> lstHadist1(String hi) {
		ArrayList<HashMap<String, String>> ls = new ArrayList<HashMap<String, String>>();
		String sql;
		sql="Select id,arab,arti from content where id=? order by id asc ;";

		Cursor cr = mDb.rawQuery(sql, new String[] { hi });
		if (cr.moveToFirst()) {
			do {
				HashMap<String, String> hm=new HashMap<String, String>();
				hm.put("id", cr.getString(0));
				hm.put("arab", cr.getString(1));
				hm.put("arti", cr.getString(2));
				ls.add(hm);				
			} while (cr.moveToNext());
		}
		return ls;		
	}
	
	/**
	 * The hadistid column is stored under the key "id", not "hadistid", so bookmark entries have
	 * the same "id"/"title" shape as kitab and chapter entries.
	 */
	public ArrayList<HashMap<String, String>> lstBookmark() {
		ArrayList<HashMap<String, String>> ls = new ArrayList<HashMap<String, String>>();
		String sql;
		sql="Select hadistid,title from bookmark order by id asc ;";

		Cursor cr = mDb.rawQuery(sql, null);
		if (cr.moveToFirst()) {
			do {
				HashMap<String, String> hm=new HashMap<String, String>();
				hm.put("id", cr.getString(0));
				hm.put("title", cr.getString(1));
				ls.add(hm);				
			} while (cr.moveToNext());
		}
		return ls;		
	}

	/**
	 * Inserts only when no bookmark row has this hadistid, so saving the same hadith twice leaves
	 * one row. The method returns true whether or not a row was inserted.
	 */
	public boolean simpanBookMark(String id,String title){
		String sql;
		sql="select * from bookmark where hadistid=?";
		Cursor cr=mDb.rawQuery(sql, new String[] { id });
		if (cr.getCount()<=0){
			sql="insert into bookmark (hadistid,title) values(?,?)";
			mDb.execSQL(sql, new Object[] { id, title });
		}

		return true;
	}

	/**
	 * Deletes every bookmark row with this hadistid and does nothing if none match.
	 */
	public void delBookmark(String id){
		String sql;
		sql="delete from bookmark where hadistid=?";
		mDb.execSQL(sql, new Object[] { id });
	}
	
	
	// Method is called during an upgrade of the database
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
	}

	/**
	 * An existing openable file is left untouched, so the asset is copied only when no usable
	 * database is present.
	 */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// Creates the empty file and its databases directory through the helper, so the
			// FileOutputStream in copyDataBase has a directory to write into. The asset bytes then
			// overwrite that file.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// Error is not a subclass of Exception, so the catch blocks in openDataBase do not
				// stop it and it reaches openDataBase's caller.
				throw new Error("Error copying database");
			}
		}

	}

	private boolean checkDataBase2() {

		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase
					.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			try {
				copyDataBase();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	private void copyDataBase2() throws IOException {
		InputStream myInput = mCtx.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;

		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = mCtx.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the asset, which ends the loop. Each write uses only the
		// bytes actually read, so a 2500-byte file goes out as chunks of 1024, 1024 and 452.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Returns true only when the file opens as SQLite read-write. A missing or unreadable file
	 * raises SQLiteException, which gives false. The test handle is closed at once, so it never
	 * competes with mDb.
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase
					.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			// database does't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	/**
	 * Database open.
	 * 
	 * @return true when the database was opened
	 * @throws SQLException
	 *             throw when database not found.
	 */
	public boolean openDataBase() throws SQLException {

		// Must run before createDataBase so the existence check and the copy use the real
		// directory. The trailing "/" lets DB_PATH + DB_NAME form the full file path.
		DB_PATH = mCtx.getDatabasePath(DB_NAME).getParent() + "/";
		try {
			// If preparing the file fails, the method returns false and mDb stays unopened.
			createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		String path = DB_PATH + DB_NAME;

		try {
			// Opened read-write because the bookmark methods insert and delete rows.
			mDb = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
			if (mDb != null) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();

			return false;
		}
		// Reached only when openDatabase returns null without throwing.
		return false;
	}

	/**
	 * Needs openDataBase to have run, because mDb is dereferenced without a null check. It closes
	 * mDb before copying the file and does not reopen it, so later queries need openDataBase
	 * again.
	 */
	public void copyDB2SD() throws IOException {
		if (mDb.isOpen()) {
			mDb.close();
		}
		InputStream myInput = new FileInputStream(DB_PATH + DB_NAME);
		// Path to the copy on the sdcard
		File outFile = new File("/sdcard/" + DB_NAME);
		// Open the copy as the output stream
		OutputStream myOutput = new FileOutputStream(outFile);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Database close.
	 */
	@Override
	public synchronized void close() {

		// mDb is opened directly with SQLiteDatabase.openDatabase rather than through the helper,
		// so super.close() alone would not close it.
		if (mDb != null) {
			mDb.close();
		}
		super.close();

	}
}
