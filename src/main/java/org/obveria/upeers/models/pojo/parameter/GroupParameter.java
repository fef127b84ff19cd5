/*
 * Bundles an aid and a token with a group id and a sub-group id into one parameter object.
 */
package org.obveria.upeers.models.pojo.parameter;

import app.payload.BaseModel;

public class GroupParameter extends BaseModel{
	String aid;
	String token;
	String groupId;
	String subGroupId;
	
	/**
	 * All four arguments are Strings, so their order matters: aid, token, groupId, subGroupId.
	 */
	public GroupParameter(String aid, String token, String groupId, String subGroupId) {
		this.aid = aid;
		this.token = token;
		this.groupId = groupId;
		this.subGroupId = subGroupId;
	}
	public String getAid() {
		return aid;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getSubGroupId() {
		return subGroupId;
	}
	public String getToken() {
		return token;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setSubGroupId(String subGroupId) {
		this.subGroupId = subGroupId;
	}
	public void setToken(String token) {
		this.token = token;
	}

}
