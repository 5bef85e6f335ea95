package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import javax.imageio.ImageIO;

/**
 * Stand-in for Baidu AI image recognition (aip.baidubce.com/rest/2.0/image-classify/...), which no
 * served package can do. It is not a recogniser: it takes the average colour of the uploaded
 * image's main object, ranks the labels of a small reference table (data/recognition.json, per
 * endpoint kind a few labels with a reference RGB colour and that endpoint's fields) by colour
 * distance, scores them from the distance and answers in each endpoint's JSON shape. The main
 * object is the box around the pixels that differ from the image's border colour (the whole image
 * when none do); it is also the logo location, the car location_result and the object_detect
 * result. A kind with "maxDistance" answers its "none" entry (e.g. 非动物), or nothing, when no
 * label is that near.
 */
final class BaiduImage {

    private static final String BASE = "/rest/2.0/image-classify/";

    /**
     * Distance scale of the score: a label's weight is exp(-distance / SCALE).
     */
    private static final double SCALE = 25.0;

    /**
     * Weight kept for "something not in the table", as for a label this far away.
     */
    private static final double UNKNOWN_DISTANCE = 60.0;

    /**
     * A pixel this far from the border colour belongs to the object.
     */
    private static final double OBJECT_DISTANCE = 60.0;

    private BaiduImage() {
    }

    /**
     * One endpoint: its table key, whether its result is a list, the name of its score field and
     * how many results it gives when top_num is not sent.
     */
    private static final class Kind {
        final String key;
        final boolean list;
        final String scoreField;
        final int defaultTop;

        Kind(String key, boolean list, String scoreField, int defaultTop) {
            this.key = key;
            this.list = list;
            this.scoreField = scoreField;
            this.defaultTop = defaultTop;
        }
    }

    static void register(StubServer s, JsonObject table) {
        route(s, table, "v2/advanced_general", new Kind("general", true, "score", 5));
        route(s, table, "v2/logo", new Kind("logo", true, "probability", 1));
        route(s, table, "v1/car", new Kind("car", true, "score", 5));
        route(s, table, "v1/landmark", new Kind("landmark", false, null, 1));
        route(s, table, "v2/dish", new Kind("dish", true, "probability", 5));
        route(s, table, "v1/animal", new Kind("animal", true, "score", 6));
        route(s, table, "v1/currency", new Kind("currency", false, null, 1));
        route(s, table, "v1/redwine", new Kind("redwine", false, null, 1));
        route(s, table, "v1/plant", new Kind("plant", true, "score", 5));
        route(s, table, "v1/flower", new Kind("flower", true, "score", 5));
        route(s, table, "v1/object_detect", null);
    }

    private static void route(StubServer s, JsonObject table, String path, Kind kind) {
        JsonObject spec = kind == null ? null : table.getAsJsonObject(kind.key);
        s.route(BASE + path, req -> recognize(s, req, kind, spec));
    }

