/*
 * Opens a connection for the given URL and returns it cast to HttpURLConnection.
 */
package c.e.b.t.j0.h;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

    public HttpURLConnection a(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}
