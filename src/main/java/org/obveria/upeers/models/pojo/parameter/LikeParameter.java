package org.obveria.upeers.models.pojo.parameter;

import org.codehaus.jackson.annotate.JsonAutoDetect;

import app.payload.BaseModel;

/**
 * Request body for liking a campaign or a comment, given by its id.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class LikeParameter extends BaseModel {
	String aid;
	String token;
	/**
	 * This is the campaign's or the comment's id; the same body serves both kinds of like.
	 */
	String id;

	public LikeParameter(String aid, String token, String id) {
		this.aid = aid;
		this.token = token;
		this.id = id;
	}
}
