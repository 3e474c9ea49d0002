/*
 * Bundles several unrelated factories into one class whose final type code, fixed at construction,
 * picks the behaviour of each interface method. b parses a serialized key into a key object for
 * ChaCha20-Poly1305 (type 3), AES-EAX (type 2) or HMAC (any other type). createDataDescriptor and
 * both newInstance methods branch on their own type codes, and any unmatched code falls into a
 * default branch instead of failing. The static helpers share no state with instances or with each
 * other.
 */
package app.crypto;

import F2.g_2;

import N2.A_2;
import N2.l_2;
import N2.x_2;

import Q3.k_2;

import T2.s_2;
import T2.u_2;

import U2.h_2;
import U2.j_2;

import Y2.I_2;
import Y2.i_2;
import Y2.r_2;
import Y2.v_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.reandroid.archive.block.LocalFileHeader;
import com.reandroid.archive.writer.DataDescriptorFactory;
import com.reandroid.arsc.base.Block;
import com.reandroid.arsc.base.BlockCreator;
import com.reandroid.arsc.base.Creator;
import com.reandroid.arsc.item.SpecString;
import com.reandroid.arsc.item.StringCreator;
import com.reandroid.arsc.item.StringItem;
import com.reandroid.arsc.item.TableString;
import com.reandroid.arsc.value.Entry;
import com.reandroid.dex.debug.DebugAdvancePc;
import com.reandroid.dex.debug.DebugElementType;
import com.reandroid.dex.debug.DebugPrologue;
import com.reandroid.dex.debug.DebugStartLocalExtended;
import com.reandroid.dex.dexopt.BooleanBit;
import com.reandroid.dex.dexopt.InlineCache;
import com.reandroid.dex.dexopt.ProfileDataHeader;
import com.reandroid.dex.ins.PackedSwitchEntry;
import com.reandroid.dex.value.ByteValue;
import com.reandroid.dex.value.EnumValue;
import com.reandroid.dex.value.LongValue;
import com.reandroid.dex.value.ProtoValue;
import com.reandroid.dex.value.TypeValue;

import java.io.File;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.List;

public final class MultiTypeFactory implements T2.b_2.a_2, DataDescriptorFactory, StringCreator, Creator, BlockCreator {
    /**
     * Type code read by every instance method; it is final, so one instance keeps one behaviour
     * for its whole life.
     */
    public final int type;

    /**
     * Passes both arguments to k_2.f, then creates the model only from modelClass through the
     * factory's one-argument create.
     */
    public static ViewModel createViewModel(ViewModelProvider.Factory factory, Class modelClass, q0.a_2 extras) {
        k_2.f(modelClass, "modelClass");
        k_2.f(extras, "extras");
        return factory.create(modelClass);
    }

    // Maps the level's numeric value to the matching enabled check of the logger.
    public static boolean isEnabledForLevel(Logger2 logger, int level) {
        // The level goes through F4.b_2.a first and the switch tests that result, so a level that
        // yields 20 returns isInfoEnabled(); any result outside 0, 10, 20, 30 and 40 throws
        // IllegalArgumentException carrying the text from F4.b_2.k.
        int levelInt = F4.b_2.a(level);
        switch (levelInt) {
            case 0:
                return logger.isTraceEnabled();
            case 10:
                return logger.isDebugEnabled();
            case 20:
                return logger.isInfoEnabled();
            case 30:
                return logger.isWarnEnabled();
            case 40:
                return logger.isErrorEnabled();
            default:
                throw new IllegalArgumentException("Level [" + F4.b_2.k(level) + "] not recognized.");
        }
    }

