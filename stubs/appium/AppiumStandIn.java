/*
 * STAND-IN for the Appium server and the device it commands, not Appium itself. It answers the W3C
 * WebDriver JSON that java-client 7 sends (base path /wd/hub) for this library's commands only,
 * from the state of one simulated device, which each new session starts afresh. An app is an XML
 * file in page-source form: its root's "package" or "bundleId" attribute names it, and every
 * element has "bounds" as "x y width height". Page commands of a browser session or a WEBVIEW
 * context go to an HtmlUnit browser. main(port) starts it, on port 4723 by default.
 */
package appium;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.openqa.selenium.htmlunit.HtmlUnitDriver;
import org.openqa.selenium.json.Json;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("unchecked")
public class AppiumStandIn implements HttpHandler {

	private static final Pattern ELEMENT = Pattern.compile("element/(\\d+)/(.+)");

	// The device's state by name; an installed app's id maps to 1 (not running), 3 (background) or 4 (front)
	public final Map<String, Object> device = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, Document> apps = new HashMap<>();
	private final List<Element> elements = new ArrayList<>();
	private final XPath xpath = XPathFactory.newInstance().newXPath();
	private String session, app;
	private boolean browser;
	private int scrollX, scrollY;
	private HtmlUnitDriver web;
	public int port;

	public static AppiumStandIn start(int port) throws IOException {

		AppiumStandIn standIn = new AppiumStandIn();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/wd/hub", standIn);
		server.start();
		standIn.port = server.getAddress().getPort();
		return standIn;
	}

