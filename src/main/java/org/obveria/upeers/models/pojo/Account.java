package org.obveria.upeers.models.pojo;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import app.payload.BaseModel;

/**
 * A user account as the server returns it; aid and token identify the signed-in session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Account extends BaseModel implements Cloneable {
    /**
     * The fields are package-private and have no field-visibility annotation, so JSON names follow
     * the getters, for example passWord and userName.
     */
    String aid;
    String token;
    String userName;
    String passWord;
    String email;
    String displayName;
    String mobile;
    String address;
    String avatar;
    /**
     * This is a list, not a single id, and it stays null when a reply carries none.
     */
    List<String> deviceId;

    /**
     * This is public so other classes can copy an account. It adds no copying of its own, so the
     * deviceId list is shared unless the superclass copies it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(List<String> deviceId) {
        this.deviceId = deviceId;
    }
}