    /**
     * Multiplies before dividing, in int arithmetic: value 7, multiplier 3, divisor 2, offset 1
     * gives 21 / 2 = 10, plus 1 = 11. The product wraps on int overflow, the division truncates
     * toward zero, and a zero divisor throws ArithmeticException.
     */
    public static int mulDivAdd(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    /**
     * Counts back from the end, so offset 1 is the last element; with size 5 and offset 2 the
     * index is 3. Offset 0 or an offset above the size gives an out-of-range index and the list
     * throws.
     */
    public static Object getFromEnd(int offset, List list) {
        return list.get(list.size() - offset);
    }

    /**
     * The prefix comes first, then the file's toString(); a null file is appended as the text
     * null, while a null prefix throws NullPointerException.
     */
    public static String prefixFile(File file, String prefix) {
        return new StringBuilder(prefix).append(file).toString();
    }

    /**
     * Arguments are appended in order; a null in second to fourth becomes the text null, while a
     * null first throws NullPointerException from the StringBuilder constructor.
     */
    public static String concat(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * Appends to the caller's builder in place, so the builder keeps both strings after the call
     * and the returned text includes whatever it held before.
     */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a string, so the caller can keep appending before calling
     * toString().
     */
    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    // Always throws a NullPointerException.
    public static void throwNull(Object target, int first, int second, int third) {
        throw null;
    }

    @Override
    public final H0.e_2 b(u_2 serializedKey) throws GeneralSecurityException {
        // Dispatches on type: 3 parses a ChaCha20Poly1305 key, 2 an AES-EAX key, and every other
        // value an HMAC key. Each branch compares field a of the serialized key with the expected
        // type URL and throws IllegalArgumentException on a mismatch outside any try, so that
        // error is never turned into GeneralSecurityException.
        final int i = this.type;
        switch (i) {
            case 3:
                // The cast assumes an s_2; any other u_2 throws ClassCastException.
                s_2 keyTypeUrl = (s_2) serializedKey;
                if (keyTypeUrl.a.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    try {
                        r_2 chaChaKeyProto = r_2.I(keyTypeUrl.c, ExtensionRegistryLite.a());
                        // Only proto version 0 is accepted; this GeneralSecurityException is not
                        // an InvalidProtocolBufferException, so it passes the catch below
                        // unchanged.
                        if (chaChaKeyProto.G() == 0) {
                            I_2 outputPrefix = keyTypeUrl.e;
                            A_2.a_2 variant;
                            // The output prefix ordinal picks the variant: 1 gives b, 2 and 4 both
                            // give c, 3 gives d, and any other ordinal throws
                            // GeneralSecurityException.
                            int ordinal = outputPrefix.ordinal();
                            if (ordinal != 1) {
                                if (ordinal == 2) {
                                    variant = A_2.a_2.c;
                                } else if (ordinal == 3) {
                                    variant = A_2.a_2.d;
                                } else {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix.a());
                                    }
                                    variant = A_2.a_2.c;
                                }
                            } else {
                                variant = A_2.a_2.b;
                            }
                            // The raw key bytes from F().p() are wrapped with g_2 and handed to
                            // x_2.E together with the variant and the serialized key's field f.
                            a3.a_2 keyBytes = a3.a_2.a(chaChaKeyProto.F().p());
                            return x_2.E(variant, new g_2(keyBytes, 4), keyTypeUrl.f);
                        }
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    } catch (InvalidProtocolBufferException e) {
                        // Only a proto parse failure gets this message, and the original exception
                        // is not attached as a cause.
                        throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
                    }
                }
                throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
            case 2:
                s_2 keyTypeUrl2 = (s_2) serializedKey;
                if (!keyTypeUrl2.a.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                try {
                    // Parsed from the same serialized field c as the other branches; version must
                    // be 0 before any size is examined.
                    i_2 aesEaxKeyProtoParseFrom = i_2.K(keyTypeUrl2.c, ExtensionRegistryLite.a());
                    if (aesEaxKeyProtoParseFrom.I() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // This starting value is always replaced below or the method throws, since
                    // every ordinal branch assigns or throws.
                    l_2.a_2 variant2 = l_2.a_2.d;
                    int size = aesEaxKeyProtoParseFrom.G().size();
                    // Key length must be 16, 24 or 32 bytes, so a 20-byte key fails here;
                    // InvalidAlgorithmParameterException is a GeneralSecurityException, so callers
                    // catching that type also see this case.
                    if (size != 16 && size != 24 && size != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(size)));
                    }
                    int ivSize = aesEaxKeyProtoParseFrom.H().F();
                    // The IV size comes from H().F(); 12 or 16 passes, so a 24-byte key with a
                    // 12-byte IV continues, while an 8-byte IV throws.
                    if (ivSize != 12 && ivSize != 16) {
                        throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                    }
                    I_2 outputPrefix2 = keyTypeUrl2.e;
                    // Same ordinal mapping as the ChaCha20Poly1305 branch: 1 gives b, 2 and 4 give
                    // c, 3 gives d, anything else throws.
                    int ordinal2 = outputPrefix2.ordinal();
                    if (ordinal2 == 1) {
                        variant2 = l_2.a_2.b;
                    } else if (ordinal2 != 2) {
                        if (ordinal2 == 3) {
                            variant2 = l_2.a_2.d;
                        } else {
                            if (ordinal2 != 4) {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefix2.a());
                            }
                            variant2 = l_2.a_2.c;
                        }
                    } else {
                        variant2 = l_2.a_2.c;
                    }
                    // The parameters take the checked key size and IV size, the fixed 16 and the
                    // variant, and are set on the builder before the key bytes and field f.
                    l_2 parameters = new l_2(size, ivSize, 16, variant2);
                    N2.i_2.a_2 keyBuilder = new N2.i_2.a_2();
                    keyBuilder.b = null;
                    keyBuilder.c = null;
                    keyBuilder.a = parameters;
                    a3.a_2 keyBytes = a3.a_2.a(aesEaxKeyProtoParseFrom.G().p());
                    keyBuilder.b = new g_2(keyBytes, 4);
                    keyBuilder.c = keyTypeUrl2.f;
                    return keyBuilder.a();
                } catch (InvalidProtocolBufferException e) {
                    throw new GeneralSecurityException("Parsing AesEaxcKey failed");
                }
            default:
                s_2 keyTypeUrl3 = (s_2) serializedKey;
                if (!keyTypeUrl3.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                try {
                    // Version 0 is required, as in the other branches.
                    v_2 hmacKeyProto = v_2.L(keyTypeUrl3.c, ExtensionRegistryLite.a());
                    if (hmacKeyProto.J() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // The builder fields start null with d at j_2.c_2.e and are then filled from
                    // the proto: a from the key byte count, b from I().H(), c from I().G() through
                    // U2.k_2.a, and d from the output prefix through U2.k_2.b.
                    j_2.a_2 parametersBuilder = new j_2.a_2();
                    parametersBuilder.a = null;
                    parametersBuilder.b = null;
                    parametersBuilder.c = null;
                    parametersBuilder.d = j_2.c_2.e;
                    parametersBuilder.a = hmacKeyProto.H().size();
                    parametersBuilder.b = hmacKeyProto.I().H();
                    parametersBuilder.c = U2.k_2.a(hmacKeyProto.I().G());
                    parametersBuilder.d = U2.k_2.b(keyTypeUrl3.e);
                    // Building runs inside the try, so an IllegalArgumentException from here or
                    // from the conversions above becomes GeneralSecurityException.
                    j_2 parameters = parametersBuilder.a();
                    h_2.a_2 keyBuilder = new h_2.a_2();
                    keyBuilder.b = null;
                    keyBuilder.c = null;
                    keyBuilder.a = parameters;
                    a3.a_2 keyBytes = a3.a_2.a(hmacKeyProto.H().p());
                    keyBuilder.b = new g_2(keyBytes, 4);
                    keyBuilder.c = keyTypeUrl3.f;
                    return keyBuilder.a();
                } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                    throw new GeneralSecurityException("Parsing HmacKey failed");
                }
        }
    }

