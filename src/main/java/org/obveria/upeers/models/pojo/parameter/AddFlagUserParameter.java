/*
 * Groups the flagging user's id and name with the flagged user's name into one parameter object.
 * Field names keep their underscore form, and the getters and setters mirror them.
 */
package org.obveria.upeers.models.pojo.parameter;

public class AddFlagUserParameter {
	String user_id_flagger;
	String user_name_flagger;
	String user_name_flagged;

	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public AddFlagUserParameter() {
	}
	public AddFlagUserParameter(String user_id_flagger, String user_name_flagger, String user_name_flagged) {
		this.user_id_flagger = user_id_flagger;
		this.user_name_flagger = user_name_flagger;
		this.user_name_flagged = user_name_flagged;
	}
	public String getUser_id_flagger() {
		return user_id_flagger;
	}
	public String getUser_name_flagged() {
		return user_name_flagged;
	}
	public String getUser_name_flagger() {
		return user_name_flagger;
	}
	public void setUser_id_flagger(String user_id_flagger) {
		this.user_id_flagger = user_id_flagger;
	}
	public void setUser_name_flagged(String user_name_flagged) {
		this.user_name_flagged = user_name_flagged;
	}
	
	public void setUser_name_flagger(String user_name_flagger) {
		this.user_name_flagger = user_name_flagger;
	}

}
