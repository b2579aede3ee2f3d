package defpackage;

import android.content.Context;

/**
 * The same store as Prefs, under the name the splash screen uses. Its Builder opens the
 * SharedPreferences file that every screen then shares.
 */
public class AppPrefs extends Prefs {

    public static class Builder {
        private Context context;
        private int mode;
        private String prefsName;
        private boolean useDefaultSharedPreference;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefaultSharedPreference) {
            this.useDefaultSharedPreference = useDefaultSharedPreference;
            return this;
        }

        // The default file is the one PreferenceManager uses: <package>_preferences.
        public void build() {
            String name = useDefaultSharedPreference ? context.getPackageName() + "_preferences" : prefsName;
            store = context.getApplicationContext().getSharedPreferences(name, mode);
        }
    }
}
