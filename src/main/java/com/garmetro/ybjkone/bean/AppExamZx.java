package com.garmetro.ybjkone.bean;

public class AppExamZx {
	private int id;
	private int SpeID;
	/**
	 * Defaults to 0 when never set. The setters assign the capitalised fields directly, and count
	 * is only what was last set, not computed here.
	 */
	private int ParentID = 0;

	private String SpeName;
	private int count;

	/**
	 * @return count
	 */
	public int getCount() {
		return count;
	}


	public int getId() {
		return id;
	}


	/**
	 * @return parentID
	 */
	public int getParentID() {
		return ParentID;
	}


	/**
	 * @return speID
	 */
	public int getSpeID() {
		return SpeID;
	}


	/**
	 * @return speName
	 */
	public String getSpeName() {
		return SpeName;
	}


	/**
	 * @param count 设置为 count
	 */
	public void setCount(int count) {
		this.count = count;
	}


	public void setId(int id) {
		this.id = id;
	}


	/**
	 * @param parentID 设置为 parentID
	 */
	public void setParentID(int parentID) {
		ParentID = parentID;
	}


	/**
	 * @param speID 设置为 speID
	 */
	public void setSpeID(int speID) {
		SpeID = speID;
	}


	/**
	 * @param speName 设置为 speName
	 */
	public void setSpeName(String speName) {
		SpeName = speName;
	}

}
