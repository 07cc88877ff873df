// Stand-in for FML's FMLPaths: the game folder.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    /**
     * Only GAMEDIR here; FML also has config and mods folders.
     */
    GAMEDIR;

    private Path path;

    public Path get() {
        return path;
    }

    public static void loadAbsolutePaths(Path rootPath) throws IOException {
        GAMEDIR.path = rootPath.toAbsolutePath();
        Files.createDirectories(GAMEDIR.path.resolve("config"));
    }
}
