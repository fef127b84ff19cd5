/*
 * Event naming a campaign and a social network code; unlike most events here, both fields can be
 * replaced through setters.
 */
package org.obveria.upeers.models.buses;

import org.obveria.upeers.models.pojo.campaign.Campaign;

public final class SocialSharingEvent {
    Campaign campaign;
    /**
     * Plain int code; this class defines no constants for its values.
     */
    int socialType;
    public SocialSharingEvent( Campaign campaign,int socialType) {
        this.campaign = campaign;
        this.socialType = socialType;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public int getSocialType() {
        return socialType;
    }

    public void setCampaign(Campaign campaign) {
        this.campaign = campaign;
    }

    public void setSocialType(int socialType) {
        this.socialType = socialType;
    }
}
