/*
 * Serves an in-memory HTTP backend on 127.0.0.1. handle routes each exchange by path and method to
 * the help-desk JSON API, the encrypted .aspx envelope, uploads, or GETs for JSON pages, HTML and
 * stored files. Shared maps are read and changed only under the instance lock, while body reading,
 * decryption and sending happen outside it. Tests call start(), seed data through the public
 * put/add methods, and read back what the app did through copies. The nested Json class parses
 * request bodies and writes every JSON answer.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's own backend, which cannot be had: the `appver100/*.aspx` API at
 * api.service.example (accounts, sync, billing, store, feedback, remote config), the payment
 * checks under `wxpayprocess/`, the COS/OSS token endpoints under `OSS/`, the video-course server
 * (`admin/GetLessons.aspx`), the content-refresh pages LanService reads, the terms/privacy pages,
 * the CDN and upload hosts, and the KF5 help desk (`apiv2/...`: help center, tickets, uploads, chat).
 *
 * It runs on the JDK alone (com.sun.net.httpserver) on 127.0.0.1 with an ephemeral port and keeps
 * all state in memory. POSTs carry the app's envelope (ApiClient.buildPostContent): enKey is the
 * AES key, RSA-encrypted with the public half of this server's key pair; enContent is the
 * URL-encoded JSON, AES/ECB encrypted. Replies are the JSON answer, AES-encrypted with the key
 * from the request and Base64-encoded, which ApiClient.toLingoResponse decrypts. GETs answer plain
 * JSON or HTML.
 *
 * The app reaches it through the system property {@value #PROPERTY} (app.network.deer.Backend);
 * {@link #setting()} gives its value: "base URL|RSA modulus (Base64)|RSA exponent (Base64)".
 * Tests read the SMS codes the server sent ({@link #smsCode}). Every order stays unpaid: nothing here
 * marks an order, a payment or a membership paid; only the tests' own code does.
 */
public final class BackendStub {

    /** The setting's name; app.network.deer.Backend reads the same name. */
    public static final String PROPERTY = "lingoskill.backend";

    /**
     * The one server that start() hands out and stop() clears. lastPort outlives a stop, so a
     * restart tries the previous address first.
     */
    private static BackendStub running;
    private static int lastPort;

    private final HttpServer http;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();

    // ---- state --------------------------------------------------------------------------
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>(); // uid -> account
    private final Map<String, String> smsCodes = new LinkedHashMap<>();               // phone -> last code
    private final Map<String, String> oneKeyTokens = new LinkedHashMap<>();           // one-key token -> phone
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();   // orderid -> order
    private final Map<String, Map<String, Object>> products = new LinkedHashMap<>(); // product id -> product
    private final Map<String, Map<String, Object>> storeProducts = new LinkedHashMap<>();
    private final List<Map<String, Object>> storeBanners = new ArrayList<>();
    private final Map<String, Map<String, Object>> videoLessons = new LinkedHashMap<>();
    private boolean videoLessonsDown;                                                 // GetLessons.aspx answers 503
    private final Map<String, String> content = new LinkedHashMap<>();                // page name -> JSON
    private final Map<String, byte[]> files = new LinkedHashMap<>();                  // path -> bytes
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final List<Map<String, Object>> bugReports = new ArrayList<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private Map<String, Object> remoteConfig = new LinkedHashMap<>();
    private String qrcodeKefu = "";
    // help desk (KF5): users by email, help-center rows by id, tickets, uploads by token, chats by email
    private final Map<String, Map<String, Object>> helpUsers = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> helpCategories = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> helpForums = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> helpPosts = new LinkedHashMap<>();
    private final List<Map<String, Object>> helpTicketList = new ArrayList<>();
    private final Map<String, Map<String, Object>> helpAttachments = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> helpChats = new LinkedHashMap<>();
    private long helpCommentCounter;
    private int accountCounter;

