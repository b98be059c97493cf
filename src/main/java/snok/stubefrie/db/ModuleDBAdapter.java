/*
 * Wraps the SQLite database with three tables: modules, terms (a module's time slots per weekday
 * and week) and assignments (tasks tied to a module). It converts rows to and from Module, Term,
 * Assignment and Time. The constructor only builds a DBOpenHelper; open() must run before any
 * other method, since each one goes through the db field it sets (YaspApplication does this once
 * at startup). Single-row getters move to the first row and read fixed column positions, so they
 * expect the row to exist. Methods that return a Cursor leave closing it to the caller.
 */
package snok.stubefrie.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

import snok.stubefrie.model.Assignment;
import snok.stubefrie.model.Module;
import snok.stubefrie.model.Term;
import snok.stubefrie.model.Time;

public class ModuleDBAdapter {
 
	public static final String TERM_TABLE = "terms";
	public static final String TERM_PLACE = "place";
	public static final String TERM_DOCENT = "docent";
	public static final String TERM_START = "start";
	public static final String TERM_END = "end";
	public static final String TERM_WEEKDAY = "weekday";
	public static final String TERM_WEEK = "week";
	public static final String TERM_MODULE = "module_id";
	
	/**
	 * DBOpenHelper.onUpgrade spells the modules columns out literally, so these values must stay
	 * in step with it.
	 */
	public static final String MODULE_TABLE = "modules";
	public static final String MODULE_NAME = "name";
	public static final String MODULE_COLOR_ID = "color_id";
	
	public static final String ASS_TABLE = "assignments";
	public static final String ASS_HEADER = "header";
	public static final String ASS_DESC = "description";
	public static final String ASS_DATE = "date";
	public static final String ASS_TIME = "time";
	public static final String ASS_MODULE = "module_id";
	/**
	 * Stored as an integer: 0 means open and any other value means done, as getNumAss,
	 * getAssignment and deleteAllComplAssignmentsFromModuleName read it.
	 */
	public static final String ASS_DONE = "done";

	
	// ###Datenbankslot ###
	private SQLiteDatabase db;
	
	// ### Konstruktor ###
	private final Context context;
	/**
	 * Only open() reads from this helper; opening creates or upgrades the schema on first use.
	 */
	private DBOpenHelper dbHelper;
	
	public ModuleDBAdapter(Context c) {
		this.context = c;
		dbHelper = new DBOpenHelper(c);
	}
	
	// ### Verwaltungsmethoden ###
	public void close() {
		db.close();
	}
	
	/**
	 * If a writable database can't be had, a read-only one is used, and inserts, updates and
	 * deletes then fail.
	 */
	public void open() throws SQLException {
		try{
			db = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			db = dbHelper.getReadableDatabase();
			Log.d("Mutter",e.getStackTrace().toString());
		}
	}
	
