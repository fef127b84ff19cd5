/*
 * Declares the session accessors for login type, location, categories, weights, account,
 * favourites, history, saved campaigns, sub-groups, the intro flag and the device tokens.
 * MemorySessionData implements them in memory. SessionStore implements them on top of a key-value
 * store and uses a MemorySessionData as its cache.
 */
package app.payload;

import java.util.List;
import java.util.Map;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.SubGroup;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.category.CategorySchema;

/**
 * <p>System session abstract delegate.</p>
 */
public interface SessionData {

    void setLoginType(int type);

    void setLocation(String location);

    void setCategories(List<CategorySchema> categories);

    /**
     * No matching getter is declared.
     */
    void setWeights(Map<String, Float> weights);

    void setAccount(Account account);

    /**
     * Sets the REST token of the session's account, if there is one.
     */
    void setAuthToken(String token);

    /**
     * Adds one campaign, unlike setFavourites, which replaces the whole list.
     */
    void addFavourite(Campaign campaign);

    void setIntroShown(boolean shown);

    void setGcmToken(String regId);

    void setSubGroups(List<SubGroup> groups);

    void setTokenSent(boolean sent);

    boolean isIntroShown();

    void setFavourites(List<Campaign> favourites);

    boolean isTokenSent();

    int getLoginType();

    void setHistory(List<Campaign> history);

    Account getAccount();

    void setSavedCampaigns(List<Campaign> campaigns);

    List<CategorySchema> getCategories();

    List<SubGroup> getSubGroups();

    List<Campaign> getFavourites();

    List<Campaign> getHistory();

    List<Campaign> getSavedCampaigns();

    String getLocation();

    String getGcmToken();
}
