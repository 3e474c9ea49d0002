/*
 * Builds a KeysetProto that lists the keys of a KeysetInfo without their key data: the primary key
 * id is copied, then one entry per info entry with its type URL, status, output prefix and key id.
 */
package keyset;

import proto.KeyStatus;
import proto.KeysetInfo;
import proto.KeysetProto;
import proto.OutputPrefix;

import com.google.crypto.tink.shaded.protobuf.w_2;

import java.nio.charset.Charset;

/** Helper functions for building a {@link KeysetProto} from a {@link KeysetInfo}. */
public final class ProtoConverter {
  public static final int DEFAULT_VERSION;

  static {
    DEFAULT_VERSION = 0;
    Charset.forName("UTF-8");
  }

  public static KeysetProto toProto(KeysetInfo keysetInfo) {
    w_2.a_2 builder = KeysetProto.newBuilder();
    int primaryKeyId = keysetInfo.getPrimaryKeyId();
    // Each write below is preceded by k() on the same builder, and new writes should follow the
    // same order.
    builder.k();
    KeysetProto.setPrimaryKeyId((KeysetProto) builder.f, primaryKeyId);
    // Entries keep the order of getEntries; an empty list gives a proto with only the primary key
    // id.
    for (KeysetInfo.KeysetEntry entry : keysetInfo.getEntries()) {
      w_2.a_2 entryBuilder =
          KeysetProto.KeysetProtoEntry.newBuilder();
      // Only the type URL is read from the key data.
      String typeUrl = entry.getKeyData().getTypeUrl();
      entryBuilder.k();
      KeysetProto.KeysetProtoEntry.setTypeUrl((KeysetProto.KeysetProtoEntry) entryBuilder.f, typeUrl);
      KeyStatus status = entry.getStatus();
      entryBuilder.k();
      KeysetProto.KeysetProtoEntry.setStatus((KeysetProto.KeysetProtoEntry) entryBuilder.f, status);
      OutputPrefix outputPrefix = entry.getOutputPrefix();
      entryBuilder.k();
      KeysetProto.KeysetProtoEntry.setOutputPrefix((KeysetProto.KeysetProtoEntry) entryBuilder.f, outputPrefix);
      int keyId = entry.getKeyId();
      entryBuilder.k();
      KeysetProto.KeysetProtoEntry.setKeyId((KeysetProto.KeysetProtoEntry) entryBuilder.f, keyId);
      KeysetProto.KeysetProtoEntry builtEntry = (KeysetProto.KeysetProtoEntry) entryBuilder.h();
      builder.k();
      KeysetProto.addEntry((KeysetProto) builder.f, builtEntry);
    }
    return (KeysetProto) builder.h();
  }
}
