package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoint for the signed-in distributor's retailers (the report menus and the
 * retailer list), from the "retailer" records.
 */
class Retailers {
    static void register(StubServer server) {
        server.on("RetailorsListByDistributor", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return StubServer.obj("Status_code", "0", "Description", "Invalid User");
            List<Object> list = new ArrayList<>();
            for (Map<String, String> r : server.rows("retailer")) {
                if (!r.get("distributor").equals(account.get("username"))) continue;
                list.add(StubServer.obj("Name", r.get("name") + " (" + r.get("mobile") + ")", "Mobile", r.get("mobile"),
                        "Status", r.get("status"), "Balance", r.get("balance"), "QP_Balance", r.get("qp_balance"),
                        "Outstanding", r.get("outstanding"), "CreatedDate", r.get("created")));
            }
            return StubServer.obj("Status_code", "1", "Description", "Success", "RetailorList", list);
        });
    }
}
