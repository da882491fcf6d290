package veldenia.triangle.com.veldenia.model;

/**
 * One row of the level list: the level number shown and the neurons that level gives.
 */
public class ListItemGames {

    /**
     * The level number, as text.
     */
    private String titles;
    /**
     * Neurons for that level, e.g. 5 for level 1.
     */
    private int details;

    public ListItemGames(String titles, int details) {
        this.titles = titles;
        this.details = details;
    }

    public String getTitles() {
        return titles;
    }

    public int getDetails() {
        return details;
    }
}
