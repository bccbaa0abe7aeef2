package com.gallevo.sdk.utilities;

import android.content.Context;

import com.amazonaws.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Various utility functions for dealing with input and output streams.
 */
public final class IoUtils {

  /**
   * Callback that writes content to a buffered writer managed by writeWith.
   */
  public interface WriterAction {
    void writeTo(Writer writer) throws IOException;
  }

  /**
   * Read and returns the content of {@code inputStream} as a {@link String}
   */
  public static String readString(InputStream inputStream) throws IOException {
    // Always decodes as UTF-8, whatever the platform default charset is.
    return new String(readAllBytes(inputStream), Charset.forName("UTF-8"));
  }

  /**
   * Returns the bytes read from an {@link InputStream} and closes it, ignoring any {@link
   * IOException} on close.
   */
  public static byte[] readAllBytes(InputStream inputStream) throws IOException {
    // The caller's stream is always closed, even when reading fails; a close failure does not hide
    // the read result or read error.
    try {
      return IOUtils.toByteArray(new BufferedInputStream(inputStream));
    } finally {
      try {
        inputStream.close();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  /**
   * Writes {@code bytes} to a file with name {@code filename}.
   */
  public static void writeFile(
    Context context, String filename, byte[] bytes) throws IOException {
    // MODE_PRIVATE replaces any existing file of that name in the app's private files directory.
    FileOutputStream fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
    try {
      fileOutputStream.write(bytes);
      fileOutputStream.flush();
    } finally {
      try {
        fileOutputStream.close();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  /**
   * Applies a {@link WriterAction} to a {@link BufferedWriter} opened on the arg writer, then
   * flushes and closes it.
   */
  public static void writeWith(Writer writer, WriterAction writerAction) throws IOException {
    // Closing the buffered writer also closes the writer passed in, so callers must not reuse it.
    BufferedWriter bufferedWriter = new BufferedWriter(writer);
    try {
      writerAction.writeTo(bufferedWriter);
      bufferedWriter.flush();
    } finally {
      try {
        bufferedWriter.close();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  /**
   * Returns the size (in bytes) of {@code file}. If the file is a directory, returns the sum of the
   * sizes of all the files in that directory and all of its subdirectories.
   */
  public static long getFileSize(File file) {
    // A missing file is rejected here, but a child removed during a directory walk also throws
    // from the recursive call.
    if (!file.exists()) {
      throw new IllegalArgumentException(file + " does not exist");
    }
    if (file.isDirectory()) {
      return getDirectorySize(file);
    } else {
      return file.length();
    }
  }

  private static long getDirectorySize(File dir) {
    long size = 0;
    // listFiles returns null on an I/O error or if access is denied; such a directory counts as
    // zero bytes.
    File[] files = dir.listFiles();
    if (files == null) {
      return 0;
    }

    for (File file : files) {
      long result = size + getFileSize(file);
      // A negative sum means long overflow; the walk stops and returns the last valid total
      // instead of a wrapped value.
      if (result < 0) {
        break;
      }
      size = result;
    }
    return size;
  }
}
