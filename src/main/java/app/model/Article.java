/*
 * Firebase database model of an article. Stored fields with no matching member are ignored, count
 * starts at zero, and tags maps tag names to flags.
 */
package app.model;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class Article {

    public String author;
    public String imageUrl;
    public String title;
    public String subtitle;
    public String summary;
    public int count = 0;
    public Map<String, Boolean> tags = new HashMap<>();

}
