package com.zenroren.device.agent;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zenroren.device.utils.XmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The policies of the last DownloadPolicies answer that AgentSync stored, one map with the keys
 * category, name and value per policy.
 */
public final class PolicyManager {
	public List<HashMap<String, String>> policyList = new ArrayList<HashMap<String, String>>();

	public PolicyManager(Context context) {
		String policies = PreferenceManager.getDefaultSharedPreferences(context).getString("policies", "");
		if (policies.length() == 0) {
			return;
		}

		Document doc = XmlUtils.parseXml(policies);
		if (doc == null) {
			return;
		}

		NodeList nodes = doc.getElementsByTagName("property");
		for (int nodeNr = 0; nodeNr < nodes.getLength(); nodeNr++) {
			Element element = (Element) nodes.item(nodeNr);

			HashMap<String, String> policy = new HashMap<String, String>();
			policy.put("category", element.getAttribute("category"));
			policy.put("name", element.getAttribute("name"));
			policy.put("value", element.getAttribute("value"));
			policyList.add(policy);
		}
	}

	/**
	 * Returns the policy's value, or "" when it is not set.
	 */
	public final String getPolicy(String category, String name) {
		for (HashMap<String, String> policy : policyList) {
			if (policy.get("category").equals(category) && policy.get("name").equals(name)) {
				return policy.get("value");
			}
		}
		return "";
	}

	/**
	 * "1" and "true" read as true, any other value as false; an unset policy gives defaultValue.
	 */
	public final boolean getBooleanPolicy(String category, String name, boolean defaultValue) {
		String value = getPolicy(category, name);
		if (value.length() == 0) {
			return defaultValue;
		}
		return value.equals("1") || value.equalsIgnoreCase("true");
	}
}
