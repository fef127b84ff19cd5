package app.payload;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;

/**
 * <p>Favourites list type reference.</p>
 *
 */
class CampaignListTypeRef extends TypeReference<List<CampaignShort>> {

    // Reference on parent container
    final SessionStore owner;

    /**
     * <p>Appropriate constructor.</p>
     *
     * @param owner Reference on parent.
     */
    CampaignListTypeRef(SessionStore owner) {
        // Used when reading favourites; the JSON is parsed as a list of CampaignShort.
        this.owner = owner;
    }
}
