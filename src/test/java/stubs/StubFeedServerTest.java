package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;

public class StubFeedServerTest {
    @Test
    public void servesSampleFeedWithEtagsGzipAndMisses() throws Exception {
        StubFeedServer server = StubFeedServer.start(Path.of("stubs/feed"), 0);
        OkHttpClient client = new OkHttpClient();
        try {
            String plain = Files.readString(Path.of("stubs/feed/deadlines.min.json"));
            String etag;
            try (Response r = client.newCall(get(server.baseUrl() + "deadlines.min.json")).execute()) {
                assertEquals(200, r.code());
                etag = r.header("ETag");
                assertNotNull(etag);
                assertEquals(plain, r.body().string());
            }
            Request revalidate = get(server.baseUrl() + "deadlines.min.json").newBuilder().header("If-None-Match", etag).build();
            try (Response r = client.newCall(revalidate).execute()) {
                assertEquals(304, r.code());
                assertEquals(0, r.body().bytes().length);
            }
            // OkHttp unzips a Content-Encoding: gzip body itself: the .gz reads as the plain snapshot
            try (Response r = client.newCall(get(server.baseUrl() + "deadlines.min.json.gz")).execute()) {
                assertEquals(200, r.code());
                assertEquals("gzip", r.networkResponse().header("Content-Encoding"));
                assertEquals(plain, r.body().string());
            }
            try (Response r = client.newCall(get(server.baseUrl() + "missing.json")).execute()) {
                assertEquals(404, r.code());
            }
        } finally {
            server.stop();
        }
    }

    private static Request get(String url) {
        return new Request.Builder().url(url).build();
    }
}
