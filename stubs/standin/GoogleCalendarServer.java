/*
 * Serves an HTTPS login and one calendar feed from memory: a login with the single account gets a
 * token, feed requests need that token, POST stores an entry with a numbered id and edit link, GET
 * lists stored entries filtered by q and max-results, and DELETE removes an entry by its edit
 * path.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for Google's ClientLogin and Calendar feed service, which are gone:
 * HTTPS on 127.0.0.1:443 with the certificate for www.google.com kept in
 * stubs/standin.p12 (the trust store the program is given), one account, and
 * the events of one calendar in memory for as long as it runs.
 */
public class GoogleCalendarServer implements HttpHandler {

    static final String ATOM = "http://www.w3.org/2005/Atom";

    String email;

    String password;

    String token = Long.toHexString(new SecureRandom().nextLong());

    /** Edit path -> kept Atom entry. */
    Map entries = new LinkedHashMap();

    int lastId = 0;

    HttpsServer server;

    public GoogleCalendarServer(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * Starts it with the account EMAIL PASSWORD.
     */
    public static void main(String[] args) throws Exception {
        new GoogleCalendarServer(args[0], args[1]).start();
        System.out.println("Google Calendar stand-in on https://www.google.com/ (127.0.0.1:443)");
    }

    public void start() throws Exception {
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword",
                "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty(
                "javax.net.ssl.trustStore", "stubs/standin.p12"));
        try {
            keys.load(in, pass);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory
                .getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if ("/accounts/ClientLogin".equals(path)) {
                Map form = parameters(new String(read(exchange), "UTF-8"));
                if (email.equals(form.get("Email"))
                        && password.equals(form.get("Passwd"))) {
                    // The reply holds only the Auth line, whereas Google's ClientLogin also
                    // returned SID and LSID lines.
                    reply(exchange, 200, "text/plain", "Auth=" + token + "\n");
                } else {
                    reply(exchange, 403, "text/plain", "Error=BadAuthentication\n");
                }
            } else if (!path.startsWith("/calendar/feeds/")) {
                reply(exchange, 404, "text/plain", "Not found");
            } else if (!("GoogleLogin auth=" + token).equals(exchange
                    .getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, "text/plain", "Unauthorized");
            } else if ("POST".equals(method)) {
                Document doc = parse(read(exchange));
                Element entry = doc.getDocumentElement();
                String url = "https://www.google.com" + path + "/" + (++lastId);
                Element id = doc.createElementNS(ATOM, "id");
                id.setTextContent(url);
                entry.appendChild(id);
                Element link = doc.createElementNS(ATOM, "link");
                link.setAttribute("rel", "edit");
                link.setAttribute("type", "application/atom+xml");
                link.setAttribute("href", url);
                entry.appendChild(link);
                entries.put(path + "/" + lastId, entry);
                reply(exchange, 201, "application/atom+xml", write(doc));
            } else if ("GET".equals(method)) {
                Map query = parameters(exchange.getRequestURI().getRawQuery());
                String q = (String) query.get("q");
                int max = query.containsKey("max-results") ? Integer
                        .parseInt((String) query.get("max-results")) : Integer.MAX_VALUE;
                Document feed = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder().newDocument();
                feed.appendChild(feed.createElementNS(ATOM, "feed"));
                for (Iterator it = entries.values().iterator(); it.hasNext() && max > 0;) {
                    Element entry = (Element) it.next();
                    if (q == null || entry.getTextContent().indexOf(q) >= 0) {
                        feed.getDocumentElement().appendChild(feed.importNode(entry, true));
                        max--;
                    }
                }
                reply(exchange, 200, "application/atom+xml", write(feed));
            } else if ("DELETE".equals(method) && entries.remove(path) != null) {
                reply(exchange, 200, "text/plain", "");
            } else {
                // PUT falls through to 404 here, whereas Google Calendar updated an event through
                // a PUT to its edit link.
                reply(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", e.toString());
        }
    }

    static Map parameters(String text) throws IOException {
        Map parameters = new HashMap();
        String[] pairs = text == null ? new String[0] : text.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq > 0) {
                parameters.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
            }
        }
        return parameters;
    }

    static byte[] read(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    static String write(Document doc) throws Exception {
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(
                new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }

    static void reply(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
