/*
 * Holds fixed coin amounts, as a starting balance, prices and seven day rewards, alongside the
 * daily allowance counts.
 */
package defpackage;

/**
 * Prices, rewards and the daily allowances that the splash screen restores each new day.
 */
public class Constants {
    /**
     * The starting 1000 covers five calls at callCost 200, or one slot play at slotCost.
     */
    public static final int DEFAULT_COINS = 1000;
    public static final int callCost = 200;
    public static final int slotCost = 1000;
    public static final int spinCost = 2000;

    public static final int freeScratchCards = 1;
    public static final int scratchLeft = 1;
    public static final int scratchDailyCount = 0;
    public static final int scratchDailyLimit = 0;
    public static final int spinLeft = 3;
    public static final int eggLeft = 3;
    public static final int slotLeft = 3;
    public static final int freeSlots = 3;

    /**
     * The seven rewards add up to 3100, and day 7 alone gives 1000.
     */
    public static final int DAY_1_REWARD = 100;
    public static final int DAY_2_REWARD = 200;
    public static final int DAY_3_REWARD = 300;
    public static final int DAY_4_REWARD = 400;
    public static final int DAY_5_REWARD = 500;
    public static final int DAY_6_REWARD = 600;
    public static final int DAY_7_REWARD = 1000;
}
