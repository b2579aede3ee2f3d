package defpackage;

import com.robinhood.ticker.TickerUtils;

/**
 * The character list the server screen's tickers scroll through: the digits.
 */
public class TickerCharacters {

    public static String characters() {
        return TickerUtils.provideNumberList();
    }
}
