/*
 * Checks FileHelper's file operations with real files. Data paths are relative to a speed folder
 * under the app's files directory, and results are read back straight from disk. The tests cover
 * copying, moving, renaming and deleting single files and folder trees, and the cases where an
 * operation refuses and returns false. Writing, appending, reading and deleting a file on mounted
 * external storage are checked as well.
 */
package com.belnovel.nut.helper;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    private final FileHelper files = FileHelper.getInstance();
    /**
     * The folder where the data paths resolve. The tests read it directly to verify results.
     */
    private final File speed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "speed");

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private void write(String name, String text) throws IOException {
        // try-with-resources closes the stream, so the bytes are on disk before the next step
        // reads them.
        try (OutputStream out = files.writeDataFile(name)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void dataFolderFilesAreWrittenCopiedMovedRenamedAndDeleted() throws IOException {
        // An empty name creates the speed folder itself. Subfolders are created explicitly before
        // files are written into them.
        files.creatDataDir("");
        files.creatDataDir("src");
        files.creatDataDir("dst");
        write("src/a.txt", "hello");
        assertTrue(files.copyDataFileTo("src/a.txt", "src/b.txt"));
        assertEquals("hello", read(new File(speed, "src/b.txt")));

        // A move must leave no source file behind and the same content at the target.
        assertTrue(files.moveDataFileTo("src/b.txt", "dst/c.txt"));
        assertFalse(new File(speed, "src/b.txt").exists());
        assertEquals("hello", read(new File(speed, "dst/c.txt")));

        assertTrue(files.renameDataFile("src/a.txt", "src/r.txt"));
        assertTrue(files.delDataFile("src/r.txt"));
        // Deleting a file that does not exist returns false.
        assertFalse(files.delDataFile("sp.conf"));
        assertTrue(files.delDataDir("dst"));
        assertFalse(new File(speed, "dst").exists());
    }

    @Test
    public void folderTreesAreCopiedAndMovedIntoAnExistingFolder() throws IOException {
        files.creatDataDir("");
        files.creatDataDir("from");
        files.creatDataDir("copy");
        files.creatDataDir("move");
        write("from/1.txt", "one");
        write("from/2.txt", "two");
        files.creatDataDir("from/sub");
        write("from/sub/3.txt", "three");

        // The source folder's children, nested sub included, end up inside the existing target
        // folder.
        assertTrue(files.copyDataFilesTo("from", "copy"));
        assertArrayEquals(new String[]{"1.txt", "2.txt", "sub"}, sorted(new File(speed, "copy")));
        assertEquals("three", read(new File(speed, "copy/sub/3.txt")));
        assertTrue(files.moveDataFilesTo("from", "move"));
        assertEquals("two", read(new File(speed, "move/2.txt")));
        assertEquals("three", read(new File(speed, "move/sub/3.txt")));
        // A tree move empties the source folder but leaves the folder in place.
        assertEquals(0, new File(speed, "from").list().length);
        // Copying into a folder that does not exist fails.
        assertFalse(files.copyDataFilesTo("from", "missing"));
    }

    private static String[] sorted(File dir) {
        String[] names = dir.list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void refusesFolderDeletesFolderTargetsAndMissingFolders() throws IOException {
        // creatDataDir("") returns the speed folder as a File.
        File dir = files.creatDataDir("");
        write("x.txt", "x");
        File file = new File(speed, "x.txt");
        // A file-delete on a folder, a file copy onto a folder, and a folder-delete on a missing
        // path or on a file all return false. Nothing is removed.
        assertFalse(files.delFile(dir));
        assertFalse(files.copyFileTo(file, dir));
        assertFalse(files.delDir(new File(speed, "missing")));
        assertFalse(files.delDir(file));
        assertTrue(dir.exists() && file.exists());
    }

    @Test
    public void sdCardFileIsWrittenAppendedReadAndDeleted() throws IOException {
        // External storage is reported as mounted first, so the SD-card methods proceed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(files.writeSDFile("log.txt", "abc"));
        try (OutputStream out = files.appendSDFile("log.txt")) {
            out.write("def".getBytes(StandardCharsets.UTF_8));
        }
        try (FileInputStream in = files.readSDFile("log.txt")) {
            byte[] buffer = new byte[16];
            // One read into a 16-byte buffer returns the written text followed by the appended
            // text.
            assertEquals("abcdef", new String(buffer, 0, in.read(buffer), StandardCharsets.UTF_8));
        }
        assertTrue(files.delSDFile("log.txt"));
        // A second delete finds nothing and returns false.
        assertFalse(files.delSDFile("log.txt"));
    }
}
