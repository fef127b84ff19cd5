/*
 * Wraps a Retrofit RestService in a process-wide singleton, reached through getInstance, and turns
 * plain arguments into the parameter objects each endpoint expects. The three upload methods run
 * synchronously on the calling thread, attach an optional ProgressListener to their UploadBody
 * objects and throw RetrofitError on failure. Every other request method is asynchronous and
 * reports through its Retrofit Callback. The device language is read once at construction and sent
 * with the endpoints that take it, so this instance does not see a later locale change.
 */
package app.payload;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.obveria.upeers.models.pojo.Account;
import org.obveria.upeers.models.pojo.Comment;
import org.obveria.upeers.models.pojo.Group;
import org.obveria.upeers.models.pojo.Like;
import org.obveria.upeers.models.pojo.campaign.CampaignFull;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.category.CategorySchema;
import org.obveria.upeers.models.pojo.parameter.AddFlagCampaignParameter;
import org.obveria.upeers.models.pojo.parameter.AddFlagUserParameter;
import org.obveria.upeers.models.pojo.parameter.AuthenticationParameter;
import org.obveria.upeers.models.pojo.parameter.CampaignParameter;
import org.obveria.upeers.models.pojo.parameter.ChangePasswordParameter;
import org.obveria.upeers.models.pojo.parameter.CommentParameter;
import org.obveria.upeers.models.pojo.parameter.DeleteCampaignParameter;
import org.obveria.upeers.models.pojo.parameter.FavouriteCampaignParameter;
import org.obveria.upeers.models.pojo.parameter.GetCampaignParameter;
import org.obveria.upeers.models.pojo.parameter.GroupParameter;
import org.obveria.upeers.models.pojo.parameter.LikeParameter;
import org.obveria.upeers.models.pojo.parameter.LoginParameter;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;
import org.obveria.upeers.models.pojo.parameter.SocialLoginParameter;
import org.obveria.upeers.network.rest.RestService;
import org.obveria.upeers.network.rest.WSResult;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class RestClient {

    /**
     * Built once in the constructor from the RestService interface; all requests go through it.
     */
    private RestService service;

    /**
     * Language code of the default locale at construction, for example "en"; passed only to the
     * calls that take a language argument.
     */
    private String language;

    /**
     * Package-private, so outside callers use getInstance; RestClientHolder creates the single
     * instance.
     */
    RestClient() {
        service = buildAdapter().create(RestService.class);
        language = Locale.getDefault().getLanguage();
    }

    public static RestClient getInstance() {
        // The JVM initializes the holder's static field on first access to RestClientHolder and
        // guards that initialization, so concurrent first calls still get one instance.
        return RestClientHolder.INSTANCE;
    }

    private RestAdapter buildAdapter() {
        // Responses and request bodies are converted with a default Gson instance, and HTTP goes
        // through the OkHttp client from buildClient.
        return new RestAdapter.Builder().setEndpoint("https://marketplace.example:8443/api/")
                .setConverter(new GsonConverter(new Gson()))
                .setClient(buildClient()).build();
    }

    private Client buildClient() {
        OkHttpClient client = new OkHttpClient();
        // Connect and read each time out after 30 seconds. A timeout reaches the synchronous
        // uploads as a RetrofitError and the asynchronous calls as a callback failure.
        client.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        client.setReadTimeout(30000L, TimeUnit.MILLISECONDS);
        return new OkClient(client);
    }

    public WSResult<String> updateImage(UploadBody image, String aid, String token, String imageId, ProgressListener listener) throws RetrofitError {
        // Without a listener, the body keeps whatever listener it already had.
        if (listener != null)
            image.setProgressListener(listener);
        // imageId names the image to replace; UploadTask passes the body's fileId.
        return service.updateImageProgress(image, aid, token, imageId);
    }

    /**
     * Same flow as updateImage, without an image id.
     */
    public WSResult<String> uploadAvatar(UploadBody image, String aid, String token, ProgressListener listener) throws RetrofitError {
        if (listener != null)
            image.setProgressListener(listener);
        return service.uploadAvatarProgress(image, aid, token);
    }

    public WSResult<String> uploadImages(UploadBody[] images, String aid, String token, ProgressListener listener) throws RetrofitError {
        // images must be non-null; its length also decides how many slots below are filled.
        int length = images.length;
        if (listener != null) {
            // Listeners go on indices 0 to max inclusive, the same five slots the call below
            // fills; for example, seven images get listeners on images 0 to 4 only.
            int max = 4;
            for (int i = 0; i < length; i++) {
                images[i].setProgressListener(listener);
                if (i == max)
                    break;
            }
        }

        // The service takes five separate parts; missing slots are passed as null, and any image
        // past index 4 is not passed.
        return service.uploadImageProgress(aid, token, "dataId",
                length > 0 ? images[0] : null,
                length > 1 ? images[1] : null,
                length > 2 ? images[2] : null,
                length > 3 ? images[3] : null,
                length > 4 ? images[4] : null);
    }

    /**
     * Same parameter as loginWithSocial, plus the given aid and token.
     */
    public void linkAccount(int partnerType, String accessToken, String tokenSecret, String aid, String token, Callback<WSResult<Account>> callBack) {
        SocialLoginParameter param = new SocialLoginParameter(partnerType, accessToken, tokenSecret);
        param.setAid(aid);
        param.setToken(token);
        service.linkAccount(param, callBack);
    }

    /**
     * tokenSecret is passed through as given; the server reply arrives on callback.
     */
    public void loginWithSocial(int partnerType, String accessToken, String tokenSecret, Callback<WSResult<Account>> callback) {
        SocialLoginParameter param = new SocialLoginParameter(partnerType, accessToken, tokenSecret);
        service.loginWithSocial(param, callback);
    }

    public void changePassword(String aid, String oldPass, String newPass, Callback<WSResult<String>> callback) {
        ChangePasswordParameter param = new ChangePasswordParameter(aid, oldPass, newPass);
        Logger.logDebug("restAPI changePassword", "sending request");
        service.changePassword(language, param, callback);
    }

    public void addCampaign(String aid, String token, CampaignFull c, Callback<WSResult<CampaignFull>> callback) {
        // Passes the fixed string "STUDENT" in the slot where updateCampaign passes null.
        CampaignParameter param = new CampaignParameter(aid, token, "STUDENT", c);
        service.addCampaign(language, param, callback);
    }

    public void login(String email, String password, Callback<WSResult<Account>> callback) {
        LoginParameter loginParameter = new LoginParameter(email, password);
        service.login(language, loginParameter, callback);
    }

    /**
     * All ids in lstCampaignId travel in one request.
     */
    public void addFavourite(String aid, String token, String[] lstCampaignId, Callback<WSResult<String>> callback) {
        FavouriteCampaignParameter param = new FavouriteCampaignParameter(aid, token, lstCampaignId);
        Logger.logDebug("RestAPI addMyFavourite", param.toString());
        // Unlike login or search, this call and the other favourite, flag, comment, group and like
        // calls send no language.
        service.addFavourite(param, callback);
    }

    public void addAccount(Account account, Callback<WSResult<Account>> callback) {
        // Sends the Account object itself as the body, with the current language.
        service.addAccount(language, account, callback);
    }

    public void addFlagUser(AddFlagUserParameter param, Callback<WSResult<String>> callback) {
        service.addFlagUser(param, callback);
    }

    public void saveComment(CommentParameter param, Callback<WSResult<Comment>> callback) {
        Logger.logDebug("RestAPI addComment", param.toString());
        String id = param.getId();
        // An id that StringUtils.isEmpty accepts selects addComment; any other id goes to
        // updateComment with the same parameter.
        if (StringUtils.isEmpty(id))
            service.addComment(param, callback);
        else
            service.updateComment(param, callback);
    }

    public void addUserGroup(GroupParameter param, Callback<WSResult<String>> callback) {
        Logger.logDebug("RestAPI addUserGroup", param.toString());
        service.addUserGroup(param, callback);
    }

    public void like(LikeParameter param, Callback<WSResult<Like>> callback) {
        Logger.logDebug("RestAPI like", param.toString());
        service.like(param, callback);
    }

    public void search(SearchParameter param, Callback<WSResult<CampaignShort>> callback) {
        Logger.logDebug("RestAPI doSearch", param.toString());
        service.search(language, param, callback);
    }

    public void listCategories(Callback<WSResult<CategorySchema>> callback) {
        service.getListCategory(language, callback);
    }

    public void deleteCampaign(String aid, String token, String campaignId, Callback<WSResult<String>> callback) {
        DeleteCampaignParameter param = new DeleteCampaignParameter(aid, token, campaignId);
        Logger.logDebug("RestAPI deleteCampaign", param.toString());
        service.deleteCampaign(language, param, callback);
    }

    public void updateCampaign(String aid, String token, CampaignFull c, Callback<WSResult<CampaignFull>> callback) {
        CampaignParameter param = new CampaignParameter(aid, token, null, c);
        service.updateCampaign(language, param, callback);
    }

    public void logout(String aid, String token, Callback<WSResult<String>> callback) {
        AuthenticationParameter param = new AuthenticationParameter(aid, token);
        // Same AuthenticationParameter shape as listCampaigns and getFavourites.
        service.logout(language, param, callback);
    }

    public void deleteFavourite(String aid, String token, String[] lstCampaignId, Callback<WSResult<String>> callback) {
        FavouriteCampaignParameter param = new FavouriteCampaignParameter(aid, token, lstCampaignId);
        Logger.logDebug("RestAPI deleteMyFavourite", param.toString());
        service.deleteFavourite(param, callback);
    }

    public void updateAccount(Account account, Callback<WSResult<Account>> callback) {
        // Clears the password on the caller's own Account object before sending, so the caller
        // sees it as null afterwards.
        account.setPassWord(null);
        service.updateAccount(language, account, callback);
    }

    public void campaignLike(LikeParameter param, Callback<WSResult<Like>> callback) {
        Logger.logDebug("RestAPI like", param.toString());
        service.campaignLike(param, callback);
    }

    public void getAllGroups(Callback<WSResult<Group>> callBack) {
        // Takes no account credentials at all.
        service.getAllGroup(callBack);
    }

    public void getUserGroupById(String aid, String token, String groupId, Callback<WSResult<Group>> callback) {
        GroupParameter param = new GroupParameter(aid, token, groupId, null);
        service.getUserGroupById(param, callback);
    }

    /**
     * Takes no token, only aid and campaign id.
     */
    public void getCampaign(String aid, String campaignId, Callback<WSResult<CampaignFull>> callback) {
        GetCampaignParameter param = new GetCampaignParameter(aid, campaignId);
        service.getCampaign(language, param, callback);
    }

    public void addFlagCampaign(String aid, String token, String campaignId, Callback<WSResult<String>> callback) {
        AddFlagCampaignParameter param = new AddFlagCampaignParameter(aid, token, campaignId);
        service.addFlagCampaign(param, callback);
    }

    public void listCampaigns(String aid, String token, Callback<WSResult<CampaignFull>> callback) {
        AuthenticationParameter param = new AuthenticationParameter(aid, token);
        service.getListCampaign(language, param, callback);
    }

    public void getFavourites(String aid, String token, Callback<WSResult<CampaignShort>> callback) {
        AuthenticationParameter param = new AuthenticationParameter(aid, token);
        // Sends no language, unlike listCampaigns, which uses the same parameter.
        service.getFavourite(param, callback);
    }

}
