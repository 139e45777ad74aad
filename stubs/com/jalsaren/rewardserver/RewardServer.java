/*
 * Stand-in for the SecretBuilders rewards/ads server that the SDK (com.jalsaren.rewardapi,
 * com.jalsaren.android.Advertisements) talks to: a small JSON-RPC 2.0 server over HTTP on the
 * loopback address. Every request must carry the HMAC of its params keyed by the app secret.
 * State: one reward (item name, gold or not) that each user name given at start may claim once,
 * a few ads (each one's picture is served here), ad sessions with their report counters, and
 * counts of displays, clicks and resumes; getCalls lists the signed requests received.
 *
 * Start: RewardServer <port> <secret> <item name> <gold: true|false> <user name>...
 */
package com.jalsaren.rewardserver;

import com.jalsaren.rewardapi.Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Error;
import com.thetransactioncompany.jsonrpc2.JSONRPC2ParseException;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class RewardServer implements HttpHandler {

	public static final String REWARD_NOT_AVAILABLE = "Reward not available";
	private static final int AD_COUNT = 4;
	/** Picture sizes by the "ad_size" the client sends (320x50, 640x100, 768x90). */
	private static final int[][] AD_SIZES = { { 320, 50 }, { 640, 100 }, { 768, 90 } };
	private static final Color[] AD_COLOURS = { Color.ORANGE, Color.CYAN, Color.MAGENTA, Color.GREEN };

	private final String secret;
	private final String itemName;
	private final boolean gold;
	private final Set<String> users;
	private final Set<String> claimed = new HashSet<String>();
	/** Session id to the unique number its next display or click report must carry. */
	private final Map<String, Long> sessions = new HashMap<String, Long>();
	private final Map<Long, Long> displays = new HashMap<Long, Long>();
	private final Map<Long, Long> clicks = new HashMap<Long, Long>();
	private final SecureRandom random = new SecureRandom();
	private final List<String> calls = new ArrayList<String>();
	private long resumes;
	private HttpServer http;

	public RewardServer(String secret, String itemName, boolean gold, String... users) {
		this.secret = secret;
		this.itemName = itemName;
		this.gold = gold;
		this.users = new HashSet<String>(Arrays.asList(users));
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 5) {
			System.err.println("usage: RewardServer <port> <secret> <item name> <gold: true|false> <user name>...");
			System.exit(2);
		}
		new RewardServer(args[1], args[2], Boolean.parseBoolean(args[3]), Arrays.copyOfRange(args, 4, args.length))
				.start(Integer.parseInt(args[0]));
		System.out.println("RewardServer listening on http://127.0.0.1:" + args[0] + "/");
	}

	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The methods of the signed requests received so far, in order. */
	public synchronized List<String> getCalls() {
		return new ArrayList<String>(calls);
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		String type;
		int status = 200;
		if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/ads/")) {
			body = adPicture(path, ex.getRequestURI().getQuery());
			type = "image/png";
			if (body == null) {
				status = 404;
				body = new byte[0];
			}
		} else {
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONRPC2Response response;
			try {
				JSONRPC2Request request = JSONRPC2Request.parse(text);
				response = answer(request);
				response.setID(request.getID());
			} catch (JSONRPC2ParseException e) {
				response = new JSONRPC2Response(JSONRPC2Error.PARSE_ERROR, null);
			}
			body = response.toJSONString().getBytes(StandardCharsets.UTF_8);
			type = "application/json";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	synchronized JSONRPC2Response answer(JSONRPC2Request request) {
		Map<String, Object> params = request.getNamedParams();
		if (params == null) {
			return error(JSONRPC2Error.INVALID_PARAMS);
		}
		Object hmac = params.remove(Util.HMAC_PARAM);
		if (!Util.hmac(params, secret).equals(hmac)) {
			return error(new JSONRPC2Error(-32001, "Invalid signature"));
		}
		String method = request.getMethod();
		calls.add(method);
		Map<String, Object> result = new HashMap<String, Object>();
		if ("Incentives.getRewardInfo".equals(method)) {
			result.put("available", !claimed.containsAll(users));
			result.put("item_name", itemName);
			result.put("gold", gold);
		} else if ("Incentives.getReward".equals(method)) {
			Object user = params.get("user");
			if (!users.contains(user)) {
				return error(new JSONRPC2Error(1, "Unknown SecretBuilders user: " + user));
			}
			if (!claimed.add((String) user)) {
				return error(new JSONRPC2Error(2, REWARD_NOT_AVAILABLE));
			}
			result.put("item_name", itemName);
			result.put("gold", gold);
			result.put("user", user);
		} else if ("Apps.logResume".equals(method)) {
			result.put("resumes", ++resumes);
		} else if ("Ads.rworldConnect".equals(method)) {
			String sid = UUID.randomUUID().toString();
			long un = 1 + random.nextInt(1000);
			sessions.put(sid, un);
			result.put("sid", sid);
			result.put("un", un);
		} else if (method.startsWith("Ads.")) {
			Object sid = params.get("sessionId");
			if (!sessions.containsKey(sid)) {
				return error(new JSONRPC2Error(3, "Invalid session"));
			}
			if ("Ads.getAds".equals(method)) {
				return new JSONRPC2Response(ads(number(params.get("count")), number(params.get("ad_size"))), null);
			}
			Map<String, Object> info = params.get("adInfo") instanceof Map ? cast(params.get("adInfo")) : null;
			long id = info == null ? 0 : number(info.get("id"));
			if (id < 1 || id > AD_COUNT) {
				return error(new JSONRPC2Error(4, "Unknown ad"));
			}
			long expected = sessions.get(sid);
			if (number(params.get("uniqueNumber")) != expected) {
				return error(new JSONRPC2Error(5, "Unexpected unique number"));
			}
			sessions.put((String) sid, expected + 1);
			Map<Long, Long> counts;
			if ("Ads.onDisplayAds".equals(method)) {
				counts = displays;
			} else if ("Ads.onClickAd".equals(method)) {
				counts = clicks;
			} else {
				return error(JSONRPC2Error.METHOD_NOT_FOUND);
			}
			Long n = counts.get(id);
			counts.put(id, n == null ? 1 : n + 1);
			result.put("count", counts.get(id));
		} else {
			return error(JSONRPC2Error.METHOD_NOT_FOUND);
		}
		return new JSONRPC2Response(result, null);
	}

	private List<Map<String, Object>> ads(long count, long adSize) {
		String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/ads/";
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (long id = 1; id <= Math.min(count, AD_COUNT); id++) {
			Map<String, Object> ad = new HashMap<String, Object>();
			ad.put("id", id);
			ad.put("app_id", 100 + id);
			ad.put("picture_url", base + id + ".png?size=" + adSize);
			ad.put("onclick_url", base + id + ".png");
			list.add(ad);
		}
		return list;
	}

	/** One solid colour per ad, in the size asked for. */
	private static byte[] adPicture(String path, String query) throws IOException {
		int id;
		int size = 0;
		try {
			id = Integer.parseInt(path.substring("/ads/".length(), path.length() - ".png".length()));
			if (query != null && query.startsWith("size=")) {
				size = Integer.parseInt(query.substring("size=".length()));
			}
		} catch (RuntimeException e) {
			return null;
		}
		if (id < 1 || id > AD_COUNT || !path.endsWith(".png")) {
			return null;
		}
		int[] wh = AD_SIZES[size >= 0 && size < AD_SIZES.length ? size : 0];
		BufferedImage image = new BufferedImage(wh[0], wh[1], BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(AD_COLOURS[id - 1]);
		g.fillRect(0, 0, wh[0], wh[1]);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static long number(Object value) {
		return value instanceof Number ? ((Number) value).longValue() : -1;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object value) {
		return (Map<String, Object>) value;
	}

	private static JSONRPC2Response error(JSONRPC2Error error) {
		return new JSONRPC2Response(error, null);
	}
}
