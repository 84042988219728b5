/*
 * Test-side helpers around ShopServer: start copies the bundled data file to a temporary file and
 * serves it, and edit reads, changes and rewrites that copy, with addMember and activate as edits
 * of the members array. The server rereads the file on each request, so the app's next request
 * sees an edit without a restart. idleUntil and nextActivity pump the main looper between short
 * sleeps so that the app's threads and requests can finish.
 */
package com.dranotra.hkmoto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dranotra.hkmoto.stub.ShopServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Test side of the web API stand-in: the server on a copy of its data file, edits of that file as
 * the dealer would make them, and waiting while the app's requests and threads run.
 */
public class Shop {
    public final Path data;
    private final ShopServer server;

    private Shop(Path data) throws IOException {
        this.data = data;
        server = ShopServer.start(data);
    }

    public static Shop start() throws IOException {
        // REPLACE_EXISTING is needed because createTempFile has already created the empty file,
        // and without it Files.copy throws FileAlreadyExistsException. The source path is relative
        // to the working directory.
        Path copy = Files.createTempFile("shop-data", ".json");
        Files.copy(Paths.get("stubs/server/shop-data.json"), copy, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return new Shop(copy);
    }

    public void stop() {
        server.stop();
    }

    public JsonObject read() throws IOException {
        return JsonParser.parseString(Files.readString(data)).getAsJsonObject();
    }

    public void edit(Consumer<JsonObject> change) throws IOException {
        JsonObject json = read();
        change.accept(json);
        Files.writeString(data, json.toString());
    }

    /** Adds a member as the dealer's own records would hold it; returns its key. */
    public String addMember(String ukey, boolean activated) throws IOException {
        edit(json -> {
            JsonObject member = new JsonObject();
            member.addProperty("ukey", ukey);
            // The remainder lies between -999999 and 999999, so abs leaves at most six digits,
            // with no leading zeros. For a hash of -1234567 the phone is "0912234567". Keys with
            // equal remainders share a phone, and register matches members by phone.
            member.addProperty("phone", "0912" + Math.abs(ukey.hashCode() % 1000000));
            member.addProperty("activated", activated);
            member.addProperty("type", "1");
            json.getAsJsonArray("members").add(member);
        });
        return ukey;
    }

    public void activate(String ukey) throws IOException {
        edit(json -> {
            for (JsonElement member : json.getAsJsonArray("members")) {
                if (member.getAsJsonObject().get("ukey").getAsString().equals(ukey)) {
                    member.getAsJsonObject().addProperty("activated", true);
                }
            }
        });
    }

    /**
     * Returns the first item whose field matches as a string, or null. Callers chain calls on the
     * result, so an unknown id ends in a NullPointerException inside edit.
     */
    public static JsonObject find(JsonObject json, String array, String idField, String id) {
        for (JsonElement item : json.getAsJsonArray(array)) {
            if (item.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Local time in the fixed-width format that the server's changedAfter compares as plain text.
     */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper is idled before the first check, so even a zero wait runs posted work
            // once. The deadline is tested only after the condition, so the last idle still
            // counts.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next activity the app starts within the time, or null. */
    public static Intent nextActivity(long millis) {
        // A lambda cannot assign a local variable, so a one-element array carries the intent out
        // of it.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    public static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
