package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoints for the Passbook screens, ordinary and Quick Pay: RtransactionActivity,
 * RAccountsateActivity, RReqrefundActivity, RTopupreportActivity, ROTReportActivity,
 * DebitBalanceList and CreditBalanceList. Each lists the records of the signed-in user (by UserID
 * and Hash, or by the mobile sent as Retailer) dated within From/To, from the dmt, qptxn,
 * statement, fundreq, topup, od and balance records.
 */
class Passbook {
    static void register(StubServer server) {
        server.on("DMT_Transaction", p -> {
            if (!known(server, p.get("Retailer"))) return failure("Invalid Retailer");
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : mine(server, "dmt", p.get("Retailer"), null, p.get("from"), p.get("to"))) {
                data.add(dmtRow(server, r));
            }
            return success(data);
        });
        server.on("Transaction_QP", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return StubServer.obj("status_code", "0", "Description", "Invalid User");
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : mine(server, "qptxn", account.get("mobile"), null, p.get("From"), p.get("To"))) {
                data.add(StubServer.obj("consumer", r.get("consumer"), "product", r.get("product"), "date", day(r.get("date")),
                        "amount", r.get("amount"), "status", r.get("status"), "paymode", r.get("paymode"), "chrgs", r.get("chrgs")));
            }
            return StubServer.obj("status_code", "1", "ReportData", data);
        });
        statement(server, "AccountStatement_retailer", "simple");
        statement(server, "Quickpay_AccountStatement_retailer", "quickpay");
        for (String mode : new String[]{"simple", "quickpay"}) {
            String prefix = mode.equals("quickpay") ? "Quickpay_" : "";
            report(server, prefix + "ReqRefund_Report", "fundreq", mode, r -> StubServer.obj("amount", r.get("amount"),
                    "request_on", day(r.get("date")), "status", r.get("status"), "response_on", day(r.get("responded"))));
            report(server, prefix + "TopUp_Report", "topup", mode, r -> StubServer.obj("Date", day(r.get("date")),
                    "RecdFrom", r.get("from"), "opening_balance", r.get("opening"), "amount", r.get("amount"),
                    "closing_balance", r.get("closing"), "status", r.get("status"), "comment", r.get("comment")));
            report(server, prefix + "OD_Report", "od", mode, r -> StubServer.obj("amount", r.get("amount"), "Date", day(r.get("date")),
                    "status", r.get("status"), "new_outstanding", r.get("new_outstanding"), "updated_date", day(r.get("updated")),
                    "requestfor", r.get("requestfor"), "comment", r.get("comment")));
        }
        balances(server, "credit_balance_list_retailer", "credit");
        balances(server, "debit_balance_list_retailer", "debit");
    }

    private interface Row {
        Map<String, Object> of(Map<String, String> record);
    }

    /** An endpoint that lists the signed-in user's records of one mode as ReportData. */
    private static void report(StubServer server, String name, String table, String mode, Row row) {
        server.on(name, p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return StubServer.obj("status_code", "0", "Description", "Invalid User");
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : mine(server, table, account.get("mobile"), mode, p.get("From"), p.get("To"))) {
                data.add(row.of(r));
            }
            return StubServer.obj("status_code", "1", "ReportData", data);
        });
    }

    private static void statement(StubServer server, String name, String mode) {
        server.on(name, p -> {
            if (!known(server, p.get("Retailer"))) return failure("Invalid Retailer");
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : mine(server, "statement", p.get("Retailer"), mode, p.get("from"), p.get("to"))) {
                data.add(StubServer.obj("Date", day(r.get("date")), "Product_Type", r.get("product"), "Amount", num(r.get("amount")),
                        "Opening_Balance", num(r.get("opening")), "Closing_Balance", num(r.get("closing")),
                        "Notification", r.get("notification")));
            }
            return success(data);
        });
    }

    private static void balances(StubServer server, String name, String kind) {
        server.on(name, p -> {
            if (!known(server, p.get("Retailer"))) return failure("Invalid Retailer");
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : mine(server, "balance", p.get("Retailer"), null, p.get("from"), p.get("to"))) {
                if (r.get("kind").equals(kind)) data.add(balanceRow(server, r));
            }
            return success(data);
        });
    }

    /** The records of table made by mobile (of the given mode, if any) dated from..to. */
    static List<Map<String, String>> mine(StubServer server, String table, String mobile, String mode, String from, String to) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : server.rows(table)) {
            if (r.get("mobile").equals(mobile) && (mode == null || mode.equals(r.get("mode")))
                    && StubServer.inRange(r.get("date"), from, to)) list.add(r);
        }
        return list;
    }

    /** Whether an account or a retailer has this mobile. */
    static boolean known(StubServer server, String mobile) {
        return server.find("account", "mobile", mobile) != null || server.find("retailer", "mobile", mobile) != null;
    }

    /** The name shown for the account or retailer with this mobile, as the retailer list gives it. */
    static String name(StubServer server, String mobile) {
        Map<String, String> r = server.find("retailer", "mobile", mobile);
        if (r == null) r = server.find("account", "mobile", mobile);
        return r.get("name") + " (" + mobile + ")";
    }

    static Map<String, Object> dmtRow(StubServer server, Map<String, String> r) {
        double amount = Double.parseDouble(r.get("amount")), charges = Double.parseDouble(r.get("charges"));
        return StubServer.obj("Date", day(r.get("date")), "Retailer", name(server, r.get("mobile")), "Account_No", r.get("account_no"),
                "Customername", r.get("customername"), "Beneficiaryname", r.get("beneficiaryname"), "Actual_Amount", amount,
                "Charges", charges, "Amount", amount + charges, "Customer", r.get("customer"), "Beneficiary", r.get("beneficiary"),
                "TransactionID", r.get("txnid"), "Status", r.get("status"), "Utr", r.get("utr"));
    }

    static Map<String, Object> balanceRow(StubServer server, Map<String, String> r) {
        return StubServer.obj("Notification", r.get("notification"), "Product_Type", r.get("product"), "Charges", 0.0,
                "Total", num(r.get("amount")), "Customer", "", "Beneficiary", "", "Account_No", "", "Ifsc", "", "utr", "",
                "Status", r.get("status"), "Retailer", name(server, r.get("mobile")), "Opening_Balance", num(r.get("opening")),
                "Closing_Balance", num(r.get("closing")), "Amount", num(r.get("amount")), "Date", day(r.get("date")),
                "ToUser", "", "Type", r.get("type"));
    }

    static Map<String, Object> success(List<Object> data) {
        return StubServer.obj("status", true, "response_code", "0", "message", "Success", "data", data);
    }

    static Map<String, Object> failure(String message) {
        return StubServer.obj("status", false, "response_code", "1", "message", message);
    }

    private static Double num(String value) {
        return Double.valueOf(value);
    }

    /** A stored date as the screens show it; an empty one stays empty. */
    static String day(String date) {
        return date.isEmpty() ? "" : StubServer.format(date, "dd/MM/yyyy");
    }
}