    private static Response recognize(StubServer s, Request req, Kind kind, JsonObject spec) {
        Response err = ThirdParty.checkToken(s, req);
        if (err != null) {
            return err;
        }
        BufferedImage img;
        try {
            byte[] bytes = ThirdParty.imageParam(req);
            if (bytes == null) {
                return ThirdParty.baiduError(216101, "not enough param");
            }
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) {
            img = null;
        }
        if (img == null) {
            return ThirdParty.baiduError(216201, "image format error");
        }
        // Baidu's service rejects images outside its size limits with error 216202, but this stub
        // has no size check, so any image ImageIO can decode goes on to the colour ranking.
        JsonObject out = new JsonObject();
        out.addProperty("log_id", ThirdParty.nextLogId());
        int[] box = box(img);
        if (kind == null) {
            // object_detect: the main object's box.
            out.add("result", boxJson(box));
            return Response.json(out);
        }

        double[] avg = average(img, box);
        JsonArray labels = spec.getAsJsonArray("labels");
        int n = labels.size();
        double[] dist = new double[n];
        double total = Math.exp(-UNKNOWN_DISTANCE / SCALE);
        for (int i = 0; i < n; i++) {
            JsonArray rgb = labels.get(i).getAsJsonObject().getAsJsonArray("rgb");
            double dr = avg[0] - rgb.get(0).getAsDouble();
            double dg = avg[1] - rgb.get(1).getAsDouble();
            double db = avg[2] - rgb.get(2).getAsDouble();
            dist[i] = Math.sqrt(dr * dr + dg * dg + db * db);
            total += Math.exp(-dist[i] / SCALE);
        }
        Integer[] order = new Integer[n];
        for (int i = 0; i < n; i++) {
            order[i] = i;
        }
        Arrays.sort(order, Comparator.comparingDouble(i -> dist[i]));
        boolean none = spec.has("maxDistance") && dist[order[0]] > spec.get("maxDistance").getAsDouble();
        JsonObject noneEntry = spec.has("none") ? spec.getAsJsonObject("none").deepCopy() : null;

        if (!kind.list) {
            out.add("result", none ? noneEntry : label(labels.get(order[0])));
            return Response.json(out);
        }

        JsonArray result = new JsonArray();
        if (none) {
            if (noneEntry != null) {
                noneEntry.addProperty(kind.scoreField, 0);
                result.add(noneEntry);
            }
        } else {
            int top = "logo".equals(kind.key) ? 1 : ThirdParty.intParam(req, "top_num", kind.defaultTop);
            int baikeNum = ThirdParty.intParam(req, "baike_num", 0);
            for (int i = 0; i < Math.min(top, n); i++) {
                JsonObject item = label(labels.get(order[i]));
                double score = Math.exp(-dist[order[i]] / SCALE) / total;
                item.addProperty(kind.scoreField, Math.round(score * 1e6) / 1e6);
                if (i >= baikeNum) {
                    item.remove("baike_info");
                }
                if ("logo".equals(kind.key)) {
                    item.add("location", boxJson(box));
                }
                result.add(item);
            }
        }
        out.addProperty("result_num", result.size());
        out.add("result", result);
        if ("car".equals(kind.key)) {
            out.add("location_result", boxJson(box));
        }
        return Response.json(out);
    }

    /**
     * A table entry without its reference colour.
     */
    private static JsonObject label(JsonElement entry) {
        JsonObject o = entry.getAsJsonObject().deepCopy();
        o.remove("rgb");
        return o;
    }

    /**
     * Average RGB inside the box {left, top, width, height}, over a grid of at most about 250,000
     * pixels.
     */
    private static double[] average(BufferedImage img, int[] box) {
        int step = Math.max(1, (int) Math.sqrt((double) box[2] * box[3] / 250000));
        double r = 0;
        double g = 0;
        double b = 0;
        long count = 0;
        for (int y = box[1]; y < box[1] + box[3]; y += step) {
            for (int x = box[0]; x < box[0] + box[2]; x += step) {
                int p = img.getRGB(x, y);
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
                count++;
            }
        }
        return new double[]{r / count, g / count, b / count};
    }

    /**
     * {left, top, width, height} of the pixels farther than OBJECT_DISTANCE from the average border
     * colour; the whole image when there are none.
     */
    private static int[] box(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int step = Math.max(1, (int) Math.sqrt((double) w * h / 250000));
        double[] bg = new double[3];
        long count = 0;
        for (int x = 0; x < w; x += step) {
            count += addPixel(bg, img.getRGB(x, 0)) + addPixel(bg, img.getRGB(x, h - 1));
        }
        for (int y = 0; y < h; y += step) {
            count += addPixel(bg, img.getRGB(0, y)) + addPixel(bg, img.getRGB(w - 1, y));
        }
        for (int i = 0; i < 3; i++) {
            bg[i] /= count;
        }
        int left = w;
        int top = h;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int p = img.getRGB(x, y);
                double dr = ((p >> 16) & 0xff) - bg[0];
                double dg = ((p >> 8) & 0xff) - bg[1];
                double db = (p & 0xff) - bg[2];
                if (Math.sqrt(dr * dr + dg * dg + db * db) > OBJECT_DISTANCE) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return new int[]{0, 0, w, h};
        }
        return new int[]{left, top, Math.min(w, right + step) - left, Math.min(h, bottom + step) - top};
    }

    private static JsonObject boxJson(int[] box) {
        JsonObject o = new JsonObject();
        o.addProperty("left", box[0]);
        o.addProperty("top", box[1]);
        o.addProperty("width", box[2]);
        o.addProperty("height", box[3]);
        return o;
    }

    private static int addPixel(double[] sum, int p) {
        sum[0] += (p >> 16) & 0xff;
        sum[1] += (p >> 8) & 0xff;
        sum[2] += p & 0xff;
        return 1;
    }
}
