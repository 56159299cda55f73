package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoints for the retailer management screens: AddRetailerActivity,
 * RetailerFundreqtodist and QuickpayfundreqActivity (retailers' fund requests, the "fundrequest"
 * records, wallet=quick for Quick Pay), TopupActivity and QuickpaytopupActivity. The retailer
 * list itself is Retailers.java.
 */
class RetailerManagement {
    static void register(StubServer server) {
        server.on("Add_Retailor", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return reply("0", "Invalid User");
            String mobile = p.getOrDefault("RetailorMobileNo", "");
            String name = (p.getOrDefault("FirstName", "").trim() + " " + p.getOrDefault("LastName", "").trim()).trim();
            if (name.isEmpty() || !mobile.matches("\\d{10}")) return reply("0", "Enter the name and a 10-digit mobile number");
            if (server.find("retailer", "mobile", mobile) != null) return reply("0", "Mobile number already registered");
            server.rows("retailer").add(StubServer.row("name", name, "mobile", mobile, "distributor", account.get("username"),
                    "balance", "0", "qp_balance", "0", "outstanding", "0", "status", "Active", "created", StubServer.today()));
            return reply("1", "Retailer added successfully");
        });
        for (boolean quick : new boolean[]{false, true}) {
            String prefix = quick ? "Quickpay_" : "";
            server.on(prefix + "FundRequest_FromRetailor", p -> requests(server, p, quick));
            server.on(prefix + "Approve_FundRequest_FromRetailor", p -> decide(server, p, quick, true));
            server.on(quick ? "Quickpay_Reject_FundRequest_FromRetailor" : "RejectFundRequestFromRetailor", p -> decide(server, p, quick, false));
        }
        server.on("RetailorsDetailBy_MobileNo", p -> {
            Map<String, String> account = server.account(p);
            if (account == null) return reply("0", "Invalid User");
            Map<String, String> r = retailer(server, account, p.get("RetailorMobileNo"));
            if (r == null) return reply("0", "Retailer not found");
            // The store keeps no SE wallet, so its balance is 0.
            Map<String, Object> det = StubServer.obj("UserID", r.get("mobile"), "mobile", r.get("mobile"), "Name", r.get("name"),
                    "balance", r.get("balance"), "QP_balance", r.get("qp_balance"), "SEWalletBal", "0", "Description", "Retailer found");
            Map<String, Object> reply = reply("1", "Retailer found");
            reply.put("RetailorDet", List.of(det));
            return reply;
        });
        server.on("TopUp_Retailor", p -> topup(server, p, "balance"));
        server.on("Quickpay_TopUp_Retailor", p -> topup(server, p, "qp_balance"));
    }

    static Map<String, Object> reply(String code, String description) {
        return StubServer.obj("Status_code", code, "Description", description);
    }

    /** The signed-in distributor's retailer with this mobile, or null. */
    static Map<String, String> retailer(StubServer server, Map<String, String> account, String mobile) {
        Map<String, String> r = server.find("retailer", "mobile", mobile);
        return r != null && r.get("distributor").equals(account.get("username")) ? r : null;
    }

    /** A positive amount as typed, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The fund requests of the distributor's retailers, Quick Pay ones or the others. */
    static Object requests(StubServer server, Map<String, String> p, boolean quick) {
        Map<String, String> account = server.account(p);
        if (account == null) return reply("0", "Invalid User");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> f : server.rows("fundrequest")) {
            Map<String, String> r = retailer(server, account, f.get("retailer"));
            if (r == null || !f.get("wallet").equals(quick ? "quick" : "main")) continue;
            list.add(StubServer.obj("id", f.get("id"), "amount", f.get("amount"), "RetailorMobile", f.get("retailer"),
                    "RetailorName", r.get("name"), "status", f.get("status"), "balance", r.get(quick ? "qp_balance" : "balance"),
                    "outstanding", r.get("outstanding"), "date", StubServer.format(f.get("date"), "dd/MM/yyyy")));
        }
        Map<String, Object> reply = reply("1", "Success");
        reply.put("requestdata", list);
        return reply;
    }

    /**
     * Approves (crediting the retailer's balance, or Quick Pay balance, with the amount and adding
     * the outstanding value to the retailer's outstanding) or rejects a pending request.
     */
    static Object decide(StubServer server, Map<String, String> p, boolean quick, boolean approve) {
        Map<String, String> account = server.account(p);
        if (account == null) return reply("0", "Invalid User");
        Map<String, String> f = server.find("fundrequest", "id", p.get("RequestID"));
        Map<String, String> r = f == null ? null : retailer(server, account, f.get("retailer"));
        if (r == null || !f.get("wallet").equals(quick ? "quick" : "main")) return reply("0", "Fund request not found");
        if (!f.get("status").equals("Pending")) return reply("0", "Fund request already " + f.get("status"));
        if (approve) {
            BigDecimal outstanding;
            try {
                outstanding = new BigDecimal(p.getOrDefault("outstanding", "").trim());
            } catch (RuntimeException e) {
                return reply("0", "Enter a valid outstanding amount");
            }
            String key = quick ? "qp_balance" : "balance";
            r.put(key, StubServer.add(r.get(key), f.get("amount")));
            r.put("outstanding", StubServer.add(r.get("outstanding"), outstanding.toPlainString()));
            f.put("new_outstanding", r.get("outstanding"));
        }
        f.put("status", approve ? "Approved" : "Rejected");
        f.put("comment", p.getOrDefault("Comment", ""));
        f.put("updated_date", StubServer.today());
        return reply("1", approve ? "Fund request approved" : "Fund request rejected");
    }

    /**
     * Moves the amount from the distributor's balance, as a Debit in its wallet statement, to the
     * retailer's balance field.
     */
    static Object topup(StubServer server, Map<String, String> p, String key) {
        Map<String, String> account = server.account(p);
        if (account == null) return reply("0", "Invalid User");
        Map<String, String> r = retailer(server, account, p.get("RetailorMobileNumber"));
        if (r == null) return reply("0", "Retailer not found");
        BigDecimal amount = amount(p.getOrDefault("Amount", ""));
        if (amount == null) return reply("0", "Enter a valid amount");
        if (new BigDecimal(account.get("balance")).compareTo(amount) < 0) return reply("0", "Insufficient balance");
        Wallet.statement(server, account, amount.toPlainString(), "Debit", "Top-up to " + r.get("name") + " (" + r.get("mobile") + ")");
        String opening = r.get(key);
        r.put(key, StubServer.add(opening, amount.toPlainString()));
        server.rows("retailer_topup").add(StubServer.row("retailer", r.get("mobile"), "wallet", key.equals("balance") ? "main" : "quick",
                "date", StubServer.today(), "amount", amount.toPlainString(), "opening", opening, "closing", r.get(key),
                "status", "Credit", "comment", p.getOrDefault("Comment", "")));
        return reply("1", "Topup successful");
    }
}
