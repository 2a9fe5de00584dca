/*
 * Performs GET requests, returns the status and body as an HttpResponse, and supplies connectivity
 * checks and TLS helpers. fetchUrl derives a CA asset name from the address and dispatches on the
 * scheme to fetchHttp or fetchHttps. Both set statusCode to -1 first and read the body only on
 * 200. On an exception each may retry once: fetchHttp moves to an https address when the error
 * mentions cleartext, and either one swaps in a new URL root from BaseUtil when a root was given.
 * In certificate mode 1, fetchHttps trusts only the CA built by createSslContext and requires an
 * exact host match.
 */
package com.galtenor.lbsdk.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galtenor.lbsdk.component.BaseComponent;
import com.galtenor.lbsdk.log.Logger;
import com.galtenor.lbsdk.reflect.ReflectiveCaller;
import com.galtenor.lbsdk.settings.GlobalSettings;
import com.galtenor.lbsdk.ssl.TlsSocketFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class NetworkUtil extends BaseComponent {

  public NetworkUtil() {
    super();
  }

  @Override
  public void release() {
    super.release();
  }

  /**
   * No root is passed, so a failure is never retried with a replaced root.
   */
  public HttpResponse fetch(String addr, Context context) {
    return fetchUrl(null, null, addr, context);
  }

  /**
   * Always goes through fetchHttp whatever the scheme of addr, and with root null, so it is the
   * last step of a root retry.
   */
  public HttpResponse fetchByKey(
      final String addr, final Context context, final String pathOfCa) {
    return fetchHttp(null, null, addr, context, pathOfCa);
  }

  public HttpResponse fetchUrl(String root, final String vendorId, final String addr, final Context context) {
    int start = addr.indexOf(".") + 1;
    String pathOfCa = !addr.contains("aishengji") ? addr.substring(start, start + 4) : "aishengji";
    if (addr.startsWith("https://")) {
      return fetchHttps(root, vendorId, addr, context, pathOfCa);
    } else {
      return fetchHttp(root, vendorId, addr, context, pathOfCa);
    }
  }

  /**
   * 访问http
   */
  public HttpResponse fetchHttp(
      final String root, final String vendorId, final String addr,
      final Context context, final String pathOfCa) {
    HttpURLConnection conn = null;
    HttpResponse ret = new HttpResponse();
    // -1 stays in place when an exception comes before getResponseCode and no retry replaces ret.
    ret.statusCode = -1;
    try {
      URL url = new URL(addr);
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      conn.setConnectTimeout(60 * 1000);
      conn.setReadTimeout(60 * 1000);
      // getResponseCode opens the connection and sends the request, so network failures surface
      // here.
      ret.statusCode = conn.getResponseCode();
      Logger.info("NetworkUtil", "responseCode=%d, url=%s",
          ret.statusCode, url);
      // 获取返回的数据
      if (ret.statusCode == 200) {
        byte[] buffer = new byte[1024];
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
          bos.write(buffer, 0, len);
        }
        // The bytes are decoded with the platform default charset.
        ret.body = new String(bos.toByteArray());
        Logger.info("NetworkUtil", "response=%s", ret.body);
        is.close();
        bos.close();
      }
    } catch (Exception e) {// 可能出现刚打开http没法访问而需要访问https的错误
      Logger.info("NetworkUtil", "url=%s, e=%s", addr, e.toString());
      String es = e.toString().toLowerCase();
      // Android refuses plain HTTP when the app's network security policy forbids cleartext, and
      // the exception text says so; the lowercase match catches that case and repeats the request
      // over https.
      if (es.contains("cleartext")) {
        String httpsAddr = convertToHttpsDomain(context, addr);
        Logger.info("NetworkUtil", "reqHttp: change url to https");
        // This https retry passes no root, so it never also tries a root replacement.
        ret = fetchHttpsByKey(httpsAddr, context, pathOfCa);
      } else {
        Logger.logException("NetworkUtil", e);
        //访问失败 替换域名根后重试一次
        if (root != null) {
          // The replaced address goes through fetchByKey with root null, so a second failure ends
          // the chain, apart from a cleartext switch.
          String newAddr = replaceUrlRoot(root, vendorId, addr);
          ret = fetchByKey(newAddr, context, pathOfCa);
        }
      }
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return ret;
  }

  private String replaceUrlRoot(String root, String vendorId, String addr) {
    Context context = getContext();
    // BaseUtil is reached by class name through reflection. getInstance(Context) supplies the
    // object on which checkDomain runs before getUrlRoot returns the new root.
    ReflectiveCaller rc = new ReflectiveCaller("com.galtenor.lbsdk.base.BaseUtil", context);
    Object base = rc.invokeStatic("getInstance", new Class[]{Context.class}, context);
    rc.invokeMethod(base, "checkDomain");
    // Vendor id "r" is used when none was given.
    if (null == vendorId) vendorId = "r";
    // Every occurrence of root in addr is replaced, not only the leading one.
    String newAddr = addr.replace(root, (String) rc.invoke(base, "getUrlRoot",
        new Class[]{String.class}, new Object[]{vendorId}));
    return newAddr;
  }

  private String convertToHttpsDomain(Context context, String url) {
    String ret;
    GlobalSettings settings = (GlobalSettings) getComponent("GlobalSettings");
    int serverType = settings.getServerType();
    if (serverType == 2) {
      ret = url.replace("http://", "https://");
      ret = ret.replace("region-a.service-one.example", "region-a-ssl.service-one.example");
    } else {
      ret = url.replace("http://", "https://");
      ret = ret.replace(".service-two.example", ".service-three.example");
    }
    return ret;
  }

  /**
   * 访问https
   */
  public HttpResponse fetchHttpsByKey(String addr, Context context, String pathOfCa) {
    return fetchHttps(null, null, addr, context, pathOfCa);
  }

  /**
   * 访问https
   */
  public HttpResponse fetchHttps(
      final String root, final String vendorId, final String addr,
      final Context context, final String pathOfCa) {
    HttpsURLConnection conn = null;
    HttpResponse ret = new HttpResponse();
    ret.statusCode = -1;
    try {
      URL url;
      // Mode 1 uses only the CA from the asset named by pathOfCa and a verifier bound to the URL
      // host; any other mode keeps the platform's default trust and hostname checks.
      if (getSslMode() == 1) {
        SSLContext sslContext = createSslContext(context, pathOfCa);
        if (sslContext == null) {
          // A missing or unreadable CA becomes an exception here, so it takes the catch path and,
          // when a root is set, the root retry.
          throw new RuntimeException("Self Certificate Error");
        }
        url = new URL(addr);
        conn = (HttpsURLConnection) url.openConnection();
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        conn.setSSLSocketFactory(sslSocketFactory);
        // hostname verifier
        conn.setHostnameVerifier(hostnameVerifierFor(url.getHost()));
      } else {
        url = new URL(addr);
        conn = (HttpsURLConnection) url.openConnection();
      }
      conn.setRequestMethod("GET");
      conn.setConnectTimeout(60 * 1000);
      conn.setReadTimeout(60 * 1000);
      ret.statusCode = conn.getResponseCode();
      Logger.info("NetworkUtil", "responseCode=%d, url=%s",
          ret.statusCode, url);
      // 获取返回的数据
      if (ret.statusCode == 200) {
        byte[] buffer = new byte[1024];
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
          bos.write(buffer, 0, len);
        }
        ret.body = new String(bos.toByteArray());
        Logger.info("NetworkUtil", "response=%s", ret.body);
        is.close();
        bos.close();
      }
    } catch (Exception e) {
      Logger.info("NetworkUtil", "url=%s", addr);
      Logger.logException("NetworkUtil", e);
      //访问失败 替换域名根后重试一次
      if (root != null) {
        String newAddr = replaceUrlRoot(root, vendorId, addr);
        // Retried over https with root null. Unlike fetchHttp there is no cleartext switch, and a
        // second failure returns that attempt's response.
        ret = fetchHttpsByKey(newAddr, context, pathOfCa);
      }
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return ret;
  }

  /**
   * Returns an unconnected connection. For https it installs the exact-host verifier but keeps the
   * default socket factory, since configureHttps receives false.
   */
  public HttpURLConnection openConnection(URL url, Context context) throws IOException {
    if (url.getProtocol().startsWith("https")) {
      url.getHost().contains(".service-three.example");
    }
    HttpURLConnection conn;
    conn = (HttpURLConnection) url.openConnection();
    if (url.getProtocol().startsWith("https")) {
      conn = configureHttps(conn, false);
    }
    return conn;
  }

  /**
   * Non-https connections come back unchanged; useTlsFactory true also replaces the socket factory
   * with a TlsSocketFactory.
   */
  private HttpURLConnection configureHttps(HttpURLConnection conn, boolean useTlsFactory) {
    if (conn instanceof HttpsURLConnection) {
      if (useTlsFactory) {
        ((HttpsURLConnection) conn).setSSLSocketFactory(new TlsSocketFactory());
      }
      ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifierFor(
          conn.getURL().getHost()));
    }
    return conn;
  }

  /**
   * True only for a connected Wi-Fi or Ethernet network, so a mobile data connection counts as
   * unavailable here, unlike in isConnected.
   */
  public boolean isNetworkAvailable(Context context) {
    NetworkInfo ni = getActiveNetworkInfo(context);
    return ni != null
        && ni.isConnected()
        && (ni.getType() == ConnectivityManager.TYPE_WIFI
        || ni.getType() == ConnectivityManager.TYPE_ETHERNET);
  }


  public boolean isConnected(Context context) {
    NetworkInfo ni = getActiveNetworkInfo(context);
    return ni != null && ni.isConnected();
  }

  /**
   * Only mode 1 turns on the pinned-CA path in fetchHttps.
   */
  private int getSslMode() {
    GlobalSettings settings = (GlobalSettings) getComponent("GlobalSettings");
    return settings.getCertMode();
  }

  /**
   * Reads to end of stream in 4096-byte chunks. It does not close is; the caller must.
   */
  public static byte[] readAllBytes(InputStream is) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int len;
    while (-1 != (len = is.read(buffer))) {
      bos.write(buffer, 0, len);
    }
    return bos.toByteArray();
  }

  /**
   * Returns a new array of the same length; byte i is XORed with key[i % 3], so the key repeats
   * every three bytes and the input is left unchanged.
   */
  public static byte[] xorBytes(final byte[] bytes) {
    final byte[] key = new byte[] { 0, 0, 0 };
    byte[] ret = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) {
      ret[i] = (byte) (bytes[i] ^ key[i % 3]);
    }
    return ret;
  }

  public static InputStream toInputStream(byte[] bytes) {
    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
    return bis;
  }

  /**
   * The verifier captures host when it is built, so each connection needs its own.
   */
  public static HostnameVerifier hostnameVerifierFor(final String host) {
    return new HostnameVerifier() {
      @Override
      public boolean verify(String hostname, SSLSession session) {
        // Exact, case-sensitive match against the host the URL was opened with, and the
        // certificate must be valid for that host.
        return host.equals(hostname)
            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
      }
    };
  }

  /**
   * Reads asset lebian/crt/<pathOfCa>.bin, passes it through xorBytes, parses it as one X.509
   * certificate, and builds a TLS context whose key and trust managers both come from a key store
   * holding only that entry. Any failure is logged and gives null, which fetchHttps turns into an
   * exception.
   */
  public static SSLContext createSslContext(final Context context, final String pathOfCa) {
    SSLContext ret = null;
    try {
      // Load CAs from an InputStream
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      String filePath = "lebian/crt" + File.separator + pathOfCa + ".bin";
      InputStream assetInput = context.getAssets().open(filePath);
      InputStream caInput;
      try {
        caInput = toInputStream(xorBytes(readAllBytes(assetInput)));
      } finally {
        assetInput.close();
      }
      Certificate ca = cf.generateCertificate(caInput);
      caInput.close();
      String keyStoreType = KeyStore.getDefaultType();
      KeyStore keyStore = KeyStore.getInstance(keyStoreType);
      // load(null, null) creates an empty store; entries cannot be set before it is loaded.
      keyStore.load(null, null);
      keyStore.setCertificateEntry("ca", ca);

      //初始化KeyMananger
      final KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
      // The store holds only a certificate and no private key, so no password is passed.
      kmf.init(keyStore, null);
      final KeyManager[] authKeyMananger = kmf.getKeyManagers();
      //初始化TrustMananger,含有客户端信任的证书列表
      final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
      tmf.init(keyStore);
      final TrustManager[] tsKeyManager = tmf.getTrustManagers();
      // Create an SSLContext that uses our TrustManager
      SSLContext sslContext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
      sslContext.init(authKeyMananger, tsKeyManager, null);
      ret = sslContext;
    } catch (Exception e) {
      Logger.logException("NetworkUtil", e);
    }
    return ret;
  }

  @SuppressLint("MissingPermission")
  public static NetworkInfo getActiveNetworkInfo(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = null;
    try {
      networkInfo = manager.getActiveNetworkInfo();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return networkInfo;
  }

}
