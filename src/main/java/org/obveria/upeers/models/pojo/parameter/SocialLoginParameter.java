/*
 * Carries the fields of a social-network login or account-link request, which RestService sends as
 * the body of linkAccount and loginWithSocial.
 */
package org.obveria.upeers.models.pojo.parameter;

public class SocialLoginParameter {

    String   aid;
    String   token;
    int      social;
    String   accessToken;
    String   tokenSecret;

    /**
     * Fills only the social type and the provider credentials; aid and token stay null until their
     * setters are called, so callers that need them must set them before sending.
     */
    public SocialLoginParameter(int social, String accessToken, String tokenSecret) {
        this.social = social;
        this.accessToken = accessToken;
        this.tokenSecret = tokenSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAid() {
        return aid;
    }

    public int getSocial() {
        return social;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setSocial(int social) {
        this.social = social;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }
}
