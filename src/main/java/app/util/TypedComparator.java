/*
 * Orders objects with one of six static compare helpers, chosen by the kind fixed at construction.
 * Both arguments are cast to the type that helper expects, so a mismatched object throws
 * ClassCastException.
 */
package app.util;

import com.reandroid.arsc.item.IntegerItem;
import com.reandroid.arsc.item.StringItem;
import com.reandroid.arsc.pool.StringPool;
import com.reandroid.dex.common.DexUtils;
import com.reandroid.dex.ins.InsSparseSwitchData;
import com.reandroid.dex.sections.Section;
import com.reandroid.dex.sections.SectionList;
import com.reandroid.utils.io.FileUtil;
import com.reandroid.xml.SpanAttributesEncoder;
import com.reandroid.xml.StyleAttribute;

import java.io.File;
import java.util.Comparator;

public final class TypedComparator implements Comparator {
    public final int kind;
    public TypedComparator(int kind) {
        this.kind = kind;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        // Kinds 0 to 4 pick a helper; any other value falls to the StyleAttribute comparison.
        switch (kind) {
            case 0:
                return FileUtil.a((File) obj1, (File) obj2);
            case 1:
                return StringPool.l((StringItem) obj1, (StringItem) obj2);
            case 2:
                // The objects are passed uncast, so DexUtils receives them as they are.
                return DexUtils.compareDex(obj1, obj2);
            case 3:
                return InsSparseSwitchData.i((IntegerItem) obj1, (IntegerItem) obj2);
            case 4:
                return SectionList.c((Section) obj1, (Section) obj2);
            default:
                return SpanAttributesEncoder.a((StyleAttribute) obj1, (StyleAttribute) obj2);
        }
    }
}
