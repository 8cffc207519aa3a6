/*
 * The constructor keeps neither argument, and keyMaterial and decrypt each return an empty string
 * whatever they are given.
 */
package unnamed;

/**
 * Holds the app's encrypted configuration. It decodes nothing (the project keeps that payload
 * hidden): decrypt always answers an empty configuration, and the app starts without it.
 */
public class CipherHelper {

    public CipherHelper(String keyMaterial, String key) {
    }

    public static String keyMaterial() {
        return "";
    }

    public String decrypt(String encrypted) {
        return "";
    }
}
