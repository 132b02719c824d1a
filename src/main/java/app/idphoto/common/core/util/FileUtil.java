package app.idphoto.common.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

    /** The whole file; a null path or a missing file throws. */
    public static byte[] readBytes(String path) throws IOException {
        if (path == null) throw new IOException("no file");
        return Files.readAllBytes(new File(path).toPath());
    }
}
