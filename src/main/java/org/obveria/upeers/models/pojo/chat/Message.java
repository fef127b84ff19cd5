/*
 * Carries one chat message: sender and receiver ids, body, read status, sent or received type, a
 * pack id and its creation time. Messages compare by their millisecond time field, so a sorted
 * list runs oldest first.
 */
package org.obveria.upeers.models.pojo.chat;

import java.util.Date;

import app.payload.BaseModel;

public class Message extends BaseModel implements Comparable<Message>{

	/**
	 * Values for status (unread or read) and for messageType (sent or received). Because both
	 * fields default to 0, a new Message counts as unread and sent until the setters change it.
	 */
	public static final int ST_UNREAD = 0;
	public static final int ST_READ = 1;
	public static final int TYPE_SENT = 0;
	public static final int TYPE_RECEIVED = 1;
	
	String packId;
	
	String toId;
	String fromId;
	String body;
	int status;

	int messageType;
	
	long time;
	Date createDate;

	public Message() {
	}

	/**
	 * Stamps createDate with the current moment and copies its epoch milliseconds into time, so
	 * the two agree. toId, packId, status and messageType keep their defaults.
	 */
	public Message(String fromId, String body) {
		this.fromId = fromId;
		this.body = body;
		createDate = new Date();
		time = createDate.getTime();
	}

	
	/**
	 * Compares only time, not createDate. A message built with the no-argument constructor has
	 * time 0 and sorts before any stamped one.
	 */
	@Override
	public int compareTo(Message pMessage) {
		return Long.compare(this.time, pMessage.getTime());
	}
	public String getBody() {
		return body;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getFromId() {
		return fromId;
	}

	public int getMessageType() {
		return messageType;
	}

	public String getPackId() {
		return packId;
	}

	public int getStatus() {
		return status;
	}

	public long getTime() {
		return time;
	}

	public String getToId() {
		return toId;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setToId(String toId) {
		this.toId = toId;
	}


}
