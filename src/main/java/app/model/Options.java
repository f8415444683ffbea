package app.model;

/**
 * Plain holder; imageRes defaults to zero.
 */
public class Options {

    public String label;
    public String description;
    public int imageRes;
}
