/*
 * Drives each ApiUtil request against a BackendServer started before every test, and checks both
 * the parsed results and the server's stored JSON state. Each test unwraps LiveData with
 * Await.value, so every request runs to completion before the next line. The ok helper turns a
 * non-SUCCESS Resource into a failure that shows its message. The stored helper reads what the
 * server kept, so writes are checked at the source rather than only through a later read. The
 * server is stopped after each test, and the last test stops it early to check how ApiUtil reports
 * a lost connection.
 */
package com.telravia.vesti.rest;

import static com.telravia.vesti.Await.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telravia.vesti.R;
import com.telravia.vesti.login.UserRegistrationModel;
import com.telravia.vesti.rest.models.Resource;
import com.telravia.vesti.rest.models.Status;
import com.telravia.vesti.rest.models.aac.LoginResult;
import com.telravia.vesti.rest.models.aac.RegisterResult;
import com.telravia.vesti.rest.models.aac.ValidateResult;
import com.telravia.vesti.rest.models.api.Address;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.BudgetDetailResponse;
import com.telravia.vesti.rest.models.api.BudgetResponse;
import com.telravia.vesti.rest.models.api.CatalogFilterModel;
import com.telravia.vesti.rest.models.api.CatalogModel;
import com.telravia.vesti.rest.models.api.ConfigResponse;
import com.telravia.vesti.rest.models.api.Freight;
import com.telravia.vesti.rest.models.api.FreightSendModel;
import com.telravia.vesti.rest.models.api.StoresResponse;
import com.telravia.vesti.util.ConfigsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Every ApiUtil call against the backend stand-in, as the app makes it. */
@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {

    /**
     * Session token the server accepts as a signed-in user; tests pass "desconhecido" where a
     * rejected token is wanted.
     */
    private static final String TOKEN = "token-maria";
    /**
     * Robolectric's application context, which the calls use to resolve message strings such as
     * R.string.unknownError.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // The server starts before ApiUtil's cache is cleared, so no test begins with a response
        // kept from an earlier one.
        BackendServer.start(0);
        ApiUtil.invalidateCache();
    }

    @After
    public void stopServer() {
        // Also runs after stoppedServerGivesInternetError, which has already stopped the server.
        BackendServer.stop();
    }

    /**
     * The Resource's message is the assertion's failure text, so a failed call reports the
     * server's reason; the data is returned only on SUCCESS.
     */
    private static <T> T ok(Resource<T> resource) {
        assertEquals(resource.getMessage(), Status.SUCCESS, resource.getStatus());
        return resource.getData();
    }

    /**
     * Reads element index of the named top-level array in the server's live state, e.g.
     * stored("users", 0) for the first user.
     */
    private static JsonObject stored(String list, int index) {
        return BackendServer.state().getAsJsonArray(list).get(index).getAsJsonObject();
    }

    /**
     * Every answered validation here carries state 1; only the stopped-server test expects 0.
     */
    private static void assertValidation(ValidateResult result, int action, String message) {
        assertEquals(1, result.getState());
        assertEquals(action, result.getAction());
        assertEquals(message, result.getMessage());
    }

    @Test
    public void validateTellsExistingInvalidAndFree() {
        String exists = "Você já possui uma conta, para continuar faça seu login!";
        assertValidation(value(ApiUtil.validateEmail("maria@lojamaria.com.br")), 1, exists);
        assertValidation(value(ApiUtil.validateEmail("maria@")), 2, "E-mail inválido");
        assertEquals(3, value(ApiUtil.validateEmail("nova@loja.com.br")).getAction());
        assertValidation(value(ApiUtil.validateDocument("529.982.247-25")), 1, exists);
        assertValidation(value(ApiUtil.validateDocument("52998224726")), 2, "CPF inválido");
        assertEquals(3, value(ApiUtil.validateDocument("11144477735")).getAction());
        assertEquals(1, value(ApiUtil.validateDocument("11.222.333/0001-81")).getAction());
    }

    /**
     * The second registerUser with the same model gives action 2 because the account now exists.
     * Login with the punctuated form of the registered CPF still matches it, and returns the token
     * issued at registration. A wrong password gives action 2 with the message read from the
     * nested result.
     */
    @Test
    public void registeredUserLogsInOnlyWithItsPassword() {
        UserRegistrationModel model = new UserRegistrationModel();
        model.setCnpj("11144477735");
        model.setName("Joana Lojista");
        model.setEmail("joana@loja.com.br");
        model.setPhoneNumber("+5511955554444");
        model.setPassword("segredo1");
        model.setSchemeUrl("vesti");
        RegisterResult registered = value(ApiUtil.registerUser(model));
        assertEquals(1, registered.getAction());
        assertEquals("joana@loja.com.br", registered.getRegisterModel().getUser().getEmail());
        assertEquals(2, value(ApiUtil.registerUser(model)).getAction());

        LoginResult login = value(ApiUtil.login("111.444.777-35", "segredo1", "vesti"));
        assertEquals(1, login.getAction());
        assertEquals(registered.getRegisterModel().getToken(), login.getLoginModel().getToken());
        LoginResult wrong = value(ApiUtil.login("joana@loja.com.br", "errada", "vesti"));
        assertEquals(2, wrong.getAction());
        assertEquals("Senha incorreta", wrong.getLoginModel().getResult().getMessage());
    }

    /**
     * Each call is checked twice: action 1 for an accepted request and 2 for a refused one. The
     * accepted profile update is also read back from the stored users array. The refused cases are
     * an email the server rejects, an unknown token, and a blank contact body.
     */
    @Test
    public void recoverProfileAndContact() {
        assertEquals(1, value(ApiUtil.recoverPassword("maria@lojamaria.com.br", "vesti")).getAction());
        assertEquals(2, value(ApiUtil.recoverPassword("ninguem@loja.com.br", "vesti")).getAction());

        assertEquals(1, value(ApiUtil.updateProfile(TOKEN, "u1", "maria@nova.com.br", "Maria Nova", "+5511900001111")).getAction());
        assertEquals("Maria Nova", stored("users", 0).get("name").getAsString());
        assertEquals(2, value(ApiUtil.updateProfile(TOKEN, "u1", "compras@horizonte.com.br", "Maria", "1")).getAction());
        assertEquals(2, value(ApiUtil.updateProfile("desconhecido", "u1", "x@y.com", "X", "1")).getAction());

        assertEquals(1, value(ApiUtil.contactForm(TOKEN, "Quero ser revendedora")).getAction());
        assertEquals("Quero ser revendedora", stored("messages", 0).get("body").getAsString());
        assertEquals(2, value(ApiUtil.contactForm(TOKEN, " ")).getAction());
    }

    /**
     * A page size of 2 with sorting by name gives lastPage 2, and the first name sorts ahead of
     * the others. follow returns the new state as the string "0" or "1". The first getStore shows
     * 1 before the unfollow, so the later "1" shows the follow being restored.
     */
    @Test
    public void storesSearchPageAndFollow() {
        assertEquals("Bella Jeans", ok(value(ApiUtil.getStores(context, null, "bella", null, 1, 10, true))).getData().get(0).getName());
        StoresResponse sorted = ok(value(ApiUtil.getStores(context, TOKEN, null, "name", 1, 2, false)));
        assertEquals(2, sorted.getLastPage());
        assertEquals("Aurora Praia", sorted.getData().get(0).getName());

        assertEquals(Integer.valueOf(1), ok(value(ApiUtil.getStore(context, TOKEN, "vesti"))).getResponse().getFollowing());
        assertEquals("0", ok(value(ApiUtil.follow(context, TOKEN, "vesti", false))));
        assertEquals(Integer.valueOf(0), ok(value(ApiUtil.getStore(context, TOKEN, "b1"))).getResponse().getFollowing());
        assertEquals("1", ok(value(ApiUtil.follow(context, TOKEN, "vesti", true))));
        assertEquals(Status.ERROR, value(ApiUtil.follow(context, "desconhecido", "vesti", true)).getStatus());
    }

    /**
     * With 13 catalog products and a page size of 10, page 1 holds 10 and page 2 holds 13 - 10 =
     * 3, so lastPage is 2. The call without a token gets a null price, and the one with the token
     * sees "109.90". The filter argument "1_7" keeps one product and "1_2" keeps six; the search
     * text "vestido" keeps two.
     */
    @Test
    public void catalogPagesSearchesAndFilters() {
        CatalogModel first = ok(value(ApiUtil.getCatalog(context, null, "", "vesti", 1, 10, null)));
        assertEquals(2, first.getResponse().getLastPage());
        assertEquals(10, first.getResponse().getData().size());
        assertNull(first.getResponse().getData().get(0).getPrice());
        CatalogModel second = ok(value(ApiUtil.getCatalog(context, TOKEN, "", "vesti", 2, 10, null)));
        assertEquals(3, second.getResponse().getData().size());
        assertEquals("109.90", second.getResponse().getData().get(0).getPrice());

        assertEquals(2, ok(value(ApiUtil.getCatalog(context, null, "", "vesti", 1, 10, "vestido"))).getResponse().getData().size());
        List<BrandSalesItem> filtered = ok(value(ApiUtil.getCatalog(context, null, "1_7", "vesti", 1, 10, null))).getResponse().getData();
        assertEquals(1, filtered.size());
        assertEquals("Vestido Midi Floral", filtered.get(0).getName());
        assertEquals(6, ok(value(ApiUtil.getCatalog(context, null, "1_2", "vesti", 1, 10, null))).getResponse().getData().size());
    }

    @Test
    public void filtersProductsAndConfigs() {
        // Without a token and with a null flag, 10 filters come back; with the token and false, 8.
        assertEquals(10, ok(value(ApiUtil.getCatalogFilter(null, "", "vesti", null))).getResponse().size());
        assertEquals(8, ok(value(ApiUtil.getCatalogFilter(TOKEN, "", "vesti", false))).getResponse().size());
        Resource<?> none = value(ApiUtil.getCatalogFilter(null, "", "desconhecida", null));
        assertEquals("Nenhuma lista encontrada", none.getMessage());
        // The request is made before the cache is cleared and read after, so clearing must not
        // empty a response already in flight.
        LiveData<Resource<CatalogFilterModel>> pending = ApiUtil.getCatalogFilter(null, "", "vesti", null);
        ApiUtil.invalidateCache();
        assertEquals(10, ok(value(pending)).getResponse().size());

        BrandSalesItem product = ok(value(ApiUtil.getProducts(context, TOKEN, "p4", 1, 10))).getData().get(0);
        assertEquals("4", product.getPtype());
        assertEquals(5, product.getPacks().get(0).getMaxQtde());
        // A page size of 20 covers all 13 products in one page.
        assertEquals(13, ok(value(ApiUtil.getProducts(context, TOKEN, "vesti", 1, 20))).getData().size());

        ConfigResponse configs = ok(value(ApiUtil.getConfigs(context, "vesti")));
        assertTrue(ConfigsHelper.Companion.hasStockControl(configs));
        assertTrue(ConfigsHelper.Companion.getFrightAuction(ok(value(ApiUtil.getConfigs(context, "bellajeans")))));
        // An unknown brand yields the generic unknownError string, not a server text.
        assertEquals(context.getString(R.string.unknownError), value(ApiUtil.getConfigs(context, "nenhuma")).getMessage());
    }

    @Test
    public void addressesAddEditDeleteAndZipCode() {
        // The ZIP code is sent with its hyphen here, while the address below stores it as plain
        // digits.
        assertEquals("Rua da Quitanda", ok(value(ApiUtil.getAddressByZipCode(context, TOKEN, "20040-002"))).getResponse().getLogradouro());
        assertEquals("CEP não encontrado", value(ApiUtil.getAddressByZipCode(context, TOKEN, "99999-999")).getMessage());

        Address address = new Address();
        address.setCep("20040002");
        address.setAddress("Rua da Quitanda");
        address.setAddressNumber("50");
        // The server fills the state from the CEP, so the returned state initials are RJ although
        // only street, number and CEP were set.
        Address added = ok(value(ApiUtil.sendAddress(context, TOKEN, address)));
        assertEquals("RJ", added.getState().getInitials());
        added.setAddressNumber("52");
        assertEquals("52", ok(value(ApiUtil.updateAddress(context, TOKEN, added))).getAddressNumber());
        assertEquals(2, ok(value(ApiUtil.getCompanyAddress(context, TOKEN, "vesti"))).size());

        // Deleting a1 leaves the added address as the only one, and the server marks it default. A
        // second delete of a1 fails because it is gone.
        ok(value(ApiUtil.deleteAddress(context, TOKEN, "a1")));
        List<Address> left = ok(value(ApiUtil.getCompanyAddress(context, TOKEN, "vesti")));
        assertEquals(added.getId(), left.get(0).getId());
        assertTrue(left.get(0).getDefault());
        assertEquals(Status.ERROR, value(ApiUtil.deleteAddress(context, TOKEN, "a1")).getStatus());
    }

    /**
     * Two quote lines in the server's JSON field names: p3 with qtde "2" and sizes P=1 and M=2,
     * and p2 with qtde "0" and size 36=3.
     */
    private static final String CART = "[{\"product_id\":\"p3\",\"qtde\":\"2\",\"itens\":[{\"sizes\":[{\"key\":\"P\",\"value\":\"1\"},{\"key\":\"M\",\"value\":\"2\"}]}]},"
            + "{\"product_id\":\"p2\",\"qtde\":\"0\",\"itens\":[{\"sizes\":[{\"key\":\"36\",\"value\":\"3\"}]}]}]";

    @Test
    public void freightFollowsAddressAndPieces() {
        FreightSendModel send = new Gson().fromJson("{\"address_id\":\"a1\",\"quotes_details\":" + CART + "}", FreightSendModel.class);
        List<Freight> options = ok(value(ApiUtil.getFreight(context, TOKEN, "a1", send)));
        assertEquals("PAC", options.get(0).getDescricao());
        // 12 + 0.9 × 9 = 20.1; the 0.001 delta absorbs float rounding.
        assertEquals(12 + 0.9f * 9, options.get(0).getValor_frete(), 0.001);
        // An address id the server lacks gives ERROR rather than an empty option list.
        assertEquals(Status.ERROR, value(ApiUtil.getFreight(context, TOKEN, "a999", send)).getStatus());
    }

    @Test
    public void postedQuoteIsListedAndDetailed() {
        Gson gson = new Gson();
        ArrayList<BrandSalesItem> cart = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Takes products 2 then 1 from the server state, so cart index 0 is products[2] and
            // index 1 is products[1].
            cart.add(gson.fromJson(stored("products", 2 - i), BrandSalesItem.class));
        }
        // Two packs of the first item plus three pieces in the second item's first size give the 2
        // × 6 + 3 = 15 pieces checked in the detail.
        cart.get(0).getPacks().get(0).setQty(2);
        cart.get(1).getPacks().get(0).getItens().get(0).getSizes().get(0).setValue(3);
        Freight freight = gson.fromJson("{\"id\":1,\"descricao\":\"PAC\",\"valor_frete\":20.5}", Freight.class);
        ok(value(ApiUtil.postQuote(context, TOKEN, "vesti", "Entregar de manhã", cart, "a1", freight)));
        // An empty cart is refused with that message even though a null address and freight are
        // passed.
        assertEquals("Seu carrinho está vazio",
                value(ApiUtil.postQuote(context, TOKEN, "vesti", "", new ArrayList<>(), null, null)).getMessage());

        BudgetResponse quotes = ok(value(ApiUtil.getQuotes(context, TOKEN, 1, 10, null, null, "vesti")));
        assertEquals(1, quotes.getTotal());
        // Filtering by seller s2 finds none of the quote just posted, so the total drops from 1 to
        // 0.
        assertEquals(0, ok(value(ApiUtil.getQuotes(context, TOKEN, 1, 10, "s2", null, null))).getTotal());
        BudgetDetailResponse detail = ok(value(ApiUtil.getQuoteDetail(context, TOKEN, quotes.getBudgetList().get(0).getId())));
        assertEquals(2, detail.getDetails().size());
        assertEquals(2 * 6 + 3, detail.getSummarize().getQtyRequested());
        assertEquals("Entregar de manhã", detail.getObs());
        assertEquals("PAC", detail.getShippingName());
    }

    @Test
    public void sellersInfoLastContactAndAppliance() {
        assertEquals("s1", ok(value(ApiUtil.getSellers(context, TOKEN, 1, 10, "carlos"))).getSellerList().get(0).getId());
        assertEquals("Carlos", ok(value(ApiUtil.sellerInfo(context, TOKEN, "s1", "customer"))).getName());
        String before = stored("sellers", 0).get("date_last_contact").getAsString();
        ok(value(ApiUtil.updateLastContact(context, TOKEN, "s1")));
        // Timestamps are compared as strings, so the updated value must sort after the old one.
        assertTrue(stored("sellers", 0).get("date_last_contact").getAsString().compareTo(before) > 0);
        assertEquals("aparelho-1", ok(value(ApiUtil.appliance("u1", "aparelho-1", TOKEN))).getDeviceKey());
        assertEquals("u1", stored("appliances", 0).get("user_id").getAsString());
        // An unknown token makes appliance registration fail with ERROR.
        assertEquals(Status.ERROR, value(ApiUtil.appliance("u1", "aparelho-2", "desconhecido")).getStatus());
    }

    @Test
    public void stoppedServerGivesInternetError() {
        // Stopped after setUp, so each call below meets a closed connection.
        BackendServer.stop();
        assertEquals(context.getString(R.string.internetError), value(ApiUtil.getStore(context, null, "vesti")).getMessage());
        // A failed validation has state 0, unlike the 1 seen when the server answers.
        assertEquals(0, value(ApiUtil.validateEmail("maria@lojamaria.com.br")).getState());
        // The filter call still yields non-null data with no server answering.
        assertNotNull(value(ApiUtil.getCatalogFilter(null, "", "vesti", null)).getData());
    }
}
