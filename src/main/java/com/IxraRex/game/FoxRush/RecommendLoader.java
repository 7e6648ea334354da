/*
 * Downloads a JSON document with four text fields and an icon address on a new thread, then
 * downloads and decodes the icon. The results go into public static fields that screens read once
 * available turns true. A failure part way through leaves the fields read so far set, with
 * available untouched.
 */
package com.IxraRex.game.FoxRush;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches the cross-promotion recommendation off the main thread into fields that every screen
 * shares. available is set last, and stays false when the server can't be reached or answers
 * badly.
 */
public final class RecommendLoader implements Runnable {

    /** The recommendation server: its stand-in in stubs/recommend, served on this machine. */
    static final String SERVER = "http://127.0.0.1:8765/recommend.json";

    /**
     * Volatile and written after the other fields, so a thread that reads true also sees the
     * strings and icon written before it.
     */
    public static volatile boolean available = false;
    public static String status, title, description, link;
    public static Drawable icon;

    public final void startFetch() {
        // Each call starts a new thread that runs run once.
        new Thread(this).start();
    }

    @Override
    public final void run() {
        URL url;
        JSONObject json;
        try {
            url = new URL(SERVER);
            try (InputStream in = url.openStream()) {
                // The "\\A" delimiter makes Scanner return the whole stream as one token; an empty
                // body throws NoSuchElementException, which the catch below absorbs.
                json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            // getString throws when a key is missing, which leaves available false.
            status = json.getString("status");
            title = json.getString("title");
            description = json.getString("description");
            link = json.getString("link");
            // The icon's address may be relative to the document's.
            try (InputStream in = new URL(url, json.getString("icon")).openStream()) {
                icon = Drawable.createFromStream(in, "icon");
            }
            // createFromStream returns null for data it can't decode, which also leaves available
            // false.
            available = icon != null;
        } catch (Exception e) {
            // No recommendation this time; the game goes on without the panel.
        }
    }
}
