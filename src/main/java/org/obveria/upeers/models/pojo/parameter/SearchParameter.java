/*
 * Holds the criteria for a campaign search: keyword, category, price range, paging, ordering,
 * state, location, distance and a list of detail values. The no-argument constructor and clear()
 * set the same defaults and take the account aid from app preferences. The object crosses an
 * Android Parcel through writeToParcel and the Parcel constructor, which must keep the same field
 * order. Only accountAid and appId are left out of the parcel.
 */
package org.obveria.upeers.models.pojo.parameter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.obveria.upeers.UPeersApp;
import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.category.DetailValue;

import app.payload.BaseModel;
import app.payload.SearchParameterCreator;

public class SearchParameter extends BaseModel implements Parcelable, Cloneable {

	public static final Parcelable.Creator<SearchParameter> CREATOR = new SearchParameterCreator();
	/**
	 * Paging defaults are kept as strings, not numbers. start is 0 and rows is 10.
	 */
	public static final String DEFAULT_ROW = "10";
	public static final String DEFAULT_START = "0";

	String location;
	String keyword;
	String category_id;
	String subcategory_id;
	String min_price;
	String max_price;
	String start;
	String rows;
	String orders;
	String state;
	String distance;
	
	List<DetailValue> details;
	
	String accountAid;
	String appId;

	/**
	 * Every text criterion starts empty, not null, and details starts as an empty list. accountAid
	 * is null when the preferences hold no account.
	 */
	public SearchParameter() {
		keyword = "";
		category_id = "";
		subcategory_id = "";
		min_price = "";
		max_price = "";
		start = DEFAULT_START;
		rows = DEFAULT_ROW;
		orders = "";
		state = "";
		details = new ArrayList<DetailValue>();
		location = ""; 
		distance = "";
		
		Account account = UPeersApp.getPrefs().getAccount();
		accountAid = account != null ? account.getAid() : null;
		appId = "STUDENT";
	}

	/**
	 * Reads fields in writeToParcel's order: nine strings, the details list, then location and
	 * distance. accountAid and appId are not in the parcel, so they stay null here.
	 */
	public SearchParameter(final Parcel parcel) {

		keyword = parcel.readString();
		category_id = parcel.readString();
		subcategory_id = parcel.readString();
		min_price = parcel.readString();
		max_price = parcel.readString();
		start = parcel.readString();
		rows = parcel.readString();
		orders = parcel.readString();
		state = parcel.readString();

		details = new ArrayList<DetailValue>();
		// Fills the fresh list using this class's class loader to resolve the parcelled
		// DetailValue elements.
		parcel.readList(details, this.getClass().getClassLoader());

		location = parcel.readString();
		distance = parcel.readString();
	}

	/**
	 * Resets to the same values as the no-argument constructor, including a new read of the
	 * account aid. details is replaced with a new list rather than emptied, so a list obtained
	 * earlier from getDetails keeps its old contents.
	 */
	public void clear() {
		keyword = "";
		category_id = "";
		subcategory_id = "";
		min_price = "";
		max_price = "";
		start = DEFAULT_START;
		rows = DEFAULT_ROW;
		orders = "";
		state = "";
		details = new ArrayList<DetailValue>();
		location = ""; 
		distance = "";
		
		Account account = UPeersApp.getPrefs().getAccount();
		accountAid = account != null ? account.getAid() : null;
		appId = "STUDENT";
	}

	/**
	 * Returns super.clone(), so how much is copied depends on the superclass. A field-by-field
	 * copy like Object.clone would leave the original and the copy sharing one details list.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAccountAid() {
		return accountAid;
	}

	public String getAppId() {
		return appId;
	}

	public String getCategory_id() {
		return category_id;
	}

	public List<DetailValue> getDetails() {
		return details;
	}

	public String getDistance() {
		return distance;
	}
	public String getKeyword() {
		return keyword;
	}
	
	public String getLocation() {
		return location;
	}

	public String getMax_price() {
		return max_price;
	}

	public String getMin_price() {
		return min_price;
	}

	public String getOrders() {
		return orders;
	}

	public String getRows() {
		return rows;
	}

	public String getStart() {
		return start;
	}

	public String getState() {
		return state;
	}

	public String getSubcategory_id() {
		return subcategory_id;
	}

	public void setAccountAid(String accountAid) {
		this.accountAid = accountAid;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setCategory_id(String category_id) {

		this.category_id = category_id;
	}

	/**
	 * Stores the given list itself, so later changes to it through the caller also show up here.
	 */
	public void setDetails(List<DetailValue> details) {
		this.details = details;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSubcategory_id(String subcategory_id) {

		this.subcategory_id = subcategory_id;
	}
	

	/**
	 * The order must match the Parcel constructor: keyword, category_id, subcategory_id,
	 * min_price, max_price, start, rows, orders, state, details, location, distance.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {

		dest.writeString(keyword);
		dest.writeString(category_id);
		dest.writeString(subcategory_id);
		dest.writeString(min_price);
		dest.writeString(max_price);
		dest.writeString(start);
		dest.writeString(rows);
		dest.writeString(orders);
		dest.writeString(state);

		dest.writeList(details);

		dest.writeString(location); 
		dest.writeString(distance);
	}


}
