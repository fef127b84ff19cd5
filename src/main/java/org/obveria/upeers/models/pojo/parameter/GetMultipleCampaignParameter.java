package org.obveria.upeers.models.pojo.parameter;

/**
 * Request body of RestService.getMultipleCampaign.
 */
public class GetMultipleCampaignParameter {
}
