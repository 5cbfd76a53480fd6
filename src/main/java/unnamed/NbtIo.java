/*
 * Reads and writes a root compound tag in binary form, either raw to files or gzip-compressed to
 * streams and byte arrays. Every read path ends in readTag, which rejects any root that is not a
 * compound. Every write path goes through writeAnyTag, which writes a type byte, an empty name and
 * then the payload. Each method closes its stream in a finally block; closing a wrapper also
 * closes the stream it wraps, including one the caller passed in. writeFileSafely writes to a
 * temporary file first and only then swaps it into place.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
  private static final String ERROR_KEY = "".intern();
  private static final String[] MESSAGES = {"".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern()};

  public static NBTTagCompound readCompressed(final InputStream inputStream) throws IOException {
    // The gzip stream decompresses and the buffer batches the small reads made while parsing;
    // closing data also closes inputStream.
    final DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(inputStream)));

    NBTTagCompound tag;
    try {
      tag = readTag((DataInput) data);
    } finally {
      data.close();
    }

    return tag;
  }

  public static void writeCompressed(final NBTTagCompound singleTag, final OutputStream outputStream) throws IOException {
    final DataOutputStream out = new DataOutputStream(new GZIPOutputStream(outputStream));

    try {
      writeTag(singleTag, (DataOutput) out);
    } finally {
      // Closing writes the gzip trailer, so the output is complete only after this line.
      out.close();
    }
  }

  public static NBTTagCompound fromBytes(final byte[] array) throws IOException {
    final DataInputStream stream = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new ByteArrayInputStream(array))));

    NBTTagCompound result;
    try {
      result = readTag((DataInput) stream);
    } finally {
      stream.close();
    }

    return result;
  }

  public static byte[] toBytes(final NBTTagCompound tag) throws IOException {
    final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    final DataOutputStream data = new DataOutputStream(new GZIPOutputStream(byteStream));

    try {
      writeTag(tag, (DataOutput) data);
    } finally {
      data.close();
    }

    // The bytes are copied only after close, so the gzip trailer is included.
    return byteStream.toByteArray();
  }

  public static void writeFileSafely(final NBTTagCompound tag, final File file) throws IOException {
    // The temporary file is the target's absolute path with MESSAGES[6] appended.
    final File tmp = new File(file.getAbsolutePath() + MESSAGES[6]);

    if (tmp.exists()) {
      tmp.delete();
    }

    // Writing the temporary file before deleting the target means a failed write leaves the old
    // file in place.
    writeFile(tag, tmp);

    if (file.exists()) {
      file.delete();
    }

    // If the target could not be deleted, this throws instead of renaming.
    if (file.exists()) {
      throw new IOException(MESSAGES[7] + file);
    } else {
      tmp.renameTo(file);
    }
  }

  public static void writeFile(final NBTTagCompound tag, final File file) throws IOException {
    final DataOutputStream data = new DataOutputStream(new FileOutputStream(file));

    try {
      writeTag(tag, (DataOutput) data);
    } finally {
      data.close();
    }
  }

  public static NBTTagCompound readFile(final File file) throws IOException {
    // A missing file gives null rather than an exception, so callers must check for it.
    if (!file.exists()) {
      return null;
    } else {
      final DataInputStream in = new DataInputStream(new FileInputStream(file));

      NBTTagCompound result;
      try {
        result = readTag((DataInput) in);
      } finally {
        in.close();
      }

      return result;
    }
  }

  public static NBTTagCompound readTag(final DataInput input) throws IOException {
    final NbtBase tag = readAnyTag(input, 0);

    // An end tag (type 0) as the root fails this check as well.
    if (tag instanceof NBTTagCompound) {
      return (NBTTagCompound) tag;
    } else {
      throw new IOException(MESSAGES[0]);
    }
  }

  public static void writeTag(final NBTTagCompound compound, final DataOutput output) throws IOException {
    writeAnyTag(compound, output);
  }

  private static void writeAnyTag(final NbtBase base, final DataOutput output) throws IOException {
    output.writeByte(base.getTypeId());

    // Type 0 writes only its type byte, with no name or payload, which matches readAnyTag.
    if (base.getTypeId() != 0) {
      // The root name is always written empty, as two zero length bytes. readAnyTag reads it and
      // throws it away, so names never survive a round trip.
      output.writeUTF("");
      base.write(output);
    }
  }

  /**
   * offset is passed on as the nesting depth, which is 0 for the root.
   */
  private static NbtBase readAnyTag(final DataInput input, final int offset) throws IOException {
    final byte typeId = input.readByte();

    if (typeId == 0) {
      return new EndTag();
    } else {
      input.readUTF();
      final NbtBase tag = NbtBase.createTag(typeId);

      try {
        tag.read(input, offset);
        return tag;
      } catch (IOException exception) {
        // Read failures become a ReportedException carrying a crash report with the type id, so
        // callers catching only IOException will not catch them.
        final CrashReport report = CrashReport.makeCrashReport(exception, MESSAGES[5]);
        final CrashCategory category = report.makeCategory(MESSAGES[2]);
        category.addDetail(MESSAGES[3], MESSAGES[1]);
        category.addDetail(MESSAGES[4], Byte.valueOf(typeId));
        throw new ReportedException(report);
      }
    }
  }
}