	//Testdaten: pro Plan und Wochentag ein Modul mit fünf Terminen
	public void createTestData() {
		// Two plans times seven weekdays gives 14 modules, each with five terms built from k and
		// k+1, so 70 terms in all, every module with color id 1.
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 7; i++) {
				String name = "Day " + i + " Plan " + j;
				// The names are fixed, so a second run collides with the UNIQUE name column and
				// insertModule returns -1.
				int id = (int) insertModule(new Module(name, 1));
				for (int k = 0; k < 5; k++) {
					String place = "Hallo";
					String docent = "Prof";
					Time start = new Time(k, 0, true);
					Time end = new Time(k + 1, 0, true);
					insertTerm(new Term(place, docent, start, end, i, j, id));
				}
			}
		}
	}
	
	// ### Begin Methoden zum manipulieren von einzelnen Datensätzen ###
	
	// ### INSERT Methoden###
	public long insertModule(Module m) {	
		ContentValues newModule = new ContentValues();
		newModule.put(MODULE_NAME, m.getName());
		newModule.put(MODULE_COLOR_ID, m.getColorId());
		// Returns the new row id, or -1 as SQLiteDatabase.insert does on failure, for example a
		// name already taken.
		return db.insert(MODULE_TABLE, null, newModule);		
	}
	
	public long insertTerm(Term t) {
		ContentValues newTerm = new ContentValues();
		newTerm.put(TERM_PLACE, t.getPlace());
		newTerm.put(TERM_DOCENT, t.getDocent());
		// Times are stored as text from getTimeForDB and turned back into Time by Time.parseTime
		// in the getters.
		newTerm.put(TERM_START, t.getStart().getTimeForDB());
		newTerm.put(TERM_END, t.getEnd().getTimeForDB());
		newTerm.put(TERM_WEEKDAY, t.getWeekday());
	    newTerm.put(TERM_WEEK, t.getWeek());
	    newTerm.put(TERM_MODULE, t.getModuleId());
	    return db.insert(TERM_TABLE, null, newTerm);
	}
	
	public long insertAss(Assignment a)
	{
		ContentValues newAss = new ContentValues();
		newAss.put(ASS_HEADER, a.getHeader());
		newAss.put(ASS_DESC, a.getDesc());
		// Missing date or time leaves the column NULL, and getAssignment then builds the
		// Assignment without date and time.
		if (a.getDate() != null) newAss.put(ASS_DATE, a.getDate());
		if (a.getTime() != null) newAss.put(ASS_TIME, a.getTime().getTimeForDB());
		// New assignments always start open; later only setDoneField writes this column, since
		// updateAssignment leaves it out.
		newAss.put(ASS_DONE,false);
		newAss.put(ASS_MODULE, a.getModuleId());
		return db.insert(ASS_TABLE, null, newAss);
	}
	
	// ### GET Methoden ###
	public Term getLesson(int id)
	{
		Cursor c = db.query(TERM_TABLE, null, "_id == " + id, null, null, null, null);
    	c.moveToFirst();
    	
		// Positions follow CREATE_TERM_TABLE: _id, place, docent, start, end, weekday, week,
		// module_id.
		int newId = c.getInt(0);
		String place = c.getString(1);
		String docent = c.getString(2);
		// The parse flag comes from the "timeformat" setting (default true), unlike
		// getAllLessonsForPlan, which always passes true.
		Time start = Time.parseTime(c.getString(3),PreferenceManager.getDefaultSharedPreferences(context).getBoolean("timeformat", true));
		Time end = Time.parseTime(c.getString(4),PreferenceManager.getDefaultSharedPreferences(context).getBoolean("timeformat", true));
		int weekday = c.getInt(5);
		int week = c.getInt(6);
		int moduleId = c.getInt(7);
		
    	c.close();
    	return new Term (place,docent,start,end,weekday,week,moduleId, newId);	
	}
	
	public Module getModule(int id)
	{
    	Cursor c = db.query(MODULE_TABLE, null, "_id == " + id, null, null, null, null);
    	c.moveToFirst();

    	// Positions 1 and 2 are name and color_id; the id passed in is reused rather than read
    	// back.
    	String name = c.getString(1);
    	int colorId = c.getInt(2);
    	c.close();
    	return new Module (name,colorId, id);
    }
	
	public String getModuleNameFromLessonId(int id)
	{
		// Joins the term to its owning module and returns that module's name from the first row.
		String query = "select name from modules, terms where terms._id = " + id + " AND modules._id = terms.module_id";
		Cursor c = db.rawQuery(query, null);
		c.moveToFirst();
		String name = c.getString(0);
		c.close();
		return name;
	}
	
	public ArrayList<Module> getAllModulesForDate(String date)
	{
		ArrayList<Module> result = new ArrayList<Module>();
		String query = "select * from modules, terms where date = ?";
		Cursor c = db.rawQuery(query, new String[]{date});
		while (c.moveToNext()) {
			
			int id = c.getInt(0);
			String name = c.getString(1);
			int colorId = c.getInt(2);
			result.add(new Module(name, colorId, id));
		}
		
		c.close();
		return result;
	}
    
	public Cursor getAllLessonsCursorForDay(int weekday, int week) {
    	// Only terms whose module exists are returned, in the column order listed, sorted by
    	// comparing the stored start text; the caller must close the cursor.
    	String query = "select terms._id, place, docent, terms.start, terms.end, module_id, name, color_id from terms, modules where weekday = " + weekday + " AND week = " + week + " AND terms.module_id = modules._id order by start asc";
    	Cursor c = db.rawQuery(query, null);
	    
		return c;
	}
	
	public ArrayList<Term> getAllLessonsForPlan(int week, boolean showWeekend)
	{
			String query;
			if (showWeekend)
			{
				query = "select _id, place, docent, start, end, weekday, module_id from terms where week = " + week ;
			} else {
				//Samstage und Sonntage ausschließen
				query = "select _id, place, docent, start, end, weekday, module_id from terms where week = "+week+" and weekday != 5 and weekday != 6";
			}
	    	Cursor c = db.rawQuery(query, null);
	    	ArrayList<Term> result = new ArrayList<Term>();
		    while(c.moveToNext()) {
		    	int newId = c.getInt(0);
		    	String place = c.getString(1);
		    	String docent = c.getString(2);
		    	Time start = Time.parseTime(c.getString(3),true);
		    	Time end = Time.parseTime(c.getString(4),true);
		    	int weekday = c.getInt(5);
		    	int moduleId = c.getInt(6);
		    	// One extra query per row attaches the full Module to each Term.
		    	Module module = getModule(moduleId);
		    	Term t = new Term(place,docent,start,end,weekday,week,moduleId, newId);
		    	t.setModule(module);
		    	result.add(t);
		    }
		    c.close();
		    return result;
		}
	
	public boolean deleteLesson(long id) {
		// True only if a row was removed, so an unknown id gives false; assignments are not
		// touched.
		return db.delete(TERM_TABLE, "_id == " + id, null) > 0;
	}
	
	public ArrayList<String> getAllModuleNamesExcept(String current)
	{
		// The join with terms leaves out modules with no term, and distinct keeps one entry per
		// name. current must not be null, since equals is called on it. For example, names A, B, C
		// with current "B" give [A, C].
		String query = "select distinct name from modules, terms where modules._id = module_id order by name asc";
		Cursor c = db.rawQuery(query, null);
		ArrayList<String> result = new ArrayList<String>();
		while (c.moveToNext())
		{
			if (!current.equals(c.getString(0))) result.add(c.getString(0));
		}
		c.close();
		return result;
	}
	
	public ArrayList<String> getAllModuleNames()
	{
		String query = "select distinct name from modules, terms where modules._id = module_id order by name asc";
		Cursor c = db.rawQuery(query, null);
		ArrayList<String> result = new ArrayList<String>();
		while (c.moveToNext())
		{
			result.add(c.getString(0));
		}
		c.close();
		return result;
	}

	public Cursor getAllModulesCursor() {
		// Same filter as getAllModuleNames; the columns come back as name, color_id, _id.
		String query = "select distinct name, color_id, modules._id from modules, terms where modules._id = module_id order by name asc";
		Cursor c = db.rawQuery(query, null);
		return c;
	}
	
	public Cursor getAllAssFromModuleName(String name)
	{
		// name is UNIQUE, so rows belong to at most one module; an unknown name gives an empty
		// cursor.
		String query = "select assignments._id, header, description, done, module_id, color_id, date, time from assignments, modules where name = ? AND modules._id = module_id";
		Cursor c = db.rawQuery(query, new String[]{name});

		return c;
	}
	
	public void setDoneField(long id, boolean done)
	{
		ContentValues newAss = new ContentValues();
		newAss.put(ASS_DONE, done);
		db.update(ASS_TABLE, newAss, "_id =" + id, null);
	}
	
	public int updateModule(Module m)
	{
		ContentValues newModule = new ContentValues();
		newModule.put(MODULE_NAME, m.getName());
		newModule.put(MODULE_COLOR_ID, m.getColorId());
        // Returns the number of rows changed, 0 if no module has this id.
        String where = "_id = " + m.getId();
        return db.update(MODULE_TABLE, newModule, where, null);
	}
	
	public int getModuleIdFromName(String name)
	{
		// An unknown name yields no row, so getInt fails; callers must pass an existing name.
		Cursor c = db.rawQuery("select _id from modules where name = ?", new String[]{name});
		c.moveToFirst();
		int result = c.getInt(0);
		c.close();
		return result;
	}
	
	public String getFirstDocentFromModuleName(String name)
	{
		// With no order by, which of the module's terms counts as first is left to SQLite.
		String query = "select docent from modules,terms where modules.name = ? and terms.module_id = modules._id";
		Cursor c = db.rawQuery(query, new String[]{name});
		c.moveToFirst();
		String result = c.getString(0);
		c.close();
		return result;
	}
	
	public String getFirstPlaceFromModuleName(String name)
	{
		String query = "select place from modules,terms where modules.name = ? and terms.module_id = modules._id";
		Cursor c = db.rawQuery(query, new String[]{name});
		c.moveToFirst();
		String result = c.getString(0);
		c.close();
		return result;
	}
	
	public int getColorIdFromModulename(String name)
	{
		String query = "select color_id from modules where name = ?";
		Cursor c = db.rawQuery(query, new String[]{name});
		c.moveToFirst();
		int result = c.getInt(0);
		c.close();
		return result;
	}
	
	public int getNumAss(String name) {
		// Counts open assignments of one module. If there are none, group by yields no row,
		// moveToFirst is false and 0 is returned.
		String query = "select count(*) from modules, assignments where modules._id = assignments.module_id and done = 0 and name = ? group by name";
		Log.d("Mutter",query);
		Cursor c = db.rawQuery(query, new String[]{name});
		int i = 0; 
		if (c.moveToFirst()) i = c.getInt(0);
		c.close();
		return i;
	}

	public boolean deleteAllComplAssignmentsFromModuleName(String name) {
		int id = getModuleIdFromName(name);
		// done != 0 removes every completed assignment and keeps the open ones.
		return db.delete(ASS_TABLE, "module_id = " + id + " and done != 0 ", null) > 0;
	}
	
	public boolean deleteAllAssignmentsFromModule(long moduleId) {
		return db.delete(ASS_TABLE, "module_id == " + moduleId, null) > 0;
	}

	public void deleteAllAssignmentsFromDeltedModule() {
		// Removes assignments whose module row is gone, such as those left behind by
		// deleteAllUnusedModules, so it should run after that call.
		String query = "delete from assignments where not exists (select _id from modules where modules._id = assignments.module_id)";
		db.execSQL(query);
	}
	
	public boolean deleteAss(long id) {
		return db.delete(ASS_TABLE, "_id == " + id, null) > 0;
	}

	public Assignment getAssignment(int id) {
		String query = "select * from assignments where _id = " + id;
		Assignment assignment;
		Cursor c = db.rawQuery(query, null);
		c.moveToFirst();
		int assId = c.getInt(0);
		String header = c.getString(1);
		String desc = c.getString(2);
		boolean done;
		// select * follows CREATE_ASS_TABLE: 3 date, 4 time, 5 done, 6 module_id.
		if (c.getInt(5) == 0) done = false; else done = true;
		int moduleId = c.getInt(6);
		// If either date or time is NULL, both are dropped and the dateless constructor is used.
		if (c.getString(3) == null || c.getString(4) == null) {
			c.close();
			assignment = new Assignment(header,desc,done,moduleId,assId);
		} else {
			String date = c.getString(3);
			Time time = Time.parseTime(c.getString(4),PreferenceManager.getDefaultSharedPreferences(context).getBoolean("timeformat", true));
			c.close();
			assignment = new Assignment(header,desc,date,time,done,moduleId,assId);
		}
		return assignment;
	}

	public int updateTerm(Term t) {
		ContentValues newTerm = new ContentValues();
		newTerm.put(TERM_PLACE, t.getPlace());
		newTerm.put(TERM_DOCENT, t.getDocent());
		newTerm.put(TERM_START, t.getStart().getTimeForDB());
		newTerm.put(TERM_END, t.getEnd().getTimeForDB());
		newTerm.put(TERM_WEEKDAY, t.getWeekday());
	    newTerm.put(TERM_WEEK, t.getWeek());
	    newTerm.put(TERM_MODULE, t.getModuleId());
        String where = "_id = " + t.getId();
        return db.update(TERM_TABLE, newTerm, where, null);
	}
	
	public int updateAssignment(Assignment ass)
	{
		ContentValues newAss = new ContentValues();
		newAss.put(ASS_HEADER, ass.getHeader());
		newAss.put(ASS_DESC, ass.getDesc());
		// Unlike insertAss, absent values are written as NULL so an earlier date or time is
		// cleared; done is left unchanged.
		if (ass.getDate() != null) newAss.put(ASS_DATE, ass.getDate());
			else newAss.putNull(ASS_DATE);
		if (ass.getTime() != null) newAss.put(ASS_TIME, ass.getTime().getTimeForDB());
			else newAss.putNull(ASS_TIME);
		newAss.put(ASS_MODULE, ass.getModuleId());
        String where = "_id = " + ass.getId();
        return db.update(ASS_TABLE, newAss, where, null);
	}

	public void deleteAllUnusedModules() {
		// Deletes modules with no term left; their assignments stay until
		// deleteAllAssignmentsFromDeltedModule runs.
		String query = "delete from modules where not exists (select module_id from terms where " +
				"modules._id = terms.module_id)";
		db.execSQL(query);	
	}
}
