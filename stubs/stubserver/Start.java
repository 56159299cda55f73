package stubserver;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server endpoints for sign-in (LoginActivity).
 */
class Start {
    static void register(StubServer server) {
        server.on("Login", p -> {
            Map<String, String> account = server.find("account", "username", p.get("UserID"));
            if (account == null || !account.get("password").equals(p.get("Password"))) {
                return StubServer.obj("Status_code", "0", "Description", "Invalid User ID or Password");
            }
            account.put("Hash", UUID.randomUUID().toString());
            Map<String, Object> reply = StubServer.obj("Status_code", "1", "Description", "Login Successful");
            for (String key : new String[]{"username", "Hash", "mobile", "name", "lname", "email", "address", "almobile", "bname", "badd"}) {
                reply.put(key, account.get(key));
            }
            return reply;
        });
    }
}
