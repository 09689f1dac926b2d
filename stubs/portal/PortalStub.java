/*
 * Stand-in for the recharge portal and the operator/plan look-up service, which can't be had here.
 * A small HTTP server (JDK com.sun.net.httpserver) that keeps accounts (read from
 * stubs/accounts.txt), recharges, transfers and complaints in memory and computes every reply from
 * them. The app reaches it through the "ksgold.server" setting of CustomHttpClient.
 * By hand: java stubs/portal/PortalStub.java [port]   (from the project's root; port 8086 if none)
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PortalStub {
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
	static final double COMMISSION = 0.02;

	/** Operator codes the portal recharges: the app's GPRS codes for mobile, STV, DTH and postpaid. */
	static final String[] OPERATORS = { "12=Airtel", "13=Vodafone", "14=Aircel", "16=BSNL TOPUP",
			"17=BSNL Recharge", "18=DOCOMO", "19=DOCOMO SPL", "111=VIDEOCON", "112=VIDEOCON SPL",
			"21=RELIANCE GSM", "22=RELIANCE CDMA", "315=RELIANCE JIO", "23=Idea", "250=VIRGIN CDMA",
			"280=VIRGIN GSM", "20=TATA INDICOM", "26=MTS", "27=UNINOR", "28=UNINOR SPL",
			"242=LOOP MOBILE", "241=MTNL Recharge", "240=MTNL TOPUP", "243=Tata Walky",
			"51=BSNL STV", "52=MTNL Delhi STV", "53=Airtel STV", "29=Airtel DTH", "32=BIG TV",
			"34=DISH TV", "30=SUNDIRECT DTH", "31=TATASKY DTH", "33=VIDEOCON DTH",
			"44=Airtel Postpaid", "49=Idea Postpaid", "45=Vodafone Postpaid",
			"47=Tata Docomo Postpaid", "48=Reliance Postpaid", "PL=Loop Postpaid", "46=BSNL Postpaid" };
	/** Number prefix: operator id, circle id, circle name of the look-up service. */
	static final String[][] PREFIXES = { { "9810", "2", "10", "Delhi" },
			{ "9820", "14", "13", "Mumbai" }, { "9426", "3", "6", "Gujarat" },
			{ "9898", "6", "6", "Gujarat" } };
	/** Plans: operator id, circle id, name, talktime, validity, amount, description. */
	static final String[][] PLANS = {
			{ "2", "10", "Topup", "7.47", "NA", "10", "Talktime of Rs 7.47" },
			{ "2", "10", "Topup", "100", "NA", "100", "Full Talktime" },
			{ "2", "10", "Data/2G", "0", "28 days", "98", "1 GB 2G data" },
			{ "2", "10", "Data/3G", "0", "28 days", "255", "2 GB 3G data" },
			{ "2", "10", "Other", "0", "30 days", "49", "Local calls at 25p/min" },
			{ "14", "13", "Topup", "8.5", "NA", "10", "Talktime of Rs 8.50" },
			{ "14", "13", "Data/3G", "0", "28 days", "198", "1 GB 3G data" },
			{ "6", "6", "Topup", "20", "NA", "20", "Full Talktime" } };

	static class Account {
		String id, password, name;
		double balance;
	}

	static class Recharge {
		int id;
		String user, mcode, operator, mobile, status;
		double amount, balance;
		LocalDateTime date;
		String complaint;
		LocalDateTime complainDate;
	}

	/** A fund transfer (revert false) or a revert of one: money moves from "from" to "to". */
	static class Transfer {
		String from, to;
		double amount;
		boolean revert;
		LocalDateTime date;
	}

	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, String> signups = new LinkedHashMap<String, String>();
	final List<Recharge> recharges = new ArrayList<Recharge>();
	final List<Transfer> transfers = new ArrayList<Transfer>();
	final File dir;
	String news = "Recharge all operators and DTH at the best commission. Complaints are answered within 24 hours.";

	PortalStub(File dir) throws IOException {
		this.dir = dir;
		for (String line : Files.readAllLines(new File(dir, "accounts.txt").toPath())) {
			String[] f = line.split(",");
			if (line.startsWith("#") || f.length < 4) {
				continue;
			}
			Account a = new Account();
			a.id = f[0].trim();
			a.password = f[1].trim();
			a.name = f[2].trim();
			a.balance = Double.parseDouble(f[3].trim());
			accounts.put(a.id, a);
		}
	}

	/** Starts the stand-in on 127.0.0.1 (port 0: a free one), reading its data from dir. */
	public static HttpServer start(int port, File dir) throws IOException {
		final PortalStub stub = new PortalStub(dir);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> stub.handle(exchange));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
		start(port, new File("stubs"));
		System.out.println("Portal stand-in on http://127.0.0.1:" + port);
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		byte[] body;
		int status = 200;
		String type = "text/plain; charset=utf-8";
		String[] parts = path.split("/");
		if (path.startsWith("/userimage/uploads/")) {
			File image = new File(dir, "userimage/" + parts[parts.length - 1] + ".png");
			status = image.isFile() ? 200 : 404;
			body = image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0];
			type = "image/png";
		} else if (path.startsWith("/rest/")) {
			body = lookup(parts).getBytes(StandardCharsets.UTF_8);
			type = "application/json";
		} else {
			String reply = portal(path.substring(path.lastIndexOf('/') + 1), q);
			if (reply == null) {
				status = 404;
				reply = "Not found";
			}
			body = reply.getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	String portal(String name, Map<String, String> q) {
		if (name.equals("alert_message")) {
			return news;
		} else if (name.equals("signup")) {
			return signup(q);
		} else if (name.equals("getBName")) {
			Account a = accounts.get(q.get("username"));
			return a == null ? "Invalid User ID." : a.name + "#" + a.id;
		}
		String pwd = q.containsKey("pwd") ? q.get("pwd") : q.get("password");
		Account user = accounts.get(q.get("username"));
		if (user == null || !user.password.equals(pwd)) {
			return name.equals("login") ? "false" : "Invalid User ID or Password.";
		}
		switch (name) {
		case "login":
			return "true";
		case "balance":
			return money(user.balance);
		case "change_password":
			if (!user.password.equals(q.get("oldpwd"))) {
				return "Old password does not match.";
			}
			user.password = q.get("newpwd");
			return "Password changed successfully.";
		case "recharge":
			return recharge(user, q);
		case "addBalance":
		case "revertBalance":
			return transfer(user, q, name.equals("revertBalance"));
		case "getlist":
			return rechargeList(user, q);
		case "getOperatorReport":
			return operatorReport(user, day(q.get("from")), day(q.get("to")));
		case "complain":
			return complain(user, q);
		case "getcomplainList":
			return complaintList(user);
		case "topup_history":
		case "account_report":
		case "refund_report":
			LocalDate date = day(q.get("date"));
			return date == null ? "Invalid date." : report(user, name, date, date);
		case "getTurnoverReport":
			return turnover(user, day(q.get("from")), day(q.get("to")));
		default:
			return null;
		}
	}

	String signup(Map<String, String> q) {
		String mobile = q.getOrDefault("mobile", "");
		if (!mobile.matches("\\d{10}")) {
			return "Invalid Mobile No.";
		} else if (accounts.containsKey(mobile) || signups.containsKey(mobile)) {
			return "Mobile No " + mobile + " is already registered.";
		}
		signups.put(mobile, q.get("name"));
		return "Thank you " + q.get("name") + ". Your registration request is received; your User ID will be sent to " + mobile + ".";
	}

	String recharge(Account user, Map<String, String> q) {
		String operator = operatorName(q.get("operatorcode"));
		String mobile = q.getOrDefault("number", "");
		double amount = amount(q.get("amount"));
		if (operator == null) {
			return "Recharge failed: invalid operator code.";
		} else if (!mobile.matches("\\d{6,16}")) {
			return "Recharge failed: invalid number.";
		} else if (amount <= 0) {
			return "Recharge failed: invalid amount.";
		} else if (amount > user.balance) {
			return "Recharge failed: insufficient balance (" + money(user.balance) + ").";
		}
		user.balance -= amount;
		Recharge r = new Recharge();
		r.id = 1001 + recharges.size();
		r.user = user.id;
		r.mcode = q.get("operatorcode");
		r.operator = operator;
		r.mobile = mobile;
		r.amount = amount;
		r.balance = user.balance;
		r.status = "SUCCESS";
		r.date = LocalDateTime.now();
		recharges.add(r);
		return "Recharge successful. Id: " + r.id + ", " + operator + " " + mobile + " Rs " + money(amount)
				+ ". Balance: " + money(user.balance);
	}

	String transfer(Account user, Map<String, String> q, boolean revert) {
		Account other = accounts.get(q.get("OthersId"));
		double amount = amount(q.get("amount"));
		if (other == null || other == user) {
			return "Invalid Others ID.";
		} else if (amount <= 0) {
			return "Invalid amount.";
		}
		Account from = revert ? other : user;
		Account to = revert ? user : other;
		if (revert) {
			// Only what this user transferred to the other account, less earlier reverts, comes back.
			double open = 0;
			for (Transfer t : transfers) {
				if (t.from.equals(user.id) && t.to.equals(other.id) && !t.revert) {
					open += t.amount;
				} else if (t.from.equals(other.id) && t.to.equals(user.id) && t.revert) {
					open -= t.amount;
				}
			}
			if (amount > open || amount > other.balance) {
				return "Revert failed: at most " + money(Math.min(open, other.balance)) + " can be reverted from " + other.id + ".";
			}
		} else if (amount > user.balance) {
			return "Transfer failed: insufficient balance (" + money(user.balance) + ").";
		}
		from.balance -= amount;
		to.balance += amount;
		Transfer t = new Transfer();
		t.from = from.id;
		t.to = to.id;
		t.amount = amount;
		t.revert = revert;
		t.date = LocalDateTime.now();
		transfers.add(t);
		return (revert ? "Rs " + money(amount) + " reverted from " : "Rs " + money(amount) + " transferred to ")
				+ other.id + " (" + other.name + "). Balance: " + money(user.balance);
	}

	String rechargeList(Account user, Map<String, String> q) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><list>");
		LocalDate date = day(q.get("date"));
		for (Recharge r : recharges) {
			if (r.user.equals(user.id) && (!q.containsKey("number") || r.mobile.equals(q.get("number")))
					&& (!q.containsKey("date") || r.date.toLocalDate().equals(date))) {
				sb.append("<item>");
				rechargeFields(sb, r);
				sb.append(tag("balance", money(r.balance))).append("</item>");
			}
		}
		return sb.append("</list>").toString();
	}

	void rechargeFields(StringBuilder sb, Recharge r) {
		sb.append(tag("id", "" + r.id)).append(tag("mcode", r.mcode)).append(tag("operator", r.operator))
				.append(tag("mobile", r.mobile)).append(tag("amount", money(r.amount)))
				.append(tag("status", r.status)).append(tag("operator_id", "OP" + r.id))
				.append(tag("recDate", r.date.format(TIME)));
	}

	String operatorReport(Account user, LocalDate from, LocalDate to) {
		if (from == null || to == null) {
			return "Invalid date.";
		}
		Map<String, double[]> byCode = new LinkedHashMap<String, double[]>();
		for (Recharge r : recharges) {
			if (r.user.equals(user.id) && within(r.date, from, to)) {
				double[] sum = byCode.computeIfAbsent(r.mcode, k -> new double[2]);
				sum[0]++;
				sum[1] += r.amount;
			}
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><list>");
		for (Map.Entry<String, double[]> e : byCode.entrySet()) {
			double[] sum = e.getValue();
			sb.append("<item>").append(tag("Operator_name", operatorName(e.getKey())))
					.append(tag("mcode", e.getKey())).append(tag("count", "" + (int) sum[0]))
					.append(tag("Commission", money(sum[1] * COMMISSION))).append(tag("amount", money(sum[1])))
					.append(tag("FromDate", from.format(DAY))).append(tag("ToDate", to.format(DAY)))
					.append("</item>");
		}
		return sb.append("</list>").toString();
	}

	String complain(Account user, Map<String, String> q) {
		for (Recharge r : recharges) {
			if (r.user.equals(user.id) && q.getOrDefault("recharge_id", "").equals("" + r.id)) {
				if (r.complaint != null) {
					return "A complaint for recharge id " + r.id + " is already registered.";
				}
				r.complaint = q.getOrDefault("message", "NA");
				r.complainDate = LocalDateTime.now();
				return "Complaint registered for recharge id " + r.id + " (" + r.operator + " " + r.mobile + ").";
			}
		}
		return "Recharge id " + q.get("recharge_id") + " not found.";
	}

	String complaintList(Account user) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><list>");
		for (Recharge r : recharges) {
			if (r.user.equals(user.id) && r.complaint != null) {
				sb.append("<item>");
				rechargeFields(sb, r);
				sb.append(tag("message", r.complaint)).append(tag("complain_date", r.complainDate.format(TIME)))
						.append(tag("solv_date", "Pending")).append(tag("response_message", "Under process"))
						.append("</item>");
			}
		}
		return sb.append("</list>").toString();
	}

	/** Topup history (transfers received), refund report (reverts) or account report (all moves). */
	String report(Account user, String name, LocalDate from, LocalDate to) {
		StringBuilder sb = new StringBuilder();
		boolean all = name.equals("account_report");
		if (all) {
			for (Recharge r : recharges) {
				if (r.user.equals(user.id) && within(r.date, from, to)) {
					sb.append(r.date.format(TIME)).append(" Recharge ").append(r.id).append(' ').append(r.operator)
							.append(' ').append(r.mobile).append(" -").append(money(r.amount)).append('\n');
				}
			}
		}
		for (Transfer t : transfers) {
			boolean in = t.to.equals(user.id);
			boolean wanted = all || (name.equals("refund_report") ? t.revert : in && !t.revert);
			if (wanted && (in || t.from.equals(user.id)) && within(t.date, from, to)) {
				sb.append(t.date.format(TIME)).append(t.revert ? " Revert " : " Transfer ")
						.append(in ? "from " + t.from + " +" : "to " + t.to + " -").append(money(t.amount)).append('\n');
			}
		}
		if (sb.length() == 0) {
			return "No entries on " + from.format(DAY) + ".";
		}
		return sb.append("Balance: ").append(money(user.balance)).toString();
	}

	String turnover(Account user, LocalDate from, LocalDate to) {
		if (from == null || to == null) {
			return "Invalid date.";
		}
		int count = 0;
		double recharged = 0, sent = 0, received = 0;
		for (Recharge r : recharges) {
			if (r.user.equals(user.id) && within(r.date, from, to)) {
				count++;
				recharged += r.amount;
			}
		}
		for (Transfer t : transfers) {
			if (within(t.date, from, to)) {
				sent += t.from.equals(user.id) ? t.amount : 0;
				received += t.to.equals(user.id) ? t.amount : 0;
			}
		}
		return "Turnover " + from.format(DAY) + " to " + to.format(DAY) + "\nRecharges: " + count + ", Rs "
				+ money(recharged) + "\nCommission: " + money(recharged * COMMISSION) + "\nSent: "
				+ money(sent) + "\nReceived: " + money(received);
	}

	/** /rest/operators/mapping/V/<number> and /rest/plans/<operator>/<circle>/Mobile */
	String lookup(String[] parts) {
		StringBuilder sb = new StringBuilder();
		if (parts.length == 6 && parts[2].equals("operators")) {
			for (String[] p : PREFIXES) {
				if (parts[5].startsWith(p[0])) {
					sb.append("{\"operatorMasterId\":\"").append(p[1]).append("\",\"circleMasterId\":\"")
							.append(p[2]).append("\",\"circleName\":\"").append(p[3]).append("\"}");
				}
			}
			return "{\"prefixData\":[" + sb + "]}";
		}
		for (String[] p : PLANS) {
			if (parts.length == 6 && p[0].equals(parts[3]) && p[1].equals(parts[4])) {
				sb.append(sb.length() > 0 ? "," : "").append("{\"name\":\"").append(p[2])
						.append("\",\"talktime\":\"").append(p[3]).append("\",\"validity\":\"").append(p[4])
						.append("\",\"amount\":\"").append(p[5]).append("\",\"description\":\"").append(p[6])
						.append("\"}");
			}
		}
		return "{\"ALL_RECHARGE_PLANS\":[" + sb + "]}";
	}

	static String operatorName(String code) {
		for (String op : OPERATORS) {
			if (op.startsWith(code + "=")) {
				return op.substring(op.indexOf('=') + 1);
			}
		}
		return null;
	}

	static boolean within(LocalDateTime time, LocalDate from, LocalDate to) {
		return !time.toLocalDate().isBefore(from) && !time.toLocalDate().isAfter(to);
	}

	static LocalDate day(String text) {
		try {
			return LocalDate.parse(text, DAY);
		} catch (Exception e) {
			return null;
		}
	}

	static double amount(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return -1;
		}
	}

	static String money(double value) {
		return String.format("%.2f", value);
	}

	static String tag(String name, String value) {
		String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}
}
