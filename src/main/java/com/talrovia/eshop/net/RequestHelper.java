/*
 * Fetches the home configuration on a background thread with a plain URLConnection, parses the
 * JSON envelope with Gson, and hands a ResponseInfo to the caller's Handler under the caller's
 * what code. The handler's looper decides where the reply is handled; BaseActivityCommon's handler
 * handles it on the main thread.
 */
package com.talrovia.eshop.net;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lt.app.ResHelper;
import com.talrovia.eshop.R;
import com.xiaoer.common.bean.ResponseInfo;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/** Replies reach the handler as Messages whose obj is a ResponseInfo, null on failure. */
public class RequestHelper {
    private final Handler handler;

    public RequestHelper(Handler handler) {
        this.handler = handler;
    }

    public void homeConfig(int what) {
        // Starting a new thread per call keeps network I/O off the main thread.
        new Thread(() -> {
            ResponseInfo resp = new ResponseInfo();
            try {
                // The path is joined by plain concatenation, so the server URL resource must end
                // with a slash.
                URLConnection conn = new URL(ResHelper.getString(R.string.server_url) + "homeConfig").openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                    resp.what = what;
                    resp.code = json.get("code").getAsInt();
                    resp.msg = json.get("msg").getAsString();
                    // data is kept as raw JSON text for later parsing; if the field is absent,
                    // String.valueOf turns the null into the text null.
                    resp.data = String.valueOf(json.get("data"));
                }
            } catch (Exception e) {
                // Any failure, such as a timeout, a body that is not JSON, or a missing code or
                // msg, replaces the whole reply with null.
                resp = null;
            }
            handler.obtainMessage(what, resp).sendToTarget();
        }).start();
    }
}
