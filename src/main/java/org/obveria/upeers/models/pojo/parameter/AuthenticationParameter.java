/*
 * Pairs an aid with a token so both can be passed together as a single authentication argument.
 */
package org.obveria.upeers.models.pojo.parameter;

public class AuthenticationParameter {
	private String aid;
	private String token;
	public AuthenticationParameter(String aid, String token) {
		super();
		this.aid = aid;
		this.token = token;
	}
	public String getAid() {
		return aid;
	}
	public String getToken() {
		return token;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	

}
