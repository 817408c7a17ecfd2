// Part of the local replacement of the app's server (stubs/server): the data, kept in memory.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The whole state is one JSON tree loaded from data.json: top-level arrays of records (students,
 * majors, courses, lessons, learnRecords, messages...) and objects (school,
 * appVersion, tokens token→student uuid, smsCodes phone→code). Handlers read and change it in
 * place; callers hold the Store's lock (StubServer does it around every handler).
 */
public class Store {
    static final File UPLOADS = new File("target/stub-uploads");

    public final File dir = new File(System.getProperty("stubs.server", "stubs/server"));
    public final String host;
    public JSONObject root;

    Store(String host) {
        this.host = host;
        reload();
    }

    public synchronized void reload() {
        root = parse(new File(dir, "data.json"));
        // Each area may keep its own top-level keys in data-<area>.json.
        File[] more = dir.listFiles((d, n) -> n.startsWith("data-") && n.endsWith(".json"));
        if (more != null) {
            Arrays.sort(more);
            for (File f : more) root.putAll(parse(f));
        }
    }

    private JSONObject parse(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return JSON.parseObject(text.replace("${host}", host), Feature.OrderedField);
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + file.getAbsolutePath(), e);
        }
    }

    /** A top-level array, created empty if absent. */
    public JSONArray list(String key) {
        JSONArray a = root.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            root.put(key, a);
        }
        return a;
    }

    /** A top-level object, created empty if absent. */
    public JSONObject obj(String key) {
        JSONObject o = root.getJSONObject(key);
        if (o == null) {
            o = new JSONObject(true);
            root.put(key, o);
        }
        return o;
    }

    /** The first record of list key whose field equals value (as text), or null. */
    public JSONObject find(String key, String field, Object value) {
        for (JSONObject o : where(key, field, value)) return o;
        return null;
    }

    public List<JSONObject> where(String key, String field, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list(key).size(); i++) {
            JSONObject o = list(key).getJSONObject(i);
            if (String.valueOf(value).equals(o.getString(field))) out.add(o);
        }
        return out;
    }

    public JSONObject studentByToken(String token) {
        String uuid = token.isEmpty() ? null : obj("tokens").getString(token);
        return uuid == null ? null : find("students", "uuid", uuid);
    }

    public String newToken(JSONObject student) {
        String token = UUID.randomUUID().toString().replace("-", "");
        obj("tokens").put(token, student.getString("uuid"));
        return token;
    }

    /** A new id for records made at run time. */
    public String newId(String prefix) {
        int n = root.getIntValue("nextId") + 1;
        root.put("nextId", n);
        return prefix + n;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Stores an uploaded file and returns the URL it is served at. */
    public String saveUpload(StubServer.Upload u) throws IOException {
        String name = u.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
        String stored = UUID.randomUUID().toString().replace("-", "") + ext;
        UPLOADS.mkdirs();
        Files.write(new File(UPLOADS, stored).toPath(), u.bytes);
        return host + "/files/" + stored;
    }
}
