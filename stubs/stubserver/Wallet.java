package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoints for the wallet screens (WalletTransaction, WalletAccountSatatment),
 * the commission plan (MyCommissionActivity) and the payment report (PAymentgateway), from the
 * "wallettxn", "walletstatement" and "commissionplan" records. A reported payment is a new wallet
 * transaction; a successful one is also credited to the account's balance and statement.
 */
class Wallet {
    static void register(StubServer server) {
        server.on("getwallethistory", p -> {
            if (server.find("account", "mobile", p.get("RetailerMobileNo")) == null) return failed();
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : Passbook.mine(server, "wallettxn", p.get("RetailerMobileNo"), null, p.get("from"), p.get("to"))) {
                data.add(StubServer.obj("Date", r.get("date"), "Amount", r.get("amount"), "Response_Code", r.get("response_code"),
                        "Response_Status", r.get("response_status"), "Transaction_Id", r.get("transaction_id"),
                        "Status", r.get("status"), "Approved_On", r.get("approved")));
            }
            return StubServer.obj("status", "success", "response_code", "0", "message", "Success", "data", data);
        });
        server.on("GetAccountStatement", p -> {
            if (server.find("account", "mobile", p.get("RetailerMobileNo")) == null) return failed();
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : Passbook.mine(server, "walletstatement", p.get("RetailerMobileNo"), null, p.get("from"), p.get("to"))) {
                data.add(StubServer.obj("Date", r.get("date"), "Amount", r.get("amount"), "Opening_Balance", r.get("opening"),
                        "Closing_Balance", r.get("closing"), "Type", r.get("type"), "Notification", r.get("notification")));
            }
            return StubServer.obj("status", "success", "response_code", "0", "message", "Success", "data", data);
        });
        server.on("GetAppResponse", p -> payment(server, p));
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

    private static Object payment(StubServer server, Map<String, String> p) {
        Map<String, String> account = server.find("account", "mobile", p.get("RetailerMobileNo"));
        if (account == null) return StubServer.obj("status", "failed", "status_code", "1", "description", "Unknown mobile number");
        boolean paid = "SUCCESS".equalsIgnoreCase(p.get("Response_Message"));
        String today = StubServer.today();
        server.rows("wallettxn").add(StubServer.row("mobile", account.get("mobile"), "date", today, "amount", p.get("amount"),
                "response_code", p.get("Responsecode"), "response_status", p.get("Response_Message"),
                "transaction_id", p.get("TransactionID"), "status", paid ? "Success" : "Failed", "approved", today));
        if (paid) statement(server, account, p.get("amount"), "Credit", "Wallet top-up " + p.get("TransactionID"));
        return StubServer.obj("status", "success", "status_code", "0", "description", "Payment recorded");
    }

    /** Credits the amount to the account's balance, or debits it, and writes that to the account's wallet statement. */
    static void statement(StubServer server, Map<String, String> account, String amount, String type, String notification) {
        String opening = account.get("balance");
        account.put("balance", StubServer.add(opening, type.equals("Credit") ? amount : new BigDecimal(amount).negate().toPlainString()));
        server.rows("walletstatement").add(StubServer.row("mobile", account.get("mobile"), "date", StubServer.today(), "amount", amount,
                "opening", opening, "closing", account.get("balance"), "type", type, "notification", notification));
    }

    private static Map<String, Object> failed() {
        return StubServer.obj("status", "failed", "response_code", "2", "message", "Unknown mobile number");
    }
}
