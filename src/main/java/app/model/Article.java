package app.model;

import c.e.b.m.m;

import java.util.HashMap;
import java.util.Map;

/**
 * tags starts empty rather than null, and count starts at zero.
 */
@m
public class Article {

    public String imageUrl;
    public String title;
    public String subtitle;
    public String summary;
    public int count = 0;
    public Map<String, Boolean> tags = new HashMap<>();

}
