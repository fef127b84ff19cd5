/*
 * Implements the session on a KeyValueStore with a MemorySessionData cache. Login type, location,
 * account, favourites, history, saved campaigns and the GCM token are written to both. Categories,
 * weights, sub-groups and the token-sent flag live only in memory, and the intro flag only in the
 * store. Getters return the cached value when there is one; otherwise they read the store, parse
 * JSON where needed and fill the cache. setAdapter must run before any stored value is read or
 * written, because store starts out null.
 */
package app.payload;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.SubGroup;
import org.obveria.upeers.models.pojo.campaign.Campaign;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.category.CategorySchema;

/**
 * Session store delegate.
 */
class SessionStore implements SessionData {

    // Key-value store
    KeyValueStore store;

    // Reference on parent
    final SessionDataBuilder owner;

    // In memory session-data
    MemorySessionData memory;


    /**
     * <p>Appropriate constructor.</p>
     *
     * @param owner Reference on parent.
     */
    public SessionStore(SessionDataBuilder owner) {

        this.owner = owner;
        // The cache is ready at construction, but store is not set until setAdapter is called.
        this.memory = new MemorySessionData();
    }

    public KeyValueStore getStore() {
        return this.store;
    }

    @Override
    public void setLoginType(int type) {
        // A null preference name makes SharedPrefsStore use the SYSTEM_PREFERENCE file.
        store.putInt(null, KeyValueStore.KEY_LOGIN, type);
        memory.setLoginType(type);
    }

    @Override
    public void setLocation(String location) {
        store.putString(null, KeyValueStore.KEY_LAST_LOC, location);
        memory.setLocation(location);
    }

    @Override
    public void setCategories(List<CategorySchema> categories) {
        memory.setCategories(categories);
    }

    @Override
    public void setWeights(Map<String, Float> weights) {
        memory.setWeights(weights);
    }

    @Override
    public void setAccount(Account account) {

        // A null account passes null to putString for the account key.
        String json = null;

        if (account != null) {
            // This text is what getAccount later reads back through ObjectFileStore.parseOrNull
            // with AccountTypeRef.
            json = account.toString();
        }

        store.putString(null, KeyValueStore.KEY_SS_USR, json);
        memory.setAccount(account);
    }

    @Override
    public void setAuthToken(String token) {
        // getAccount is used so that a stored account is loaded first if the cache is empty.
        Account account = getAccount();
        if (account != null) {
            account.setToken(token);
            // Saves again so the stored JSON carries the new token, not only the cached object.
            setAccount(account);
        }
    }

    @Override
    public void addFavourite(Campaign campaign) {

        // The stored list is loaded first and the in-memory list updated, then the whole list is
        // serialised, so the stored value always holds the full list including the new entry.
        getFavourites();
        memory.addFavourite(campaign);

        String json = null;
        if (memory.getFavourites() != null) {
            json = memory.getFavourites().toString();
        }

        store.putString(null, KeyValueStore.KEY_FAVOURITES, json);
    }

    public void setAdapter(StoreAdapterType type) {
        // Only ADAPTER_ANDROID_PREF gives a store; the other types leave store null.
        this.store = StoreFactory.createStore(type);
    }

    @Override
    public void setIntroShown(boolean shown) {
        // The intro flag is not cached; isIntroShown reads it from the store every time.
        store.putBoolean(null, KeyValueStore.KEY_FIRST, shown);
    }

    @Override
    public void setGcmToken(String regId) {
        store.putString(null, KeyValueStore.KEY_TOKEN, regId);
        memory.setGcmToken(regId);
    }

    @Override
    public void setSubGroups(List<SubGroup> groups) {
        memory.setSubGroups(groups);
    }

    @Override
    public void setTokenSent(boolean sent) {
        // Memory only, so the flag starts as false again with each new SessionStore.
        memory.setTokenSent(sent);
    }

    @Override
    public boolean isIntroShown() {
        return store.getBoolean(null, KeyValueStore.KEY_FIRST);
    }

    @Override
    public void setFavourites(List<Campaign> favourites) {

        String json = null;
        if (favourites != null) {
            json = favourites.toString();
        }

        store.putString(null, KeyValueStore.KEY_FAVOURITES, json);
        memory.setFavourites(favourites);
    }

    @Override
    public boolean isTokenSent() {
        return memory.isTokenSent();
    }

