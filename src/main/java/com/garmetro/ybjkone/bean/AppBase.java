package com.garmetro.ybjkone.bean;

/**
 * Serializable holder of a question's ID, type, sort order, answer and score.
 */
public class AppBase implements java.io.Serializable{
	
	protected String  baseID;
	protected int     type;
	protected String  answer;
	protected int     sortID;
	protected int     score;
	
	public AppBase() {
		
	}

	/**
	 * type and sortID arrive as decimal strings and are parsed with Integer.valueOf, so a null or
	 * non-numeric value throws NumberFormatException.
	 */
	public AppBase(String baseID, String type, String sortID, String daan, int score) {
		this.baseID = baseID;
		this.type = Integer.valueOf(type);
		this.answer = daan;
		this.sortID = Integer.valueOf(sortID);
		this.score = score;
	}

	/**
	 * @return answer
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * @return baseID
	 */
	public String getBaseID() {
		return baseID;
	}

	/**
	 * @return score
	 */
	public int getScore() {
		return score;
	}


	/**
	 * @return sortID
	 */
	public int getSortID() {
		return sortID;
	}

	/**
	 * @return type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param answer 设置为 answer
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * @param baseID 设置为 baseID
	 */
	public void setBaseID(String baseID) {
		this.baseID = baseID;
	}

	/**
	 * @param score 设置为 score
	 */
	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * @param sortID 设置为 sortID
	 */
	public void setSortID(int sortID) {
		this.sortID = sortID;
	}

	/**
	 * @param type 设置为 type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	
}
