/*
 * Holds one assignment. Constructors without a date or time chain to the full one with both set to
 * null. Constructors that take an id chain first and then set it. A record built without an id
 * keeps id 0 until setId is called.
 */
package snok.stubefrie.model;

/**
 * An assignment of a class. The deadline is optional: a date as yyyy-MM-dd and a time, both null
 * without one.
 */
public class Assignment {
	private String header;
	private String desc;
	private String date;
	private Time time;
	private boolean done;
	private int moduleId;
	/**
	 * Zero until it is given by a constructor or by setId.
	 */
	private int id;

	public Assignment(String header, String desc, boolean done, int moduleId) {
		this(header, desc, null, null, done, moduleId);
	}

	public Assignment(String header, String desc, boolean done, int moduleId, int id) {
		this(header, desc, null, null, done, moduleId, id);
	}

	public Assignment(String header, String desc, String date, Time time, boolean done, int moduleId) {
		this.header = header;
		this.desc = desc;
		this.date = date;
		this.time = time;
		this.done = done;
		this.moduleId = moduleId;
	}

	public Assignment(String header, String desc, String date, Time time, boolean done, int moduleId, int id) {
		this(header, desc, date, time, done, moduleId);
		this.id = id;
	}

	public String getHeader() {
		return header;
	}

	public String getDesc() {
		return desc;
	}

	public String getDate() {
		return date;
	}

	public Time getTime() {
		return time;
	}

	public int getModuleId() {
		return moduleId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
