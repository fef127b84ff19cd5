/*
 * Common view of a campaign, shared by the short and full models so that lists and equality can
 * treat either one alike. It extends Parcelable so either model can pass between Android
 * components.
 */
package org.obveria.upeers.models.pojo.campaign;

import android.os.Parcelable;

import java.util.List;

public interface Campaign extends Parcelable {
    /**
     * Flag values for int fields.
     */
    int FALSE = 0;
    int TRUE = 1;

    /**
     * State codes returned by getState; ACTIVE shares the value 0 with FALSE.
     */
    int ACTIVE = 0;
    int INACTIVE = 1;
    int DELETED = 2;
    int SOLD = 3;

    String getId();

    String getTitle();

    String getDescription();

    String getCreateDate();

    List<String> getImages();

    double getPrice();

    int getShowPrice();

    int getState();

    void setId(String id);

    void setTitle(String title);

    void setDescription(String description);

    void setCreateDate(String createDate);

    void setImages(List<String> images);

    void setPrice(double price);

    void setShowPrice(int showPrice);

    void setState(int state);

}
