/*
 * Holds one news item: title, web link, body text, an image string and a selected flag. The
 * no-argument constructor starts every text field empty and the flag false; the two-argument one
 * takes the title and link. Each setter stores its value as given and returns true.
 */
package com.quamerex.vignettespa;

public class NewsElement {
	private String title;
	private String weblink;
	private String body;
	private String image;
	private boolean selected;

	// Constructor with no parameters
	public NewsElement() {
		this.title = "";
		this.weblink = "";
		this.body = "";
		this.image = "";
		this.selected = false;
	}

	// Constructor
	public NewsElement(String name, String link) {
		this.title = name;
		this.weblink = link;
		this.body= "";
		this.image = "";
		this.selected = false;
	}

	// Setters
	public boolean SetTitle(String name) {
		this.title = name;
		return(true);
	}


	public boolean SetWeblink(String link) {
		this.weblink = link;
		return(true);
	}

	public boolean SetSelected(boolean value) {
		this.selected = value;
		return true;
	}

	/**
	 * Flips the selected flag and, like the setters, always returns true.
	 */
	public boolean ToggleSelected() {
		if (selected)
			selected = false;
		else 
			selected = true;
		return true;
	}


	public boolean SetBody(String body) {
		this.body = body;
		return true;
	}

	public boolean SetImage(String image) {
		this.image = image;
		return true;
	}

	// Return methods

	public String GetTitle() {
		return(this.title);
		}

	public String GetWeblink() {
		return(this.weblink);
	}

	public String GetBody() {
		return(this.body);
	}

	public String GetImage() {
		return(this.image);
	}

	public boolean GetSelected() {
		return (this.selected);
	}

	public void Display() {
	}
}