    @Override
    public int getLoginType() {

        // -1 is the not-loaded sentinel. SharedPrefsStore also returns -1 for a missing key, so
        // with nothing stored every call reads the store again.
        if (memory.getLoginType() != -1) {
            return memory.getLoginType();

        } else {
            int type = store.getInt(null, KeyValueStore.KEY_LOGIN);
            memory.setLoginType(type);

            return memory.getLoginType();
        }
    }

    @Override
    public void setHistory(List<Campaign> history) {

        String json = null;

        if (history != null) {
            json = history.toString();
        }

        store.putString(null, KeyValueStore.KEY_HISTORY, json);
        memory.setHistory(history);
    }

    @Override
    public synchronized Account getAccount() {

        Account account = null;
        // A parsed account is cached. If parsing gives null, null is cached, and the next call
        // reads the store again.
        if (memory.getAccount() != null) {
            account = memory.getAccount();

        } else {

            account = ObjectFileStore.parseOrNull(
                store.getString(null, KeyValueStore.KEY_SS_USR), new AccountTypeRef(this));

            memory.setAccount(account);
        }
        return account;
    }

    @Override
    public void setSavedCampaigns(List<Campaign> campaigns) {

        String json = null;
        if (campaigns != null) {
            json = campaigns.toString();
        }

        store.putString(null, KeyValueStore.KEY_SAVED, json);
        memory.setSavedCampaigns(campaigns);
    }

    @Override
    public List<CategorySchema> getCategories() {
        return memory.getCategories();
    }

    @Override
    public List<SubGroup> getSubGroups() {
        return memory.getSubGroups();
    }

    @Override
    public List<Campaign> getFavourites() {

        List<Campaign> favourites = null;

        if (memory.getFavourites() != null) {
            favourites = memory.getFavourites();

        } else {

            // Stored entries are parsed as CampaignShort and then added to a List of Campaign.
            List<CampaignShort> array = ObjectFileStore.parseOrNull(
                store.getString(null, KeyValueStore.KEY_FAVOURITES), new CampaignListTypeRef(this));

            // Never returns null: an empty list is cached even when nothing is stored, so the
            // store is read at most once.
            favourites = new ArrayList<>();
            if (array != null) {

                for (CampaignShort object : array) {
                    favourites.add(object);
                }
            }

            memory.setFavourites(favourites);
        }
        return favourites;
    }

    @Override
    public List<Campaign> getHistory() {

        List<Campaign> history = null;

        if (memory.getHistory() != null) {
            history = memory.getHistory();

        } else {

            List<CampaignShort> array = ObjectFileStore.parseOrNull(
                store.getString(null, KeyValueStore.KEY_HISTORY), new CampaignHistoryTypeRef(this));

            // As with favourites, an empty list is cached when nothing is stored, and the result
            // is never null.
            history = new ArrayList<>();
            if (array != null) {

                for (CampaignShort object : array) {
                    history.add(object);
                }
            }

            memory.setHistory(history);
        }

        return history;
    }

    @Override
    public List<Campaign> getSavedCampaigns() {

        List<Campaign> campaigns = null;

        if (memory.getSavedCampaigns() != null) {
            campaigns = memory.getSavedCampaigns();

        } else {

            List<CampaignShort> array = ObjectFileStore.parseOrNull(
                store.getString(null, KeyValueStore.KEY_SAVED), new SavedCampaignsTypeRef(this));

            // Unlike favourites and history, nothing is cached when nothing is stored, so this
            // returns null and reads the store again on the next call.
            if (array != null) {

                campaigns = new ArrayList<>();
                for (CampaignShort object : array) {
                    campaigns.add(object);
                }

                memory.setSavedCampaigns(campaigns);
            }
        }

        return campaigns;
    }

    @Override
    public String getLocation() {

        String location = null;

        // An empty cached location counts as missing, so the store is read and its value cached.
        if (!StringUtils.isEmpty(memory.getLocation())) {
            location = memory.getLocation();

        } else {
            location = store.getString(null, KeyValueStore.KEY_LAST_LOC);
            memory.setLocation(location);
        }

        return location;
    }

    @Override
    public String getGcmToken() {

        String token = null;
        // An empty cached token counts as missing, which sends the lookup on to the store.
        if (!StringUtils.isEmpty(memory.getGcmToken())) {
            token = memory.getGcmToken();

        } else {
            token = store.getString(null, KeyValueStore.KEY_TOKEN);
            memory.setGcmToken(token);
        }

        return token;
    }
}
