/*
 * Stand-in for the app's REST backend, used by tests and the start command:
 * an HTTPS server (JDK com.sun.net.httpserver + Gson) on port 8443 serving /api/... exactly as the
 * app's Retrofit RestService declares it, and an HTTP server serving the stored images under
 * /upload/NAME and /upload/NAME_thumb. The HTTPS key and certificate (for marketplace.example) are
 * the ones stubs/prosody/start.sh makes, in target/prosody/backend.p12.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The API's HTTPS port, the one RestClient's endpoint names. */
    public static final int API_PORT = 8443;

    /** One incoming call: HTTP method, raw body and its content type. */
    static final class Request {
        final String method, contentType;
        final byte[] body;

        Request(String method, String contentType, byte[] body) {
            this.method = method;
            this.contentType = contentType;
            this.body = body;
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return new JsonObject();
            try {
                JsonElement e = new JsonParser().parse(text);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (JsonParseException ignored) {
                // answered below
            }
            throw new ApiException("INVALID_PARAMETER", "The request body is not a JSON object");
        }
    }

    private static final class Route {
        final String verb;
        final boolean language;
        final Function<Request, Object> handler;

        Route(String verb, boolean language, Function<Request, Object> handler) {
            this.verb = verb;
            this.language = language;
            this.handler = handler;
        }
    }

    private final DataStore store;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(DataStore store, int port) throws IOException {
        this.store = store;
        // Account controller
        on("POST", "/account/login", true, r -> store.login(r.json()));
        on("POST", "/account/linkAccount", false, r -> store.linkAccount(r.json()));
        on("POST", "/account/loginWithSocial", false, r -> store.loginWithSocial(r.json()));
        on("POST", "/account/getAccount", true, r -> store.getAccount(r.json()));
        on("PUT", "/account/addAccount", true, r -> store.addAccount(r.json()));
        on("POST", "/account/updateAccount", true, r -> store.updateAccount(r.json()));
        on("POST", "/account/changePassword", true, r -> store.changePassword(r.json()));
        on("POST", "/account/logout", true, r -> store.logout(r.json()));
        on("PUT", "/account/addFlagUser", false, r -> store.addFlagUser(r.json()));
        // Campaign controller
        on("PUT", "/campaign/addCampaign", true, r -> store.addCampaign(r.json()));
        on("POST", "/campaign/getListCampaign", true, r -> store.listCampaigns(r.json()));
        on("POST", "/campaign/updateCampaign", true, r -> store.updateCampaign(r.json()));
        on("POST", "/campaign/deleteCampaign", true, r -> store.deleteCampaign(r.json()));
        on("POST", "/campaign/getCampaign", true, r -> store.getCampaign(r.json()));
        on("PUT", "/campaign/like", false, r -> store.likeCampaign(r.json()));
        on("PUT", "/campaign/addFlagCamp", false, r -> store.addFlagCampaign(r.json()));
        // Comments and favourites
        on("PUT", "/comment/addComment", false, r -> store.addComment(r.json()));
        on("POST", "/comment/updateComment", false, r -> store.updateComment(r.json()));
        on("PUT", "/comment/like", false, r -> store.likeComment(r.json()));
        on("PUT", "/fav/addFavorite", false, r -> store.addFavourites(r.json()));
        on("POST", "/fav/deleteFavorite", false, r -> store.deleteFavourites(r.json()));
        on("POST", "/fav/getFavouriteCampaigns", false, r -> store.getFavourites(r.json()));
        // Search, categories, groups
        on("POST", "/search/search", true, r -> store.search(r.json()));
        on("GET", "/category/getListCategory", true, r -> store.listCategories());
        on("GET", "/group/getAllGroups", false, r -> store.allGroups());
        on("POST", "/group/GetUserGroupById", false, r -> store.userGroups(r.json()));
        on("PUT", "/group/addUserGroup", false, r -> store.addUserGroup(r.json()));
        // Files (multipart)
        on("POST", "/rest/files/upload", false, r -> files(r, store::uploadImages));
        on("POST", "/rest/files/update", false, r -> files(r, store::updateImage));
        on("POST", "/rest/files/account", false, r -> files(r, store::uploadAvatar));

        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/upload/", this::upload);
        http.createContext("/", ex -> send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8)));
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(API_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/api/", this::api);
        https.createContext("/", ex -> send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8)));
        https.setExecutor(pool);
    }

    /**
     * The server side of TLS, from the key store that stubs/prosody/start.sh writes. It runs on
     * Conscrypt, the provider Robolectric puts first: the JDK's own TLS cannot start once that
     * provider is in front of its EC parameters.
     */
    private static SSLContext tls() throws IOException {
        char[] password = "password".toCharArray();
        try (InputStream in = new FileInputStream("target/prosody/backend.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot read the backend's key store", e);
        }
    }

    /**
     * Starts a server on the port (0 picks a free one). The data comes from the system property
     * backend.data if set, else from stubs/backend/data.json under the working directory.
     */
    public static BackendServer start(int port) throws IOException {
        File data = new File(System.getProperty("backend.data", "stubs/backend/data.json"));
        BackendServer server = new BackendServer(DataStore.load(data), port);
        server.http.start();
        server.https.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    /** Starts on port 8080 (or the first argument) and the API port, and blocks. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("backend listening on port " + server.getPort() + " and " + API_PORT);
        Thread.currentThread().join();
    }

    private interface FileCall {
        DataStore.Reply apply(Map<String, String> fields, List<Multipart.Part> files);
    }

    private static Object files(Request r, FileCall call) {
        Map<String, String> fields = new HashMap<>();
        List<Multipart.Part> files = new ArrayList<>();
        for (Multipart.Part p : Multipart.parse(r.contentType, r.body)) {
            if ("file".equals(p.name)) files.add(p);
            else if (p.name != null) fields.put(p.name, p.text());
        }
        return call.apply(fields, files);
    }

    private void on(String verb, String path, boolean language, Function<Request, Object> handler) {
        routes.put(path, new Route(verb, language, handler));
    }

    private void api(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String path = uri.getPath().substring("/api".length());
        // A route either has no language segment, or exactly one (possibly empty) after its path.
        Route route = routes.get(path);
        if (route != null && route.language) route = null;
        if (route == null) {
            int slash = path.lastIndexOf('/');
            Route withLanguage = slash > 0 ? routes.get(path.substring(0, slash)) : null;
            route = withLanguage != null && withLanguage.language ? withLanguage : null;
        }
        int status = 200;
        Object result;
        if (route == null) {
            status = 404;
            result = new DataStore.Reply("NOT_FOUND", "No API at " + path, null);
        } else if (!route.verb.equals(method)) {
            status = 405;
            result = new DataStore.Reply("METHOD_NOT_ALLOWED", path + " takes " + route.verb, null);
        } else {
            try {
                byte[] body = readAll(ex.getRequestBody());
                result = route.handler.apply(new Request(method, ex.getRequestHeaders().getFirst("Content-Type"),
                        body));
            } catch (ApiException e) {
                result = new DataStore.Reply(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                result = new DataStore.Reply("SERVER_ERROR", String.valueOf(e), null);
            }
        }
        String code = result instanceof DataStore.Reply ? ((DataStore.Reply) result).code : "list";
        System.out.println(method + " " + uri + " -> " + status + " " + code);
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/upload/".length());
        boolean thumb = name.endsWith("_thumb") && store.image(name) == null;
        DataStore.Image img = store.image(thumb ? name.substring(0, name.length() - "_thumb".length()) : name);
        if (!"GET".equals(ex.getRequestMethod()) && !"HEAD".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
        } else if (img == null) {
            send(ex, 404, "text/plain", ("No image " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, thumb ? "image/jpeg" : img.mime, thumb ? img.thumb : img.data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
