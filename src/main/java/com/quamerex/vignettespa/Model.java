package com.quamerex.vignettespa;

/**
 * One row of HeadlinesScreen: the headline's title, its index in HeadlinesList.lista_news and
 * whether it is selected.
 */
public class Model {
	private String name;
	private int index;
	private boolean selected;

	public Model(String name, int index) {
		this.name = name;
		this.index = index;
		this.selected = false;
	}

	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
