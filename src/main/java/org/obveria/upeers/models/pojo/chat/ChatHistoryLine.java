/*
 * Holds one row of a chat list: the other user, unread and total message counts, the last message
 * text and its time, an online flag and an avatar link. The same state is reachable through public
 * fields and through matching getters and setters, and rows compare by last message time alone.
 */
package org.obveria.upeers.models.pojo.chat;

public class ChatHistoryLine implements Comparable<ChatHistoryLine>{
	 
	public String user;
	public int msgUnRead;
	public int msgCount;
	public String lastMessage;
	public long lastMessageTime;
	public boolean online;
	public String avaLink;

	public ChatHistoryLine() {
	}
	/**
	 * Sorts rows in ascending order of lastMessageTime, so a sorted list starts with the oldest
	 * conversation. For example, 500 compared with 900 gives a negative value. Equal times give 0
	 * whatever the user.
	 */
	@Override
	public int compareTo(ChatHistoryLine c) {
		return Long.compare(this.lastMessageTime, c.getLastMessageTime());
	}

	public String getAvaLink() {
		return avaLink;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public long getLastMessageTime() {
		return lastMessageTime;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public int getMsgUnRead() {
		return msgUnRead;
	}

	public String getUser() {
		return user;
	}

	public boolean isOnline() {
		return online;
	}

	public void setAvaLink(String avaLink) {
		this.avaLink = avaLink;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	
	public void setLastMessageTime(long lastMessageTime) {
		this.lastMessageTime = lastMessageTime;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public void setMsgUnRead(int msgUnRead) {
		this.msgUnRead = msgUnRead;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
