/*
 * Keeps every session value in a plain field and does no persistence of its own. Setters store the
 * given reference, and getters return it as is. Only some accessors are synchronized on the
 * instance. SessionStore uses one instance as its cache and treats a loginType of -1 as not yet
 * loaded.
 */
package app.payload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.SubGroup;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.category.CategorySchema;

/**
 * <p>In-memory session cache.</p>
 *
 */
public class MemorySessionData implements SessionData {

    /**
     * -1 means not loaded; when SessionStore.getLoginType sees it, it reads the key-value store
     * instead.
     */
    int loginType = -1;

    Account account;

    /**
     * Written by setWeights, but no getter exists in this class.
     */
    Map<String, Float> weights;

    List<CategorySchema> categories;

    List<SubGroup> subGroups;

    List<Campaign> favourites;

    List<Campaign> history;

    List<Campaign> savedCampaigns;

    String location;

    String gcmToken;

    boolean introShown;

    boolean tokenSent;

    @Override
    public void setLoginType(int type) {
        this.loginType = type;
    }

    @Override
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public synchronized void setCategories(List<CategorySchema> categories) {
        this.categories = categories;
    }

    @Override
    public synchronized void setWeights(Map<String, Float> weights) {
        this.weights = weights;
    }

    @Override
    public synchronized void setAccount(Account account) {
        this.account = account;
    }

    @Override
    public synchronized void setAuthToken(String token) {
        // With no account cached, the token is dropped without error.
        if (account != null) {
            account.setToken(token);
        }
    }

    @Override
    public void addFavourite(Campaign campaign) {

        // The list is created lazily on the first add if none has been set.
        if (favourites == null) {
            favourites = new ArrayList<>();
        }

        // Removing before adding moves an existing entry to the end; adding A to [A, B] gives [B,
        // A].
        if (favourites.contains(campaign)) {
            favourites.remove(campaign);
        }

        favourites.add(campaign);
    }

    @Override
    public synchronized void setIntroShown(boolean shown) {
        this.introShown = shown;
    }

    @Override
    public void setGcmToken(String regId) {
        this.gcmToken = regId;
    }

    @Override
    public synchronized void setSubGroups(List<SubGroup> groups) {
        this.subGroups = groups;
    }

    @Override
    public void setTokenSent(boolean sent) {
        this.tokenSent = sent;
    }

    @Override
    public synchronized boolean isIntroShown() {
        return introShown;
    }

    @Override
    public void setFavourites(List<Campaign> favourites) {
        // The caller's list itself is kept, so later changes the caller makes to it show up here.
        this.favourites = favourites;
    }

    @Override
    public boolean isTokenSent() {
        return tokenSent;
    }

    @Override
    public int getLoginType() {
        return loginType;
    }

    @Override
    public void setHistory(List<Campaign> history) {
        this.history = history;
    }

    @Override
    public synchronized Account getAccount() {
        // Returns the cached Account itself, so setToken on it changes the cached value.
        return this.account;
    }

    @Override
    public void setSavedCampaigns(List<Campaign> campaigns) {
        this.savedCampaigns = campaigns;
    }

    @Override
    public synchronized List<CategorySchema> getCategories() {
        return this.categories;
    }

    @Override
    public synchronized List<SubGroup> getSubGroups() {
        return this.subGroups;
    }

    @Override
    public List<Campaign> getFavourites() {
        return this.favourites;
    }

    @Override
    public List<Campaign> getHistory() {
        return this.history;
    }

    @Override
    public List<Campaign> getSavedCampaigns() {
        return this.savedCampaigns;
    }

    @Override
    public String getLocation() {
        return this.location;
    }

    @Override
    public String getGcmToken() {
        return this.gcmToken;
    }
}
