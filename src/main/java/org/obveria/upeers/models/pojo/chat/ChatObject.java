/*
 * Describes one chat session to open: its mode, the two participants, an optional campaign id and
 * title, and a starting message. The object can cross an Android Parcel. writeToParcel writes the
 * mode and then five strings, and the Parcel constructor reads them back in that same order.
 * CREATOR is the Parcelable.Creator that Android looks up when unparcelling.
 */
package org.obveria.upeers.models.pojo.chat;

import android.os.Parcel;
import android.os.Parcelable;

import app.payload.BaseModel;
import app.payload.ChatObjectCreator;

public class ChatObject extends BaseModel implements Parcelable {
	/**
	 * The two mode values stored in mode. NORMAL is also used by UMessage as its default mode.
	 */
	public final static int NORMAL = 0;
	public final static int INCOGNITO = 1;
	public static final Parcelable.Creator<ChatObject> CREATOR = new ChatObjectCreator();
	int mode = 0;
	String me;
	String friend;
	String campaignId;
	String campaignTitle;
	String initMessage = "";

	public ChatObject() {
		this(NORMAL);
	}

	/**
	 * The no-argument and one-argument constructors both chain to the three-argument one. An
	 * instance built this way starts with an empty initMessage, and with me, campaignId and
	 * campaignTitle left null.
	 */
	public ChatObject(final int mode) {
		this(mode, null);
	}

	public ChatObject(final int mode, final String friend) {
		super();
		this.mode = mode;
		this.friend = friend;
		this.initMessage = "";
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later field. initMessage takes whatever string was parcelled, which may
	 * be null even though the field initializer is an empty string.
	 */
	public ChatObject(Parcel parcel) {
		mode = parcel.readInt();
		me = parcel.readString();
		friend = parcel.readString();
		campaignId = parcel.readString();
		campaignTitle = parcel.readString();
		initMessage = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public String getCampaignTitle() {
		return campaignTitle;
	}

	public String getFriend() {
		return friend;
	}

	public String getInitMessage() {
		return initMessage;
	}

	public String getMe() {
		return me;
	}

	public int getMode() {
		return mode;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public void setCampaignTitle(String campaignTitle) {
		this.campaignTitle = campaignTitle;
	}

	public void setFriend(String friend) {
		this.friend = friend;
	}

	public void setInitMessage(String initMessage) {
		this.initMessage = initMessage;
	}

	public void setMe(String me) {
		this.me = me;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Write order is mode, me, friend, campaignId, campaignTitle, initMessage. The Parcel
	 * constructor depends on this exact sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mode);
		dest.writeString(me);
		dest.writeString(friend);
		dest.writeString(campaignId);
		dest.writeString(campaignTitle);
		dest.writeString(initMessage);
	}
}
