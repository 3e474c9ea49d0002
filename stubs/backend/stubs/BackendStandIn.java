package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's backend server, which cannot be had here: a small HTTP server on loopback
 * that answers the QuabeNoApi calls from state it keeps in memory (users, sessions, devices,
 * referrals and clone records), in the JSON the app's DTOs read. Sign-in is a plain stand-in:
 * sign-up records the user and prints the verification code on the console; log-in checks the
 * password and records the device. Removing a device revokes its sessions (answered 403); an unknown
 * token is answered 401. Billing answers unpaid: every subscription stays free and referral rewards
 * stay pending. The licence checks (check-license, can-clone) always refuse.
 */
public final class BackendStandIn {
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Map<String, JsonObject> usersByEmail = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> clonesByUser = new LinkedHashMap<>();
    private final Map<String, String> deviceBySession = new LinkedHashMap<>();
    private final Map<String, String> revokedSessions = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> devicesByUser = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> referralsByUser = new LinkedHashMap<>();
    private int nextDeviceId = 1;

    /** The last verification or reset code sent to each email, as the console shows it. */
    public final Map<String, String> codesByEmail = new LinkedHashMap<>();

    public BackendStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
    }

    public BackendStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private Release release;

    private static final class Release {
        final String version;
        final int code;
        final boolean force;
        final String notes;
        final String url;

        Release(String version, int code, boolean force, String notes, String url) {
            this.version = version;
            this.code = code;
            this.force = force;
            this.notes = notes;
            this.url = url;
        }
    }

    /** Publishes a release that check-update offers to older versions. */
    public synchronized void publishRelease(String version, int code, boolean force, String notes, String url) {
        release = new Release(version, code, force, notes, url);
    }

    /** The address the app's "quabeno.api.url" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject body = "POST".equals(exchange.getRequestMethod())
                ? gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                : new JsonObject();
        if (body == null) body = new JsonObject();
        String[] parts = path.split("/");
        Map<String, Object> out = new LinkedHashMap<>();
        int status = 200;
        switch (parts[0]) {
            case "health":
                out.put("status", "ok");
                out.put("timestamp", System.currentTimeMillis());
                break;
            case "signup": {
                String email = text(body, "email").trim().toLowerCase();
                if (usersByEmail.containsKey(email)) {
                    status = 409;
                    out.put("error", "Email already registered");
                    break;
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", UUID.randomUUID().toString());
                user.addProperty("email", email);
                user.addProperty("name", text(body, "name"));
                user.addProperty("password", text(body, "password"));
                user.addProperty("isEmailVerified", false);
                user.addProperty("created_at", System.currentTimeMillis());
                user.addProperty("referralCode", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                refer(text(body, "referralCode"), user);
                usersByEmail.put(email, user);
                sendCode(email, "verification");
                out.put("success", true);
                out.put("requiresVerification", true);
                out.put("user", publicUser(user));
                break;
            }
            case "resend-verification": {
                String email = text(body, "email").trim().toLowerCase();
                if (usersByEmail.containsKey(email)) sendCode(email, "verification");
                out.put("success", usersByEmail.containsKey(email));
                break;
            }
            case "verify-email": {
                String email = text(body, "email").trim().toLowerCase();
                JsonObject user = usersByEmail.get(email);
                if (user == null || !text(body, "code").equals(codesByEmail.get(email))) {
                    status = 400;
                    out.put("success", false);
                    out.put("error", "Invalid verification code");
                    break;
                }
                user.addProperty("isEmailVerified", true);
                codesByEmail.remove(email);
                out.put("success", true);
                out.put("token", newSession(user, body));
                out.put("user", publicUser(user));
                break;
            }
            case "login": {
                String email = text(body, "email").trim().toLowerCase();
                JsonObject user = usersByEmail.get(email);
                if (user == null || !text(body, "password").equals(text(user, "password"))) {
                    status = 401;
                    out.put("error", "Invalid email or password");
                } else if (!user.get("isEmailVerified").getAsBoolean()) {
                    status = 403;
                    out.put("error", "email_not_verified");
                    out.put("email", email);
                    out.put("userId", text(user, "id"));
                } else {
                    out.put("success", true);
                    out.put("token", newSession(user, body));
                    out.put("user", publicUser(user));
                }
                break;
            }
            case "logout": {
                String userId = sessions.remove(bearer(exchange));
                String deviceId = deviceBySession.remove(bearer(exchange));
                if (userId != null && body.has("deactivateDevice") && body.get("deactivateDevice").getAsBoolean()) {
                    devicesByUser.getOrDefault(userId, new ArrayList<>()).removeIf(d -> d.get("deviceId").equals(deviceId));
                }
                out.put("success", true);
                out.put("deviceDeactivated", body.has("deactivateDevice") && body.get("deactivateDevice").getAsBoolean());
                break;
            }
            case "forgot-password": {
                String email = text(body, "email").trim().toLowerCase();
                if (usersByEmail.containsKey(email)) sendCode(email, "password reset");
                out.put("success", true);
                break;
            }
            case "reset-password": {
                String email = text(body, "email").trim().toLowerCase();
                JsonObject user = usersByEmail.get(email);
                if (user == null || !text(body, "code").equals(codesByEmail.get(email))) {
                    status = 400;
                    out.put("error", "Invalid or expired code");
                    break;
                }
                user.addProperty("password", text(body, "newPassword"));
                codesByEmail.remove(email);
                out.put("success", true);
                break;
            }
            case "clone": {
                String userId = sessions.get(bearer(exchange));
                if (userId == null) {
                    status = 401;
                    out.put("error", "Unauthorized");
                    break;
                }
                List<Map<String, Object>> clones = clonesByUser.computeIfAbsent(userId, k -> new ArrayList<>());
                Map<String, Object> clone = new LinkedHashMap<>();
                clone.put("id", clones.size() + 1);
                clone.put("originalPackage", text(body, "originalPackage"));
                clone.put("clonedPackage", text(body, "clonedPackage"));
                clone.put("cloneLabel", text(body, "cloneLabel"));
                clone.put("deviceId", text(body, "deviceId"));
                clone.put("cloneType", "free");
                clone.put("status", "installed");
                clone.put("createdAt", System.currentTimeMillis());
                clones.add(clone);
                out.put("success", true);
                out.put("clone_id", clones.size());
                break;
            }
            case "clones": {
                List<Map<String, Object>> clones = clonesByUser.getOrDefault(parts[1], new ArrayList<>());
                out.put("success", true);
                out.put("count", clones.size());
                out.put("clones", clones);
                break;
            }
            case "subscription": {
                status = authorise(exchange, parts[1], out);
                if (status != 200) break;
                // Billing answers unpaid: the subscription is the free plan.
                List<Map<String, Object>> clones = clonesByUser.getOrDefault(parts[1], new ArrayList<>());
                Map<String, Object> subscription = new LinkedHashMap<>();
                subscription.put("plan_slug", "free");
                subscription.put("plan_name", "Free");
                subscription.put("status", "none");
                subscription.put("clones_used", clones.size());
                subscription.put("clone_limit", 0);
                subscription.put("device_limit", 1);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> device : devicesByUser.getOrDefault(parts[1], new ArrayList<>())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("deviceId", device.get("deviceId"));
                    item.put("clonesUsed", clones.stream().filter(c -> device.get("deviceId").equals(c.get("deviceId"))).count());
                    item.put("cloneLimit", 0);
                    list.add(item);
                }
                Map<String, Object> devices = new LinkedHashMap<>();
                devices.put("count", list.size());
                devices.put("limit", 1);
                devices.put("list", list);
                out.put("success", true);
                out.put("subscription", subscription);
                out.put("devices", devices);
                break;
            }
            case "devices": {
                if (parts.length > 1 && parts[1].equals("remove")) {
                    status = authorise(exchange, text(body, "userId"), out);
                    if (status != 200) break;
                    String deviceId = text(body, "deviceId");
                    String userId = text(body, "userId");
                    boolean removed = devicesByUser.getOrDefault(userId, new ArrayList<>())
                            .removeIf(d -> deviceId.equals(d.get("deviceId")));
                    // The removed device's sessions end: its later calls are answered 403.
                    deviceBySession.entrySet().removeIf(e -> {
                        if (!e.getValue().equals(deviceId) || !userId.equals(sessions.get(e.getKey()))) return false;
                        revokedSessions.put(e.getKey(), sessions.remove(e.getKey()));
                        return true;
                    });
                    out.put("success", removed);
                    if (!removed) out.put("error", "Device not found");
                    break;
                }
                status = authorise(exchange, parts[1], out);
                if (status != 200) break;
                List<Map<String, Object>> devices = devicesByUser.getOrDefault(parts[1], new ArrayList<>());
                out.put("success", true);
                out.put("devices", devices);
                out.put("deviceCount", devices.size());
                out.put("deviceLimit", 1);
                break;
            }
            case "referrals": {
                status = authorise(exchange, parts[1], out);
                if (status != 200) break;
                JsonObject user = null;
                for (JsonObject u : usersByEmail.values()) if (text(u, "id").equals(parts[1])) user = u;
                List<Map<String, Object>> referrals = referralsByUser.getOrDefault(parts[1], new ArrayList<>());
                Map<String, Object> stats = new LinkedHashMap<>();
                stats.put("totalReferrals", referrals.size());
                stats.put("pendingReferrals", referrals.size());
                stats.put("rewardedReferrals", 0);
                stats.put("totalDaysEarned", 0);
                stats.put("bankedDays", 0);
                out.put("enabled", true);
                out.put("rewardDays", REFERRAL_REWARD_DAYS);
                out.put("referralCode", text(user, "referralCode"));
                out.put("stats", stats);
                out.put("referrals", referrals);
                break;
            }
            case "check-update": {
                // Compares the caller's version code with the last release published here.
                Map<String, String> query = query(exchange);
                int versionCode = Integer.parseInt(query.getOrDefault("versionCode", "0"));
                out.put("currentVersion", query.get("version"));
                out.put("currentVersionCode", versionCode);
                out.put("updateAvailable", release != null && release.code > versionCode);
                if (release != null) {
                    out.put("latestVersion", release.version);
                    out.put("latestVersionCode", release.code);
                    out.put("forceUpdate", release.force);
                    out.put("message", release.notes);
                    out.put("downloadUrl", release.url);
                }
                break;
            }
            case "check-license":
            case "can-clone":
                // The licence server always refuses.
                status = 403;
                out.put("success", false);
                out.put("allowed", false);
                out.put("error", "License check refused");
                break;
            default:
                status = 404;
                out.put("error", "Not found: " + path);
        }
        byte[] bytes = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private void sendCode(String email, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codesByEmail.put(email, code);
        System.out.println("[backend stand-in] " + purpose + " code for " + email + ": " + code);
    }

    /** Days a referrer would get once the referred user pays; billing stays unpaid, so never. */
    private static final int REFERRAL_REWARD_DAYS = 7;

    private String newSession(JsonObject user, JsonObject request) {
        String token = UUID.randomUUID().toString();
        String userId = text(user, "id");
        String deviceId = text(request, "deviceId");
        sessions.put(token, userId);
        deviceBySession.put(token, deviceId);
        List<Map<String, Object>> devices = devicesByUser.computeIfAbsent(userId, k -> new ArrayList<>());
        Map<String, Object> device = null;
        for (Map<String, Object> d : devices) if (deviceId.equals(d.get("deviceId"))) device = d;
        if (device == null) {
            device = new LinkedHashMap<>();
            device.put("id", nextDeviceId++);
            device.put("deviceId", deviceId);
            device.put("deviceName", text(request, "deviceName"));
            device.put("deviceModel", text(request, "deviceModel"));
            device.put("createdAt", System.currentTimeMillis());
            device.put("isActive", 1);
            devices.add(device);
        }
        device.put("lastActive", System.currentTimeMillis());
        return token;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return out;
    }

    /** 200 when the bearer's session belongs to userId; 403 for a revoked session, else 401. */
    private int authorise(HttpExchange exchange, String userId, Map<String, Object> out) {
        String token = bearer(exchange);
        if (userId.equals(sessions.get(token))) return 200;
        boolean revoked = revokedSessions.containsKey(token);
        out.put("success", false);
        out.put("error", revoked ? "Session invalidated" : "Unauthorized");
        return revoked ? 403 : 401;
    }

    private void refer(String code, JsonObject referee) {
        for (JsonObject referrer : usersByEmail.values()) {
            if (code.isEmpty() || !code.equalsIgnoreCase(text(referrer, "referralCode"))) continue;
            List<Map<String, Object>> referrals = referralsByUser.computeIfAbsent(text(referrer, "id"), k -> new ArrayList<>());
            Map<String, Object> referral = new LinkedHashMap<>();
            Map<String, Object> person = new LinkedHashMap<>();
            person.put("email", text(referee, "email"));
            person.put("name", text(referee, "name"));
            referral.put("id", referrals.size() + 1);
            referral.put("referee", person);
            referral.put("status", "pending");
            referral.put("bonusDays", REFERRAL_REWARD_DAYS);
            referral.put("createdAt", System.currentTimeMillis());
            referrals.add(referral);
        }
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header == null ? "" : header.replace("Bearer ", "");
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
