package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obveria.upeers.models.pojo.Group;
import org.obveria.upeers.models.pojo.campaign.CampaignShort;
import org.obveria.upeers.models.pojo.category.CategorySchema;
import org.obveria.upeers.models.pojo.parameter.SearchParameter;
import org.obveria.upeers.network.rest.WSResult;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest extends WithBackend {

    @Test
    public void listsCategoriesAndSchoolGroups() throws Exception {
        WSResult<CategorySchema> categories = Await.call(cb -> RestClient.getInstance().listCategories(cb));
        assertEquals("OK", categories.getCode());
        assertEquals("Electronics", categories.getBaseClass().get(0).getName());
        assertTrue(categories.getBaseClass().get(0).getSubcategories().size() > 1);

        WSResult<Group> groups = Await.call(cb -> RestClient.getInstance().getAllGroups(cb));
        Group school = null;
        for (Group g : groups.getBaseClass()) {
            if ("SCHOOL".equals(g.getName())) school = g;
        }
        assertEquals(3, school.getSubGroups().size());
    }

    @Test
    public void searchesByKeywordAndCategory() throws Exception {
        SearchParameter param = new SearchParameter();
        param.setKeyword("phone");
        param.setCategory_id("1");
        param.setOrders("price|asc");
        WSResult<CampaignShort> found = Await.call(cb -> RestClient.getInstance().search(param, cb));
        assertEquals("2", found.getValue());
        assertEquals("Phone charger", found.getBaseClass().get(0).getTitle());
        assertEquals("iPhone 6 16GB", found.getBaseClass().get(1).getTitle());
    }

    @Test
    public void invalidTokenIsRefused() throws Exception {
        WSResult<CampaignShort> favourites = Await.call(cb -> RestClient.getInstance().getFavourites("101", "wrong", cb));
        assertEquals("INVALID_TOKEN", favourites.getCode());

        WSResult<CampaignShort> mine = Await.call(cb -> RestClient.getInstance().getFavourites("101", "tok-alice-0001", cb));
        assertEquals("OK", mine.getCode());
        assertEquals(2, mine.getBaseClass().size());
    }
}
