/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from which Retrofit builds the client
 * that performs each call. Methods that take a Callback return void and run asynchronously,
 * handing the parsed WSResult to the callback. Methods with a return type block the calling thread
 * until the response is parsed, so they must not run on the Android main thread. Each {language}
 * placeholder is filled from its @Path argument and each @Body object becomes the request body.
 * The multipart methods send every @Part as its own form part, and uploadImageProgress sends up to
 * five parts that all share the name "file".
 */
package org.obveria.upeers.network.rest;

import java.util.List;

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
import org.obveria.upeers.models.pojo.parameter.CategoryParameter;
import org.obveria.upeers.models.pojo.parameter.ChangePasswordParameter;
import org.obveria.upeers.models.pojo.parameter.CommentParameter;
import org.obveria.upeers.models.pojo.parameter.DeleteCampaignParameter;
import org.obveria.upeers.models.pojo.parameter.FavouriteCampaignParameter;
import org.obveria.upeers.models.pojo.parameter.GetCampaignParameter;
import org.obveria.upeers.models.pojo.parameter.GetMultipleCampaignParameter;
import org.obveria.upeers.models.pojo.parameter.GroupParameter;
import org.obveria.upeers.models.pojo.parameter.LikeParameter;
import org.obveria.upeers.models.pojo.parameter.LoginParameter;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;
import org.obveria.upeers.models.pojo.parameter.SocialLoginParameter;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;

import app.payload.UploadBody;

public interface RestService {


    /* Account Controller */
    // login
    @POST("/account/login/{language}")
    void login(@Path("language") String language, @Body LoginParameter params, Callback<WSResult<Account>> response);

    // linkAccount
    @POST("/account/linkAccount")
    void linkAccount(@Body SocialLoginParameter socialLogin, Callback<WSResult<Account>> response);

    // loginWithSocial
    @POST("/account/loginWithSocial")
    void loginWithSocial(@Body SocialLoginParameter socialLogin, Callback<WSResult<Account>> response);

    // getAccount
    @POST("/account/getAccount/{language}")
    void getAccount(@Path("language") String language, @Body AuthenticationParameter params, Callback<WSResult<Account>> response);

    // addAccount
    @PUT("/account/addAccount/{language}")
    void addAccount(@Path("language") String language, @Body Account account, Callback<WSResult<Account>> response);

    // updateAccount
    @POST("/account/updateAccount/{language}")
    void updateAccount(@Path("language") String language, @Body Account account, Callback<WSResult<Account>> response);

    // changePassword
    @POST("/account/changePassword/{language}")
    void changePassword(@Path("language") String language, @Body ChangePasswordParameter params, Callback<WSResult<String>> response);

    // logout
    @POST("/account/logout/{language}")
    void logout(@Path("language") String language, @Body AuthenticationParameter params, Callback<WSResult<String>> response);

    // addFlagUser
    @PUT("/account/addFlagUser")
    void addFlagUser(@Body AddFlagUserParameter params, Callback<WSResult<String>> response);


    /* Campaign Controller*/
    // Add Campaign
    @PUT("/campaign/addCampaign/{language}")
    void addCampaign(@Path("language") String language, @Body CampaignParameter params, Callback<WSResult<CampaignFull>> response);

    // Get List Campaigns
    @POST("/campaign/getListCampaign/{language}")
    void getListCampaign(@Path("language") String language, @Body AuthenticationParameter params, Callback<WSResult<CampaignFull>> response);

    // Update Campaign
    @POST("/campaign/updateCampaign/{language}")
    void updateCampaign(@Path("language") String language, @Body CampaignParameter params, Callback<WSResult<CampaignFull>> response);

    // Delete Campaign
    @POST("/campaign/deleteCampaign/{language}")
    void deleteCampaign(@Path("language") String language, @Body DeleteCampaignParameter params, Callback<WSResult<String>> response);

    // Get Campaign
    @POST("/campaign/getCampaign/{language}")
    void getCampaign(@Path("language") String language, @Body GetCampaignParameter params, Callback<WSResult<CampaignFull>> response);

    /**
     * Likes a campaign. The later like method sends the same LikeParameter type and gets the same
     * Like result, but to the comment path, so only the URL tells the two apart.
     */
    @PUT("/campaign/like")
    void campaignLike(@Body LikeParameter p, Callback<WSResult<Like>> response);

    /**
     * Fetches several campaigns in one call; which ones is carried in the
     * GetMultipleCampaignParameter body, not in the URL.
     */
    @POST("/campaign/getMultipleCampaign/{language}")
    void getMultipleCampaign(@Path("language") String language, @Body GetMultipleCampaignParameter params, Callback<WSResult<CampaignFull>> response);

