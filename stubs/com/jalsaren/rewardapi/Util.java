/*
 * Stand-in for the SecretBuilders rewards/ads SDK's Util (com.jalsaren.rewardapi), written from its
 * callers. Requests go out as JSON-RPC 2.0 through the served jsonrpc2-client; each carries an
 * "hmac" param: HMAC-SHA256 (hex) of its other params, keyed by the app secret, taken over their
 * JSON with the object keys sorted.
 */
package com.jalsaren.rewardapi;

import android.content.Context;
import android.content.res.Resources;

import com.jalsaren.android.R;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2Session;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionException;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.minidev.json.JSONValue;

public final class Util {

	public static final String HMAC_PARAM = "hmac";

	private static URL serverUrl;
	private static int connectTimeout;
	private static int readTimeout;

	private Util() {
	}

	/**
	 * Reads the server URL (R.string.secretbuilders_url) and the timeouts in milliseconds
	 * (R.integer.connection_timeout, R.integer.so_timeout).
	 */
	static synchronized void configure(Context context) {
		Resources res = context.getResources();
		try {
			serverUrl = new URL(res.getString(R.string.secretbuilders_url));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
		connectTimeout = res.getInteger(R.integer.connection_timeout);
		readTimeout = res.getInteger(R.integer.so_timeout);
	}

	public static JSONRPC2Request generateRequestWithHMAC(String method, Object id, Map<String, Object> params, String secret) {
		Map<String, Object> signed = new HashMap<String, Object>(params);
		signed.put(HMAC_PARAM, hmac(params, secret));
		return new JSONRPC2Request(method, signed, id);
	}

	/** The HMAC the request params carry; the server recomputes it to check them. */
	public static String hmac(Map<String, ?> params, String secret) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			byte[] digest = mac.doFinal(JSONValue.toJSONString(sorted(params)).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object sorted(Object value) {
		if (value instanceof Map) {
			Map<String, Object> out = new TreeMap<String, Object>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.put(String.valueOf(e.getKey()), sorted(e.getValue()));
			}
			return out;
		}
		if (value instanceof List) {
			List<Object> out = new ArrayList<Object>();
			for (Object o : (List<?>) value) {
				out.add(sorted(o));
			}
			return out;
		}
		return value;
	}

	public static JSONRPC2Session getJSONRPCSession() {
		JSONRPC2Session session = new JSONRPC2Session(serverUrl);
		session.getOptions().setConnectTimeout(connectTimeout);
		session.getOptions().setReadTimeout(readTimeout);
		return session;
	}

	/** An error response is returned as it is; network and protocol failures are thrown. */
	public static JSONRPC2Response makeJSONCall(JSONRPC2Session session, JSONRPC2Request request) throws JSONRPC2SessionException {
		return session.send(request);
	}
}
