// Stand-in for the game's account server (a sign-in service), started in-process on 127.0.0.1 with
// a free port by the example and the tests. It answers {"code":0,"data":...} from the request and
// what it remembers: /login gives each (channel, channel user id) and each device id one stable
// account id, /refresh answers the refresh tokens that it gave out.
package accountserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AccountServer {

    private final HttpServer mServer;
    private final Map<String, Long> mIds = new HashMap<>();
    private final Map<String, JSONObject> mRefreshTokens = new HashMap<>();

    public AccountServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/login", exchange -> answer(exchange, login(read(exchange))));
        mServer.createContext("/refresh", exchange -> answer(exchange, refresh(read(exchange))));
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private synchronized JSONObject login(JSONObject loginData) {
        boolean third = "THIRD".equals(loginData.getString("authType"));
        String channelUserId = loginData.getString("channelUserId");
        if (third && (channelUserId == null || channelUserId.isEmpty())) {
            return refuse(1001, "channel user id is missing");
        }
        String key = third ? loginData.getString("channelName") + "/" + channelUserId
                : "device/" + loginData.getString("deviceId");
        JSONObject loginInfo = new JSONObject();
        loginInfo.put("accountId", id(key));
        loginInfo.put("authType", loginData.getString("authType"));
        loginInfo.put("loginData", loginData);
        loginInfo.put("token", UUID.randomUUID().toString());
        if (third) {
            String channelUserName = loginData.getString("channelUserName");
            JSONObject thirdUserInfo = new JSONObject();
            thirdUserInfo.put("userId", id("third/" + key));
            thirdUserInfo.put("channelUserName", channelUserName);
            loginInfo.put("userName", channelUserName);
            loginInfo.put("channelUserName", channelUserName);
            loginInfo.put("thirdUserInfo", thirdUserInfo);
            String refreshToken = UUID.randomUUID().toString();
            loginInfo.put("refreshToken", refreshToken);
            JSONObject refreshResult = new JSONObject();
            refreshResult.put("thirdUserInfo", thirdUserInfo);
            refreshResult.put("userName", channelUserName);
            mRefreshTokens.put(refreshToken, refreshResult);
        } else {
            loginInfo.put("userName", "guest" + loginInfo.getLong("accountId"));
        }
        return success(loginInfo);
    }

    private synchronized JSONObject refresh(JSONObject request) {
        JSONObject refreshResult = mRefreshTokens.get(request.getString("refreshToken"));
        return refreshResult == null ? refuse(1002, "unknown refresh token") : success(refreshResult);
    }

    private long id(String key) {
        Long id = mIds.get(key);
        if (id == null) {
            id = 10001L + mIds.size();
            mIds.put(key, id);
        }
        return id;
    }

    private static JSONObject success(JSONObject data) {
        JSONObject answer = refuse(0, "ok");
        answer.put("data", data);
        return answer;
    }

    private static JSONObject refuse(int code, String msg) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static JSONObject read(HttpExchange exchange) throws IOException {
        return JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
