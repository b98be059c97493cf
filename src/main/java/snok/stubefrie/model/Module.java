package snok.stubefrie.model;

/**
 * A class (subject) with its name and the index of its colour in R.array.colors.
 */
public class Module {
	private String name;
	private int colorId;
	private int id;

	public Module(String name, int colorId) {
		this.name = name;
		this.colorId = colorId;
	}

	public Module(String name, int colorId, int id) {
		this(name, colorId);
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
