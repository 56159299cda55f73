package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Stand-in server endpoints for the report screens and their Quick Pay twins (TransAndCommActivity,
 * CapitalTopupReportActivity, RetailerfundreqReportActivity, RetopupReportActivity and the Quick
 * ones), from the "commission", "capital", "fundrequest" and "retailer_topup" records; each
 * record's wallet is "main" for the ordinary report or "quick" for the Quickpay_ one.
 */
class Reports {
    static void register(StubServer server) {
        for (String wallet : new String[]{"main", "quick"}) {
            String prefix = wallet.equals("main") ? "" : "Quickpay_";
            server.on(prefix + "TransactionAndCommissionReport", p -> report(server, p, "commission", wallet, (r, retailer) -> StubServer.obj(
                    "Date", date(r), "Mobile_No", r.get("retailer"), "Opening_Balance", r.get("opening"),
                    "Closing_Balance", r.get("closing"), "Amount", r.get("amount"), "Type", r.get("type"),
                    "Notification", r.get("notification"), "Transaction_Id", r.get("transaction_id"))));
            server.on(prefix + "WorkingCapitalReport", p -> report(server, p, "capital", wallet, (r, retailer) -> StubServer.obj(
                    "amount", r.get("amount"), "bank", r.get("bank"), "transaction_no", r.get("transaction_no"),
                    "date", date(r), "payment_mode", r.get("payment_mode"), "status", r.get("status"),
                    "approved_date", r.get("approved_date").isEmpty() ? "" : StubServer.format(r.get("approved_date"), "dd/MM/yyyy"))));
            server.on(prefix + "RetailorFundRequest_Report", p -> report(server, p, "fundrequest", wallet, (r, retailer) -> StubServer.obj(
                    "amount", r.get("amount"), "user_id", r.get("retailer"), "date", date(r), "status", r.get("status"),
                    "new_outstanding", r.get("new_outstanding"),
                    "updated_date", r.get("updated_date").isEmpty() ? "" : StubServer.format(r.get("updated_date"), "dd/MM/yyyy"),
                    "comment", r.get("comment"), "name", retailer.get("name"))));
            server.on(prefix + "RetailorTopUpHistory_Report", p -> report(server, p, "retailer_topup", wallet, (r, retailer) -> StubServer.obj(
                    "Name", retailer.get("name"), "to_user", r.get("retailer"), "amount", r.get("amount"),
                    "opening_balance", r.get("opening"), "closing_balance", r.get("closing"), "status", r.get("status"),
                    "date", date(r), "comment", r.get("comment"))));
        }
    }

    /**
     * The rows of table in the wallet and the FromDate..ToDate range that belong to the signed-in
     * distributor: its own ("distributor" records) or its retailers', only the RetailorMobileNumber
     * one when the screen sends it. The row builder gets the record and its retailer (or null).
     */
    private static Object report(StubServer server, Map<String, String> p, String table, String wallet,
                                 BiFunction<Map<String, String>, Map<String, String>, Object> row) {
        Map<String, String> account = server.account(p);
        if (account == null) return StubServer.obj("Status_code", "0", "Description", "Invalid User");
        String mobile = p.get("RetailorMobileNumber");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : server.rows(table)) {
            if (!r.get("wallet").equals(wallet) || !StubServer.inRange(r.get("date"), p.get("FromDate"), p.get("ToDate"))) continue;
            Map<String, String> retailer = null;
            if (r.containsKey("distributor")) {
                if (!r.get("distributor").equals(account.get("username"))) continue;
            } else {
                retailer = server.find("retailer", "mobile", r.get("retailer"));
                if (!retailer.get("distributor").equals(account.get("username"))) continue;
                if (mobile != null && !mobile.equals(r.get("retailer"))) continue;
            }
            list.add(row.apply(r, retailer));
        }
        return StubServer.obj("Status_code", "1", "Description", "Success", "reportdata", list);
    }

    private static String date(Map<String, String> r) {
        return StubServer.format(r.get("date"), "dd/MM/yyyy");
    }
}