    @Override
    public final void createDataDescriptor(LocalFileHeader localFileHeader) {
        // Type 12 uses a_2.b on the header; every other type, including codes used by other
        // methods, uses a_2.e.
        if (this.type != 12) {
            com.reandroid.archive.writer.a_2.e(localFileHeader);
        } else {
            com.reandroid.archive.writer.a_2.b(localFileHeader);
        }
    }

    @Override
    public final Block newInstance() {
        // Codes 16 to 28 each map to one block class; any other code, such as 3 or 14, returns a
        // new EnumValue. Code 17 is the only case built through a static method,
        // DebugElementType.a(), instead of a constructor.
        switch (this.type) {
            case 16:
                return new Entry();
            case 17:
                return DebugElementType.a();
            case 18:
                return new DebugAdvancePc();
            case 19:
                return new DebugStartLocalExtended();
            case 20:
                return new DebugPrologue();
            case 21:
                return new BooleanBit();
            case 22:
                return new InlineCache();
            case 23:
                return new ProfileDataHeader();
            case 24:
                return new PackedSwitchEntry();
            case 25:
                return new ByteValue();
            case 26:
                return new LongValue();
            case 27:
                return new ProtoValue();
            case 28:
                return new TypeValue();
            default:
                return new EnumValue();
        }
    }

    @Override
    public final Block newInstanceAt(int i) {
        // Passes this factory and the index to p3.c_2.a and returns the block it produces.
        return p3.c_2.a(this, i);
    }

    @Override
    public final StringItem newInstance(boolean z4) {
        // Type 14 yields a SpecString and every other type a TableString, both built with the same
        // flag.
        return this.type != 14 ? new TableString(z4) : new SpecString(z4);
    }

    /**
     * Any int is accepted; it only takes effect when a method branches on it.
     */
    public MultiTypeFactory(int i) {
        this.type = i;
    }
}
