/*
 * Holds app-wide constants and one helper: shared-preference key names, phone-number and PIN
 * values, HTTP URL templates, a mutable page-position marker and a string-joining method. Each
 * template carries angle-bracket tokens such as <unm>, <pwd>, <amt> or <dt> that are substituted
 * before the URL is requested. The fragments read MODE_PREFERENCE, BALANCE_PREFERENCE and
 * NEWS_PREFERENCE from the default shared preferences, and they write pagepos.
 */
package com.mobile.a2zpay.ksgold;

public class Apputils {

    public static final String USERID_PREFERENCE = "userid";
    public static final String PASSWORD_PREFERENCE = "password";
    /**
     * Key for the balance text that the fragments show as-is when the mode is 2.
     */
    public static final String BALANCE_PREFERENCE = "balpref";
    public static final String NEWS_PREFERENCE = "newspref";
    /**
     * Stored as an int; the fragments treat 1 (also their default when unset) as hiding balance
     * and news, and 2 as showing them.
     */
    public static final String MODE_PREFERENCE = "modevalue";
    public static final String REMEMBERME_PREFERENCE = "rememberme";


    public static final String GATEWAY_NUMBERS_LIST_PREFERENCE = "all_gatewaynumbers";
    public static final String GATEWAY_NUMBER_PREFERENCE = "gatewaynumber";

    public static String NEWS_URL = "http://topupportal.example/alert_message";
    public static String Profileimage_URL = "https://www.topupportal.example/userimage/uploads/";



    public static String RECHARGE_REQUEST_MOBILENO = "1234567890";


    public static String SERVER_MOBILENO = "1234567890";

    public static String RECHARGE_REQUEST_PIN = "";

    public static final String Login_Api
            = "https://www.topupportal.example/newapp/login?username=<unm>&pwd=<pwd>";

    public static final String Recharge_Api
            = "https://www.topupportal.example/newapp/recharge?username=<unm>&pwd=<pwd>&circlecode=*&operatorcode=<opcd>&number=<mob>&amount=<amt>";

    public static final String Balance_Api
            = "https://www.topupportal.example/newapp/balance?username=<unm>&pwd=<pwd>";

    /**
     * Unlike most templates here, this one has no <unm> or <pwd> token.
     */
    public static final String Signup_Api
            = "https://www.topupportal.example/mobileapp/signup?name=<nm>&email=<eml>&mobile=<mob>&address=<add>&pincode=<pinc>&under=<und>";

    public static final String ChangePassword_Api
            = "https://topupportal.example/newapp/change_password?username=<unm>&pwd=<pwd>&oldpwd=<oldpw>&newpwd=<newpw>";

    public static final String GetUserName_Api
            = "https://www.topupportal.example/newapp/fund_transfer/getBName?username=<unm>";

    public static final String PaymentTransfer_Api
            = "https://topupportal.example/newapp/fund_transfer/addBalance?username=<unm>&pwd=<pwd>&OthersId=<oid>&amount=<amt>";

    public static final String PaymentRevert_Api
            = "https://topupportal.example/newapp/fund_transfer/revertBalance?username=<unm>&pwd=<pwd>&OthersId=<oid>&amount=<amt>";

    /**
     * The query key is spelled "password" here while the token is still <pwd>, so one substitution
     * of <pwd> fills both spellings across the templates.
     */
    public static final String RechargeList_Api
            = "https://www.topupportal.example/newapp/getlist?username=<unm>&password=<pwd>";

    public static final String ComplaintList_Api
            = "https://www.topupportal.example/newapp/complain/getcomplainList?username=<unm>&password=<pwd>";

    public static final String RechargeListByDate_Api
            = "https://www.topupportal.example/newapp/getlist?date=<dt>&username=<unm>&password=<pwd>";

    /**
     * Takes a range through two tokens, <fdt> and <tdt>, rather than the single <dt> used by the
     * by-date list.
     */
    public static final String RechargeListByFromToDate_Api
            = "https://www.topupportal.example/newapp/getOperatorReport?from=<fdt>&to=<tdt>&username=<unm>&password=<pwd>";


    public static final String TurnoverReport_Api
            = "https://www.topupportal.example/newapp/getTurnoverReport?from=<fdt>&to=<tdt>&username=<unm>&password=<pwd>";

    public static final String SearchRecharge_Api
            = "https://www.topupportal.example/newapp/getlist?number=<mob>&username=<unm>&password=<pwd>";

    public static final String TopupHistory_Api
            = "https://www.topupportal.example/mobileapp/topup_history?username=<unm>&pwd=<pwd>&date=<dt>";

    public static final String AccReport_Api
            = "https://www.topupportal.example/mobileapp/account_report?username=<unm>&pwd=<pwd>&date=<dt>";

    public static final String RefundReport_Api
            = "https://www.topupportal.example/mobileapp/refund_report?username=<unm>&pwd=<pwd>&date=<dt>";

    public static final String Complaint_Api
            = "https://www.topupportal.example/newapp/complain?username=<unm>&password=<pwd>&recharge_id=<rcid>&message=<msg>";

    /**
     * Here the tokens sit in the URL path rather than the query string, so substituted values
     * become path segments.
     */
    public static final String Operator_Api
            = "https://www.freecharge.in/rest/operators/mapping/V/<mobno>";

    public static final String Plan_Api
            = "https://www.freecharge.in/rest/plans/<opr>/<cir>/Mobile";

    /**
     * Mutable shared state; both the about and bank fragments set it to 7 when their views are
     * created.
     */
    public static int pagepos = 0;

    // Joins the non-empty entries with commas.
    public static String arrayToString(String[] data) {
        // Throws NullPointerException on a null array; an empty array gives "".
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                if (data[i] != null && !data[i].equals("")) {
                    sb.append(data[i]);
                }
            } else {
                if (data[i] != null && !data[i].equals("")) {
                    // A comma goes in only when something was already appended, so a skipped
                    // leading entry leaves no leading comma: {"", "b", null, "c"} gives "b,c".
                    sb.append((sb.length() > 0 ? "," : "") + data[i]);
                }
            }
        }
        return sb.toString();
    }
}
