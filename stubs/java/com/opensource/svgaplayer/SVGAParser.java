// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android): SVGAParser, reads an .svga animation
// (from the assets, a stream or a URL) and reports an SVGAVideoEntity, or an error, on the main thread. This
// stand-in reads the movie's parameters (view box, fps, frames) from the file: a zlib-deflated protobuf
// MovieEntity (format 2) or a zip holding movie.binary / movie.spec (format 1); the sprites are not decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.ByteArrayInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Kotlin's companion: SVGAParser.Companion.shareParser(). */
    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }

    public static final Companion Companion = new Companion();
    private static final SVGAParser SHARED = new SVGAParser(null);
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (context == null) {
            report(null, callback);
            return;
        }
        SVGAVideoEntity entity = null;
        try (InputStream in = context.getAssets().open(name)) {
            entity = parse(readAll(in));
        } catch (IOException | RuntimeException e) {
            entity = null;
        }
        report(entity, callback);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        SVGAVideoEntity entity;
        try {
            entity = parse(readAll(inputStream));
        } catch (IOException | RuntimeException e) {
            entity = null;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                    // already read
                }
            }
        }
        report(entity, callback);
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try (InputStream in = connection.getInputStream()) {
                        entity = parse(readAll(in));
                    }
                } catch (IOException | RuntimeException e) {
                    entity = null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                report(entity, callback);
            }
        });
    }

    private void report(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- the file ----

    static SVGAVideoEntity parse(byte[] data) throws IOException {
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            byte[] spec = null;
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if ("movie.binary".equals(entry.getName())) {
                        return parseMovie(readAll(zip));
                    }
                    if ("movie.spec".equals(entry.getName())) {
                        spec = readAll(zip);
                    }
                }
            }
            if (spec == null) {
                throw new IOException("no movie in the zip");
            }
            try {
                JSONObject movie = new JSONObject(new String(spec, StandardCharsets.UTF_8)).getJSONObject("movie");
                JSONObject viewBox = movie.optJSONObject("viewBox");
                return new SVGAVideoEntity(viewBox == null ? 0 : viewBox.optDouble("width", 0),
                        viewBox == null ? 0 : viewBox.optDouble("height", 0),
                        movie.optInt("fps", 20), movie.optInt("frames", 0));
            } catch (org.json.JSONException e) {
                throw new IOException(e);
            }
        }
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(data))) {
            return parseMovie(readAll(in));
        }
    }

    /** MovieEntity: field 2 is MovieParams (1 viewBoxWidth float, 2 viewBoxHeight float, 3 fps, 4 frames). */
    private static SVGAVideoEntity parseMovie(byte[] movie) throws IOException {
        ProtoReader top = new ProtoReader(movie, 0, movie.length);
        while (top.hasMore()) {
            int key = (int) top.varint();
            if (key >>> 3 == 2 && (key & 7) == 2) {
                int length = (int) top.varint();
                ProtoReader params = new ProtoReader(movie, top.pos, top.pos + length);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.hasMore()) {
                    int k = (int) params.varint();
                    int field = k >>> 3;
                    if ((k & 7) == 5 && (field == 1 || field == 2)) {
                        float f = Float.intBitsToFloat(params.fixed32());
                        if (field == 1) {
                            width = f;
                        } else {
                            height = f;
                        }
                    } else if ((k & 7) == 0 && (field == 3 || field == 4)) {
                        int v = (int) params.varint();
                        if (field == 3) {
                            fps = v;
                        } else {
                            frames = v;
                        }
                    } else {
                        params.skip(k & 7);
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            top.skip(key & 7);
        }
        throw new IOException("no movie params");
    }

    private static final class ProtoReader {
        private final byte[] data;
        private final int end;
        int pos;

        ProtoReader(byte[] data, int start, int end) throws IOException {
            if (end > data.length || start < 0 || start > end) {
                throw new IOException("bad length");
            }
            this.data = data;
            this.pos = start;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("bad varint");
        }

        int fixed32() throws IOException {
            if (pos + 4 > end) {
                throw new IOException("truncated");
            }
            int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    pos += (int) varint();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("bad wire type " + wireType);
            }
            if (pos > end) {
                throw new IOException("truncated");
            }
        }
    }
}
