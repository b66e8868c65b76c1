// Part of the cloud stand-in: the account commands (sign-up, login, forgotten password).
package cloud;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class UserCommands {

    private static final SecureRandom random = new SecureRandom();

    static void register(CloudServer server) {
        // the last login key given to each account name
        Map<String, String> keys = new HashMap<>();

        server.register("registerServer", request -> {
            String account = request.getString("account");
            if (server.accounts.containsKey(account)) {
                return CloudServer.reply(402, "account exists");
            }
            JSONObject user = new JSONObject();
            user.put("account", account);
            user.put("password", request.getString("pwd"));
            user.put("showName", request.optString("showName"));
            user.put("regid", "U" + (server.accounts.size() + 1));
            server.accounts.put(account, user);
            return CloudServer.reply(200, null);
        });
        // this one server keeps every account
        server.register("querySlaveServerAddress", request -> {
            if (!server.accounts.containsKey(request.optString("account"))) {
                return CloudServer.reply(402, "unknown account");
            }
            return CloudServer.reply(200, new JSONObject().put("url", System.getProperty("belrifen.cloud", CloudServer.DEFAULT_URL)));
        });
        server.register("queryLoginKey", request -> {
            String key = Long.toHexString(random.nextLong());
            keys.put(request.getString("account"), key);
            return CloudServer.reply(200, new JSONObject().put("key", key));
        });
        // lgFrom 1: a sign-in service vouches for the account, which is made on its first login
        server.register("loginServer", request -> {
            String account = request.getString("account");
            JSONObject user = server.accounts.get(account);
            if (!request.optString("key").equals(keys.remove(account))) {
                return CloudServer.reply(402, "no login key");
            } else if (request.optInt("lgFrom") == 1) {
                if (user == null) {
                    user = new JSONObject().put("account", account).put("showName", "").put("regid", "U" + (server.accounts.size() + 1));
                    server.accounts.put(account, user);
                }
                user.put("password", request.getString("pwd"));
            } else if (user == null || !user.optString("password").equals(request.optString("pwd"))) {
                return CloudServer.reply(402, "wrong account or password");
            }
            user.put("channelId", request.optString("channelId"));
            return CloudServer.reply(200, new JSONObject().put("regid", user.getString("regid")).put("showName", user.optString("showName")));
        });
        // the code goes out by e-mail; here it stays with the account
        server.register("sendForgetPwdCode", request -> {
            JSONObject user = server.accounts.get(request.optString("account"));
            if (user == null) {
                return CloudServer.reply(402, "unknown account");
            }
            user.put("code", String.valueOf(100000 + random.nextInt(900000)));
            return CloudServer.reply(200, null);
        });
        server.register("resetPassword", request -> {
            JSONObject user = server.accounts.get(request.optString("account"));
            if (user == null || !user.has("code") || !user.getString("code").equals(request.optString("code"))) {
                return CloudServer.reply(403, "wrong code");
            }
            user.remove("code");
            user.put("password", request.getString("pwd"));
            return CloudServer.reply(200, null);
        });
    }
}
