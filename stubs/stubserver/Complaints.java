/*
 * register binds a handler to each endpoint name through server.on, and each handler turns the
 * request's parameter map into a reply built with StubServer.obj. The complaint and top-up
 * handlers find the account with server.account(p), while the three DMT handlers match the
 * "Distributor" value against the account's mobile. Each group answers with its own status keys
 * and casing: status_code, Status_code, or status with response_code. Rows live in the server's
 * shared tables, so an added complaint or top-up request appears in the next list call. dated
 * keeps only the account's rows whose date passes StubServer.inRange for from and to.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoints for the complaint screens (NewComplaint, NewComplaintT,
 * ComplaintHistroy), the distributor's top-up requests to the company (Retailerfundreq,
 * Retailerfundreqhistory) and the refund lists (RetailerRefundHistory, RetailerRefundAmount), from
 * the "complaint", "capital", "dmtrefund" and "refunded" records of each account. Processing a
 * pending refund moves it to the refunded records and credits its amount and charges.
 */
class Complaints {
    static void register(StubServer server) {
        server.on("NewComplaint", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return StubServer.obj("status_code", "0", "description", "Invalid User");
            server.rows("complaint").add(StubServer.row("user", account.get("username"), "type", p.get("ComplaintType"),
                    "mobile", p.get("MobileNo"), "message", p.get("Msg"), "date", StubServer.today(), "status", "InProcess", "reply", ""));
            return StubServer.obj("status_code", "1", "description", "Complaint Registered Successfully");
        });

        server.on("ComplaintsList", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return StubServer.obj("status_code", "0", "description", "Invalid User");
            List<Object> list = new ArrayList<>();
            for (Map<String, String> r : server.rows("complaint")) {
                if (!r.get("user").equals(account.get("username"))) continue;
                list.add(StubServer.obj("complaint_type", r.get("type"), "mobile_no", r.get("mobile"), "description", r.get("message"),
                        "created_by", r.get("user"), "created_date", StubServer.format(r.get("date"), "dd/MM/yyyy"),
                        "status", r.get("status"), "reply", r.get("reply")));
            }
            return StubServer.obj("status_code", "1", "description", "Success", "ComplaintsList", list);
        });

        server.on("DistributorTopUpRequest", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return StubServer.obj("Status_code", "0", "Description", "Invalid User");
            server.rows("capital").add(StubServer.row("distributor", account.get("username"), "wallet", "main",
                    "id", String.valueOf(server.rows("capital").size() + 1), "bank", p.get("BankName"), "payment_mode", p.get("PaymentMode"),
                    "transaction_no", p.get("TransactionNo"), "amount", p.get("Amount"), "date", StubServer.today(),
                    "status", "Pending", "approved_date", ""));
            return StubServer.obj("Status_code", "1", "Description", "Request Sent Successfully");
        });

        server.on("DistributorTopUpRequest_Report", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return StubServer.obj("Status_code", "0", "Message", "Error Occured");
            List<Object> list = new ArrayList<>();
            for (Map<String, String> r : server.rows("capital")) {
                if (!r.get("distributor").equals(account.get("username")) || !r.get("wallet").equals("main")) continue;
                String approved = r.get("approved_date").isEmpty() ? "" : StubServer.format(r.get("approved_date"), "dd/MM/yyyy");
                list.add(StubServer.obj("id", r.get("id"), "bank", r.get("bank"), "payment_mode", r.get("payment_mode"),
                        "transaction_no", r.get("transaction_no"), "amount", r.get("amount"),
                        "date", StubServer.format(r.get("date"), "dd/MM/yyyy"), "status", r.get("status"), "approved_date", approved));
            }
            return StubServer.obj("Status_code", "1", "Message", "Success", "Retailor", list);
        });

        server.on("DMT_Refund_Pending_dist", p -> {
            Map<String, String> account = server.find("account", "mobile", p.get("Distributor"));
            if (account == null) return StubServer.obj("status", "False", "response_code", "1", "message", "Invalid Distributor");
            List<Object> list = new ArrayList<>();
            for (Map<String, String> r : dated(server, "dmtrefund", account, p)) {
                list.add(StubServer.obj("Ackno", r.get("ackno"), "Reference_No", r.get("reference_no"), "Amount", r.get("amount"),
                        "Charges", r.get("charges"), "Date", StubServer.format(r.get("date"), "dd/MM/yyyy")));
            }
            return StubServer.obj("status", "True", "response_code", "0", "message", "Success", "data", list);
        });

        server.on("DMT_Refund_Process_dist", p -> {
            Map<String, String> account = server.find("account", "mobile", p.get("Distributor"));
            if (account == null) return StubServer.obj("status", "False", "response_code", "1", "message", "Invalid Distributor");
            Map<String, String> done = server.find("refunded", "ackno", p.get("Ackno"));
            if (done != null && done.get("user").equals(account.get("username"))) {
                return StubServer.obj("status", "False", "response_code", "1", "message", "Refund already processed");
            }
            Map<String, String> r = server.find("dmtrefund", "ackno", p.get("Ackno"));
            if (r == null || !r.get("user").equals(account.get("username"))) {
                return StubServer.obj("status", "False", "response_code", "1", "message", "Refund not found");
            }
            server.rows("dmtrefund").remove(r);
            String opening = account.get("balance");
            account.put("balance", StubServer.add(StubServer.add(opening, r.get("amount")), r.get("charges")));
            server.rows("refunded").add(StubServer.row("user", r.get("user"), "ackno", r.get("ackno"),
                    "ref_id", r.get("reference_no"), "amount", r.get("amount"), "charges", r.get("charges"), "opening", opening,
                    "closing", account.get("balance"), "status", "Success", "date", StubServer.today()));
            return StubServer.obj("status", "True", "response_code", "0", "message", "Refund processed");
        });

        server.on("DMT_Amount_Refunded_dist", p -> {
            Map<String, String> account = server.find("account", "mobile", p.get("Distributor"));
            if (account == null) return StubServer.obj("status", "False", "response_code", "1", "message", "Invalid Distributor");
            List<Object> list = new ArrayList<>();
            for (Map<String, String> r : dated(server, "refunded", account, p)) {
                list.add(StubServer.obj("ClientRefId", r.get("ref_id"), "Amount", Double.valueOf(r.get("amount")),
                        "Charges", Double.valueOf(r.get("charges")), "Opening_Balance", r.get("opening"),
                        "Closing_Balance", r.get("closing"), "Status", r.get("status"),
                        "Date", StubServer.format(r.get("date"), "dd/MM/yyyy")));
            }
            return StubServer.obj("status", "True", "response_code", "0", "message", "Success", "data", list);
        });
    }

    /** The rows of table under the account, dated within the request's from and to. */
    private static List<Map<String, String>> dated(StubServer server, String table, Map<String, String> account, Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : server.rows(table)) {
            if (r.get("user").equals(account.get("username")) && StubServer.inRange(r.get("date"), p.get("from"), p.get("to"))) rows.add(r);
        }
        return rows;
    }
}
