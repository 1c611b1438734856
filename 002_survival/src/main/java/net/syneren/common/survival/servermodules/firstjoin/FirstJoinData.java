/*
 * Keeps a single spawn point and persists it as a JSON object under the key "spawnPoint" in a file
 * named "firstjoin" inside the shared data folder. save() writes the current point and load()
 * reads it back. Both build the same path and catch every exception by printing its stack trace,
 * so callers never see a failure.
 */
package net.syneren.common.survival.servermodules.firstjoin;

import com.google.common.base.Preconditions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import net.syneren.common.utils.IOUtils;
import net.syneren.common.utils.config.DataFolder;
import net.syneren.common.utils.gson.GsonProvider;
import net.syneren.common.utils.gson.JsonBuilder;
import net.syneren.common.utils.helper.serialize.Point;

/**
 * For Setting up the Data File and read it.
 */
public class FirstJoinData {


    private Point spawnPoint;

    /**
     * Save the Data into the file
     */
    public void save() {
        File dataFile = DataFolder.get().toPath().resolve("firstjoin").toFile();
        try(OutputStreamWriter writer = IOUtils.createWriter(dataFile)) {
            JsonObject object = JsonBuilder.object()
                    .add("spawnPoint", this.spawnPoint.serialize())
                    .build();
            GsonProvider.writeElement(writer, object);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load the Data from the File
     */
    public void load() {
        File dataFile = DataFolder.get().toPath().resolve("firstjoin").toFile();
        try(InputStreamReader reader =  IOUtils.createReader(dataFile)) {
            JsonElement element = GsonProvider.readElement(reader);
            // A root that is not a JSON object fails this check with IllegalStateException, which
            // the catch below prints; the spawn point then keeps whatever value it had before.
            Preconditions.checkState(element.isJsonObject());
            JsonObject object = element.getAsJsonObject();
            // A file without the key leaves the current spawn point untouched instead of clearing
            // it.
            if(object.has("spawnPoint")) {
                 this.setSpawnPoint(Point.deserialize(object.get("spawnPoint")));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Point getSpawnPoint() {
        return spawnPoint;
    }

    public void setSpawnPoint(Point spawnPoint) {
        this.spawnPoint = spawnPoint;
    }
}
