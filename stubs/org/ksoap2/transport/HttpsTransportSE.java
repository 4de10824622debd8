// Stand-in for kSOAP2's HttpsTransportSE (org.ksoap2.transport.HttpsTransportSE): SOAP 1.1 over HTTPS
// POST to https://host:port/path, the timeout bounding both connecting and reading.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpsTransportSE extends Transport {
	private final String url;
	private final int timeout;

	public HttpsTransportSE(String host, int port, String path, int timeout) {
		this.url = "https://" + host + ":" + port + path;
		this.timeout = timeout;
	}

	@Override
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		byte[] request = envelope.toXml().getBytes("UTF-8");
		HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			byte[] answer = in == null ? new byte[0] : readAll(in);
			if (status >= 400) {
				// a SOAP fault comes with status 500: read it so that its message is thrown
				String type = connection.getContentType();
				if (answer.length > 0 && type != null && type.contains("xml")) {
					envelope.readXml(new ByteArrayInputStream(answer));
				}
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			envelope.readXml(new ByteArrayInputStream(answer));
		} finally {
			connection.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (in) {
			return in.readAllBytes();
		}
	}
}
