/*
 * Creates and upgrades the SQLite schema for modules, terms and assignments, taking table and
 * column names from ModuleDBAdapter's constants. ModuleDBAdapter.open() triggers onCreate on a new
 * install or onUpgrade when the stored version is older than DATABASE_VERSION.
 */
package snok.stubefrie.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "stubefrie.db";
	/**
	 * Raising this makes existing installs run onUpgrade with their old number.
	 */
	public static final int DATABASE_VERSION = 3;
	
	/**
	 * Column order matters: ModuleDBAdapter.getLesson reads terms rows by position in exactly this
	 * order.
	 */
	private static final String CREATE_TERM_TABLE =
		"CREATE TABLE " + ModuleDBAdapter.TERM_TABLE + "(" +
		"_id INTEGER PRIMARY KEY, " +
		ModuleDBAdapter.TERM_PLACE + " TEXT COLLATE NOCASE, " +
		ModuleDBAdapter.TERM_DOCENT + " TEXT COLLATE NOCASE, " +
		ModuleDBAdapter.TERM_START + " TEXT NOT NULL, " +
		ModuleDBAdapter.TERM_END + " TEXT NOT NULL, " +
		ModuleDBAdapter.TERM_WEEKDAY + " INTEGER NOT NULL, " +
		ModuleDBAdapter.TERM_WEEK + " INTEGER NOT NULL, " +
		ModuleDBAdapter.TERM_MODULE + " INTEGER NOT NULL REFERENCES " +
		ModuleDBAdapter.MODULE_TABLE +
		"(_id));";
	
	/**
	 * The UNIQUE name lets ModuleDBAdapter look a module up by name and expect at most one row.
	 */
	private static final String CREATE_MODULE_TABLE =
		"CREATE TABLE " + ModuleDBAdapter.MODULE_TABLE + "(" +
		"_id INTEGER PRIMARY KEY, " +
		ModuleDBAdapter.MODULE_NAME + " TEXT UNIQUE NOT NULL, " +
		ModuleDBAdapter.MODULE_COLOR_ID + " INTEGER NOT NULL);";
	
	/**
	 * date and time may be NULL; ModuleDBAdapter.getAssignment reads columns 3 to 6 by position in
	 * this order.
	 */
	private static final String CREATE_ASS_TABLE =
		"CREATE TABLE " + ModuleDBAdapter.ASS_TABLE + "(" +
		"_id INTEGER PRIMARY KEY, " +
		ModuleDBAdapter.ASS_HEADER + " TEXT NOT NULL, " +
		ModuleDBAdapter.ASS_DESC + " TEXT, " +
		ModuleDBAdapter.ASS_DATE + " TEXT, " +
		ModuleDBAdapter.ASS_TIME + " TEXT, " +
		ModuleDBAdapter.ASS_DONE + " INTEGER NOT NULL, " +
		ModuleDBAdapter.ASS_MODULE + " INTEGER NOT NULL REFERENCES " +
		ModuleDBAdapter.MODULE_TABLE +
		"(_id));";

	
	public DBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// terms is created before modules; SQLite accepts a REFERENCES clause naming a table
			// that does not exist yet.
			db.execSQL(CREATE_TERM_TABLE);
			db.execSQL(CREATE_MODULE_TABLE);
			db.execSQL(CREATE_ASS_TABLE);
		} catch (SQLException e) {
			// A failure is only logged, and any statements after the failing one are skipped.
			Log.d("Mutter", e.getMessage());
		}		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no break after case 1, so a version 1 database gets the assignments table and
		// then the version 2 module rebuild. A version 2 database gets only the rebuild.
		switch (oldVersion) {
		case 1:
			db.execSQL(CREATE_ASS_TABLE);
		case 2:
			// The rebuild leaves modules defined like CREATE_MODULE_TABLE while copying every _id,
			// so module_id values in terms and assignments still point at the same rows. The
			// column names here are literals, not ModuleDBAdapter constants.
			final String createModuleTable = "CREATE TABLE modules2(_id INTEGER PRIMARY KEY, name TEXT UNIQUE NOT NULL, color_id INTEGER NOT NULL);";
			final String copy = "INSERT INTO modules2 (_id,name,color_id) SELECT _id,name,color_id FROM modules;";
			final String drop = "DROP TABLE modules;";
			final String rename = "ALTER TABLE modules2 RENAME TO modules;";
			db.execSQL(createModuleTable);
			db.execSQL(copy);
			db.execSQL(drop);
			db.execSQL(rename);
		}
	}


}
