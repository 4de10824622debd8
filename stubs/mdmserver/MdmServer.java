// Stand-in for the management (MDM) server's SOAP service "IAgentService": an HTTPS SOAP 1.1 endpoint on
// 127.0.0.1 with its own self-made key, answering the agent's SOAP methods from the accounts,
// premium marks, queued commands, policies and signatures a test gives it, and recording every call.
package mdmserver;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class MdmServer implements HttpHandler {
	static final String NS = "http://tempuri.org/";
	static final String ACTION = NS + "IAgentService/";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final char[] PASS = "mdmserver".toCharArray();
	private static KeyStore keyStore;

	private final HttpsServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private final Set<String> premium = new HashSet<String>();
	private final Map<String, List<String[]>> commands = new HashMap<String, List<String[]>>();
	private final List<String[]> policies = new ArrayList<String[]>();
	private final List<String[]> signatures = new ArrayList<String[]>();
	private final Map<String, List<Map<String, String>>> calls = new HashMap<String, List<Map<String, String>>>();

	private MdmServer() throws Exception {
		KeyStore keys = keyStore();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASS);
		SSLContext serverContext = SSLContext.getInstance("TLS");
		serverContext.init(kmf.getKeyManagers(), null, null);

		// the client side (HttpsURLConnection, used by org.ksoap2.transport.HttpsTransportSE) trusts this server's certificate
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
		trusted.load(null, null);
		trusted.setCertificateEntry("mdmserver", keys.getCertificate("mdmserver"));
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trusted);
		SSLContext clientContext = SSLContext.getInstance("TLS");
		clientContext.init(null, tmf.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());

		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
		server.createContext("/", this);
		server.setExecutor(executor);
		server.start();
	}

	public static MdmServer start() throws Exception {
		return new MdmServer();
	}

	/** A key pair and self-signed certificate for 127.0.0.1, made once per JVM by the JDK's keytool. */
	private static synchronized KeyStore keyStore() throws Exception {
		if (keyStore == null) {
			File file = File.createTempFile("mdmserver", ".p12");
			file.delete();
			file.deleteOnExit();
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "mdmserver", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
					"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASS),
					"-keypass", new String(PASS)).redirectErrorStream(true).start();
			String output = new String(readAll(process.getInputStream()), "UTF-8");
			if (process.waitFor() != 0) {
				throw new IllegalStateException("keytool failed: " + output);
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(file);
			try {
				keys.load(in, PASS);
			} finally {
				in.close();
			}
			keyStore = keys;
		}
		return keyStore;
	}

	public String host() {
		return "127.0.0.1";
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public synchronized void addAccount(String userId, String password, String customerId) {
		accounts.put(userId, new String[] { password, customerId });
	}

	public synchronized void markPremium(String customerId) {
		premium.add(customerId);
	}

	public synchronized void queueCommand(String agentId, String id, String name, String value) {
		List<String[]> queue = commands.get(agentId);
		if (queue == null) {
			queue = new ArrayList<String[]>();
			commands.put(agentId, queue);
		}
		queue.add(new String[] { id, name, value });
	}

	public synchronized void addPolicy(String category, String name, String value) {
		policies.add(new String[] { category, name, value });
	}

	public synchronized void addSignature(String name, String sha1Hex) {
		signatures.add(new String[] { name, sha1Hex });
	}

	/** The parameters of each call of method received, oldest first. */
	public synchronized List<Map<String, String>> calls(String method) {
		List<Map<String, String>> list = calls.get(method);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	@Override
	public void handle(HttpExchange exchange) {
		int status = 200;
		String body;
		try {
			Element request = parseBody(readAll(exchange.getRequestBody()));
			String method = request.getLocalName();
			String action = exchange.getRequestHeaders().getFirst("SOAPAction");
			if (!NS.equals(request.getNamespaceURI()) || action == null
					|| !action.replace("\"", "").equals(ACTION + method)) {
				throw new IllegalArgumentException("no operation " + method + " for action " + action);
			}
			// as a .NET service does, only parameters qualified in the service's namespace are read
			Map<String, String> params = new LinkedHashMap<String, String>();
			for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE && NS.equals(n.getNamespaceURI())) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			String result = answer(method, params);
			body = "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + escape(result)
					+ "</" + method + "Result></" + method + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></s:Fault>";
		}
		try {
			byte[] bytes = ("<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>" + body + "</s:Body></s:Envelope>")
					.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			exchange.close();
		}
	}

	private static Element parseBody(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml))
				.getDocumentElement();
		for (Node n = envelope.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && ENV.equals(n.getNamespaceURI())
					&& "Body".equals(n.getLocalName())) {
				for (Node m = n.getFirstChild(); m != null; m = m.getNextSibling()) {
					if (m.getNodeType() == Node.ELEMENT_NODE) {
						return (Element) m;
					}
				}
			}
		}
		throw new IllegalArgumentException("no SOAP body");
	}

	private synchronized String answer(String method, Map<String, String> params) throws Exception {
		String result;
		if ("UserLogin".equals(method)) {
			String[] account = accounts.get(params.get("userid"));
			result = account == null ? "3" : !account[0].equals(params.get("password")) ? "2" : account[1];
		} else if ("IsPremiumCustomer".equals(method)) {
			result = premium.contains(params.get("custid")) ? "1" : "0";
		} else if ("DownloadCommands".equals(method)) {
			StringBuilder xml = new StringBuilder("<commands>");
			List<String[]> queue = commands.remove(params.get("agentid"));
			if (queue != null) {
				for (String[] command : queue) {
					xml.append("<command id=\"").append(escape(command[0])).append("\" name=\"")
							.append(escape(command[1])).append("\" value=\"").append(escape(command[2])).append("\"/>");
				}
			}
			result = xml.append("</commands>").toString();
		} else if ("DownloadPolicies".equals(method)) {
			StringBuilder xml = new StringBuilder("<policies>");
			for (String[] policy : policies) {
				xml.append("<property category=\"").append(escape(policy[0])).append("\" name=\"")
						.append(escape(policy[1])).append("\" value=\"").append(escape(policy[2])).append("\"/>");
			}
			result = xml.append("</policies>").toString();
		} else if ("GetUpdate".equals(method)) {
			StringBuilder xml = new StringBuilder("<sigs>");
			for (String[] sig : signatures) {
				xml.append("<sig><id>").append(escape(sig[0])).append("</id><sha1>").append(escape(sig[1]))
						.append("</sha1></sig>");
			}
			xml.append("</sigs>");
			String custId = params.get("custid") == null ? "" : params.get("custid");
			byte[] key = MessageDigest.getInstance("MD5").digest(custId.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
			result = Base64.getEncoder().encodeToString(cipher.doFinal(xml.toString().getBytes("UTF-8")));
		} else if ("UploadCommandResult".equals(method) || "LogError".equals(method) || "LogAgent".equals(method)
				|| "UploadLocation".equals(method) || "UpdatePolicy".equals(method) || "Heartbeat".equals(method)
				|| "UploadEvent".equals(method) || "ReportInfection".equals(method)
				|| "UploadDailyInfection".equals(method)) {
			result = "1";
		} else {
			throw new IllegalArgumentException("unknown method " + method);
		}
		List<Map<String, String>> list = calls.get(method);
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
			calls.put(method, list);
		}
		list.add(params);
		return result;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("\r", "&#13;");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (in) {
			return in.readAllBytes();
		}
	}
}
