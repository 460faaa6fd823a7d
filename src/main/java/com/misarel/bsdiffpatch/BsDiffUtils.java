/*
 * Applies a binary patch with jbsdiff. The old file and the patch are both read fully into memory,
 * and the rebuilt file is streamed into newPath. Every failure is printed and reported as -1
 * instead of being thrown.
 */
package com.misarel.bsdiffpatch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.sigpipe.jbsdiff.Patch;

/**
 * bspatch: builds the new file from the old one and a BSDIFF40 patch.
 */
public class BsDiffUtils {

    /** Returns 0 when newPath was written, -1 when the patch could not be applied. */
    public static int bspatch(String oldPath, String newPath, String patchPath) {
        try (OutputStream out = new FileOutputStream(newPath)) {
            Patch.patch(Files.readAllBytes(Paths.get(oldPath)), Files.readAllBytes(Paths.get(patchPath)), out);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
