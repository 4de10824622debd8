package com.zenroren.device.utils;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * XML text helpers.
 */
public final class XmlUtils {

	/**
	 * The text without the characters that XML 1.0 cannot hold, for an XmlSerializer, which
	 * escapes markup itself and refuses those characters.
	 */
	public static String escapeXml(String text) {
		StringBuilder kept = new StringBuilder(text.length());
		text.codePoints().filter(c -> c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
				|| (c >= 0xE000 && c <= 0xFFFD) || c >= 0x10000).forEach(kept::appendCodePoint);
		return kept.toString();
	}

	/**
	 * Returns the DOM document, or null when the text does not parse.
	 */
	public static Document parseXml(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e("XmlUtils", e.toString());
			return null;
		}
	}

	/**
	 * Text of the first element named tag below element, "" when there is none.
	 */
	public static String getElementText(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		if (nodes.getLength() == 0)
			return "";
		String text = nodes.item(0).getTextContent();
		return text == null ? "" : text;
	}
}
