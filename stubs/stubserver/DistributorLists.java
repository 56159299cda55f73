package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server endpoints for the distributor's lists of its retailers' records: DTransactionActivity
 * (DMT_Transaction_dist), CreditBalanceListDist and DebitBalanceListDist, from the dmt and balance
 * records of the retailers under the distributor whose mobile is sent, dated within from/to.
 */
class DistributorLists {
    static void register(StubServer server) {
        server.on("DMT_Transaction_dist", p -> {
            Map<String, String> account = server.find("account", "mobile", p.get("Distributor"));
            if (account == null) return Passbook.failure("Invalid Distributor");
            List<Object> data = new ArrayList<>();
            for (Map<String, String> r : retailersRecords(server, account, "dmt", p)) data.add(Passbook.dmtRow(server, r));
            return Passbook.success(data);
        });
        for (String kind : new String[]{"credit", "debit"}) {
            server.on(kind + "_balance_list_dist", p -> {
                Map<String, String> account = server.find("account", "mobile", p.get("Distributor"));
                if (account == null) return Passbook.failure("Invalid Distributor");
                List<Object> data = new ArrayList<>();
                for (Map<String, String> r : retailersRecords(server, account, "balance", p)) {
                    if (r.get("kind").equals(kind)) data.add(Passbook.balanceRow(server, r));
                }
                return Passbook.success(data);
            });
        }
    }

    /** The records of table made by the distributor's retailers, dated from..to. */
    private static List<Map<String, String>> retailersRecords(StubServer server, Map<String, String> account, String table, Map<String, String> p) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> retailer : server.rows("retailer")) {
            if (retailer.get("distributor").equals(account.get("username"))) {
                list.addAll(Passbook.mine(server, table, retailer.get("mobile"), null, p.get("from"), p.get("to")));
            }
        }
        return list;
    }
}
