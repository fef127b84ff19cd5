package app.payload;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;

/**
 * <p>Saved campaigns type reference.</p>
 *
 */
class SavedCampaignsTypeRef extends TypeReference<List<CampaignShort>> {

    // Reference on parent container
    final SessionStore owner;

    /**
     * <p>Appropriate constructor.</p>
     *
     * @param owner Reference on parent.
     */
    SavedCampaignsTypeRef(SessionStore owner) {
        // Used when reading saved campaigns; the JSON is parsed as a list of CampaignShort.
        this.owner = owner;
    }
}
