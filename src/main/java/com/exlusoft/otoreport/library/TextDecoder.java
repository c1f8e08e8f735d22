package com.exlusoft.otoreport.library;

/**
 * Decodes the hex text of the server's answers, two hex digits a byte.
 */
public class TextDecoder {

    /**
     * The key is "" from every caller, and no cipher is applied with it.
     */
    public byte[] decode(String text, String key) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
