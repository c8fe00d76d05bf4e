/*
 * Loads a word list from an app asset once and reports the first listed word found inside a given
 * text. The single instance is built lazily by the first getInstance call using that call's
 * Context, and later calls ignore their Context. Each asset line is one word, kept in file order,
 * and that order decides which word wins when several match.
 */
package cn.velbetra.api.filter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class SensitiveWordFilter {

    private static SensitiveWordFilter instance;

    /**
     * Filled only by the constructor and then only read.
     */
    private List<String> words = new LinkedList<>();

    public static final String FILE_NAME = "filter.txt";

    private SensitiveWordFilter(Context context) {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(FILE_NAME), "utf-8"));
            String word = null;
            while ((word = br.readLine()) != null) {
                words.add(word);
            }
        } catch (IOException e) {
            // If the asset is missing or a read fails, the list keeps whatever lines were read
            // before the error, possibly none, and the instance is still created.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static SensitiveWordFilter getInstance(Context context) {
        if (instance == null) {
            // The lock makes sure only one of several threads that pass the first null check
            // builds the instance.
            synchronized (SensitiveWordFilter.class) {
                if (instance == null) {
                    instance = new SensitiveWordFilter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Checks the words in list order with a case-sensitive substring test and returns the first
     * hit, or an empty string when none matches. For example, with words [foo, bar] the text
     * barfoo returns foo.
     */
    public String findMatchedWord(String text) {
        for (int i = 0; i < words.size(); i++) {
            String w = words.get(i);
            if (text.contains(w)) {
                return w;
            }
        }
        return "";
    }

}
