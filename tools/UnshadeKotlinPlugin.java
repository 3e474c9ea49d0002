// Build tool: copies a Kotlin compiler plugin jar built for kotlin-compiler-embeddable so that the plain kotlin-compiler
// (which kotlin-maven-plugin runs) can load it, by rewriting org/jetbrains/kotlin/com/intellij/ to com/intellij/ in class files.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.zip.*;

public class UnshadeKotlinPlugin {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/", TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        // The first argument is the input jar and the second the output jar, whose parent
        // directory is created if needed.
        Path out = Paths.get(args[1]).toAbsolutePath();
        Files.createDirectories(out.getParent());
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                // Class files get their constant pool rewritten, service files get the dotted
                // package replaced, and every other entry is copied byte for byte.
                if (e.getName().endsWith(".class")) data = rewrite(data);
                else if (e.getName().startsWith("META-INF/services/"))
                    data = new String(data, StandardCharsets.UTF_8).replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.").getBytes(StandardCharsets.UTF_8);
                // A fresh entry with only the name is used so that size and checksum are
                // recomputed, since the rewritten data can be shorter.
                zip.putNextEntry(new ZipEntry(e.getName()));
                zip.write(data);
                zip.closeEntry();
            }
        }
    }

    /** Rewrites the CONSTANT_Utf8 entries of one class file's constant pool. */
    static byte[] rewrite(byte[] c) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // The magic number and then the minor and major versions are copied unchanged.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The stored count is one more than the number of entries, since pool indices start at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the same length-prefixed modified UTF-8 as class files,
                // so a shortened string gets its new length written.
                case 1: out.writeUTF(in.readUTF().replace(FROM, TO)); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // Long and double constants take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool refers to it only by index, and indices do not change, so the
        // remainder is copied as is.
        in.transferTo(out);
        return buf.toByteArray();
    }
}
