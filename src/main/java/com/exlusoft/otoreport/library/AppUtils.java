package com.exlusoft.otoreport.library;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the app's server and holds the small string and screen helpers the home screens share.
 */
public class AppUtils {

    /**
     * Posts the eleven values as a form to the server address in {@link setting#server} and
     * returns the JSON object it answers, or null when the request or the parse fails. Blocks, so
     * it must run off the main thread.
     */
    public JSONObject sendRequest(String idmember, String regid, String cmd, String data1, String data2, String data3,
                                  String data4, String cid, String lac, String mcc, String mnc) {
        String[] names = {"idmember", "regid", "cmd", "data1", "data2", "data3", "data4", "cid", "lac", "mcc", "mnc"};
        String[] values = {idmember, regid, cmd, data1, data2, data3, data4, cid, lac, mcc, mnc};
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                if (i > 0) {
                    form.append('&');
                }
                form.append(names[i]).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(setting.server).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the text parses as a JSON object or a JSON array.
     */
    public boolean isJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException notObject) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException notArray) {
                return false;
            }
        }
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }

    /**
     * The width of the activity's display in pixels, in the current orientation.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
