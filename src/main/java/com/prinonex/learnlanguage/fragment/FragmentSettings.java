package com.prinonex.learnlanguage.fragment;

import android.content.Context;

/**
 * The saved language choice of the settings.
 */
public class FragmentSettings {

    public static String GetSaveChoice(Context context) {
        // With no saved choice this gives "fr". The file name and key must match whatever stores
        // the choice.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("lang", "fr");
    }
}
