package veldenia.triangle.com.veldenia.model;

/**
 * Fixed numbers behind the neuron rewards.
 */
public class DataProviderGames {

    // Neurons a level gives, index level - 1. Summed up they give the result screen's cumulative
    // table (5, 10, 20, 30, 45 ... 320 after level 15). The 16th value is read as the next level
    // after a win at level 15.
    public static int[] neuronsPerLevel = {5, 5, 10, 10, 15, 15, 20, 20, 25, 25, 30, 30, 35, 35, 40, 40};

    // Total neurons that unlock game i; one more game every 50 neurons. Game 0 is always open.
    public static int[] neuronsToUnlockGames = {0, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500,
            550, 600, 650, 700, 750, 800, 850, 900};
}
