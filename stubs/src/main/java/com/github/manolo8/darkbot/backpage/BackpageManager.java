// Stand-in of the bot host: a plain replacement written from the plugin's calls, not the host itself.
package com.github.manolo8.darkbot.backpage;

import com.github.manolo8.darkbot.utils.http.Http;
import com.github.manolo8.darkbot.utils.http.Method;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** The game website's access: every path is opened against {@link #instanceUrl}. */
public class BackpageManager {

    /** Base address of the game website, ending with a slash. */
    public String instanceUrl = "http://localhost/";
    /** Session status as the website last reported it, such as "OK" or "KO". */
    public String sidStatus = "--";
    public final HangarManager hangarManager = new HangarManager();

    public String sidStatus() {
        return sidStatus;
    }

    public HttpURLConnection getConnection(String path) throws IOException {
        return (HttpURLConnection) new URL(instanceUrl + path).openConnection();
    }

    public Http getConnection(String path, Method method, int timeout) {
        return new Http(instanceUrl + path, method, timeout);
    }
}