    /**
     * Each instance generates a fresh RSA pair, so the modulus and exponent in settingValue change
     * on every start. Worker threads are daemons, so a server that is never stopped does not keep
     * the JVM alive.
     */
    private BackendStub(int port) throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024, random);
        keys = g.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        // the store's own product (with its banner), as a live store always has one
        putStoreProduct(100, "Vocabulary notebook", "A5 notebook for new words", 2900);
        // ... which offers a free-tips picture (the "get free" button), served as its banner is
        storeProducts.get("100").put("promote_image_free_tips", base() + "store/100-free.png");
        files.put("store/100-free.png", png(300, 400));
    }

    // ---- static API for tests and main ----------------------------------------------------

    /** Starts the server (once) and sets the app's setting to point at it. */
    public static synchronized BackendStub start() {
        // Only the first call builds a server. Later calls just set the property again, which
        // stop() or a test may have cleared.
        if (running == null) {
            // the same port as the last run when free: the app keeps its first Retrofit (one host)
            // for the JVM's life, as the real server's address never changes
            try {
                // On the first start lastPort is 0, so this binds any free port. After that it
                // retries the old port, and if the bind throws it falls back to a fresh one.
                running = new BackendStub(lastPort);
            } catch (Exception busy) {
                try {
                    running = new BackendStub(0);
                } catch (Exception e) {
                    throw new IllegalStateException("backend stub did not start", e);
                }
            }
            lastPort = running.http.getAddress().getPort();
        }
        System.setProperty(PROPERTY, running.settingValue());
        return running;
    }

    /** Stops the server, forgets its state and clears the setting. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
        System.clearProperty(PROPERTY);
    }

    public static synchronized BackendStub get() {
        if (running == null) throw new IllegalStateException("backend stub not started");
        return running;
    }

    /** e.g. http://127.0.0.1:40123/ */
    public static String baseUrl() { return get().base(); }

    /** The value for the system property {@value #PROPERTY}. */
    public static String setting() { return get().settingValue(); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendStub stub = new BackendStub(port);
        // This publishes the instance for get() and the test hooks, but it does not set the system
        // property; the printed -D line is for launching the app.
        synchronized (BackendStub.class) { running = stub; }
        System.out.println("Backend stand-in listening on " + stub.base());
        System.out.println("-D" + PROPERTY + "=" + stub.settingValue());
        Thread.currentThread().join();
    }

    private String base() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    private String settingValue() {
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        return base() + "|" + b64(unsigned(pub.getModulus())) + "|" + b64(unsigned(pub.getPublicExponent()));
    }

    private static byte[] unsigned(BigInteger n) {
        byte[] b = n.toByteArray();
        // toByteArray prepends a zero byte when the top bit is set, to keep the sign. Dropping it
        // leaves the plain magnitude, so a 129-byte array from a 1024-bit modulus becomes 128
        // bytes.
        if (b.length > 1 && b[0] == 0) {
            byte[] c = new byte[b.length - 1];
            System.arraycopy(b, 1, c, 0, c.length);
            return c;
        }
        return b;
    }

    // ---- test hooks ---------------------------------------------------------------------------

    /** The last SMS code the server "sent" to this phone number, or null. */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** A one-key login token for this phone number, as the carrier gateway issues it to the device. */
    public synchronized String oneKeyToken(String phone) {
        String token = "onekey-" + UUID.randomUUID();
        oneKeyTokens.put(token, phone);
        return token;
    }

    /** An account signed in by phone before (test data); returns its uid. */
    public synchronized String addPhoneAccount(String phone, String nickname) {
        Map<String, Object> a = newAccount("ph", nickname);
        a.put("phone", phone);
        return (String) a.get("uid");
    }

    public synchronized List<String> orderIds() { return new ArrayList<>(orders.keySet()); }

    /** An account a phone sign-in made earlier; returns its uid. */
    public synchronized String addPhoneAccount(String phone) {
        // The nickname takes the last four digits, so a number shorter than four characters makes
        // substring throw.
        return addPhoneAccount(phone, "用户" + phone.substring(phone.length() - 4));
    }

    /**
     * This is a shallow copy: nested maps such as progress and srs are still the server's own.
     */
    public synchronized Map<String, Object> account(String uid) { return copy(accounts.get(uid)); }

    public synchronized String uidForPhone(String phone) {
        Map<String, Object> a = find("phone", phone);
        return a == null ? null : (String) a.get("uid");
    }

    public synchronized List<Map<String, Object>> feedback() { return new ArrayList<>(feedback); }

    /** A phone account, as a phone sign-in makes it; returns its uid. */
    public synchronized String addPhoneUser(String phone) {
        return addPhoneAccount(phone, "用户" + phone);
    }

    /** A course slot's progress record (Achievement's fields as JSON) the server holds for [uid], as another device's sync left it. */
    @SuppressWarnings("unchecked")
    public synchronized void putProgress(String uid, String slot, String json) {
        ((Map<String, Object>) accounts.get(uid).get("progress")).put(slot, Json.parse(json));
    }

    /** The progress record the server holds for [uid] in a course slot ("krcn_1"), or null. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> progress(String uid, String slot) {
        return copy((Map<String, Object>) ((Map<String, Object>) accounts.get(uid).get("progress")).get(slot));
    }

    /** The spaced-repetition records the server holds for [uid], by CWSId. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> srs(String uid) { return copy((Map<String, Object>) accounts.get(uid).get("srs")); }

    public synchronized List<Map<String, Object>> bugReports() { return new ArrayList<>(bugReports); }

    /** Paths of every request served, in order. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** An account made by a sign-up elsewhere (another device); returns its uid. */
    public synchronized String addAccount(String nickname) { return (String) newAccount("em", nickname).get("uid"); }

    /** An account signed up by email elsewhere; returns its uid. */
    public synchronized String addEmailAccount(String email, String nickname) {
        Map<String, Object> a = newAccount("em", nickname);
        a.put("email", email);
        return (String) a.get("uid");
    }

    /** The addresses a password-reset mail went to (emresetpwd), in order. */
    private final List<String> resetMails = new ArrayList<>();
    public synchronized List<String> resetMails() { return new ArrayList<>(resetMails); }

    /** A product the billing pages price (retrival_product, prebuy). */
    public synchronized void putProduct(String productId, String title, long curPrice, long oriPrice) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("product_id", productId);
        p.put("title", title);
        p.put("curPrice", curPrice);
        p.put("oriPrice", oriPrice);
        products.put(productId, p);
    }

    /** A product of the store (retrival_deerstore_list / _products). */
    public synchronized void putStoreProduct(int productId, String title, String description, long price) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("productid", (long) productId);
        p.put("title", title);
        p.put("product_title", title);
        p.put("description", description);
        p.put("product_description", description);
        p.put("price", price);
        // Prices are in cents, so 2900 becomes "29.00". String.format uses the default locale, so
        // the decimal mark can differ.
        p.put("price_description", String.format("%.2f", price / 100.0));
        p.put("iconimageurl", base() + "store/" + productId + ".png");
        p.put("purchase_productid", "entity_" + productId);
        Map<String, Object> productBanner = new LinkedHashMap<>();
        productBanner.put("sortindex", 0L);
        productBanner.put("bannerimageurl", base() + "store/" + productId + "-banner.png");
        List<Object> productBanners = new ArrayList<>();
        productBanners.add(productBanner);
        p.put("banners", productBanners);
        p.put("image_list", new ArrayList<>());
        p.put("promote_image_free_tips", "");
        storeProducts.put(String.valueOf(productId), p);
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("productid", (long) productId);
        banner.put("productname", title);
        banner.put("bannerimageurl", base() + "store/" + productId + "-banner.png");
        banner.put("purchase_productid", "entity_" + productId);
        storeBanners.add(banner);
        files.put("store/" + productId + "-banner.png", png(750, 300));
    }

    /** A plain PNG picture of this size, as the store's CDN serves its pictures. */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                    java.awt.image.BufferedImage.TYPE_INT_RGB), "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The shipping address this account saved before (as user_address_add_update stores it). */
    public synchronized void putAddress(String uid, String fullName, String phone, String province, String city,
                                        String district, String building, String postCode) {
        Map<String, Object> addr = new LinkedHashMap<>();
        addr.put("FullName", fullName);
        addr.put("PhoneNumber", phone);
        addr.put("Province", province);
        addr.put("City", city);
        addr.put("District", district);
        addr.put("Building", building);
        addr.put("PostCode", postCode);
        addr.put("Addrress_Status", 1L);
        accounts.get(uid).put("address", addr);
    }

    /** A store order this account placed before (unpaid), shipping to its address then (if any); its id. */
    public synchronized String putStoreOrder(String uid, int productId) {
        Map<String, Object> a = accounts.get(uid);
        Map<String, Object> p = storeProducts.get(String.valueOf(productId));
        Map<String, Object> o = newOrder(a, String.valueOf(p.get("purchase_productid")), num(p.get("price")), true);
        o.put("address", a.get("address"));
        return String.valueOf(o.get("orderid"));
    }

    /** A copy of an order (orderid, uid, product_id, amount, entity, paid, address, delivery_code), or null. */
    public synchronized Map<String, Object> order(String orderId) { return copy(orders.get(orderId)); }

    /** Ships a paid store order, as the warehouse would: it gets this delivery code; false if unknown. */
    public synchronized boolean shipOrder(String orderId, String deliveryCode) {
        Map<String, Object> o = orders.get(orderId);
        // Any entity order takes a code, paid or not; purchasedEntities lists only the paid ones.
        if (o == null || !Boolean.TRUE.equals(o.get("entity"))) return false;
        o.put("delivery_code", deliveryCode);
        return true;
    }

    /** The store product whose purchase id (entity_<productid>) an entity order names, or null. */
    private Map<String, Object> storeProduct(String purchaseId) {
        for (Map<String, Object> p : storeProducts.values()) if (purchaseId.equals(p.get("purchase_productid"))) return p;
        return null;
    }

    /** A video lesson served by admin/GetLessons.aspx (VideoCourse's fields). */
    public synchronized void putVideoLesson(int lessonId, String name, String description) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("LessonId", (long) lessonId);
        l.put("LessonName", name);
        l.put("Description", description);
        l.put("LessonTips", "");
        for (String k : new String[]{"WordGroupList", "PhraseGroupList", "SentenceGroupList", "SampleGroupList",
                "ExerciseGroupList", "DialogueGroupList"}) l.put(k, new ArrayList<>());
        for (String k : new String[]{"PhraseRegex", "WordPhraseRegex", "SentenceRegex", "SampleRegex",
                "ExerciseRegex", "DialogueRegex"}) l.put(k, "");
        l.put("hasLessons", Boolean.TRUE);
        videoLessons.put(String.valueOf(lessonId), l);
    }

    /** A lesson video (VideoInfo: ID, Video = its player id) in one group list of a lesson, e.g. "WordGroupList". */
    @SuppressWarnings("unchecked")
    public synchronized void putVideoLessonVideo(int lessonId, String group, int id, String video) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("ID", (long) id);
        v.put("Video", video);
        ((List<Object>) videoLessons.get(String.valueOf(lessonId)).get(group)).add(v);
    }

    /** While down, admin/GetLessons.aspx fails with 503. */
    public synchronized void setVideoLessonsDown(boolean down) { videoLessonsDown = down; }

    /** A content-refresh page (LanService: GetLevels.aspx, GetWords.aspx, ...): its JSON rows by id; a page nobody put has none ({}). */
    public synchronized void putContent(String page, String json) {
        // Parsing here rejects malformed JSON when it is put; the text is stored as given and
        // served verbatim.
        Json.parse(json);
        content.put(page, json);
    }

    /** A file the CDN serves at this path (e.g. "krcn/main/krcn-s-1.mp3"). */
    public synchronized void putFile(String path, byte[] bytes) { files.put(strip(path), bytes.clone()); }

    public synchronized byte[] file(String path) { return files.get(strip(path)); }

    /** A zip the CDN serves at this path (e.g. "krcn/z/1.zip"), built here from its entries by name. */
    public synchronized void putZip(String path, Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        // The zip stream is closed at the end of the try block, which writes the central directory
        // before toByteArray reads the bytes.
        files.put(strip(path), bytes.toByteArray());
    }

    public synchronized void setRemoteConfig(String json) { remoteConfig = Json.object(json); }

    public synchronized void setKefuQrCode(String url) { qrcodeKefu = url; }

    private static String strip(String p) { return p.startsWith("/") ? p.substring(1) : p; }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) { requests.add(method + " " + path); }
            String name = path.substring(path.lastIndexOf('/') + 1);
            // The /apiv2/ check comes first, so help-desk POSTs never reach the file-store
            // branches. The .aspx routes use only the last path segment and ignore the folders
            // before it.
            if (path.startsWith("/apiv2/")) {
                helpDesk(ex, method, path, body);
            } else if ("POST".equals(method) && name.endsWith(".aspx")) {
                envelope(ex, name, body);
            } else if ("POST".equals(method) && path.equals("/upload")) {
                synchronized (this) { files.put("upload/" + System.nanoTime(), body); }
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method) || "POST".equals(method)) {
                // Any other PUT or POST stores its body at its path, and a later GET serves it
                // back.
                synchronized (this) { files.put(strip(path), body); }
                send(ex, 200, "text/plain", new byte[0]);
            } else if ("GET".equals(method)) {
                get(ex, path, name);
            } else {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path, String name) throws IOException {
        String json = null;
        synchronized (this) {
            // The JSON is built under the lock but sent after the lock is released.
            if (name.equals("retrival_deerstore_list.aspx")) {
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("banner", new ArrayList<>(storeBanners));
                List<Object> ps = new ArrayList<>();
                for (Map<String, Object> p : storeProducts.values()) {
                    Map<String, Object> q = new LinkedHashMap<>();
                    for (String k : new String[]{"productid", "title", "description", "price", "iconimageurl", "purchase_productid"}) q.put(k, p.get(k));
                    ps.add(q);
                }
                list.put("products", ps);
                list.put("qrcode_kefu", qrcodeKefu);
                json = Json.write(list);
            } else if (name.equals("retrival_deerstore_products.aspx")) {
                List<Object> ps = new ArrayList<>();
                for (Map<String, Object> p : storeProducts.values()) {
                    Map<String, Object> q = new LinkedHashMap<>();
                    for (String k : new String[]{"productid", "product_title", "banners", "price", "price_description",
                            "product_description", "promote_image_free_tips", "image_list", "purchase_productid"}) q.put(k, p.get(k));
                    ps.add(q);
                }
                json = Json.write(ps);
            } else if (path.endsWith("/admin/GetLessons.aspx")) {
                if (videoLessonsDown) {
                    send(ex, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                json = Json.write(videoLessons);
            } else if (name.endsWith(".aspx")) {
                // A content page that nobody put answers {} instead of 404.
                json = content.containsKey(name) ? content.get(name) : "{}";
            }
        }
        if (json != null) {
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/staticPage/")) {
            String title = name.startsWith("terms") ? "用户协议" : name.startsWith("privacy") ? "隐私政策" : null;
            if (title != null) {
                send(ex, 200, "text/html; charset=utf-8", page(title, "<p>" + title + "</p>"));
                return;
            }
        }
        if (path.equals("/shop/index.html")) {
            StringBuilder b = new StringBuilder("<ul>");
            synchronized (this) {
                for (Map<String, Object> p : storeProducts.values())
                    b.append("<li>").append(esc(String.valueOf(p.get("title")))).append(" ")
                            .append(esc(String.valueOf(p.get("price_description")))).append("</li>");
            }
            send(ex, 200, "text/html; charset=utf-8", page("Store", b.append("</ul>").toString()));
            return;
        }
        byte[] f;
        synchronized (this) { f = files.get(strip(path)); }
        if (f != null) send(ex, 200, "application/octet-stream", f);
        else send(ex, 404, "text/plain", ("no such file: " + path).getBytes(StandardCharsets.UTF_8));
    }

    // ---- help desk (the KF5 support SDK's server: /apiv2/...) ---------------------------------
    // Replies use the SDK's envelope {"error": 0 | 1, "message": ..., "data": {...}}. The user is
    // the one whose userToken the request carries (query or form); tokens come from users/create.

    /** A help-center category (test data). */
    public synchronized void putHelpCategory(int id, String title) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", (long) id);
        c.put("title", title);
        helpCategories.put((long) id, c);
    }

    /** A help-center forum (section) of a category (test data). */
    public synchronized void putHelpForum(int id, int categoryId, String title) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", (long) id);
        f.put("title", title);
        f.put("category_id", (long) categoryId);
        helpForums.put((long) id, f);
    }

    /** A help-center article of a forum (test data). */
    public synchronized void putHelpPost(int id, int forumId, String title, String content) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", (long) id);
        p.put("title", title);
        p.put("forum_id", (long) forumId);
        p.put("content", content);
        helpPosts.put((long) id, p);
    }

    /** The tickets created so far, oldest first (copies). */
    public synchronized List<Map<String, Object>> helpTickets() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : helpTicketList) out.add(copy(t));
        return out;
    }

    /** The comments of a ticket, oldest first (copies). */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> helpComments(long ticketId) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> t = ticket(ticketId);
        if (t != null) for (Object c : (List<Object>) t.get("comments")) out.add(copy((Map<String, Object>) c));
        return out;
    }

    /** An agent answers a ticket: a new comment that raises last_comment_id. */
    public synchronized void agentReply(long ticketId, String content) {
        Map<String, Object> t = ticket(ticketId);
        if (t == null) throw new IllegalArgumentException("no ticket " + ticketId);
        addComment(t, "Agent", content, new ArrayList<>());
        t.put("status", 2L);
    }

    /** The chat messages of the help-desk user with this email (copies). */
    public synchronized List<Map<String, Object>> chatMessages(String email) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> u = helpUsers.get(email);
        if (u != null) for (Map<String, Object> m : chat(u)) out.add(copy(m));
        return out;
    }

    /** An agent writes to the chat of the help-desk user with this email. */
    public synchronized void agentSay(String email, String content) {
        Map<String, Object> u = helpUsers.get(email);
        if (u == null) throw new IllegalArgumentException("no help-desk user " + email);
        chat(u).add(chatMessage("Agent", content));
    }

    /** Registers a help-desk user as users/create does; returns its userToken. */
    public synchronized String addHelpUser(String email) {
        Map<String, String> in = new LinkedHashMap<>();
        in.put("email", email);
        Map<String, Object> r = helpDeskReply("users/create.json", in, new LinkedHashMap<>());
        if (num(r.get("error")) != 0) throw new IllegalStateException(String.valueOf(r.get("message")));
        return String.valueOf(helpUsers.get(email).get("userToken"));
    }

    /** The help-desk users (email to user: id, userToken, name), copies. */
    public synchronized Map<String, Map<String, Object>> helpUsers() {
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : helpUsers.entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    private void helpDesk(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        // POST body fields override query parameters of the same name, because putAll runs after
        // them.
        Map<String, String> in = new LinkedHashMap<>(params(ex.getRequestURI().getRawQuery()));
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(method)) {
            if (type != null && type.startsWith("multipart/form-data")) multipart(type, body, in, uploads);
            else in.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        Map<String, Object> reply;
        synchronized (this) {
            reply = helpDeskReply(path.substring("/apiv2/".length()), in, uploads);
        }
        send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> helpDeskReply(String name, Map<String, String> in, Map<String, byte[]> uploads) {
        switch (name) {
            // These two endpoints need no userToken; every other endpoint except helpcenter/ does.
            case "users/create.json": {
                String email = in.getOrDefault("email", "");
                if (email.isEmpty()) return hdFail("email required");
                if (helpUsers.containsKey(email)) return hdFail("user exists");
                Map<String, Object> u = new LinkedHashMap<>();
                // Ids are the map size plus one, so they count from 1 and stay distinct only
                // because users are never removed.
                u.put("id", (long) (helpUsers.size() + 1));
                u.put("userToken", UUID.randomUUID().toString().replace("-", ""));
                u.put("email", email);
                u.put("name", email);
                helpUsers.put(email, u);
                return hdOk("user", copy(u));
            }
            case "users/login.json": {
                Map<String, Object> u = helpUsers.get(in.getOrDefault("email", ""));
                return u == null ? hdFail("no such user") : hdOk("user", copy(u));
            }
        }
        if (name.startsWith("helpcenter/")) return helpCenter(name.substring("helpcenter/".length()), in);
        Map<String, Object> user = null;
        // If the request has no userToken, in.get gives null, which never equals a stored token.
        for (Map<String, Object> u : helpUsers.values()) if (u.get("userToken").equals(in.get("userToken"))) user = u;
        if (user == null) return hdFail("invalid userToken");
        switch (name) {
            case "users/update.json":
                if (in.containsKey("name")) user.put("name", in.get("name"));
                return hdOk("user", copy(user));
            case "requests.json": {
                List<Object> list = new ArrayList<>();
                for (int i = helpTicketList.size() - 1; i >= 0; i--) {
                    Map<String, Object> t = helpTicketList.get(i);
                    if (t.get("requester_id").equals(user.get("id"))) list.add(ticketRow(t));
                }
                return hdOk("requests", list);
            }
            case "requests/create.json": {
                String content = in.getOrDefault("content", "");
                if (content.trim().isEmpty()) return hdFail("content required");
                List<Object> files = new ArrayList<>();
                if (in.containsKey("uploads")) {
                    // uploads is a JSON array of tokens from attachments/upload. A single unknown
                    // token fails the whole ticket before anything is stored.
                    for (Object tok : (List<Object>) Json.parse(in.get("uploads"))) {
                        Map<String, Object> a = helpAttachments.get(String.valueOf(tok));
                        if (a == null) return hdFail("unknown upload " + tok);
                        files.add(copy(a));
                    }
                }
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("id", (long) (helpTicketList.size() + 1));
                t.put("requester_id", user.get("id"));
                t.put("title", in.getOrDefault("title", ""));
                t.put("description", content);
                t.put("status", 0L);
                t.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
                t.put("custom_fields", in.getOrDefault("custom_fields", "[]"));
                t.put("comments", new ArrayList<>());
                helpTicketList.add(t);
                // The opening message is also the ticket's first comment, so last_comment_id is
                // set from the moment the ticket is created.
                addComment(t, String.valueOf(user.get("name")), content, files);
                return hdOk("request", ticketRow(t));
            }
            case "attachments/upload.json": {
                if (uploads.isEmpty()) return hdFail("no file");
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, byte[]> f : uploads.entrySet()) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    // The key is the client's file name, so two parts with the same filename keep
                    // only the last. The GET file branch serves the file at content_url.
                    files.put("helpdesk/" + token + "/" + f.getKey(), f.getValue());
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("token", token);
                    a.put("name", f.getKey());
                    a.put("size", (long) f.getValue().length);
                    a.put("content_url", base() + "helpdesk/" + token + "/" + f.getKey());
                    helpAttachments.put(token, a);
                    list.add(copy(a));
                }
                return hdOk("attachments", list);
            }
            case "requests/comments.json":
            case "requests/reply.json": {
                // A non-numeric id becomes 0 through num, and 0 matches no ticket.
                Map<String, Object> t = ticket(num(in.getOrDefault("id", "0")));
                if (t == null || !t.get("requester_id").equals(user.get("id"))) return hdFail("no such ticket");
                if (name.equals("requests/reply.json")) {
                    String content = in.getOrDefault("content", "");
                    if (content.trim().isEmpty()) return hdFail("content required");
                    // Status values used here are 0 for new, 1 after a user reply and 2 after an
                    // agent reply. The value 4 counts as closed, but nothing in this class sets
                    // it.
                    if (num(t.get("status")) == 4) return hdFail("ticket closed");
                    addComment(t, String.valueOf(user.get("name")), content, new ArrayList<>());
                    t.put("status", 1L);
                }
                List<Object> list = new ArrayList<>();
                for (Object c : (List<Object>) t.get("comments")) list.add(copy((Map<String, Object>) c));
                return hdOk("comments", list);
            }
            case "chat/messages.json":
                return hdOk("messages", new ArrayList<Object>(chat(user)));
            case "chat/send.json": {
                String content = in.getOrDefault("content", "");
                if (content.trim().isEmpty()) return hdFail("content required");
                chat(user).add(chatMessage(String.valueOf(user.get("name")), content));
                return hdOk("messages", new ArrayList<Object>(chat(user)));
            }
            case "chat/count.json": {   // the desk's messages after message_id (ids count from 1)
                List<Map<String, Object>> chat = chat(user);
                long count = 0;
                // With five messages and message_id 3, indexes 3 and 4 are checked, which are the
                // 4th and 5th messages. A negative id starts from 0. The reply has no error field.
                for (int i = (int) Math.max(0, num(in.getOrDefault("message_id", "0"))); i < chat.size(); i++)
                    if ("Agent".equals(chat.get(i).get("from"))) count++;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("count", count);
                return r;
            }
            case "chat/fields.json":
                user.put("fields", in.getOrDefault("fields", "[]"));
                return hdOk("user", copy(user));
            default:
                return hdFail("unknown endpoint " + name);
        }
    }

    private Map<String, Object> helpCenter(String name, Map<String, String> in) {
        List<Object> list = new ArrayList<>();
        switch (name) {
            case "categories.json":
                list.addAll(helpCategories.values());
                return hdOk("list", list);
            case "forums.json": {
                // A category_id of 0, or none, lists every forum.
                long category = num(in.getOrDefault("category_id", "0"));
                for (Map<String, Object> f : helpForums.values())
                    if (category == 0 || num(f.get("category_id")) == category) list.add(forumRow(f));
                return hdOk("list", list);
            }
            case "posts.json": {
                // Unlike forums, a forum_id of 0 matches only posts whose forum id is 0.
                long forum = num(in.getOrDefault("forum_id", "0"));
                for (Map<String, Object> p : helpPosts.values())
                    if (num(p.get("forum_id")) == forum) list.add(copy(p));
                return hdOk("list", list);
            }
            case "search.json": {
                String q = in.getOrDefault("query", "").trim().toLowerCase();
                if (q.isEmpty()) return hdFail("query required");
                for (Map<String, Object> p : helpPosts.values())
                    if (String.valueOf(p.get("title")).toLowerCase().contains(q)
                            || String.valueOf(p.get("content")).toLowerCase().contains(q)) list.add(copy(p));
                return hdOk("list", list);
            }
            case "post.json": {
                // num returns a long, which boxes to Long and so matches the map's Long keys.
                Map<String, Object> p = helpPosts.get(num(in.getOrDefault("post_id", "0")));
                if (p == null) return hdFail("no such post");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("error", 0L);
                r.put("message", "");
                // Here the post itself is the data, without the key wrapper that hdOk adds.
                r.put("data", copy(p));
                return r;
            }
            default:
                return hdFail("unknown endpoint helpcenter/" + name);
        }
    }

    private static Map<String, Object> forumRow(Map<String, Object> f) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", f.get("id"));
        r.put("title", f.get("title"));
        r.put("category_id", f.get("category_id"));
        return r;
    }

    private Map<String, Object> ticket(long id) {
        for (Map<String, Object> t : helpTicketList) if (num(t.get("id")) == id) return t;
        return null;
    }

    private static Map<String, Object> ticketRow(Map<String, Object> t) {
        Map<String, Object> r = copy(t);
        r.remove("comments");
        return r;
    }

    @SuppressWarnings("unchecked")
    private void addComment(Map<String, Object> t, String author, String content, List<Object> attachments) {
        Map<String, Object> c = new LinkedHashMap<>();
        // One counter serves every ticket, so comment ids keep rising across tickets.
        c.put("id", ++helpCommentCounter);
        c.put("author_name", author);
        c.put("content", content);
        c.put("created_at", String.valueOf(System.currentTimeMillis() / 1000));
        c.put("attachments", attachments);
        ((List<Object>) t.get("comments")).add(c);
        t.put("last_comment_id", c.get("id"));
    }

    private List<Map<String, Object>> chat(Map<String, Object> user) {
        return helpChats.computeIfAbsent(String.valueOf(user.get("email")), k -> new ArrayList<>());
    }

    private static Map<String, Object> chatMessage(String from, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("from", from);
        m.put("content", content);
        return m;
    }

    private static Map<String, Object> hdOk(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("error", 0L);
        r.put("message", "");
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> hdFail(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("error", 1L);
        r.put("message", message);
        return r;
    }

    /**
     * A pair without '=' maps to "", and a repeated key keeps its last value. URLDecoder turns '+'
     * into a space.
     */
    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    /** Splits a multipart/form-data body into its fields and its files (by file name). */
    private static void multipart(String type, byte[] body, Map<String, String> fields, Map<String, byte[]> uploads) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back unchanged, so binary file parts survive
        // the string split.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            // This drops the CRLF that comes before the next boundary. The closing "--" part has
            // no blank line, so it is skipped above.
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            // A part with a filename counts as a file even when it also has a name. Field values
            // are decoded again as UTF-8.
            if (file.find()) uploads.put(file.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            else if (name.find()) fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void envelope(HttpExchange ex, String name, byte[] body) throws IOException {
        byte[] aesKey;
        Map<String, Object> req;
        try {
            Map<String, Object> post = Json.object(new String(body, StandardCharsets.UTF_8));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            // The RSA plaintext is itself Base64 text of the AES key, so it is decoded twice.
            String keyB64 = new String(rsa.doFinal(unb64((String) post.get("enKey"))), StandardCharsets.UTF_8);
            aesKey = unb64(keyB64);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            String encoded = new String(aes.doFinal(unb64((String) post.get("enContent"))), StandardCharsets.UTF_8);
            // enContent decrypts to URL-encoded JSON, which is why it is decoded before parsing.
            // caller travels outside the encrypted part.
            req = Json.object(URLDecoder.decode(encoded, "UTF-8"));
            req.put("caller", post.get("caller"));
        } catch (Exception e) {
            send(ex, 400, "text/plain", ("bad envelope: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> answer;
        synchronized (this) { answer = answer(name, req); }
        // A null answer means the switch had no case for this name.
        if (answer == null) {
            send(ex, 404, "text/plain", ("no such endpoint: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            byte[] enc = aes.doFinal(Json.write(answer).getBytes(StandardCharsets.UTF_8));
            send(ex, 200, "text/plain; charset=utf-8", b64(enc).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- endpoints ----------------------------------------------------------------------------

    private Map<String, Object> answer(String name, Map<String, Object> r) {
        switch (name) {
            // accounts
            case "sms_aliyun_send.aspx": return smsSend(r);
            case "phsignin.aspx": return phoneSignIn(r);
            case "exchangecode_app.aspx": return wechatSignIn(r);
            case "exchangecode_phone.aspx": return oneKeySignIn(r);
            case "xiaomi_loginvalidate_xm.aspx":
            case "xiaomi_loginvalidate_llss.aspx": return xiaomiSignIn(r);
            case "account_phone_bindingto_wechat.aspx":
            case "account_phone_bindingto_xiaomi.aspx":
            case "account_wechat_bindingto_xiaomi.aspx":
            case "account_wechat_bindingto_phone.aspx": return bind(r);
            case "account_unbinding_phone.aspx": return unbind(r, "phone");
            case "account_unbinding_wechat.aspx": return unbind(r, "wechat_openid");
            case "account_merge_phone_and_wechat.aspx":
            case "account_merge_phone_and_xiaomi.aspx":
            case "account_merge_xiaomi_and_wechat.aspx": return merge(r);
            case "openid_remove.aspx": return remove(r);
            case "profile_changenk.aspx": return changeNickname(r);
            case "phchangepwd.aspx":
            case "emchangepwd.aspx": return changePassword(r);
            case "emresetpwd.aspx": return resetPassword(r);
            case "retrival_user_uniqueid.aspx": return uniqueId(r);
            case "retrival_accountbinding_status.aspx": return bindingStatus(r);
            case "retrival_userstatus.aspx": return userStatus(r);
            case "IsAccesstokenValided.aspx": return tokenValid(r);
            case "retrival_myclassroom.aspx": return classroom(r);
            case "channel_uprivate_appsetting_set.aspx": return privateSettings(r);
            // sync
            case "settings_sync_get.aspx": return settingsGet(r);
            case "settings_sync_set.aspx": return settingsSet(r);
            case "progress_learn_sync.aspx": return progressSync(r);
            case "progress_reset.aspx": return progressReset(r);
            case "progress_sp_srs_sync_get.aspx": return srsGet(r);
            case "progress_sp_srs_sync_set.aspx": return srsSet(r);
            // feedback
            case "ufeedback.aspx": feedback.add(r); return ok();
            case "ureport.aspx": bugReports.add(r); return ok();
            case "user_sendonemessage.aspx": messages.add(r); return ok();
            // billing and store
            case "retrival_product.aspx": return productPrice(r);
            case "prebuy_app_wx.aspx": return prebuyWx(r, false);
            case "prebuy_app_wx_entity.aspx": return prebuyWx(r, true);
            case "prebuy_app_xiaomi.aspx": return prebuyXiaomi(r);
            case "app_check_transaction.aspx":
            case "app_check_transaction_entity.aspx": return checkTransaction(r);
            case "xiaomi_check_transaction.aspx": return checkXiaomi(r);
            case "retrival_user_purchased_entities.aspx": return purchasedEntities(r);
            case "user_address_add_update.aspx": return addressUpdate(r);
            case "retrival_user_address.aspx": return address(r);
            case "retrival_remoteconfig.aspx": return remoteConfig(r);
            // cloud storage tokens
            case "cos_acl_tencent.aspx": return cosToken(r);
            case "oss_acl_cn.aspx": return ossToken(r);
            default: return null;
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0L);
        m.put("error", "");
        return m;
    }

    private static Map<String, Object> fail(String error) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", -1L);
        m.put("error", error);
        return m;
    }

    /**
     * Returns the text of the first key whose value is non-null and non-empty, or "" when there is
     * none. Numbers come back as decimal text.
     */
    private static String str(Map<String, Object> r, String... keys) {
        for (String k : keys) {
            Object v = r.get(k);
            if (v != null && !String.valueOf(v).isEmpty()) return String.valueOf(v);
        }
        return "";
    }

    private Map<String, Object> find(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Map<String, Object> a : accounts.values()) if (value.equals(a.get(field))) return a;
        return null;
    }

    private Map<String, Object> user(Map<String, Object> r) {
        // Tries the uid-like keys in order. If none names an account, the value is retried as a
        // mi_uid; with no uid at all, the request's mi_uid is used.
        String uid = str(r, "uid", "userid", "openid", "llssuid");
        Map<String, Object> a = uid.isEmpty() ? null : accounts.get(uid);
        // a Xiaomi user is known to the app by its Xiaomi uid (LoginResultConsumer keeps it as uid)
        return a != null ? a : find("mi_uid", uid.isEmpty() ? str(r, "mi_uid") : uid);
    }

    private Map<String, Object> newAccount(String prefix, String nickname) {
        // For example, the third account made by phone gets "ph3_" followed by up to six hex
        // digits taken from 24 random bits.
        String uid = prefix + (++accountCounter) + "_" + Long.toHexString(random.nextLong() & 0xffffffL);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("uid", uid);
        a.put("nickname", nickname);
        a.put("image", "");
        a.put("email", "");
        a.put("phone", "");
        a.put("wechat_openid", "");
        a.put("wechat_nickname", "");
        a.put("wechat_image", "");
        a.put("mi_uid", "");
        a.put("unique_id", UUID.randomUUID().toString().replace("-", ""));
        a.put("token", UUID.randomUUID().toString());
        a.put("progress", new LinkedHashMap<String, Object>());
        a.put("srs", new LinkedHashMap<String, Object>());
        a.put("srsVersion", 0L);
        a.put("created", System.currentTimeMillis() / 1000);
        accounts.put(uid, a);
        return a;
    }

    private static Map<String, Object> signedIn(Map<String, Object> a) {
        Map<String, Object> m = ok();
        m.put("openid", a.get("uid"));
        m.put("userid", a.get("uid"));
        m.put("uid", a.get("uid"));
        m.put("llssuid", a.get("uid"));
        m.put("nickname", a.get("nickname"));
        m.put("image", a.get("image"));
        m.put("unionid", a.get("unique_id"));
        m.put("accesstoken", a.get("token"));
        return m;
    }

    private static boolean phoneOk(String phone) { return phone.matches("\\+?[0-9]{5,15}"); }

    private Map<String, Object> smsSend(Map<String, Object> r) {
        String phone = str(r, "phonenumber");
        if (!phoneOk(phone)) return fail("invalid phone number");
        // %06d keeps leading zeros, so 4271 becomes 004271.
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        Map<String, Object> m = ok();
        m.put("code", code);
        return m;
    }

    private Map<String, Object> phoneSignIn(Map<String, Object> r) {
        String phone = str(r, "phonenumber");
        if (!phoneOk(phone)) return fail("invalid phone number");
        String sent = smsCodes.get(phone);
        if (sent == null) return fail("no verification code was sent to this number");
        String code = str(r, "code", "smscode");
        // An empty code passes as long as one was sent. A wrong non-empty code fails without using
        // up the sent code.
        if (!code.isEmpty() && !code.equals(sent)) return fail("wrong verification code");
        smsCodes.remove(phone);
        Map<String, Object> a = find("phone", phone);
        if (a == null) {
            a = newAccount("ph", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + phone);
            a.put("phone", phone);
        }
        return signedIn(a);
    }

    /** One-key login: the token stands for the phone number the carrier vouches for (used once). */
    private Map<String, Object> oneKeySignIn(Map<String, Object> r) {
        String phone = oneKeyTokens.remove(str(r, "code"));
        if (phone == null) return fail("invalid one-key token");
        Map<String, Object> a = find("phone", phone);
        if (a == null) {
            a = newAccount("ph", "");
            a.put("phone", phone);
        }
        Map<String, Object> m = signedIn(a);
        m.put("phonenumber", phone);
        return m;
    }

    private Map<String, Object> wechatSignIn(Map<String, Object> r) {
        String code = str(r, "code");
        if (code.isEmpty()) return fail("missing code");
        // The openid comes from the code's hashCode, so the same code always reaches the same
        // account.
        String openid = "wx_" + Integer.toHexString(code.hashCode());
        Map<String, Object> a = find("wechat_openid", openid);
        if (a == null) {
            a = newAccount("wx", str(r, "nickname").isEmpty() ? "微信用户" : str(r, "nickname"));
            a.put("wechat_openid", openid);
            a.put("wechat_nickname", a.get("nickname"));
            a.put("image", str(r, "image"));
            a.put("wechat_image", str(r, "image"));
        }
        return signedIn(a);
    }

    private Map<String, Object> xiaomiSignIn(Map<String, Object> r) {
        String mi = str(r, "mi_uid");
        if (mi.isEmpty() || str(r, "session").isEmpty()) return fail("missing mi_uid or session");
        Map<String, Object> a = find("mi_uid", mi);
        if (a == null) {
            a = newAccount("mi", str(r, "nickname").isEmpty() ? "小米用户" : str(r, "nickname"));
            a.put("mi_uid", mi);
            a.put("image", str(r, "image"));
        }
        return signedIn(a);
    }

    private Map<String, Object> bind(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        String phone = str(r, "phonenumber");
        String mi = str(r, "mi_uid");
        String code = str(r, "code");
        // WeChat to a phone account: the app names the account by its phone number alone
        if (a == null && !code.isEmpty()) a = find("phone", phone);
        if (a == null) return fail("unknown user");
        Map<String, Object> other = null;
        // a WeChat bind (its code) also carries the account's phone number or mi_uid: it binds the code's openid
        if (!phone.isEmpty() && code.isEmpty()) {
            if (!phoneOk(phone)) return fail("invalid phone number");
            if (!str(r, "smscode").isEmpty() && !str(r, "smscode").equals(smsCodes.get(phone))) return fail("wrong verification code");
            other = find("phone", phone);
            if (other == null || other == a) a.put("phone", phone);
        } else if (!mi.isEmpty() && code.isEmpty()) {
            other = find("mi_uid", mi);
            if (other == null || other == a) a.put("mi_uid", mi);
        } else if (!code.isEmpty()) {
            String openid = "wx_" + Integer.toHexString(code.hashCode());
            other = find("wechat_openid", openid);
            if (other == null || other == a) a.put("wechat_openid", openid);
            if (other == null && String.valueOf(a.get("wechat_nickname")).isEmpty()) a.put("wechat_nickname", "微信用户");
        } else {
            return fail("nothing to bind");
        }
        Map<String, Object> m = ok();
        m.put("uid", a.get("uid"));
        m.put("nickname", a.get("nickname"));
        m.put("image", a.get("image"));
        m.put("hasUnionId", Boolean.TRUE);
        boolean taken = other != null && other != a;
        // the account that met the conflict (the latest between the two) is the one the app stays signed in as when it merges
        if (taken) { a.put("merge_with", other.get("uid")); other.remove("merge_with", a.get("uid")); }
        m.put("isbinded", !taken);
        m.put("old_account_flag", taken ? 1L : 0L);
        // the app tells a phone account by the "ph_" + number openid (MergeAccountActivity)
        m.put("old_account_openid", taken ? (code.isEmpty() && !phone.isEmpty() ? "ph_" + phone : other.get("uid")) : "");
        m.put("old_account_nickname", taken ? other.get("nickname") : "");
        m.put("old_account_error", taken ? "already bound to another account" : "");
        return m;
    }

    private Map<String, Object> unbind(Map<String, Object> r, String field) {
        Map<String, Object> a = user(r);
        Map<String, Object> m = new LinkedHashMap<>();
        if (a == null || String.valueOf(a.get(field)).isEmpty()) {
            m.put("unbinding_status", Boolean.FALSE);
            m.put("error", a == null ? "unknown user" : "not bound");
        } else {
            a.put(field, "");
            m.put("unbinding_status", Boolean.TRUE);
            m.put("error", "");
        }
        return m;
    }

    private Map<String, Object> merge(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> other = null;
        if (!str(r, "phonenumber").isEmpty()) other = find("phone", str(r, "phonenumber"));
        if (other == null && !str(r, "mi_uid").isEmpty()) other = find("mi_uid", str(r, "mi_uid"));
        if (other == null && !str(r, "old_openid", "old_uid").isEmpty()) other = accounts.get(str(r, "old_openid", "old_uid"));
        if (a == null || other == null || other == a) {
            m.put("isMerged", Boolean.FALSE);
            m.put("error", a == null ? "unknown user" : "no account to merge");
            return m;
        }
        // keep the account the app is signed in as: the one whose bind met the other (bind's merge_with)
        if (a.get("uid").equals(other.get("merge_with"))) { Map<String, Object> t = a; a = other; other = t; }
        for (String k : new String[]{"phone", "mi_uid", "wechat_openid", "wechat_nickname", "wechat_image", "email"})
            if (String.valueOf(a.get(k)).isEmpty()) a.put(k, other.get(k));
        @SuppressWarnings("unchecked") Map<String, Object> p = (Map<String, Object>) a.get("progress");
        @SuppressWarnings("unchecked") Map<String, Object> op = (Map<String, Object>) other.get("progress");
        for (Map.Entry<String, Object> e : op.entrySet()) p.putIfAbsent(e.getKey(), e.getValue());
        for (Map<String, Object> o : orders.values()) if (other.get("uid").equals(o.get("uid"))) o.put("uid", a.get("uid"));
        accounts.remove(other.get("uid"));
        m.put("isMerged", Boolean.TRUE);
        m.put("error", "");
        return m;
    }

    private Map<String, Object> remove(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) {
            Map<String, Object> m = fail("unknown user");
            m.put("removed", "false");
            return m;
        }
        accounts.remove(a.get("uid"));
        Map<String, Object> m = ok();
        m.put("removed", "true");
        return m;
    }

    private Map<String, Object> changeNickname(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        String nk = str(r, "nickname", "nk", "newnickname");
        if (nk.isEmpty()) return fail("empty nickname");
        a.put("nickname", nk);
        Map<String, Object> m = ok();
        m.put("nickname", nk);
        return m;
    }

    private Map<String, Object> changePassword(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) a = find("phone", str(r, "phonenumber"));
        if (a == null) a = find("email", str(r, "email"));
        if (a == null) return fail("unknown user");
        String pwd = str(r, "newpassword", "password", "pwd");
        // A password shorter than six characters fails, and only a hash of the new password is
        // kept.
        if (pwd.length() < 6) return fail("password too short");
        a.put("password", Integer.toHexString(pwd.hashCode()));
        return ok();
    }

    /** Password recovery: a registered email gets a reset mail (kept in resetMails); the app sends only the address. */
    private Map<String, Object> resetPassword(Map<String, Object> r) {
        String email = str(r, "email");
        if (find("email", email) == null) return fail("unregistered email");
        resetMails.add(email);
        return ok();
    }

    private Map<String, Object> uniqueId(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        Map<String, Object> m = ok();
        m.put("user_unique_id", a.get("unique_id"));
        return m;
    }

    private Map<String, Object> bindingStatus(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        List<String> bound = new ArrayList<>();
        // one letter per bound method, as UserInfoActivity reads it ("P" phone, "W" WeChat, "M" Xiaomi)
        if (!String.valueOf(a.get("phone")).isEmpty()) bound.add("P");
        if (!String.valueOf(a.get("wechat_openid")).isEmpty()) bound.add("W");
        if (!String.valueOf(a.get("mi_uid")).isEmpty()) bound.add("M");
        Map<String, Object> m = ok();
        m.put("accountbinding_status", String.join(",", bound));
        m.put("email", a.get("email"));
        m.put("phone", a.get("phone"));
        m.put("wechat_image", a.get("wechat_image"));
        m.put("wechat_nickname", a.get("wechat_nickname"));
        m.put("nickname", a.get("nickname"));
        return m;
    }

    private Map<String, Object> userStatus(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        // One status per key the app stores and reads (BillingManager.loadStatus, BillingInfoActivity):
        // "basic_member" for basic_member_* products, else the language code before the first "_"
        // (krcn_group_month_3 -> krcn); fields as BillingStatus names them, the expiry in seconds.
        Map<String, Object> purchases = new LinkedHashMap<>();
        for (Map<String, Object> o : orders.values()) {
            if (!a.get("uid").equals(o.get("uid")) || !Boolean.TRUE.equals(o.get("paid")) || Boolean.TRUE.equals(o.get("entity"))) continue;
            String product = String.valueOf(o.get("product_id"));
            // krcn_group_month_3 gives the key krcn, and basic_member_year gives basic_member.
            String key = product.startsWith("basic_member") ? "basic_member" : product.split("_")[0];
            @SuppressWarnings("unchecked")
            Map<String, Object> s = (Map<String, Object>) purchases.get(key);
            // Purchases under one key stack: each starts at the later of its paid time and the
            // previous expiry, in order insertion.
            long from = Math.max(num(o.get("paidtime")), s == null ? 0 : num(s.get("expired_date_ms")));
            java.util.regex.Matcher months = java.util.regex.Pattern.compile("month_(\\d+)|_(\\d+)_month").matcher(product);
            // _lifetime adds 100 years of 365 days. month_3 adds 3×31 days, which is 8,035,200 s.
            // Any other product expires at its start.
            long expiry = product.endsWith("_lifetime") ? from + 100L * 365 * 86400 : !months.find() ? from
                    : from + Long.parseLong(months.group(months.group(1) != null ? 1 : 2)) * 31 * 86400;
            s = new LinkedHashMap<>();
            s.put("id", key);
            s.put("lan", key);
            s.put("productid", product);
            s.put("orderId", o.get("orderid"));
            s.put("expired_date_ms", expiry);
            s.put("isActive", expiry > System.currentTimeMillis() / 1000);
            purchases.put(key, s);
        }
        Map<String, Object> m = ok();
        m.put("user_purchase_status", purchases);
        return m;
    }

    private Map<String, Object> tokenValid(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        String token = str(r, "accesstoken", "token");
        if (a == null) return fail("unknown user");
        // An empty token passes, so only a wrong non-empty token fails.
        if (!token.isEmpty() && !token.equals(a.get("token"))) return fail("token not valid");
        return ok();
    }

    private Map<String, Object> classroom(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        Map<String, Object> m = ok();
        m.put("classroom", a.containsKey("classroom") ? a.get("classroom") : new ArrayList<>());
        return m;
    }

    private Map<String, Object> privateSettings(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        Map<String, Object> s = new LinkedHashMap<>(r);
        s.remove("uid");
        s.remove("caller");
        a.put("private_settings", s);
        return ok();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> settingsGet(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        Object s = a.get("settings");
        if (s == null) return fail("no settings stored");
        Map<String, Object> m = ok();
        m.put("settings", s);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> settingsSet(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        Map<String, Object> s = (Map<String, Object>) a.get("settings");
        if (s == null) { s = new LinkedHashMap<>(); a.put("settings", s); }
        Object given = r.get("settings");
        if (given instanceof String) given = Json.parse((String) given);
        if (given instanceof Map) {
            s.putAll((Map<String, Object>) given);
        } else {
            Map<String, Object> others = (Map<String, Object>) s.computeIfAbsent("Others", k -> new LinkedHashMap<String, Object>());
            for (Map.Entry<String, Object> e : r.entrySet())
                if (!e.getKey().equals("uid") && !e.getKey().equals("caller")) others.put(e.getKey(), e.getValue());
        }
        return ok();
    }

    private static long seconds(Object achievement) {
        // A missing slot ranks -1 and a record without a numeric learningseconds ranks 0. So any
        // given record fills an empty slot, and a tie goes to the newcomer.
        if (!(achievement instanceof Map)) return -1;
        Object v = ((Map<?, ?>) achievement).get("learningseconds");
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> progressSync(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        Map<String, Object> stored = (Map<String, Object>) a.get("progress");
        Object given = r.get("progress");
        if (given instanceof String) given = Json.parse((String) given);
        if (given instanceof Map) {
            // Per course slot, the record with more learning time wins.
            for (Map.Entry<String, Object> e : ((Map<String, Object>) given).entrySet())
                if (seconds(e.getValue()) >= seconds(stored.get(e.getKey()))) stored.put(e.getKey(), e.getValue());
        }
        Map<String, Object> m = ok();
        m.put("progress", Json.write(stored));
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> progressReset(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        String lan = str(r, "lan");
        if (lan.isEmpty()) return fail("missing lan");
        Map<String, Object> stored = (Map<String, Object>) a.get("progress");
        // lan krcn removes the slots krcn and krcn_1 but not krcnx.
        stored.keySet().removeIf(k -> k.equals(lan) || k.startsWith(lan + "_"));
        Map<String, Object> srs = (Map<String, Object>) a.get("srs");
        srs.values().removeIf(e -> lan.equals(((Map<String, Object>) e).get("lan")));
        return ok();
    }

    private static long num(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        // Anything non-numeric, null included, counts as 0, and a Double is truncated.
        try { return Long.parseLong(String.valueOf(v)); } catch (NumberFormatException e) { return 0; }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> srsGet(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) {
            Map<String, Object> m = fail("unknown user");
            m.put("ServerMax_Version", "unknown user");
            return m;
        }
        long since = num(r.get("LastSync_Version"));
        List<Object> newer = new ArrayList<>();
        for (Object e : ((Map<String, Object>) a.get("srs")).values())
            if (num(((Map<String, Object>) e).get("Version")) > since) newer.add(e);
        Map<String, Object> m = ok();
        m.put("ServerMax_Version", a.get("srsVersion"));
        m.put("Elements", newer);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> srsSet(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        Object els = r.get("Elements");
        if (!(els instanceof List)) return fail("missing Elements");
        // Every element in one batch gets the same version, and that version is the
        // ServerMax_Version returned.
        long version = num(a.get("srsVersion")) + 1;
        Map<String, Object> srs = (Map<String, Object>) a.get("srs");
        for (Object o : (List<Object>) els) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> e = new LinkedHashMap<>((Map<String, Object>) o);
            String id = str(e, "Id", "id", "cwsId", "CWSId", "ID");
            // An element with no id field is keyed by its own JSON, so identical elements collapse
            // into one.
            if (id.isEmpty()) id = Json.write(e);
            e.put("Version", version);
            srs.put(id, e);
        }
        a.put("srsVersion", version);
        Map<String, Object> m = ok();
        m.put("ServerMax_Version", version);
        return m;
    }

    private String productId(Map<String, Object> r) { return str(r, "product_id", "productid", "item", "buy_item_name"); }

    private Map<String, Object> productPrice(Map<String, Object> r) {
        Map<String, Object> p = products.get(productId(r));
        if (p == null) return fail("unknown product");
        Map<String, Object> m = ok();
        m.put("product_id", p.get("product_id"));
        m.put("curPrice", p.get("curPrice"));
        m.put("oriPrice", p.get("oriPrice"));
        m.put("mins", 0L);
        return m;
    }

    private String nonce() { return Long.toHexString(random.nextLong() & Long.MAX_VALUE); }

    private Map<String, Object> newOrder(Map<String, Object> a, String product, long amount, boolean entity) {
        String orderId = (entity ? "E" : "O") + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderid", orderId);
        o.put("uid", a.get("uid"));
        o.put("product_id", product);
        o.put("amount", amount);
        o.put("entity", entity);
        o.put("paid", Boolean.FALSE);
        o.put("created", System.currentTimeMillis() / 1000);
        orders.put(orderId, o);
        return o;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> prebuyWx(Map<String, Object> r, boolean entity) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        String product = productId(r);
        long amount;
        if (entity) {
            Map<String, Object> p = storeProduct(product);
            // A store product that cannot be found falls back to the client's amount, which then
            // has to be positive.
            amount = p != null ? num(p.get("price")) : num(r.get("amount"));
        } else {
            Map<String, Object> p = products.get(product);
            if (p == null) return fail("unknown product");
            amount = num(p.get("curPrice"));
        }
        if (product.isEmpty() || amount <= 0) return fail("unknown product");
        Map<String, Object> o = newOrder(a, product, amount, entity);
        if (entity) {
            Map<String, Object> addr = (Map<String, Object>) a.get("address");
            o.put("address", addr);
        }
        String servertime = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = nonce();
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("appid", "wx-stand-in");
        wx.put("partnerid", "stand-in");
        wx.put("prepayid", "prepay_" + o.get("orderid"));
        wx.put("noncestr", nonce);
        wx.put("timestamp", servertime);
        wx.put("package", "Sign=WXPay");
        wx.put("sign", Integer.toHexString((o.get("orderid") + nonce + servertime).hashCode()).toUpperCase());
        Map<String, Object> m = ok();
        m.put("result_code", "SUCCESS");
        m.put("orderid", o.get("orderid"));
        m.put("servertime", servertime);
        m.put("noncestr", nonce);
        m.put("wxdata", Json.write(wx));
        m.put("deer_sign", ("result_code=SUCCESS&orderid=" + o.get("orderid") + "&servertime=" + servertime
                + "&status=0&error=&noncestr=" + nonce + "&uid=" + a.get("uid")).toUpperCase());
        return m;
    }

    private Map<String, Object> prebuyXiaomi(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        Map<String, Object> p = products.get(productId(r));
        if (p == null) return fail("unknown product");
        Map<String, Object> o = newOrder(a, productId(r), num(p.get("curPrice")), false);
        Map<String, Object> m = ok();
        m.put("cpOrderId", o.get("orderid"));
        m.put("cpUserInfo", a.get("uid"));
        m.put("feeValue", o.get("amount"));
        return m;
    }

    private Map<String, Object> checkTransaction(Map<String, Object> r) {
        String uid = str(r, "uid", "userid");
        Map<String, Object> o = orders.get(str(r, "orderid"));
        String servertime = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = nonce();
        Map<String, Object> m;
        String result;
        // An order owned by another uid answers as an unknown order.
        if (o == null || !uid.equals(o.get("uid"))) {
            m = fail("unknown order");
            result = "FAIL";
        } else {
            m = ok();
            result = Boolean.TRUE.equals(o.get("paid")) ? "SUCCESS" : "UNPAID";
        }
        String period = o == null ? "" : String.valueOf(o.get("product_id"));
        m.put("result_code", result);
        m.put("period", period);
        m.put("servertime", servertime);
        m.put("noncestr", nonce);
        m.put("deer_sign", ("result_code=" + result + "&period=" + period + "&servertime=" + servertime + "&status="
                + m.get("status") + "&error=" + m.get("error") + "&noncestr=" + nonce + "&uid=" + uid).toUpperCase());
        return m;
    }

    private Map<String, Object> checkXiaomi(Map<String, Object> r) {
        Map<String, Object> o = orders.get(str(r, "cpOrderId", "orderid"));
        if (o == null) return fail("unknown order");
        Map<String, Object> m = ok();
        m.put("result_code", Boolean.TRUE.equals(o.get("paid")) ? "SUCCESS" : "UNPAID");
        m.put("productid", o.get("product_id"));
        return m;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> purchasedEntities(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (!a.get("uid").equals(o.get("uid")) || !Boolean.TRUE.equals(o.get("entity")) || !Boolean.TRUE.equals(o.get("paid"))) continue;
            Map<String, Object> addr = o.get("address") instanceof Map ? (Map<String, Object>) o.get("address") : new LinkedHashMap<>();
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("EntityOrderId", o.get("orderid"));
            e.put("EntityProductId", o.get("product_id"));
            String code = o.containsKey("delivery_code") ? String.valueOf(o.get("delivery_code")) : "";
            e.put("Delivery_Code", code);
            // 0 means waiting for an address, 1 waiting for shipping, 2 shipped.
            e.put("Delivery_Status", addr.isEmpty() ? 0L : code.isEmpty() ? 1L : 2L);
            e.put("Delivery_StatusName", addr.isEmpty() ? "待填地址" : code.isEmpty() ? "待发货" : "待收货");
            e.put("Delivery_Address", String.join(" ", str(addr, "Province"), str(addr, "City"), str(addr, "District"), str(addr, "Building")).trim());
            e.put("Delivery_FullName", str(addr, "FullName"));
            e.put("Delivery_PhoneNumber", str(addr, "PhoneNumber"));
            e.put("Delivery_Address_PostCode", str(addr, "PostCode"));
            e.put("Price", o.get("amount"));
            e.put("PurchaseDate", String.valueOf(o.get("paidtime")));
            list.add(e);
        }
        Map<String, Object> m = ok();
        m.put("m_entityList", list);
        return m;
    }

    private static final String[] ADDRESS_REQUIRED = {"FullName", "PhoneNumber", "Province", "City", "District", "Building"};

    private Map<String, Object> addressUpdate(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        if (a == null) return fail("unknown user");
        for (String k : ADDRESS_REQUIRED) if (str(r, k).trim().isEmpty()) return fail("missing " + k);
        Map<String, Object> addr = new LinkedHashMap<>();
        for (String k : ADDRESS_REQUIRED) addr.put(k, str(r, k).trim());
        addr.put("PostCode", str(r, "PostCode").trim());
        addr.put("Addrress_Status", 1L);
        a.put("address", addr);
        // a paid store order still waiting for its shipping address ships to this one
        for (Map<String, Object> o : orders.values())
            if (a.get("uid").equals(o.get("uid")) && Boolean.TRUE.equals(o.get("entity")) && Boolean.TRUE.equals(o.get("paid"))
                    && o.get("address") == null) o.put("address", addr);
        return ok();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> address(Map<String, Object> r) {
        Map<String, Object> a = user(r);
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> addr = a == null ? null : (Map<String, Object>) a.get("address");
        if (addr != null) m.putAll(addr);
        else {
            for (String k : ADDRESS_REQUIRED) m.put(k, "");
            m.put("PostCode", "");
            m.put("Addrress_Status", 0L);
        }
        m.put("status", a == null ? -1L : 0L);
        return m;
    }

    private Map<String, Object> remoteConfig(Map<String, Object> r) {
        Map<String, Object> m = ok();
        m.put("remote_config", Json.write(remoteConfig));
        return m;
    }

    private Map<String, Object> cosToken(Map<String, Object> r) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> m = ok();
        // at the top, where the app's SessionCredentialParser reads them
        m.put("tmpSecretId", "stub" + nonce());
        m.put("tmpSecretKey", nonce() + nonce());
        m.put("sessionToken", UUID.randomUUID().toString());
        m.put("startTime", now);
        m.put("expiredTime", now + 1800);
        m.put("bucket_base", base());
        return m;
    }

    private Map<String, Object> ossToken(Map<String, Object> r) {
        Map<String, Object> m = ok();
        m.put("AccessKeyId", "stub" + nonce());
        m.put("AccessKeySecret", nonce() + nonce());
        m.put("SecurityToken", UUID.randomUUID().toString());
        m.put("Expiration", String.valueOf(System.currentTimeMillis() / 1000 + 1800));
        m.put("endpoint", base());
        return m;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static Map<String, Object> copy(Map<String, Object> m) { return m == null ? null : new LinkedHashMap<>(m); }

    private static String b64(byte[] b) { return Base64.getEncoder().encodeToString(b); }

    private static byte[] unb64(String s) { return Base64.getMimeDecoder().decode(s); }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Passing -1 tells HttpServer there is no body; a length of 0 would make it chunked.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /**
     * A minimal JSON reader and
     * writer on the JDK alone, so the server starts without the app's class path. Objects are
     * LinkedHashMap, arrays ArrayList, numbers Long or Double.
     */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        /**
         * The whole text has to be one value, with only whitespace around it.
         */
        static Object parse(String text) {
            Json p = new Json(text);
            p.ws();
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) throw new IllegalArgumentException("trailing text at " + p.i);
            return v;
        }

        @SuppressWarnings("unchecked")
        static Map<String, Object> object(String text) {
            Object v = parse(text);
            if (!(v instanceof Map)) throw new IllegalArgumentException("not a JSON object");
            return (Map<String, Object>) v;
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private Object value() {
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws(); String k = string(); ws(); expect(':'); ws();
                    m.put(k, value()); ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}'); return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    ws(); l.add(value()); ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']'); return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw new IllegalArgumentException("bad value at " + st);
            if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
            return Long.parseLong(n);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(b, v);
            return b.toString();
        }

        private static void write(StringBuilder b, Object v) {
            if (v == null) { b.append("null"); return; }
            if (v instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    quote(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
                return;
            }
            if (v instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) b.append(',');
                    first = false;
                    write(b, o);
                }
                b.append(']');
                return;
            }
            if (v instanceof Number || v instanceof Boolean) { b.append(v); return; }
            quote(b, v.toString());
        }

        private static void quote(StringBuilder b, String s) {
            b.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': b.append("\\\""); break;
                    case '\\': b.append("\\\\"); break;
                    case '\n': b.append("\\n"); break;
                    case '\r': b.append("\\r"); break;
                    case '\t': b.append("\\t"); break;
                    default:
                        if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                        else b.append(c);
                }
            }
            b.append('"');
        }
    }
}
