package app.model;

/**
 * Plain holder; priority defaults to zero.
 */
public class Options {

    public String label;
    public String description;
    public int priority;
}
