// Stand-in for the market web pages that zalbeNia.eTrackWebClient reads (their hosts can't be reached
// here). Not part of the MIDlet suite. It serves the five pages over HTTP on 127.0.0.1:80 and HTTPS on
// 127.0.0.1:443, laid out just as the client's text markers and offsets need, with every value taken
// from a data file of market values that it reads afresh on each request. At start it makes a key pair
// for online.kitco.com with keytool, and trust.p12 beside it for the MIDlet's JVM. Run it as root from
// the project folder:
//   java stubs/market/server/MarketServer.java stubs/market/market.properties target/market
// and give the emulator's JVM -Djdk.net.hosts.file=stubs/market/hosts
//   -Djavax.net.ssl.trustStore=target/market/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit
package server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class MarketServer {

    public static final String PASSWORD = "changeit";

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), new File(args[1]));
    }

    public static void start(final File data, File keyFolder) throws Exception {
        HttpHandler pages = new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange, data);
            }
        };
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", pages);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyFolder)));
        https.createContext("/", pages);
        http.start();
        https.start();
    }

    private static SSLContext sslContext(File keyFolder) throws Exception {
        keyFolder.mkdirs();
        File server = new File(keyFolder, "server.p12");
        File certificate = new File(keyFolder, "server.cer");
        File trust = new File(keyFolder, "trust.p12");
        server.delete();
        trust.delete();
        keytool("-genkeypair", "-alias", "market", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=online.kitco.com", "-ext", "SAN=dns:online.kitco.com",
                "-storetype", "PKCS12", "-keystore", server.getPath(), "-storepass", PASSWORD);
        keytool("-exportcert", "-alias", "market", "-keystore", server.getPath(), "-storepass", PASSWORD,
                "-file", certificate.getPath());
        keytool("-importcert", "-noprompt", "-alias", "market", "-file", certificate.getPath(),
                "-storetype", "PKCS12", "-keystore", trust.getPath(), "-storepass", PASSWORD);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(server);
        try {
            keys.load(in, PASSWORD.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        if (process.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed");
        }
    }

    private static void serve(HttpExchange exchange, File data) throws IOException {
        // It serves GET only, as a page server may refuse a POST.
        if (!exchange.getRequestMethod().equals("GET")) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        String page = page(exchange.getRequestURI().getPath(), marketValues(data));
        byte[] body = page == null ? new byte[0] : page.getBytes("ISO-8859-1");
        exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static Properties marketValues(File data) throws IOException {
        Properties market = new Properties();
        InputStream in = new FileInputStream(data);
        try {
            market.load(in);
        } finally {
            in.close();
        }
        return market;
    }

    static String page(String path, Properties market) {
        if (path.equals("/scripts/cgi-bin/texten.pl") || path.equals("/markets/overview.asp")) {
            // The asking price lies 24 characters after "Gold", the bid 38 after it.
            return "<html><body><pre>\n Asia / Europe Spot Price\n"
                    + pad("Gold", 24) + pad(market.getProperty("gold.ask"), 14) + pad(market.getProperty("gold.bid"), 6)
                    + "\n</pre></body></html>\n";
        }
        if (path.equals("/market/marketnews.html")) {
            StringBuffer news = new StringBuffer("<html><body><h2>Today's News</h2>\n");
            for (int i = 1; i <= 3; i++) {
                news.append("<p><a href=\"").append(market.getProperty("news." + i + ".link"))
                        .append("\" target=_blank>").append(market.getProperty("news." + i + ".headline"))
                        .append("</a></p>\n<p class=\"TextCo\">").append(market.getProperty("news." + i + ".source"))
                        .append("</p>\n");
            }
            return news.append("</body></html>\n").toString();
        }
        if (path.equals("/data/commodities/")) {
            // The client drops the one character before each "</td>".
            return "<html><body><table><tr><td>Gold</td><td class=\"datacell\">" + market.getProperty("gold.high")
                    + " </td><td class=\"datacell\">" + market.getProperty("gold.low")
                    + " </td></tr></table></body></html>\n";
        }
        if (path.equals("/data/currencies/index.html")) {
            return "<html><body><table><tr><td>Euro</td><td class=\"col3\">" + market.getProperty("euro.usd")
                    + " </td></tr></table></body></html>\n";
        }
        return null;
    }

    private static String pad(String text, int width) {
        StringBuffer padded = new StringBuffer(text);
        while (padded.length() < width) {
            padded.append(' ');
        }
        return padded.toString();
    }
}
