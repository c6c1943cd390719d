/*
 * Holds one news source as read from a JSON entry: its name, link, image and language, plus a
 * class, tag and attribute string for each of three groups (summary, news and image). NewsCaster
 * builds one per entry through the setters and, on a tap, copies every getter's value into the
 * Intent for HeadlinesList.
 */
package com.quamerex.vignettespa;

public class NewsSource {
	private String MainName;
	private String MainLink;
	private String MainImage;
	private String Language;
	private String SummaryClass;
	private String SummaryTag;
	private String SummaryAttr;
	private String NewsClass;
	private String NewsTag;
	private String NewsAttr;
	private String ImageClass;
	private String ImageTag;
	private String ImageAttr;

	// Constructor with no parameters
	public NewsSource() {
		this.MainName = "";
		this.MainLink = "";
		this.MainImage = "";
		this.Language = "";
		this.SummaryClass = "";
		this.SummaryTag = "";
		this.SummaryAttr= "";
		this.NewsClass = "";
		this.NewsTag = "";
		this.NewsAttr = "";
		this.ImageClass = "";
		this.ImageTag = "";
		this.ImageAttr = "";
	}

	/** Constructor with name and link */

	public NewsSource(String name, String link) {
		this.MainName = name;
		this.MainLink = link;
		this.MainImage = "";
		this.Language = "";
		this.SummaryClass = "";
		this.SummaryTag = "";
		this.SummaryAttr= "";
		this.NewsClass = "";
		this.NewsTag = "";
		this.NewsAttr = "";
	}


	// Setters
	public boolean SetMainName(String name) {
		// Setters store the value without checks and always return true.
		this.MainName = name;
		return true;
	}

	public boolean SetMainLink(String link) {
		this.MainLink = link;
		return true;
	}

	public boolean SetMainImage(String image) {
		this.MainImage = image;
		return true;
	}

	public boolean SetLanguage(String language) {
		this.Language = language;
		return true;
	}

	/**
	 * Each grouped setter takes class, tag and attribute in that order; NewsCaster passes the JSON
	 * values in the same order.
	 */
	public boolean SetSummary(String sClass, String sTag, String sAttr) {
		this.SummaryClass = sClass;
		this.SummaryTag = sTag;
		this.SummaryAttr = sAttr;
		return true;
	}

	public boolean SetNews(String nClass, String nTag, String nAttr) {
		this.NewsClass = nClass;
		this.NewsTag = nTag;
		this.NewsAttr = nAttr;
		return true;
	}

	public boolean SetImage(String iClass, String iTag, String iAttr) {
		this.ImageClass = iClass;
		this.ImageTag = iTag;
		this.ImageAttr = iAttr;
		return true;
	}



	// Return methods
	public String GetMainName() {
		return(this.MainName);
		}

	public String GetMainLink() {
		return(this.MainLink);
	}

	public String GetMainImage() {
		return(this.MainImage);
	}

	public String GetLanguage() {
		return(this.Language);
	}

	public String GetSummaryClass() {
		return(this.SummaryClass);
	}

	public String GetSummaryTag() {
		return(this.SummaryTag);
	}


	public String GetSummaryAttr() {
		return(this.SummaryAttr);
	}

	public String GetNewsClass() {
		return(this.NewsClass);
	}
	
	public String GetNewsTag() {
		return(this.NewsTag);
	}
	
	public String GetNewsAttr() {
		return(this.NewsAttr);
	}
	
	public String GetImageClass() {
		return(this.ImageClass);
	}
	
	public String GetImageTag() {
		return(this.ImageTag);
	}
	
	public String GetImageAttr() {
		return(this.ImageAttr);
	}

	public void Display() {
	}
}
