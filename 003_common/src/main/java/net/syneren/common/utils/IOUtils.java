/*
 * Opens files as UTF-8 readers and writers, so the text does not depend on the platform's default
 * charset. Callers own the returned streams and must close them.
 */
package net.syneren.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Opens files for text in UTF-8.
 */
public final class IOUtils {

    private IOUtils() {
    }

    /**
     * A writer that replaces the file, creating its folders.
     */
    public static OutputStreamWriter createWriter(File file) throws FileNotFoundException {
        // The path must include a parent folder, since getParentFile returns null otherwise. The
        // result of mkdirs is ignored.
        file.getParentFile().mkdirs();
        // FileOutputStream truncates an existing file, so the writer replaces its contents.
        return new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
    }

    public static InputStreamReader createReader(File file) throws FileNotFoundException {
        return new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
    }
}