    /**
     * Reports a campaign. Unlike the other campaign calls above it has no language path segment,
     * and it returns only a string result.
     */
    @PUT("/campaign/addFlagCamp")
    void addFlagCampaign(@Body AddFlagCampaignParameter params, Callback<WSResult<String>> response);



    /*Comment*/
    @PUT("/comment/addComment")
    void addComment(@Body CommentParameter params, Callback<WSResult<Comment>> response);

    /**
     * Edits go out as POST while addComment uses PUT, the same add/update split the account and
     * campaign sections follow.
     */
    @POST("/comment/updateComment")
    void updateComment(@Body CommentParameter params, Callback<WSResult<Comment>> response);

    /**
     * Comment like; it differs from campaignLike only by its path.
     */
    @PUT("/comment/like")
    void like(@Body LikeParameter p, Callback<WSResult<Like>> response);

    /**
     * Adds a favourite with PUT; deleteFavourite below takes the same parameter type but uses
     * POST.
     */
    @PUT("/fav/addFavorite")
    void addFavourite(@Body FavouriteCampaignParameter params, Callback<WSResult<String>> response);

    /**
     * Removes a favourite using the same FavouriteCampaignParameter that addFavourite takes.
     */
    @POST("/fav/deleteFavorite")
    void deleteFavourite(@Body FavouriteCampaignParameter params, Callback<WSResult<String>> response);

    /**
     * Favourites come back as CampaignShort summaries, the same type search returns, rather than
     * the CampaignFull of the campaign calls.
     */
    @POST("/fav/getFavouriteCampaigns")
    void getFavourite(@Body AuthenticationParameter params, Callback<WSResult<CampaignShort>> response);

    /**
     * Search carries its locale in the path and its criteria in SearchParameter.
     */
    @POST("/search/search/{language}")
    void search(@Path("language") String language, @Body SearchParameter params, Callback<WSResult<CampaignShort>> response);

    /**
     * Asynchronous category list whose result arrives wrapped in WSResult.
     */
    @GET("/category/getListCategory/{language}")
    void getListCategory(@Path("language") String language, Callback<WSResult<CategorySchema>> response);

    /**
     * Same path as the overload above, but synchronous. Its response is parsed straight into a
     * List of CategorySchema with no WSResult wrapper, and Retrofit picks between the two
     * overloads by whether a Callback is passed.
     */
    @GET("/category/getListCategory/{language}")
    List<CategorySchema> getListCategory(@Path("language") String language);

    /**
     * Fetches one category, chosen by the CategoryParameter body, in the given language.
     */
    @POST("/category/getCategory/{language}")
    void getCategory(@Path("language") String language, @Body CategoryParameter params, Callback<WSResult<CategorySchema>> response);

    /**
     * Takes no path or body arguments, only the callback.
     */
    @GET("/getAppVersion")
    void getAppVersion(Callback<WSResult<String>> response);

    /**
     * Synchronous: the caller's thread waits until the server replies, and the WSResult is
     * returned directly.
     */
    @GET("/getLocation")
    WSResult<String> getLocation();

    //group controller
    @GET("/group/getAllGroups")
    void getAllGroup(Callback<WSResult<Group>> response);

    /**
     * The path is sent exactly as written, including its capitalised segment.
     */
    @POST("/group/GetUserGroupById")
    void getUserGroupById(@Body GroupParameter params,Callback<WSResult<Group>> response);

    /**
     * Adds a user group with PUT, using the same GroupParameter that getUserGroupById posts.
     */
    @PUT("/group/addUserGroup")
    void addUserGroup(@Body GroupParameter params,Callback<WSResult<String>> response);

    //upload file
    @Multipart
    @POST("/rest/files/upload")
    WSResult<String> uploadImageProgress(@Part("aid") String accountId, @Part("token") String token, @Part("dataId") String id, @Part("file") UploadBody file1,
                                         @Part("file") UploadBody file2, @Part("file") UploadBody file3, @Part("file") UploadBody file4, @Part("file") UploadBody file5);

    /**
     * Replaces one image for the given dataId. The file part comes first here, while the upload
     * call puts the credentials first; Retrofit adds parts in parameter order.
     */
    @Multipart
    @POST("/rest/files/update")
    WSResult<String> updateImageProgress(@Part("file") UploadBody file, @Part("aid") String accountId, @Part("token") String token, @Part("dataId") String id);

    /**
     * Avatar upload sends only the file and the account credentials, with no dataId.
     */
    @Multipart
    @POST("/rest/files/account")
    WSResult<String> uploadAvatarProgress(@Part("file") UploadBody file, @Part("aid") String accountId, @Part("token") String token);
}
