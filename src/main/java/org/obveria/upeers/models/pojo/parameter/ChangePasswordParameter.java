/*
 * Bundles an aid with old and new password strings and a challenge key into one parameter object.
 */
package org.obveria.upeers.models.pojo.parameter;

import app.payload.BaseModel;

public class ChangePasswordParameter extends BaseModel{
	String aid;
	String old_passWord;
	String new_passWord;
	String challengeKey;
	
	public ChangePasswordParameter(String aid, String old_passWord, String new_passWord) {
		super();
		this.aid = aid;
		this.old_passWord = old_passWord;
		this.new_passWord = new_passWord;
		// challengeKey is always set to the same fixed literal here and is never derived from the
		// arguments. Only setChallengeKey can change it.
		challengeKey = "challengeKey";
	}

	public String getAid() {
		return aid;
	}

	public String getChallengeKey() {
		return challengeKey;
	}

	public String getNew_passWord() {
		return new_passWord;
	}

	public String getOld_passWord() {
		return old_passWord;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setChallengeKey(String challengeKey) {
		this.challengeKey = challengeKey;
	}

	public void setNew_passWord(String new_passWord) {
		this.new_passWord = new_passWord;
	}

	public void setOld_passWord(String old_passWord) {
		this.old_passWord = old_passWord;
	}
	
	
}
