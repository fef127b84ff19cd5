package org.obveria.upeers.models.pojo.parameter;

import app.payload.BaseModel;

/**
 * Request body for a login; the email field carries the user name or the email.
 */
public class LoginParameter extends BaseModel {
	String email;
	String password;

	/**
	 * Both arguments are Strings, email first, so passing them in the wrong order still compiles.
	 */
	public LoginParameter(String email, String password) {
		this.email = email;
		this.password = password;
	}
}
