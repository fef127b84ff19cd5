/*
 * Full campaign model: Jackson fills it from JSON through setters and skips unknown fields, and it
 * moves between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * list the fields in the same order and with the same types, because a Parcel is read back by
 * position. Adding a field means adding it at the same place in both. Equality and hashing go by
 * id alone, as in CampaignShort, and CampaignShort.merge copies the shared fields out of this
 * class.
 */
package org.obveria.upeers.models.pojo.campaign;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.obveria.upeers.models.pojo.Comment;
import org.obveria.upeers.models.pojo.category.DetailValue;

import app.payload.BaseModel;
import app.payload.CampaignFullCreator;
import app.payload.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignFull extends BaseModel implements Cloneable, Campaign {
    private static final String TAG = CampaignFull.class.getName();
    /**
     * Android finds the Parcelable.Creator through this static field, which must be named CREATOR.
     */
    public static final Parcelable.Creator<CampaignFull> CREATOR = new CampaignFullCreator();
    /**
     * These nine fields, package-private unlike those below, come first in the parcel, before
     * state.
     */
    int acceptOfferStatus;
    int dailyStatus;
    int dailyAmount;
    int dailyAType;
    int dailyAmountMax;
    int dailyAMType;
    int currentDailyAmount;
    int bulkStatus;
    /**
     * Left null by the no-argument constructor; an object rebuilt from a Parcel always has a list
     * here.
     */
    List<BulkModel> bulks;

    private String id;
    private String accountAid;
    private String accountName;
    private String categoryId;
    private String subCategoryId;
    private int state;
    private String title;
    private String description;
    private int campaignTypeId;
    private String campaignTypeName;
    private double price;
    private int showPrice;
    private List<String> images;
    /**
     * Like bulks, stays null unless set or read from a Parcel.
     */
    private List<DetailValue> details;
    private String location;
    private String soldDate;
    private String removeDate;
    private String createDate;
    private String expiredDate;
    private int discountStatus;
    private int like;
    private int userLikeState;
    private List<Comment> comments;

    /**
     * Defaults are state 0, price 0 and empty images and comments lists. bulks and details stay
     * null, so getBulks and getDetails return null on a fresh object.
     */
    public CampaignFull() {
        super();
        // Campaign.FALSE is 0, the same value as ACTIVE, so a new campaign reads as active.
        this.state = Campaign.FALSE;
        this.price = 0;
        this.images = new ArrayList<String>();
        this.comments = new ArrayList<Comment>();
    }

    //parcelable
    public CampaignFull(Parcel in) {
        // Reads in exactly the order writeToParcel writes: the nine fields above first, then state
        // and showPrice, then the rest. Reading one value out of place shifts every later one.
        this.acceptOfferStatus = in.readInt();
        this.dailyStatus = in.readInt();
        this.dailyAmount = in.readInt();
        this.dailyAType = in.readInt();
        this.dailyAmountMax = in.readInt();
        this.dailyAMType = in.readInt();
        this.currentDailyAmount = in.readInt();
        this.bulkStatus = in.readInt();
        // Fields are still null at this point of construction, so each list is created fresh here
        // before readList adds the parcelled items to it.
        if (bulks == null)
            this.bulks = new ArrayList<>();
        // readList needs a class loader to rebuild items of app classes; this class's loader is
        // used for every list here.
        in.readList(this.bulks, getClass().getClassLoader());


        this.state = in.readInt();
        this.showPrice = in.readInt();
        this.id = in.readString();
        this.accountAid = in.readString();
        this.accountName = in.readString();
        this.categoryId = in.readString();
        this.subCategoryId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.campaignTypeId = in.readInt();
        this.campaignTypeName = in.readString();
        this.price = in.readDouble();
        if (images == null)
            this.images = new ArrayList<>();
        in.readList(this.images, this.getClass().getClassLoader());

        if (details == null)
            this.details = new ArrayList<>();
        in.readList(this.details, this.getClass().getClassLoader());

        this.location = in.readString();
        this.soldDate = in.readString();
        this.removeDate = in.readString();
        this.createDate = in.readString();
        this.expiredDate = in.readString();

        this.discountStatus = in.readInt();
        this.like = in.readInt();
        this.userLikeState = in.readInt();

        if (comments == null)
            this.comments = new ArrayList<>();
        in.readList(this.comments, this.getClass().getClassLoader());
    }

    //parcelable
    @Override
    public int describeContents() {
        // 0 as the content flags, because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format the Parcel constructor reads. Keep both in step when
        // adding, removing or reordering fields.
        dest.writeInt(this.acceptOfferStatus);
        dest.writeInt(this.dailyStatus);
        dest.writeInt(this.dailyAmount);
        dest.writeInt(this.dailyAType);
        dest.writeInt(this.dailyAmountMax);
        dest.writeInt(this.dailyAMType);
        dest.writeInt(this.currentDailyAmount);
        dest.writeInt(this.bulkStatus);
        // writeList writes each element by its runtime type, so BulkModel, DetailValue and Comment
        // items must be types a Parcel can write, such as Parcelable or Serializable.
        dest.writeList(this.bulks);

        dest.writeInt(this.state);
        dest.writeInt(this.showPrice);
        dest.writeString(this.id);
        dest.writeString(this.accountAid);
        dest.writeString(this.accountName);
        dest.writeString(this.categoryId);
        dest.writeString(this.subCategoryId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.campaignTypeId);
        dest.writeString(this.campaignTypeName);
        dest.writeDouble(this.price);
        dest.writeList(this.images);
        dest.writeList(this.details);
        dest.writeString(this.location);
        dest.writeString(this.soldDate);
        dest.writeString(this.removeDate);

        dest.writeString(this.createDate);
        dest.writeString(this.expiredDate);
        dest.writeInt(this.discountStatus);
        dest.writeInt(this.like);
        dest.writeInt(this.userLikeState);

        dest.writeList(this.comments);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Works because the class implements Cloneable. Object.clone copies fields one by one, so
        // the copy shares the same images, details, bulks and comments lists, and changing a list
        // through the copy changes the original too.
        return super.clone();
    }

    public int getAcceptOfferStatus() {
        return acceptOfferStatus;
    }

    public String getAccountAid() {
        return accountAid;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getBulkStatus() {
        return bulkStatus;
    }

    public List<BulkModel> getBulks() {
        return bulks;
    }

    public int getCampaignTypeId() {
        return campaignTypeId;
    }

    public String getCampaignTypeName() {
        return campaignTypeName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getCurrentDailyAmount() {
        return currentDailyAmount;
    }

    public int getDailyAMType() {
        return dailyAMType;
    }

    public int getDailyAType() {
        return dailyAType;
    }

    public int getDailyAmount() {
        return dailyAmount;
    }

    public int getDailyAmountMax() {
        return dailyAmountMax;
    }

    public int getDailyStatus() {
        return dailyStatus;
    }

    public String getDescription() {
        return description;
    }

    public List<DetailValue> getDetails() {
        return details;
    }

    public int getDiscountStatus() {
        return discountStatus;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getId() {
        return id;
    }

    /**
     * Matches any Campaign, short or full, with an equal id, as CampaignShort does, so favourites
     * and history find a full campaign too; hashCode is the id's, as there.
     */
    @Override
    public boolean equals(Object vo) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        return vo instanceof Campaign && StringUtils.areEqual(id, ((Campaign) vo).getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Because equality also goes by id, changing id while the object
        // sits in a hash set or serves as a map key strands it under the old hash.
        return id == null ? 0 : id.hashCode();
    }

    public List<String> getImages() {
        // Returns the live list, not a copy, so edits show up in this campaign.
        return images;
    }

    public int getLike() {
        return like;
    }

    public String getLocation() {
        return location;
    }

    public double getPrice() {
        return price;
    }

    public String getRemoveDate() {
        return removeDate;
    }

    public int getShowPrice() {
        return showPrice;
    }

    public String getSoldDate() {
        return soldDate;
    }

    public int getState() {
        return state;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public int getUserLikeState() {
        return userLikeState;
    }

    public void setAcceptOfferStatus(int acceptOfferStatus) {
        this.acceptOfferStatus = acceptOfferStatus;
    }

    public void setAccountAid(String accountAid) {
        this.accountAid = accountAid;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBulkStatus(int bulkStatus) {
        this.bulkStatus = bulkStatus;
    }

    public void setBulks(List<BulkModel> bulks) {
        this.bulks = bulks;
    }

    public void setCampaignTypeId(int campaignTypeId) {
        this.campaignTypeId = campaignTypeId;
    }

    public void setCampaignTypeName(String campaignTypeName) {
        this.campaignTypeName = campaignTypeName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCurrentDailyAmount(int currentDailyAmount) {
        this.currentDailyAmount = currentDailyAmount;
    }

    public void setDailyAMType(int dailyAMType) {
        this.dailyAMType = dailyAMType;
    }

    public void setDailyAType(int dailyAType) {
        this.dailyAType = dailyAType;
    }

    public void setDailyAmount(int dailyAmount) {
        this.dailyAmount = dailyAmount;
    }

    public void setDailyAmountMax(int dailyAmountMax) {
        this.dailyAmountMax = dailyAmountMax;
    }

    public void setDailyStatus(int dailyStatus) {
        this.dailyStatus = dailyStatus;
    }

    public void setDateRemove(Date dateRemove) {
        // A new formatter is made on each call, since a SimpleDateFormat is not safe to share
        // between threads. The text uses the device's default time zone and has the form
        // year/month/day, 24-hour time, then the zone offset.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ZZZZZ", Locale.US);
        this.removeDate = formatter.format(dateRemove);
    }

    public void setDateSold(Date dateSold) {
        // Same pattern and locale as setDateRemove; only the formatted text is kept, not the Date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ZZZZZ", Locale.US);
        this.soldDate = formatter.format(dateSold);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetails(List<DetailValue> details) {
        this.details = details;
    }

    public void setDiscountStatus(int discountStatus) {
        this.discountStatus = discountStatus;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * Also changes the key that equals and hashCode use.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Stores the text as given, unchecked; setDateRemove builds it from a Date in the fixed
     * pattern.
     */
    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }

    public void setShowPrice(int showPrice) {
        this.showPrice = showPrice;
    }

    public void setSoldDate(String soldDate) {
        this.soldDate = soldDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserLikeState(int userLikeState) {
        this.userLikeState = userLikeState;
    }
}
