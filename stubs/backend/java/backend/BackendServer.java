/*
 * Stand-in for the app's backend, the REST server behind rest/ApiInterface, which can't be had
 * here. A small HTTP server (JDK's com.sun.net.httpserver and Gson) answers exactly the paths that
 * ApiInterface declares from an in-memory state that starts from backend-data.json beside it
 * (stubs/backend/resources): users, brands with their configs and seller, products, filters,
 * sellers, a zip-code table, addresses, quotes. Every answer is computed from the request and the
 * state. The data names its images host-relative, /imagens/<colour>/<name>; loading it makes them
 * http://localhost:<port>/imagens/..., and a GET of one answers, with no user, the placeholder
 * imagens/<colour>.png beside the data file (a small solid-colour PNG).
 *
 * Usage in tests: BackendServer.start(0) starts it on a free local port (stopping a running one),
 * loads a fresh state, points ApiClient at it (system property ApiClient.BASE_URL_PROPERTY) and
 * returns the port; BackendServer.stop() stops it (call it in @After); BackendServer.reset(), while
 * it runs, reloads the data file; BackendServer.state() is the live state (a JsonObject with the lists
 * "users", "brands", "sellers", "products", "filters", "zipcodes", "addresses", "quotes",
 * "messages", "appliances"), to read or change between calls. A user's "token" in the data file
 * logs it in without a login call. Alone: BackendServer.main([port]) (default 8080).
 */
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telravia.vesti.rest.ApiClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public final class BackendServer {

    static final String EXISTS = "Você já possui uma conta, para continuar faça seu login!";
    static final List<String> SOUTHEAST = Arrays.asList("SP", "RJ", "MG", "ES");

    private static HttpServer server;
    private static JsonObject state;
    private static int seq;
    private static int status;

    /** Starts on port (0 = a free one) with a fresh state, points ApiClient here; returns the port. */
    public static synchronized int start(int port) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        reset();
        server.createContext("/", BackendServer::handle);
        server.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + port() + "/");
        return port();
    }

    /** Not under the class lock: a request still being answered needs it to finish. */
    public static void stop() {
        HttpServer running;
        synchronized (BackendServer.class) {
            running = server;
            server = null;
        }
        if (running != null) running.stop(0);
    }

    public static int port() {
        return server.getAddress().getPort();
    }

    /** Reloads the state from backend-data.json, its images at this server's port. */
    public static synchronized void reset() {
        String text;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json")) {
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        state = JsonParser.parseString(text.replace("\"/imagens/", "\"http://localhost:" + port() + "/imagens/")).getAsJsonObject();
        seq = 100;
    }

    public static synchronized JsonObject state() {
        return state;
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://localhost:" + port + "/");
    }

    // ---- the request ----

    private static void handle(HttpExchange ex) throws IOException {
        String[] image = ex.getRequestURI().getPath().split("/");
        if (image.length == 4 && image[1].equals("imagens") && ex.getRequestMethod().equals("GET")) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/imagens/" + image[2] + ".png")) {
                send(ex, in == null ? 404 : 200, in == null ? null : readAll(in), "image/png");
            }
            return;
        }
        JsonElement answer;
        int code = 200;
        synchronized (BackendServer.class) {
            try {
                status = 200;
                answer = route(ex);
                code = status;
            } catch (RuntimeException e) {
                answer = null;
                code = 500;
            }
            if (answer == null && code == 200) code = 404;
        }
        send(ex, code, answer == null ? null : new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8),
                "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes == null ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (bytes != null) out.write(bytes);
        }
    }

    private static JsonElement route(HttpExchange ex) throws IOException {
        String[] p = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/");
        for (int i = 0; i < p.length; i++) p[i] = URLDecoder.decode(p[i], "UTF-8");
        String r = ex.getRequestMethod() + " " + String.join("/", p);
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject b = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "").trim();
        JsonObject user = token.isEmpty() ? null : find("users", "token", token);
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + String.join("/", p);

        // no user needed
        if (r.equals("GET validate/email")) return validateEmail(q.get("email"));
        if (r.equals("GET validate/document")) return validateDocument(q.get("tax_document"));
        if (r.equals("POST login")) return login(b);
        if (r.equals("POST password/recover")) return recover(b);
        if (r.equals("POST register")) return register(b);
        if (r.equals("GET configs")) {
            JsonObject brand = brand(q.get("scheme_url"));
            return brand == null ? null : brand.get("configs");
        }
        if (r.equals("POST appliances")) {
            status = user == null ? 401 : 200;
            return user == null ? null : appliance(b);
        }
        // the public catalog takes no user (an empty header) or a user; the rest a user
        if (user == null && (!token.isEmpty() || !r.matches("GET (stores|stores/[^/]+|catalog|catalog/filters)"))) {
            JsonObject no = refuse(token.isEmpty() ? "Faça seu login para continuar" : "Sessão inválida, faça seu login novamente");
            if (r.endsWith("/follow")) no.add("response", no.get("result"));
            return no;
        }
        if (r.equals("GET stores")) return stores(q, user, url);
        if (r.matches("GET stores/[^/]+")) return store(p[1], user);
        if (r.equals("GET catalog")) return catalog(q, user, url);
        if (r.equals("GET catalog/filters")) return filters(q);
        if (r.matches("PUT users/[^/]+")) return updateProfile(p[1], b, user);
        if (r.matches("GET users/[^/]+")) return sellerInfo(p[1]);
        if (r.equals("POST contact")) return contact(b, user);
        if (r.matches("POST stores/[^/]+/follow")) return follow(p[1], "true".equals(q.get("follow")), user);
        if (r.matches("GET products/[^/]+")) return products(p[1], q, user, url);
        if (r.equals("POST quotes")) return postQuote(b, user);
        if (r.equals("GET quotes")) return quotes(q, user, url);
        if (r.matches("GET quotes/[^/]+")) return quote(p[1], user);
        if (r.equals("GET sellers")) return sellers(q, url);
        if (r.matches("PUT sellers/[^/]+/last-contact")) return lastContact(p[1]);
        if (r.matches("GET companies/[^/]+/addresses")) return addresses(p[1], user);
        if (r.matches("GET addresses/zipcode/[^/]+")) return zipCode(p[2]);
        if (r.equals("POST addresses")) return saveAddress(new JsonObject(), b, user);
        if (r.matches("(PUT|DELETE|POST) addresses/[^/]+(/freight)?")) {
            JsonObject address = find("addresses", "id", p[1]);
            if (address == null || !str(user, "id").equals(str(address, "user_id")))
                return refuse("Endereço não encontrado");
            if (r.startsWith("PUT")) return saveAddress(address, b, user);
            if (r.startsWith("DELETE")) return deleteAddress(address, user);
            return freight(address, b);
        }
        return null;
    }

    // ---- identification, account, profile ----

    private static JsonObject validateEmail(String email) {
        if (!validEmail(email)) return refuse("E-mail inválido");
        if (userBy(email) != null) return refuse(EXISTS);
        return ok("E-mail disponível para cadastro");
    }

    private static JsonObject validateDocument(String document) {
        String digits = document == null ? "" : document.replaceAll("\\D", "");
        if (!checkDigits(digits)) return refuse(digits.length() == 14 ? "CNPJ inválido" : "CPF inválido");
        if (userBy(digits) != null) return refuse(EXISTS);
        return ok("Documento disponível para cadastro");
    }

    /** CPF (11 digits) or CNPJ (14 digits): both mod-11 check digits. */
    static boolean checkDigits(String d) {
        int n = d.length();
        if (n != 11 && n != 14 || d.chars().distinct().count() == 1) return false;
        for (int k = n - 2; k < n; k++) {
            int sum = 0;
            for (int i = 0; i < k; i++) sum += (d.charAt(i) - '0') * (n == 11 ? k + 1 - i : (k - i - 1) % 8 + 2);
            int r = sum % 11;
            if ((r < 2 ? 0 : 11 - r) != d.charAt(k) - '0') return false;
        }
        return true;
    }

    private static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** The user with this e-mail, or with this CPF/CNPJ (masked or not). */
    private static JsonObject userBy(String login) {
        if (login == null) return null;
        String digits = login.replaceAll("\\D", "");
        for (JsonObject u : list("users")) {
            if (login.equalsIgnoreCase(str(u, "email")) || !login.contains("@") && digits.length() > 0 && digits.equals(str(u, "tax_document")))
                return u;
        }
        return null;
    }

    private static JsonObject login(JsonObject b) {
        JsonObject u = userBy(str(b, "email"));
        if (u == null) return refuse("Usuário não encontrado");
        if (!str(u, "password").equals(str(b, "password"))) return refuse("Senha incorreta");
        return withUser(ok("Login realizado com sucesso"), u);
    }

    private static JsonObject withUser(JsonObject answer, JsonObject u) {
        answer.add("user", publicUser(u));
        answer.addProperty("token", str(u, "token"));
        return answer;
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("token");
        o.remove("following");
        return o;
    }

    private static JsonObject recover(JsonObject b) {
        JsonObject u = userBy(str(b, "data"));
        if (u == null) return refuse("Usuário não encontrado");
        return ok("Enviamos as instruções para recuperar sua senha para " + str(u, "email"));
    }

    private static JsonObject register(JsonObject b) {
        String doc = str(b, "tax_document").replaceAll("\\D", "");
        String email = str(b, "email");
        if (!checkDigits(doc)) return refuse(doc.length() == 14 ? "CNPJ inválido" : "CPF inválido");
        if (!validEmail(email)) return refuse("E-mail inválido");
        if (userBy(doc) != null || userBy(email) != null) return refuse(EXISTS);
        if (str(b, "name").trim().isEmpty()) return refuse("Informe seu nome");
        if (str(b, "password").isEmpty() || !str(b, "password").equals(str(b, "password_confirmation")))
            return refuse("A senha e a confirmação não conferem");
        JsonObject u = new JsonObject();
        u.addProperty("id", "u" + (++seq));
        u.addProperty("name", str(b, "name"));
        u.addProperty("email", email);
        u.addProperty("phone", str(b, "phone"));
        u.addProperty("tax_document", doc);
        u.addProperty("password", str(b, "password"));
        u.addProperty("token", UUID.randomUUID().toString());
        u.add("following", new JsonArray());
        state.getAsJsonArray("users").add(u);
        return withUser(ok("Cadastro realizado com sucesso"), u);
    }

    private static JsonObject updateProfile(String uuid, JsonObject b, JsonObject user) {
        if (!uuid.equals(str(user, "id"))) return refuse("Você só pode alterar o seu perfil");
        String email = str(b, "email");
        if (!validEmail(email)) return refuse("E-mail inválido");
        JsonObject other = userBy(email);
        if (other != null && other != user) return refuse("Este e-mail já está em uso");
        for (String key : new String[]{"email", "name", "phone"}) user.addProperty(key, str(b, key));
        JsonObject answer = ok("Perfil atualizado com sucesso");
        answer.add("user", publicUser(user));
        return answer;
    }

    private static JsonObject contact(JsonObject b, JsonObject user) {
        if (str(b, "body").trim().isEmpty()) return refuse("Escreva sua mensagem");
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + (++seq));
        m.addProperty("user_id", str(user, "id"));
        m.addProperty("email", str(user, "email"));
        m.addProperty("body", str(b, "body"));
        m.addProperty("created_at", now());
        state.getAsJsonArray("messages").add(m);
        return ok("Mensagem enviada com sucesso");
    }

    private static JsonObject appliance(JsonObject b) {
        JsonObject d = find("appliances", "device_key", str(b, "device_key"));
        if (d == null) {
            d = new JsonObject();
            d.addProperty("id", "d" + (++seq));
            d.addProperty("device_key", str(b, "device_key"));
            d.addProperty("created_at", now());
            state.getAsJsonArray("appliances").add(d);
        }
        d.addProperty("user_id", str(b, "user_id"));
        d.addProperty("updated_at", now());
        return d;
    }

    // ---- brands, catalog, products ----

    /** A brand by its id or its scheme URL. */
    private static JsonObject brand(String key) {
        for (JsonObject b : list("brands")) if (str(b, "id").equals(key) || str(b, "scheme_url").equals(key)) return b;
        return null;
    }

    private static JsonObject storeJson(JsonObject brand, JsonObject user) {
        JsonObject o = brand.deepCopy();
        o.remove("configs");
        o.add("seller", find("sellers", "id", str(brand, "seller")));
        o.addProperty("following", user != null && user.getAsJsonArray("following").contains(brand.get("id")) ? 1 : 0);
        return o;
    }

    private static JsonObject stores(Map<String, String> q, JsonObject user, String url) {
        String search = lower(q.get("search"));
        String order = q.get("order_by") == null ? "" : q.get("order_by");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : list("brands")) if (lower(str(b, "name")).contains(search)) found.add(b);
        String key = order.replaceFirst("^-", "");
        if (!key.isEmpty()) found.sort((x, y) -> (order.startsWith("-") ? -1 : 1) * lower(str(x, key)).compareTo(lower(str(y, key))));
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject b : found) data.add(storeJson(b, user));
        return ok("", page(data, q, url));
    }

    private static JsonObject store(String key, JsonObject user) {
        JsonObject brand = brand(key);
        return brand == null ? refuse("Loja não encontrada") : ok("", storeJson(brand, user));
    }

    private static JsonObject follow(String key, boolean follow, JsonObject user) {
        JsonObject brand = brand(key);
        if (brand == null) {
            JsonObject no = refuse("Loja não encontrada");
            no.add("response", no.get("result"));
            return no;
        }
        JsonArray following = user.getAsJsonArray("following");
        following.remove(brand.get("id"));
        if (follow) following.add(brand.get("id"));
        JsonObject answer = ok(follow ? "Você agora segue " + str(brand, "name") : "Você deixou de seguir " + str(brand, "name"));
        answer.add("response", answer.get("result"));
        JsonObject customer = new JsonObject();
        customer.addProperty("id", str(user, "id"));
        customer.addProperty("name", str(user, "name"));
        customer.addProperty("following", follow ? 1 : 0);
        answer.add("customer", customer);
        return answer;
    }

    /** A product as the app reads it; prices only for a logged-in user. */
    private static JsonObject productJson(JsonObject product, JsonObject user) {
        JsonObject o = product.deepCopy();
        o.remove("brand");
        o.remove("filters");
        if (user == null) for (String key : new String[]{"price", "price_off", "original_price"}) o.remove(key);
        return o;
    }

    /** Whether the product has, in each filter group, one of the chosen filter ids. */
    private static boolean matches(JsonObject product, Set<String> chosen) {
        Map<String, Boolean> groups = new HashMap<>();
        for (String id : chosen) {
            JsonObject f = find("filters", "id", id);
            String group = f == null ? id : str(f, "parent_name");
            groups.merge(group, product.getAsJsonArray("filters").contains(new JsonPrimitive(id)), Boolean::logicalOr);
        }
        return !groups.containsValue(false);
    }

    private static Set<String> ids(String joined) {
        Set<String> ids = new TreeSet<>(Arrays.asList((joined == null ? "" : joined).split("_")));
        ids.remove("");
        return ids;
    }

    private static List<JsonObject> brandProducts(String key) {
        JsonObject brand = key == null || key.isEmpty() ? null : brand(key);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list("products"))
            if (key == null || key.isEmpty() || brand != null && str(brand, "id").equals(str(p, "brand"))) found.add(p);
        return found;
    }

    /** subcateg: the chosen filter ids joined by "_"; brand: id or scheme URL; order: the search text. */
    private static JsonObject catalog(Map<String, String> q, JsonObject user, String url) {
        Set<String> chosen = ids(q.get("subcateg"));
        String search = lower(q.get("order"));
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject p : brandProducts(q.get("brand"))) {
            String text = lower(str(p, "name") + " " + str(p, "code") + " " + str(p, "description"));
            if (matches(p, chosen) && text.contains(search)) data.add(productJson(p, user));
        }
        return ok("", page(data, q, url));
    }

    /** The brand's filters, each with the count of products it holds within the chosen ones; size=false leaves sizes out. */
    private static JsonObject filters(Map<String, String> q) {
        Set<String> chosen = ids(q.get("subcateg"));
        List<JsonObject> products = brandProducts(q.get("brand"));
        JsonArray response = new JsonArray();
        for (JsonObject f : list("filters")) {
            if ("false".equals(q.get("size")) && "Tamanho".equals(str(f, "parent_name"))) continue;
            int all = 0, count = 0;
            for (JsonObject p : products) {
                if (!p.getAsJsonArray("filters").contains(f.get("id"))) continue;
                all++;
                if (matches(p, chosen)) count++;
            }
            if (all == 0) continue;
            JsonObject item = f.deepCopy();
            item.addProperty("child", false);
            item.add("child_objs", new JsonArray());
            item.addProperty("qtde", count);
            response.add(item);
        }
        JsonObject answer = ok(response.size() == 0 ? "Nenhuma lista encontrada" : "Filtros encontrados");
        answer.add("response", response);
        return answer;
    }

    /** The product with this id, or the products of the brand with this id or scheme URL. */
    private static JsonObject products(String key, Map<String, String> q, JsonObject user, String url) {
        List<JsonElement> data = new ArrayList<>();
        JsonObject one = find("products", "id", key);
        if (one != null) data.add(productJson(one, user));
        else if (brand(key) != null) for (JsonObject p : brandProducts(key)) data.add(productJson(p, user));
        return ok("", page(data, q, url));
    }

    // ---- sellers ----

    /** A seller by its id, or the seller of the brand with this id or scheme URL. */
    private static JsonObject seller(String key) {
        JsonObject brand = brand(key);
        return find("sellers", "id", brand == null ? key : str(brand, "seller"));
    }

    private static JsonObject sellerInfo(String uuid) {
        JsonObject s = seller(uuid);
        if (s == null) return refuse("Vendedor não encontrado");
        JsonObject answer = ok("");
        answer.add("user", s);
        return answer;
    }

    private static JsonObject sellers(Map<String, String> q, String url) {
        String search = lower(q.get("search"));
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject s : list("sellers"))
            if (lower(str(s, "name") + " " + str(s, "lastname") + " " + str(s, "company_name")).contains(search)) data.add(s);
        return ok("", page(data, q, url));
    }

    private static JsonObject lastContact(String uuid) {
        JsonObject s = seller(uuid);
        if (s == null) return refuse("Vendedor não encontrado");
        s.addProperty("date_last_contact", now());
        return ok("Contato registrado");
    }

    // ---- addresses and freight ----

    /** The user's addresses for a company (a brand's id or scheme URL); those with no company count for all. */
    private static JsonObject addresses(String company, JsonObject user) {
        JsonObject brand = brand(company);
        String id = brand == null ? company : str(brand, "id");
        JsonArray response = new JsonArray();
        for (JsonObject a : list("addresses")) {
            if (str(user, "id").equals(str(a, "user_id")) && (str(a, "company_id").isEmpty() || id.equals(str(a, "company_id"))))
                response.add(publicAddress(a));
        }
        return ok("", response);
    }

    private static JsonObject publicAddress(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("user_id");
        return o;
    }

    private static JsonObject zipCode(String cep) {
        JsonObject z = find("zipcodes", "cep", cep.replaceAll("\\D", ""));
        return z == null ? refuse("CEP não encontrado") : ok("", z);
    }

    /** Adds (an empty address) or edits the user's address from the body; the first one, or one sent as default, is the default. */
    private static JsonObject saveAddress(JsonObject address, JsonObject b, JsonObject user) {
        for (String key : new String[]{"cep", "address", "address_number"})
            if (str(b, key).trim().isEmpty()) return refuse("Preencha CEP, endereço e número");
        boolean added = address.size() == 0;
        String id = added ? "a" + (++seq) : str(address, "id");
        for (String key : new ArrayList<>(b.keySet())) address.add(key, b.get(key));
        address.addProperty("id", id);
        address.addProperty("user_id", str(user, "id"));
        address.remove("isMarked");
        JsonObject z = find("zipcodes", "cep", str(b, "cep").replaceAll("\\D", ""));
        JsonObject st = address.has("state") && address.get("state").isJsonObject() ? address.getAsJsonObject("state") : new JsonObject();
        JsonObject city = address.has("city") && address.get("city").isJsonObject() ? address.getAsJsonObject("city") : new JsonObject();
        if (z != null && str(st, "initials").isEmpty()) st.addProperty("initials", str(z, "uf"));
        if (z != null && str(city, "name").isEmpty()) city.addProperty("name", str(z, "localidade"));
        address.add("state", st);
        address.add("city", city);
        List<JsonObject> mine = userAddresses(user);
        boolean isDefault = mine.isEmpty() || str(address, "default").equals("true");
        if (isDefault) for (JsonObject a : mine) a.addProperty("default", false);
        address.addProperty("default", isDefault || !added && mine.size() == 1);
        if (added) state.getAsJsonArray("addresses").add(address);
        return ok(added ? "Endereço cadastrado" : "Endereço atualizado", publicAddress(address));
    }

    private static List<JsonObject> userAddresses(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : list("addresses")) if (str(user, "id").equals(str(a, "user_id"))) mine.add(a);
        return mine;
    }

    private static JsonObject deleteAddress(JsonObject address, JsonObject user) {
        state.getAsJsonArray("addresses").remove(address);
        List<JsonObject> mine = userAddresses(user);
        if (str(address, "default").equals("true") && !mine.isEmpty()) mine.get(0).addProperty("default", true);
        return ok("Endereço removido");
    }

    /** Pieces of a quote detail: the sizes' values, times the packs for a closed pack (ptype 3 to 6). */
    private static int pieces(JsonObject detail, JsonObject product) {
        int sum = 0;
        for (JsonElement iten : detail.getAsJsonArray("itens"))
            for (JsonElement size : iten.getAsJsonObject().getAsJsonArray("sizes")) sum += num(str(size.getAsJsonObject(), "value"));
        return str(product, "ptype").matches("[3-6]") ? sum * num(str(detail, "qtde")) : sum;
    }

    /** PAC and SEDEX for the address's state and the pieces sent. */
    private static JsonObject freight(JsonObject address, JsonObject b) {
        int pieces = 0;
        for (JsonElement d : array(b, "quotes_details")) {
            JsonObject product = find("products", "id", str(d.getAsJsonObject(), "product_id"));
            if (product != null) pieces += pieces(d.getAsJsonObject(), product);
        }
        if (pieces == 0) return refuse("Nenhum produto para calcular o frete");
        String uf = str(address.getAsJsonObject("state"), "initials");
        int zone = "SP".equals(uf) ? 0 : SOUTHEAST.contains(uf) ? 1 : 2;
        double pac = new double[]{12, 18, 25}[zone] + 0.9 * pieces;
        JsonArray options = new JsonArray();
        options.add(freightOption(1, "PAC", pac, new int[]{3, 5, 8}[zone]));
        options.add(freightOption(2, "SEDEX", pac * 1.8, new int[]{1, 2, 3}[zone]));
        JsonObject answer = ok("");
        answer.add("datafrete", options);
        return answer;
    }

    private static JsonObject freightOption(long id, String name, double value, int days) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("descricao", name);
        o.addProperty("valor_frete", Math.round(value * 100) / 100.0);
        o.addProperty("prazo", days + (days == 1 ? " dia útil" : " dias úteis"));
        o.addProperty("isMarked", false);
        return o;
    }

    // ---- quotes ----

    private static JsonObject postQuote(JsonObject b, JsonObject user) {
        JsonArray sent = array(b, "quotes_details");
        if (sent.size() == 0) return refuse("Seu carrinho está vazio");
        String addressId = str(b, "address_id");
        JsonObject address = find("addresses", "id", addressId);
        if (!addressId.isEmpty() && (address == null || !str(user, "id").equals(str(address, "user_id"))))
            return refuse("Endereço não encontrado");
        JsonArray details = new JsonArray();
        int qty = 0;
        double price = 0;
        JsonObject brand = brand(str(b, "scheme_url"));
        for (JsonElement e : sent) {
            JsonObject d = e.getAsJsonObject();
            JsonObject product = find("products", "id", str(d, "product_id"));
            if (product == null) return refuse("Produto não encontrado: " + str(d, "product_id"));
            if (brand == null) brand = brand(str(product, "brand"));
            int n = pieces(d, product);
            double unit = Double.parseDouble(str(product, product.get("promotion").getAsBoolean() ? "price_off" : "price"));
            JsonObject item = new JsonObject();
            item.addProperty("product_id", str(product, "id"));
            item.addProperty("detail_id", "d" + (++seq));
            for (String key : new String[]{"name", "code", "ptype", "photos", "colors", "stockout"}) item.add(key, product.get(key));
            item.addProperty("unit_price", money(unit));
            item.addProperty("total_price", money(unit * n));
            item.addProperty("status", 0);
            item.addProperty("status_attended", 0);
            item.addProperty("status_attended_desc", "Aguardando atendimento");
            JsonObject pack = new JsonObject();
            pack.addProperty("qty", num(str(d, "qtde")));
            pack.addProperty("qty_attended", 0);
            pack.add("itens", d.get("itens"));
            item.add("packs", pack);
            item.addProperty("qty_requested", n);
            item.addProperty("qty_attended", 0);
            details.add(item);
            qty += n;
            price += unit * n;
        }
        if (qty == 0) return refuse("Informe as quantidades dos produtos");
        JsonObject freight = b.has("datafrete") && b.get("datafrete").isJsonObject() ? b.getAsJsonObject("datafrete") : new JsonObject();
        double freightValue = freight.has("valor_frete") ? freight.get("valor_frete").getAsDouble() : 0;
        JsonObject seller = find("sellers", "id", str(brand, "seller"));
        JsonObject quote = new JsonObject();
        quote.addProperty("id", "q" + (++seq));
        quote.addProperty("code", state.getAsJsonArray("quotes").size() + 1);
        quote.addProperty("user_id", str(user, "id"));
        quote.addProperty("created_at", now());
        quote.addProperty("unread", false);
        quote.addProperty("status", 0);
        quote.addProperty("status_desc", "Enviado");
        quote.addProperty("status_attended", 0);
        quote.addProperty("status_attended_desc", "Aguardando atendimento");
        quote.addProperty("status_payment", "Pendente");
        quote.addProperty("total_price", money(price + freightValue));
        quote.addProperty("price_attended", money(0));
        quote.addProperty("obs", str(b, "obs"));
        quote.addProperty("address_id", addressId);
        quote.addProperty("company_id", str(brand, "id"));
        quote.addProperty("seller_id", str(seller, "id"));
        quote.addProperty("customer_id", str(user, "id"));
        JsonObject customer = new JsonObject();
        for (String key : new String[]{"id", "name", "email"}) customer.add(key, user.get(key));
        quote.add("customer", customer);
        JsonObject company = new JsonObject();
        for (String key : new String[]{"id", "name", "icon", "scheme_url"}) company.add(key, brand.get(key));
        quote.add("company", company);
        quote.add("seller", seller);
        quote.add("details", details);
        JsonObject sum = new JsonObject();
        sum.addProperty("qty_requested", qty);
        sum.addProperty("qty_attended", 0);
        sum.addProperty("percentage", "0%");
        sum.addProperty("price_requested", price);
        sum.addProperty("price_attended", 0);
        sum.addProperty("obs", str(b, "obs"));
        sum.addProperty("seller", (str(seller, "name") + " " + str(seller, "lastname")).trim());
        sum.addProperty("freight_value", freightValue);
        sum.addProperty("offprice_value", 0);
        sum.addProperty("offprice_percentage", "0%");
        sum.addProperty("total", price + freightValue);
        quote.add("summarize", sum);
        quote.addProperty("freight_name", str(freight, "descricao"));
        quote.addProperty("company_method_payment_name", str(brand, "method_payment_name"));
        quote.add("payments", new JsonArray());
        state.getAsJsonArray("quotes").add(quote);
        JsonObject answer = ok("Orçamento enviado com sucesso");
        JsonObject sentQuote = new JsonObject();
        sentQuote.add("id", quote.get("id"));
        sentQuote.add("code", quote.get("code"));
        answer.add("quote", sentQuote);
        return answer;
    }

    /** The user's quotes, newest first, narrowed by seller id, date (yyyy-MM-dd) and brand name. */
    private static JsonObject quotes(Map<String, String> q, JsonObject user, String url) {
        List<JsonElement> data = new ArrayList<>();
        for (JsonObject quote : list("quotes")) {
            if (!str(user, "id").equals(str(quote, "user_id"))) continue;
            if (!lower(q.get("seller")).isEmpty() && !q.get("seller").equals(str(quote, "seller_id"))) continue;
            if (!str(quote, "created_at").startsWith(lower(q.get("date")))) continue;
            if (!lower(str(quote.getAsJsonObject("company"), "name")).contains(lower(q.get("name")))) continue;
            JsonObject budget = quote.deepCopy();
            for (String key : new String[]{"user_id", "details", "summarize", "seller", "payments", "obs"}) budget.remove(key);
            data.add(0, budget);
        }
        return ok("", page(data, q, url));
    }

    private static JsonObject quote(String id, JsonObject user) {
        JsonObject quote = find("quotes", "id", id);
        if (quote == null || !str(user, "id").equals(str(quote, "user_id"))) return refuse("Orçamento não encontrado");
        JsonObject detail = quote.deepCopy();
        detail.remove("user_id");
        return ok("", detail);
    }

    // ---- helpers ----

    private static JsonObject ok(String message) {
        return result(true, message);
    }

    private static JsonObject ok(String message, JsonElement response) {
        JsonObject answer = result(true, message);
        answer.add("response", response);
        return answer;
    }

    private static JsonObject refuse(String message) {
        return result(false, message);
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** A Laravel-style page of the list, from the query's page and per_page. */
    private static JsonObject page(List<JsonElement> all, Map<String, String> q, String url) {
        // On a page with no items, this gives from as 0 and to as (page − 1) × per_page, whereas
        // Laravel's length-aware paginator gives null for both.
        int per = num(q.get("per_page")) > 0 ? num(q.get("per_page")) : 15, last = Math.max(1, (all.size() + per - 1) / per);
        int current = Math.max(1, num(q.get("page"))), from = (current - 1) * per;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + per); i++) data.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("current_page", current);
        o.add("data", data);
        o.addProperty("first_page_url", url + "?page=1");
        o.addProperty("from", data.size() == 0 ? 0 : from + 1);
        o.addProperty("last_page", last);
        o.addProperty("last_page_url", url + "?page=" + last);
        o.addProperty("next_page_url", current < last ? url + "?page=" + (current + 1) : null);
        o.addProperty("path", url);
        o.addProperty("per_page", per);
        o.addProperty("prev_page_url", current > 1 ? url + "?page=" + (current - 1) : null);
        o.addProperty("to", from + data.size());
        o.addProperty("total", all.size());
        return o;
    }

    private static List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(name)) items.add(e.getAsJsonObject());
        return items;
    }

    private static JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) if (value != null && value.equals(str(o, key))) return o;
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
