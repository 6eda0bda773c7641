/*
 * Parses categories.json into FrameCategory objects. loadAll reads the whole asset as one string,
 * turns each array element into a category with its name, type, folder, prefixes and FrameItems,
 * and returns a fresh list on every call. getFrames returns the category's own list.
 */
package com.qualaria.nameart.View.Object;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * A category of frames, as listed in the asset categories.json.
 */
public final class FrameCategory {
    private String name;
    private String type;
    private String folder;
    private String preFix;
    private String preFixThum;
    private ArrayList<FrameItem> frames = new ArrayList<>();

    public static ArrayList<FrameCategory> loadAll(Context context) {
        ArrayList<FrameCategory> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open("categories.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                FrameCategory category = new FrameCategory();
                // getString throws JSONException when a key is missing, so one incomplete category
                // or frame fails the whole load.
                category.name = json.getString("name");
                category.type = json.getString("type");
                category.folder = json.getString("folder");
                category.preFix = json.getString("preFix");
                category.preFixThum = json.getString("preFixThum");
                JSONArray frames = json.getJSONArray("frames");
                for (int j = 0; j < frames.length(); j++) {
                    JSONObject frame = frames.getJSONObject(j);
                    category.frames.add(new FrameItem(frame.getString("entry"),
                            frame.getString("type"), frame.getString("insert")));
                }
                list.add(category);
            }
        } catch (IOException | JSONException e) {
            // Read and parse errors both become an unchecked exception, so callers get either
            // every category or none.
            throw new IllegalStateException("categories.json can't be read", e);
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFolder() {
        return folder;
    }

    public String getPreFix() {
        return preFix;
    }

    public String getPreFixThum() {
        return preFixThum;
    }

    public ArrayList<FrameItem> getFrames() {
        return frames;
    }
}
