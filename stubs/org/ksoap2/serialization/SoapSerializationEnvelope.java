// Stand-in for kSOAP2's SoapSerializationEnvelope (org.ksoap2.serialization.SoapSerializationEnvelope):
// a SOAP 1.1 envelope that writes its outgoing body object (bodyOut) as XML and reads the answer's body
// into bodyIn.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** .NET style: the method's parameters are qualified in the method's namespace. */
	public boolean dotNet;
	/** The body received (a SoapObject for an answer). */
	public Object bodyIn;
	/** The body to send (a SoapObject). */
	public Object bodyOut;

	/** The request as SOAP 1.1 XML (used by the transport). */
	public String toXml() {
		StringBuilder buf = new StringBuilder();
		buf.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		buf.append("<v:Envelope xmlns:i=\"" + XSI + "\" xmlns:v=\"" + ENV + "\"><v:Header />");
		buf.append("<v:Body>");
		SoapObject body = (SoapObject) bodyOut;
		if (dotNet) {
			buf.append("<").append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append("\">");
			writeProperties(buf, body);
			buf.append("</").append(body.name).append(">");
		} else {
			buf.append("<n0:").append(body.name).append(" xmlns:n0=\"").append(escape(body.namespace)).append("\">");
			writeProperties(buf, body);
			buf.append("</n0:").append(body.name).append(">");
		}
		return buf.append("</v:Body></v:Envelope>").toString();
	}

	private void writeProperties(StringBuilder buf, SoapObject object) {
		for (int i = 0; i < object.names.size(); i++) {
			String name = object.names.get(i);
			Object value = object.values.get(i);
			if (value == null) {
				buf.append("<").append(name).append(" i:nil=\"true\" />");
			} else if (value instanceof SoapObject) {
				buf.append("<").append(name).append(">");
				writeProperties(buf, (SoapObject) value);
				buf.append("</").append(name).append(">");
			} else {
				buf.append("<").append(name).append(">").append(escape(value.toString()))
						.append("</").append(name).append(">");
			}
		}
	}

	static String escape(String text) {
		StringBuilder buf = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			switch (ch) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&apos;"); break;
			case '\r': buf.append("&#13;"); break;
			default: buf.append(ch);
			}
		}
		return buf.toString();
	}

	/**
	 * Reads an answer envelope: its body element becomes bodyIn (a SoapObject of its child elements); a
	 * SOAP fault is thrown as an IOException.
	 */
	public void readXml(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(in);
		Element body = firstChild(doc.getDocumentElement(), "Body");
		Element content = body == null ? null : firstChild(body, null);
		if (content == null) {
			throw new IOException("SOAP answer without a body");
		}
		if (ENV.equals(content.getNamespaceURI()) && "Fault".equals(content.getLocalName())) {
			Element code = firstChild(content, "faultcode");
			Element reason = firstChild(content, "faultstring");
			throw new IOException("SoapFault - faultcode: '" + (code == null ? "" : code.getTextContent())
					+ "' faultstring: '" + (reason == null ? "" : reason.getTextContent()) + "'");
		}
		bodyIn = read(content);
	}

	private static SoapObject read(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) n;
			if ("true".equals(child.getAttributeNS(XSI, "nil"))) {
				object.addProperty(child.getLocalName(), null);
			} else if (firstChild(child, null) != null) {
				object.addProperty(child.getLocalName(), read(child));
			} else {
				object.addProperty(child.getLocalName(), child.getTextContent());
			}
		}
		return object;
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}
}
