package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoints for the wallet screens (WalletTransaction, WalletAccountSatatment)
 * and the commission plan (MyCommissionActivity), from the "wallettxn", "walletstatement" and
 * "commissionplan" records.
 */
class Wallet {
    static void register(StubServer server) {
        server.on("getwallethistory", p -> {
            if (server.find("account", "mobile", p.get("RetailerMobileNo")) == null) return failed();
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : inRange(server, "wallettxn", p)) {
                data.add(StubServer.obj("Date", r.get("date"), "Amount", r.get("amount"), "Response_Code", r.get("response_code"),
                        "Response_Status", r.get("response_status"), "Transaction_Id", r.get("transaction_id"),
                        "Status", r.get("status"), "Approved_On", r.get("approved")));
            }
            return StubServer.obj("status", "success", "response_code", "0", "message", "Success", "data", data);
        });
        server.on("GetAccountStatement", p -> {
            if (server.find("account", "mobile", p.get("RetailerMobileNo")) == null) return failed();
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : inRange(server, "walletstatement", p)) {
                data.add(StubServer.obj("Date", r.get("date"), "Amount", r.get("amount"), "Opening_Balance", r.get("opening"),
                        "Closing_Balance", r.get("closing"), "Type", r.get("type"), "Notification", r.get("notification")));
            }
            return StubServer.obj("status", "success", "response_code", "0", "message", "Success", "data", data);
        });
        server.on("getCommissionplan", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return StubServer.obj("status_code", "0", "Description", "Invalid User");
            List<Object> details = new ArrayList<>();
            for (Map<String, String> r : server.rows("commissionplan")) {
                if (!r.get("username").equals(account.get("username"))) continue;
                details.add(StubServer.obj("range", r.get("range"), "amount", r.get("amount"),
                        "dist_flat_percent", r.get("flat_percent"), "dist_credit_debit", r.get("credit_debit")));
            }
            return StubServer.obj("status_code", "1", "Description", "Success", "Details", details);
        });
    }

    /** The rows of table for the posted mobile whose date lies in the posted range. */
    private static List<Map<String, String>> inRange(StubServer server, String table, Map<String, String> p) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : server.rows(table)) {
            if (r.get("mobile").equals(p.get("RetailerMobileNo")) && StubServer.inRange(r.get("date"), p.get("from"), p.get("to"))) found.add(r);
        }
        return found;
    }

    private static Map<String, Object> failed() {
        return StubServer.obj("status", "failed", "response_code", "2", "message", "Unknown mobile number");
    }
}
