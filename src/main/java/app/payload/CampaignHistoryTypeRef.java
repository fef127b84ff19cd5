package app.payload;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;

/**
 * <p>Browsing history type reference.</p>
 *
 */
class CampaignHistoryTypeRef extends TypeReference<List<CampaignShort>> {

    // Reference on parent container
    final SessionStore owner;

    /**
     * <p>Appropriate constructor.</p>
     *
     * @param owner Reference on parent.
     */
    CampaignHistoryTypeRef(SessionStore owner) {
        // Used when reading browsing history; the JSON is parsed as a list of CampaignShort.
        this.owner = owner;
    }
}
