package defpackage;

/**
 * The coin balance, kept in Prefs under "main_coins".
 */
public class CoinStore {
    public static final String KEY = "main_coins";

    public static int getCoins() {
        return Prefs.getInt(KEY);
    }

    public static void addCoins(int amount) {
        Prefs.putInt(KEY, getCoins() + amount);
    }

    public static void spendCoins(int amount) {
        addCoins(-amount);
    }
}
