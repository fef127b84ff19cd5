/*
 * Tells CampaignSaveCallback whether a successful save came from creating a campaign or from
 * editing one.
 */
package app.payload;

public enum CampaignMode {ADD, UPDATE}
