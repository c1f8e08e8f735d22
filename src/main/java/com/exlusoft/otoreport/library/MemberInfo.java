package com.exlusoft.otoreport.library;

import org.json.JSONObject;

/**
 * The logged-in member as the server describes it. Made with no arguments it is empty: every text
 * is "" and the balance may not be hidden.
 */
public class MemberInfo {

    private final String memberId;
    private final String name;
    private final String balance;
    private final String commission;
    private final String points;
    private final String groupId;
    private final String runningText;
    private final boolean balanceHideable;

    public MemberInfo() {
        memberId = name = balance = commission = points = groupId = runningText = "";
        balanceHideable = false;
    }

    /**
     * Reads the server's member keys. A member whose "sembunyisaldo" is "1" may hide the balance;
     * while balanceHidden is true such a member's balance reads "******".
     */
    public MemberInfo(JSONObject json, boolean balanceHidden) {
        memberId = json.optString("idmember");
        name = json.optString("nama");
        commission = json.optString("komisi");
        points = json.optString("poin");
        groupId = json.optString("grup");
        runningText = json.optString("runningtext");
        balanceHideable = json.optString("sembunyisaldo").equals("1");
        balance = balanceHideable && balanceHidden ? "******" : json.optString("saldo");
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public String getCommission() {
        return commission;
    }

    public String getPoints() {
        return points;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getRunningText() {
        return runningText;
    }

    public boolean isBalanceHideable() {
        return balanceHideable;
    }
}