	public static void main(String[] args) throws IOException {

		System.out.println("Appium stand-in listening on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 4723).port);
	}

	static class Failure extends RuntimeException {

		final int status;
		final String error;

		Failure(int status, String error, String message) {
			super(message);
			this.status = status;
			this.error = error;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {

		int status = 200;
		Object value;
		try {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, Object> in = body.isBlank() ? Map.of() : new Json().toType(body, Json.MAP_TYPE);
			String[] path = exchange.getRequestURI().getPath().replaceFirst("^/wd/hub/", "").split("/", 3);
			value = answer(exchange.getRequestMethod(), path, in);
		} catch (Exception e) {
			Failure f = e instanceof Failure ? (Failure) e : new Failure(500, "unknown error", String.valueOf(e));
			status = f.status;
			value = Map.of("error", f.error, "message", f.getMessage());
		}
		byte[] out = new Json().toJson(Collections.singletonMap("value", value)).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}

	private Object answer(String method, String[] path, Map<String, Object> in) throws Exception {

		if (path.length == 1) {
			return newSession(in);
		}
		if (!path[1].equals(session)) {
			throw new Failure(404, "invalid session id", "No session " + path[1]);
		}
		String command = path.length > 2 ? path[2].replaceFirst("^appium/(device|app)/", "") : "";
		Matcher element = ELEMENT.matcher(command);
		if (element.matches()) {
			return element(elements.get(Integer.parseInt(element.group(1))), element.group(2), in);
		}
		String front = (String) device.get("front");
		switch (method + " " + command) {
		case "POST element":
			return find(in, false);
		case "POST elements":
			return find(in, true);
		case "GET window/rect":
			int[] window = window();
			return Map.of("x", 0, "y", 0, "width", window[2], "height", window[3]);
		case "GET screenshot":
			return screenshot();
		case "POST orientation":
			device.put("orientation", String.valueOf(in.get("orientation")).toUpperCase());
			return null;
		case "POST hide_keyboard":
			device.put("keyboard", false);
			return null;
		case "GET contexts":
			return contexts();
		case "POST context":
			if (!contexts().contains(in.get("name"))) {
				throw new Failure(404, "no such context", "The app has no context " + in.get("name"));
			}
			device.put("context", in.get("name"));
			return null;
		case "POST install_app":
			device.put(install((String) in.get("appPath")), 1);
			return null;
		case "POST app_installed":
			return apps.containsKey(in.get("bundleId"));
		case "POST remove_app":
			device.remove(in.get("bundleId"));
			device.remove("front", in.get("bundleId"));
			return apps.remove(in.get("bundleId")) != null;
		case "POST activate_app":
			activate((String) in.get("bundleId"));
			return null;
		case "POST terminate_app":
			stop(installed((String) in.get("bundleId")));
			return true;
		case "POST background":
			stop(front);
			device.put(front, 3);
			int seconds = num(in.get("seconds"));
			if (seconds >= 0) {
				Thread.sleep(seconds * 1000L);
				activate(front);
			}
			return null;
		case "POST reset":
			apps.put(front, load(apps.get(front).getDocumentURI()));
			return null;
		case "POST close":
			stop(front);
			return null;
		case "POST launch":
			activate(app);
			return null;
		case "POST start_activity":
			activate((String) in.get("appPackage"));
			device.put("activity", in.get("appActivity"));
			return null;
		case "POST press_keycode":
			device.put("key", num(in.get("keycode")));
			if (num(in.get("keycode")) == 4) {
				device.put("shade", false);
			}
			return null;
		case "POST open_notifications":
			device.put("shade", true);
			return null;
		case "POST toggle_location_services":
			device.put("location", !(Boolean) device.get("location"));
			return null;
		case "POST network_connection":
			device.put("network", num(((Map<String, Object>) in.get("parameters")).get("type")));
			return device.get("network");
		case "POST touch/perform":
			return gesture(List.of(finger((List<Map<String, Object>>) in.get("actions"))));
		case "POST touch/multi/perform":
			List<int[]> fingers = new ArrayList<>();
			((List<List<Map<String, Object>>>) in.get("actions")).forEach(actions -> fingers.add(finger(actions)));
			return gesture(fingers);
		case "POST actions":
			return gesture(pointers((List<Map<String, Object>>) in.get("actions")));
		case "POST execute/sync":
			List<Object> args = (List<Object>) in.get("args");
			if ("mobile:shell".equals(in.get("script"))) {
				return shell((Map<String, Object>) args.get(0));
			}
			return web().executeScript((String) in.get("script"), args.toArray());
		case "POST url":
			web().get((String) in.get("url"));
			return null;
		case "POST back":
			web().navigate().back();
			return null;
		default:
			throw new Failure(404, "unknown command", "The stand-in does not know " + method + " " + command);
		}
	}

	private Object newSession(Map<String, Object> in) throws Exception {

		// java-client 7 sends every capability, unprefixed, in desiredCapabilities too
		Map<String, Object> caps = (Map<String, Object>) in.get("desiredCapabilities");
		if (web != null) {
			web.quit();
			web = null;
		}
		device.clear();
		apps.clear();
		elements.clear();
		scrollX = scrollY = 0;
		device.putAll(Map.of("context", "NATIVE_APP", "orientation", "PORTRAIT", "keyboard", false, "shade", false, "location", true, "network", 6, "battery", 80));
		browser = !String.valueOf(caps.getOrDefault("browserName", "")).isEmpty();
		app = caps.containsKey("app") ? install((String) caps.get("app")) : null;
		if (app != null) {
			activate(app);
		}
		session = UUID.randomUUID().toString();
		return Map.of("sessionId", session, "capabilities", caps);
	}

	private Document load(String uri) throws Exception {

		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(uri);
	}

	// Installs the app at path and gives its id; like adb install without -r, an installed app is refused
	private String install(String path) throws Exception {

		Document dom = load(new File(path).toURI().toString());
		String id = dom.getDocumentElement().getAttribute("package") + dom.getDocumentElement().getAttribute("bundleId");
		if (apps.containsKey(id)) {
			throw new Failure(500, "unknown error", id + " is already installed");
		}
		apps.put(id, dom);
		return id;
	}

	private String installed(String id) {

		if (!apps.containsKey(id)) {
			throw new Failure(500, "unknown error", id + " is not installed");
		}
		return id;
	}

	private void activate(String id) {

		Object front = device.get("front");
		if (front != null && !front.equals(installed(id))) {
			device.put((String) front, 3);
		}
		device.put(installed(id), 4);
		device.put("front", id);
	}

	private void stop(String id) {

		device.put(id, 1);
		device.remove("front", id);
	}

	private Document dom() {

		return apps.get((String) device.get("front"));
	}

	public String evaluate(String expression) throws Exception {

		return xpath.evaluate(expression, dom());
	}

	/**
	 * Page commands go to a separate HtmlUnit browser that knows nothing of the app's XML, unlike
	 * Appium, where a WEBVIEW context drives the page inside the app.
	 */
	private HtmlUnitDriver web() {

		if (!browser && !String.valueOf(device.get("context")).startsWith("WEBVIEW")) {
			throw new Failure(404, "unknown command", "Page commands need a browser session or a WEBVIEW context");
		}
		if (web == null) {
			web = new HtmlUnitDriver(true);
		}
		return web;
	}

	private List<String> contexts() throws Exception {

		List<String> contexts = new ArrayList<>(List.of("NATIVE_APP"));
		if ((Boolean) xpath.evaluate("//*[contains(name(), 'WebView')]", dom(), XPathConstants.BOOLEAN)) {
			contexts.add("WEBVIEW_" + device.get("front"));
		}
		return contexts;
	}

	private Object find(Map<String, Object> in, boolean many) throws Exception {

		String using = (String) in.get("using"), value = (String) in.get("value"), quoted = "'" + value + "'";
		String expression = switch (using) {
		case "xpath" -> value;
		case "id" -> "//*[@resource-id=" + quoted + " or @name=" + quoted + "]";
		case "name" -> "//*[@name=" + quoted + " or @text=" + quoted + "]";
		case "accessibility id" -> "//*[@content-desc=" + quoted + " or @name=" + quoted + "]";
		case "class name" -> "//" + value;
		default -> throw new Failure(400, "invalid argument", "Unsupported locator strategy " + using);
		};
		NodeList nodes = (NodeList) xpath.evaluate(expression, dom(), XPathConstants.NODESET);
		List<Object> found = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (!elements.contains(nodes.item(i))) {
				elements.add((Element) nodes.item(i));
			}
			// Element ids in this stub are positions in the elements list, kept until a new
			// session, unlike the opaque ids that Appium returns.
			String id = String.valueOf(elements.indexOf(nodes.item(i)));
			found.add(Map.of("element-6066-11e4-a52e-4f735466cecf", id, "ELEMENT", id));
		}
		if (!many && found.isEmpty()) {
			throw new Failure(404, "no such element", "No element found by " + using + " " + value);
		}
		return many ? found : found.get(0);
	}

	private Object element(Element element, String command, Map<String, Object> in) {

		String text = element.hasAttribute("text") ? "text" : "value";
		switch (command) {
		case "click":
			click(element);
			return null;
		case "value":
			element.setAttribute(text, in.containsKey("text") ? (String) in.get("text") : String.join("", (List<String>) in.get("value")));
			device.put("keyboard", true);
			return null;
		case "text":
			return element.getAttribute(text);
		case "displayed":
			int[] r = rect(element), window = window();
			return r[2] > 0 && r[3] > 0 && r[0] < window[2] && r[1] < window[3] && r[0] + r[2] > 0 && r[1] + r[3] > 0;
		case "rect":
			r = rect(element);
			return Map.of("x", r[0], "y", r[1], "width", r[2], "height", r[3]);
		default:
			String name = command.replaceFirst("^attribute/", "");
			if (name.equals(command)) {
				throw new Failure(404, "unknown command", "The stand-in does not know element command " + command);
			}
			return element.hasAttribute(name) ? element.getAttribute(name) : null;
		}
	}

	// A switch toggles its value between "0" and "1"; every clicked element is marked clicked="true"
	private void click(Element element) {

		if (element.getTagName().endsWith("Switch")) {
			element.setAttribute("value", "1".equals(element.getAttribute("value")) ? "0" : "1");
		}
		element.setAttribute("clicked", "true");
	}

	// x, y, width, height on the screen: all but the root move with the scrolled content
	private int[] rect(Element element) {

		int[] r = Arrays.stream(element.getAttribute("bounds").trim().split("\\s+")).mapToInt(Integer::parseInt).toArray();
		if (element != element.getOwnerDocument().getDocumentElement()) {
			r[0] -= scrollX;
			r[1] -= scrollY;
		}
		return r;
	}

	private int[] window() {

		int[] r = rect(dom().getDocumentElement());
		return "LANDSCAPE".equals(device.get("orientation")) ? new int[] { 0, 0, r[3], r[2] } : r;
	}

	/**
	 * The PNG is a blank black image the size of the window, unlike Appium, which returns a
	 * picture of the device screen.
	 */
	private String screenshot() throws IOException {

		int[] window = window();
		BufferedImage image = new BufferedImage(window[2], window[3], BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}

	private static int num(Object number) {

		return ((Number) number).intValue();
	}

	// A legacy touch action as {start x, start y, end x, end y}
	private static int[] finger(List<Map<String, Object>> actions) {

		// Wait actions are ignored in this stub, so a legacy swipe happens in one step, unlike
		// Appium, which pauses for the wait before moving.
		int[] finger = new int[4];
		for (Map<String, Object> action : actions) {
			Map<String, Object> options = (Map<String, Object>) action.get("options");
			if (options != null && options.containsKey("x")) {
				if (!"moveTo".equals(action.get("action"))) {
					finger[0] = num(options.get("x"));
					finger[1] = num(options.get("y"));
				}
				finger[2] = num(options.get("x"));
				finger[3] = num(options.get("y"));
			}
		}
		return finger;
	}

	// W3C pointer sequences, each as {down x, down y, up x, up y}
	private static List<int[]> pointers(List<Map<String, Object>> sequences) {

		// Move durations and origins are ignored in this stub: x and y are taken as screen pixels,
		// unlike Appium, which moves over the given time and relative to the origin.
		List<int[]> fingers = new ArrayList<>();
		for (Map<String, Object> sequence : sequences) {
			int[] at = new int[2], finger = null;
			for (Map<String, Object> action : (List<Map<String, Object>>) sequence.get("actions")) {
				switch ((String) action.get("type")) {
				case "pointerMove" -> at = new int[] { num(action.get("x")), num(action.get("y")) };
				case "pointerDown" -> finger = new int[] { at[0], at[1], at[0], at[1] };
				case "pointerUp" -> fingers.add(finger);
				default -> {
				}
				}
				if (finger != null) {
					finger[2] = at[0];
					finger[3] = at[1];
				}
			}
		}
		return fingers;
	}

	// One finger that moves scrolls the content with it, one that does not taps; two fingers pinch or zoom
	private Object gesture(List<int[]> fingers) {

		int[] f = fingers.get(0);
		int dx = f[2] - f[0], dy = f[3] - f[1];
		if (fingers.size() > 1) {
			int[] g = fingers.get(1);
			device.put("gesture", Math.hypot(f[2] - g[2], f[3] - g[3]) > Math.hypot(f[0] - g[0], f[1] - g[1]) ? "zoom" : "pinch");
		} else if (dx == 0 && dy == 0) {
			Element hit = dom().getDocumentElement();
			NodeList all = hit.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				int[] r = rect((Element) all.item(i));
				if (f[0] >= r[0] && f[1] >= r[1] && f[0] < r[0] + r[2] && f[1] < r[1] + r[3]) {
					hit = (Element) all.item(i);
				}
			}
			click(hit);
			device.put("gesture", "tap");
		} else {
			scrollX = Math.max(0, scrollX - dx);
			scrollY = Math.max(0, scrollY - dy);
			device.put("gesture", Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? "left" : "right") : (dy < 0 ? "up" : "down"));
		}
		return null;
	}

	/**
	 * Only the battery dump and the two gps settings lines are answered, and the level stays at
	 * the 80 set for each session, unlike Appium's mobile: shell, which passes any command to adb
	 * shell when the server allows it.
	 */
	private Object shell(Map<String, Object> command) {

		String line = command.get("command") + " " + command.get("args");
		switch (line) {
		case "dumpsys battery":
			return "Current Battery Service state:\n  level: " + device.get("battery") + "\n";
		case "settings put secure location_providers_allowed +gps":
		case "settings put secure location_providers_allowed -gps":
			device.put("location", line.endsWith("+gps"));
			return "";
		default:
			throw new Failure(500, "unknown error", "The stand-in's shell does not run: " + line);
		}
	}

}
