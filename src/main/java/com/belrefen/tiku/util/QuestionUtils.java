/*
 * Helpers for showing questions. getTypeName maps numeric question types to fixed labels, and
 * getOptionText maps a judge-option value to its text using two parallel string-array resources.
 * The other methods cache per-question HTML through FileUtils as files named by question id, under
 * html/exam or html/analysis. The has methods report a cached file only while it is under three
 * days old; the save methods write the file and the load methods read it.
 */
package com.belrefen.tiku.util;

import android.content.Context;
import android.content.res.Resources;

import com.belrefen.common.util.FileUtils;
import com.belrefen.tiku.R;

import java.io.File;

public class QuestionUtils {

    public static String getTypeName(int type) {
        String typeName;
        switch (type) {
            case 1:
                typeName = "单选题";
                break;
            case 2:
                typeName = "多选题";
                break;
            case 3:
                typeName = "判断题";
                break;
            case 4:
                typeName = "填空题";
                break;
            case 5:
                typeName = "综合题";
                break;
            case 7:
                typeName = "不定项选择";
                break;
            default:
                // Any code other than 1 to 5 and 7, including 6, gives an empty string.
                typeName = "";
        }
        return typeName;
    }

    public static final String loadExamHtml(Context context, int itemId) {
        return loadHtml(context, itemId, "exam");
    }

    /**
     * Loaded on the first getOptionText call and then shared across calls; entry i of optionValues
     * pairs with entry i of optionTexts.
     */
    private static String[] optionTexts;
    private static String[] optionValues;

    public static String getOptionText(Context context, String value) {
        Resources res = context.getResources();
        if (optionTexts == null || optionTexts.length == 0) {
            optionTexts = res.getStringArray(R.array.tk_judge_option_text);
            optionValues = res.getStringArray(R.array.tk_judge_option_value);
        }
        // Linear search by exact string match; an unknown or null value returns an empty string.
        for (int i = 0; i < optionValues.length; i++) {
            if (optionValues[i].equals(value)) {
                return optionTexts[i];
            }
        }
        return "";
    }

    /**
     * judge whether file exists and haven't expired
     * 
     * @param type "exam" or "analysis"
     * @return if new html, return true
     */
    private static final boolean htmlExists(Context context, int qid, String type) {
        File f = new File(FileUtils.getDirPath(context, "html/" + type), qid + ".html");
        // cached html expires after 3 days
        return (f.exists() && (System.currentTimeMillis() - f.lastModified()) < 259200000L);
    }

    public static final boolean saveExamHtml(Context context, String content,
            int itemId) {
        return saveHtml(context, content, itemId, "exam");
    }

    /**
     * @param type "exam" or "analysis"
     */
    private static final boolean saveHtml(Context context, String content,
            int qid, String type) {
        // Writes <qid>.html in the directory FileUtils.getDirPath gives for html/<type>, the same
        // path that htmlExists and loadHtml look at.
        return FileUtils.writeFile(content, new File(FileUtils.getDirPath(context, "html/" + type), qid
                + ".html"));
    }

    public static final String loadAnalysisHtml(Context context, int itemId) {
        return loadHtml(context, itemId, "analysis");
    }

    private static final String loadHtml(Context context, int qid, String type) {
        return FileUtils.readFile(new File(FileUtils.getDirPath(context, "html/" + type), qid
                + ".html"));
    }

    public static final boolean saveAnalysisHtml(Context context,
            String content, int itemId) {
        return saveHtml(context, content, itemId, "analysis");
    }

    /**
     * @return if new html, return true
     */
    public static final boolean hasExamHtml(Context context, int itemId) {
        return htmlExists(context, itemId, "exam");
    }

    public static final boolean hasAnalysisHtml(Context context, int itemId) {
        return htmlExists(context, itemId, "analysis");
    }
}
