/*
 * Lighter campaign model holding only the fields it shares with CampaignFull. It is built empty
 * for JSON parsing, rebuilt from a Parcel, or filled from a CampaignFull by merge. The Parcel
 * constructor and writeToParcel must keep the same field order, because values are read back by
 * position. The fields are package-private so that GmapCampaignShort, in the same package, can
 * copy them directly.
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

import app.payload.BaseModel;
import app.payload.CampaignShortCreator;
import app.payload.StringUtils;

/**
 * Lightweight campaign. Equality is by id against any Campaign. Unknown JSON fields are ignored
 * when parsing, as Parcelable's getStability getter writes one on newer platforms.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CampaignShort extends BaseModel implements Campaign {
    /**
     * Static field that Android finds by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CampaignShort> CREATOR = new CampaignShortCreator();
    /**
     * Package-private fields, which GmapCampaignShort's copy constructor sets directly.
     */
    String id;
    String accountAid;
    String accountName;
    String categoryId;
    String subCategoryId;
    String title;
    String description;
    double price;

    /**
     * Null after the no-argument constructor, unlike CampaignFull, which starts with an empty
     * list.
     */
    List<String> images;
    int showPrice;
    String location;
    String soldDate;
    String removeDate;
    String createDate;
    String expiredDate;
    int state;

    /**
     * images stays null, and state starts at 0, the value ACTIVE also has.
     */
    public CampaignShort() {
        price = 0;
        state = Campaign.FALSE;
    }

    public CampaignShort(Parcel in) {
        // Reads seven strings, the price, the images list, location and four date strings, then
        // state and showPrice. This is the exact order writeToParcel uses, and a mismatch shifts
        // every later value.
        this.id = in.readString();
        this.accountAid = in.readString();
        this.accountName = in.readString();
        this.categoryId = in.readString();
        this.subCategoryId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.price = in.readDouble();

        // images is always null at this point, so a fresh list is made for readList to fill.
        if (images == null)
            this.images = new ArrayList<>();
        in.readList(this.images, this.getClass().getClassLoader());

        this.location = in.readString();
        this.soldDate = in.readString();
        this.removeDate = in.readString();
        this.createDate = in.readString();
        this.expiredDate = in.readString();
        this.state = in.readInt();
        this.showPrice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This layout differs from CampaignFull's, so a parcel written by one class cannot be read
        // by the other class's constructor.
        dest.writeString(this.id);
        dest.writeString(this.accountAid);
        dest.writeString(this.accountName);
        dest.writeString(this.categoryId);
        dest.writeString(this.subCategoryId);

        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeDouble(this.price);

        // Elements are written by their runtime type; a list of strings is written as String
        // values.
        dest.writeList(images);

        dest.writeString(this.location);
        dest.writeString(this.soldDate);
        dest.writeString(this.removeDate);
        dest.writeString(this.createDate);
        dest.writeString(this.expiredDate);
        dest.writeInt(this.state);
        dest.writeInt(this.showPrice);
    }

    /**
     * Matches any Campaign, short or full, that has an equal id; hashCode is the id's, as in
     * CampaignFull.
     */
    @Override
    public boolean equals(Object vo) {
        // Symmetric with CampaignFull.equals, so short.equals(full) and full.equals(short) agree
        // when the ids match.
        return vo != null && (vo instanceof Campaign) && (StringUtils.areEqual(id, ((Campaign) vo).getId()));
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0. Changing id while the object is in a hash set or serves as a map
        // key strands it under the old hash.
        return id == null ? 0 : id.hashCode();
    }

    public String getAccountAid() {
        return accountAid;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getId() {
        return id;
    }

    /**
     * Live list; after merge it is the same list object that the CampaignFull holds.
     */
    public List<String> getImages() {
        return images;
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

    /**
     * Copies the sixteen fields both classes share from the full campaign, id included, replacing
     * every value here. Fields that only CampaignFull has, such as comments or details, are not
     * carried over. images is copied by reference, so both objects then share one list.
     */
    public void merge(CampaignFull campaign) {
        // Overwriting id changes equals and hashCode, so do not merge into an object held in a
        // hash set or used as a map key unless the ids already match.
        this.id = campaign.getId();
        this.accountAid = campaign.getAccountAid();
        this.accountName = campaign.getAccountName();
        this.categoryId = campaign.getCategoryId();
        this.subCategoryId = campaign.getSubCategoryId();
        this.title = campaign.getTitle();
        this.description = campaign.getDescription();
        this.price = campaign.getPrice();
        this.images = campaign.getImages();
        this.location = campaign.getLocation();
        this.soldDate = campaign.getSoldDate();
        this.removeDate = campaign.getRemoveDate();
        this.createDate = campaign.getCreateDate();
        this.expiredDate = campaign.getExpiredDate();
        this.state = campaign.getState();
        this.showPrice = campaign.getShowPrice();
    }

    public void setAccountAid(String accountAid) {
        this.accountAid = accountAid;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Locale.US, as in CampaignFull, so the digits are the ones the parsers read.
     */
    public void setDateRemove(Date dateRemove) {
        // A new formatter is made on each call, as SimpleDateFormat holds mutable state; the text
        // is in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ZZZZZ", Locale.US);
        this.removeDate = formatter.format(dateRemove);
    }

    public void setDateSold(Date dateSold) {
        // Same pattern and locale as setDateRemove; only the formatted text is kept.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ZZZZZ", Locale.US);
        this.soldDate = formatter.format(dateSold);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list, not a copy.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemoveDate(String removeDate) {
        this.removeDate = removeDate;
    }

    public void setShowPrice(int showPrice) {
        this.showPrice = showPrice;
    }

    public void setSoldDate(String soldDate) {
        // Stores the text unchecked; setDateSold builds it from a Date in the fixed pattern.
        this.soldDate = soldDate;
    }

    public void setState(int state) {

        // No range check: any int is stored, not only the codes ACTIVE to SOLD, 0 to 3.
        this.state = state;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
