package com.garmetro.ybjkone;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Points the app at the server stand-in (stubs/server): the one .ci/run started, else one started here. */
public final class TestServer {

    private static String url;

    public static synchronized String start() throws Exception {
        if (url == null) {
            url = System.getProperty("ybjk.server");
            if (url == null || url.isEmpty()) {
                Object server = Class.forName("YbjkServer").getMethod("start", int.class, File.class)
                        .invoke(null, 0, new File("stubs/server/data"));
                int port = ((com.sun.net.httpserver.HttpServer) server).getAddress().getPort();
                url = "http://127.0.0.1:" + port;
            }
        }
        System.setProperty("ybjk.server", url);
        return url;
    }

    /** What the server stored of one kind (feedback, report, exam, statics, bos), as JSON text. */
    public static String stored(String kind) throws Exception {
        try (InputStream in = new URL(start() + "/_stored/" + kind).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
