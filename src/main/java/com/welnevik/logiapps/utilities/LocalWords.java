package com.welnevik.logiapps.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welnevik.logiapps.application.LocalWord;

import java.util.HashMap;
import java.util.Map;

// Looks up localized words by the entry name of a string resource,
// falling back to the resource string itself.

public class LocalWords
{
    private Context appContext;

    /**
     * One shared instance, created on the first call; later calls ignore their context.
     */
    private static LocalWords instance;

    Map<String, String> dictionary;

    private LocalWords(Context context)
    {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        appContext = context.getApplicationContext();
        dictionary = new HashMap<>();

        readWords();
    }

    public static LocalWords getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new LocalWords(context);
        }
        return instance;
    }

    // a JSON array of LocalWord objects, each mapping a code to a word
    public void initialize(String valuesJson)
    {
        // Cleared first, so words from an earlier load never linger, even when the new input is
        // null or empty.
        dictionary.clear();
        if (valuesJson == null || valuesJson.equals(""))
        {
            return;
        }

        LocalWord[] values = Util.getGson().fromJson(valuesJson, LocalWord[].class);

  if (values != null && values.length > 0)
        {
            for (LocalWord value : values)
            {
                // For a duplicate code, the last word wins.
                dictionary.put(value.code, value.word);
            }
        }
    }

    public void initialize(JsonArray values)
    {
        dictionary.clear();
        for (JsonElement value : values)
        {
            JsonObject obj = value.getAsJsonObject();
            // Every element must be an object with string fields "code" and "word".
            String code = obj.get("code").getAsString();
            String word = obj.get("word").getAsString();
            dictionary.put(code, word);
        }
    }

    public String get(int id)
    {
        // the resource entry name is the lookup key
        String name = appContext.getResources().getResourceEntryName(id);
        // if this word is in our string table, then use it, if not use the local string as a default.
        String tword = dictionary.get(name);
        // An empty string found here is returned as is; only a missing key falls back to the
        // resource string.
        if (tword != null)
        {
            return tword; // may be an empty string
        }
        return appContext.getString(id);
    }

    private void readWords()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Read once at construction; initialize replaces these words later.
        String json = prefs.getString("preference_key_local_words", null);
        initialize(json);
    }
}
