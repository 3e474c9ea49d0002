/*
 * Orders objects with one of six comparisons, chosen by the kind fixed at construction. Four kinds
 * delegate to static helpers after casting both arguments. Kind 3 delegates to CompareUtil on
 * strings. Kind 1 compares byte arrays inline.
 */
package app.util;

import com.android.apksig.internal.apk.ApkSigningBlockUtilsLite;
import com.android.apksig.internal.apk.ApkSupportedSignature;
import com.reandroid.apk.xmlencoder.EncodeUtil;
import com.reandroid.dex.smali.formatters.SequentialLabelFactory;
import com.reandroid.utils.CompareUtil;
import com.reandroid.utils.io.FileIterator;

import java.io.File;
import java.util.Comparator;

public final class MultiComparator implements Comparator {
    public final int kind;
    public MultiComparator(int kind) {
        this.kind = kind;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        switch (kind) {
            case 0:
                return FileIterator.a((File) obj1, (File) obj2);
            case 1:
                byte[] bArr = (byte[]) obj1;
                byte[] bArr2 = (byte[]) obj2;
                // Length decides first; bytes are compared only when the lengths are equal.
                if (bArr.length == bArr2.length) {
                    for (int i = 0; i < bArr.length; i++) {
                        byte b = bArr[i];
                        byte b2 = bArr2[i];
                        if (b != b2) {
                            // Signed difference of the first unequal byte, e.g. {1,5} vs {1,3}
                            // gives 2 and {-1} vs {1} gives -2.
                            return b - b2;
                        }
                    }
                    return 0;
                }
                // A shorter array sorts first whatever its contents, e.g. {9} vs {0,0,0} gives 1 -
                // 3 = -2.
                return bArr.length - bArr2.length;
            case 2:
                return ApkSigningBlockUtilsLite.a((ApkSupportedSignature) obj1, (ApkSupportedSignature) obj2);
            case 3:
                return CompareUtil.compare((String) obj1, (String) obj2);
            case 4:
                return EncodeUtil.a((File) obj1, (File) obj2);
            default:
                return SequentialLabelFactory.a((String) obj1, (String) obj2);
        }
    }
}
