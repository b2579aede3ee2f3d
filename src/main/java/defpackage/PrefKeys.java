package defpackage;

/**
 * Preference keys shared by more than one screen.
 */
public class PrefKeys {
    public static final String PRIVACY_ACCEPTED = "privacy_accepted";
    public static final String TERMS_ACCEPTED = "terms_accepted";
    public static final String USER_NAME = "user_name";
    public static final String USER_GENDER = "user_gender";
    public static final String PROFILE_COMPLETED = "profile_completed";
}
