/*
 * Wraps a Message with an action kind and a chat mode, so one object can express sending,
 * delivery, read and delete events. Constructors without a mode use ChatObject.NORMAL, and
 * constructors without a kind use SEND.
 */
package org.obveria.upeers.models.pojo.chat;

public class UMessage {

	public static enum Kind {
		SEND, SENDED, UNREAD, READ, DELETE, DELETED
	};

	Kind kind;
	int mode;
	Message msg;

	/**
	 * Yields kind SEND, mode NORMAL and a null msg.
	 */
	public UMessage() {
		this(Kind.SEND, null);
	}

	public UMessage(final Message msg) {
		this(Kind.SEND, msg);
	}

	public UMessage(final Kind kind, final int mode, final Message msg) {
		this.kind = kind;
		this.mode = mode;
		this.msg = msg;
	}

	public UMessage(final Kind kind, final Message msg) {
		this(kind, ChatObject.NORMAL, msg);
	}

	public Kind getKind() {
		return kind;
	}

	public int getMode() {
		return mode;
	}

	public Message getMsg() {
		return msg;
	}

	public void setKind(Kind kind) {
		this.kind = kind;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setMsg(Message msg) {
		this.msg = msg;
	}

}
