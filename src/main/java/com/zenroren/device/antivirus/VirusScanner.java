/*
 * Detects known files by SHA-1 hash. loadSignatures reads data.dat and decrypts it using the
 * stored customer id. It then parses each "sig" element into a map from its "sha1" text to its
 * "id" text. scanFile hashes a file and looks the hash up in that map. The map and the loaded flag
 * are static and shared by all instances, while fileHash and virusName hold each instance's last
 * scan result.
 */
package com.zenroren.device.antivirus;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenroren.device.utils.AesCipher;
import com.zenroren.device.utils.AgentLogger;
import com.zenroren.device.utils.HashUtils;
import com.zenroren.device.utils.XmlUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Virus scanner for the application and sdcard files
 */
public final class VirusScanner {

    private static boolean signaturesLoaded = false;
    /**
     * Lookup uses exact string equality, so the hash text in the XML must match digestFile's
     * output form exactly.
     */
    private static HashMap<String, String> signatureHashes = new HashMap<String, String>();
    private static Context appContext;
    public String fileHash;
    public String virusName;

    public static void loadSignatures(Context context) {
        appContext = context;

        String encryptedSignature = "";

        try (FileInputStream fis = context.openFileInput("data.dat")) {

            byte[] buffer = new byte[fis.available()];
            int bytesRead = -1;

            encryptedSignature = "";

            // stop on end of stream, or at once for an empty file (zero-length buffer)
            while ((bytesRead = fis.read(buffer)) > 0) {
                encryptedSignature += new String(buffer);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String customerId = PreferenceManager.getDefaultSharedPreferences(context).getString("custid", "");

        String signatureXML = null;
        try {
            signatureXML = AesCipher.decryptAes(
                    encryptedSignature, customerId);

        } catch (Exception e) {
            Log.e("Scanner->DecryptSigs", e.toString());
            AgentLogger.storeLocalLog(context, "Failed to load antivirus signatures.");
        }

        // A failed decryption leaves the flag and the map as they were, so signatures from an
        // earlier successful load stay in use.
        if (signatureXML != null && signatureXML.length() > 0) {
            Document doc = XmlUtils.parseXml(signatureXML);

            NodeList sigNodes = doc.getElementsByTagName("sig");

            for (int nodeNr = 0; nodeNr < sigNodes.getLength(); nodeNr++) {
                Element element = (Element) sigNodes.item(nodeNr);

                String sigHash = XmlUtils.getElementText(element, "sha1");
                String virusName = XmlUtils.getElementText(element, "id");

                // A duplicate hash keeps the last id, and the map is never cleared, so entries
                // from earlier loads remain.
                signatureHashes.put(sigHash, virusName);
            }

            signaturesLoaded = true;

            // loading successful
            Log.i("Examplesoft Scanner", "Signature loaded successfully");

        } else
            Log.w("Examplesoft Scanner", "Failed to decrypt signatures");
    }

    /**
     * Returns true only when signatures are loaded and the file's hash is in the map. Unloaded
     * signatures, a hashing error or no match all give false. If hashing throws, fileHash keeps
     * its previous value.
     */
    public final boolean scanFile(String file) {

        boolean fileInfected = false;

        if (!signaturesLoaded)
            Log.w("Examplesoft Scanner", "Signature is not loaded");
        else {
            Log.i("Examplesoft Scanner", "Scannig File: " + file);

            try {
                this.fileHash = HashUtils.digestFile(file, "SHA-1");

                virusName = signatureHashes.get(this.fileHash);

                if (virusName != null) {
                    Log.i("Examplesoft Scanner", "Virus Detected: " + file);
                    fileInfected = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return fileInfected;
    }
}
