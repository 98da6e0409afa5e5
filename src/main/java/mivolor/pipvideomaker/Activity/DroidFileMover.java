/*
 * Copies every byte of a given stream into a file at a given path, in 8 KB chunks, when moveIt is
 * called.
 */
package mivolor.pipvideomaker.Activity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// copies a stream, such as a bundled asset, to a file
public class DroidFileMover {

    private final InputStream inputStream;
    private final String destination;

    public DroidFileMover(InputStream inputStream, String destination) {
        this.inputStream = inputStream;
        this.destination = destination;
    }

    public void moveIt() throws IOException {
        // Try-with-resources closes both the stream passed in and the file, even when a read or
        // write throws; an existing file at destination is overwritten.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
    }
}
