/*
 * Holds one lesson of a class. Constructors fill every field except module, so getModule returns
 * null until setModule is called. The two constructors differ only in whether the id is set;
 * without one it stays 0.
 */
package snok.stubefrie.model;

/**
 * A lesson of a class: place, docent, start and end time, weekday (0 = Monday) and week (0 = plan
 * A, 1 = plan B).
 */
public class Term {
	private String place;
	private String docent;
	private Time start;
	private Time end;
	private int weekday;
	private int week;
	private int moduleId;
	private int id;
	/**
	 * Kept apart from moduleId; nothing here keeps the two in step.
	 */
	private Module module;

	public Term(String place, String docent, Time start, Time end, int weekday, int week, int moduleId) {
		this.place = place;
		this.docent = docent;
		this.start = start;
		this.end = end;
		this.weekday = weekday;
		this.week = week;
		this.moduleId = moduleId;
	}

	public Term(String place, String docent, Time start, Time end, int weekday, int week, int moduleId, int id) {
		this(place, docent, start, end, weekday, week, moduleId);
		// Fields are set by the chained constructor first, so only id is added here.
		this.id = id;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getDocent() {
		return docent;
	}

	public void setDocent(String docent) {
		this.docent = docent;
	}

	public Time getStart() {
		return start;
	}

	public void setStart(Time start) {
		this.start = start;
	}

	public Time getEnd() {
		return end;
	}

	public void setEnd(Time end) {
		this.end = end;
	}

	public int getWeekday() {
		return weekday;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public int getModuleId() {
		return moduleId;
	}

	public int getId() {
		return id;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}
}
