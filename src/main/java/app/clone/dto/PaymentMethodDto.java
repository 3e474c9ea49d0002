/*
 * A payment option read from JSON with snake_case keys, holding a code, names, chain name, icon
 * and recommended/enabled flags. Fields are exposed only through getters, and equals, hashCode and
 * toString cover all seven fields in declaration order.
 */
package app.clone.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodDto {
    private java.lang.String code;
    private java.lang.String name;
    /**
     * Gson maps the JSON key display_name onto this field; for the four annotated fields the Java
     * names are not the wire names.
     */
    @SerializedName(value = "display_name")
    private java.lang.String displayName;
    @SerializedName(value = "chain_name")
    private java.lang.String chainName;
    @SerializedName(value = "is_recommended")
    private boolean isRecommended = false;
    @SerializedName(value = "is_enabled")
    private boolean isEnabled = false;
    private java.lang.String icon;
    
    public final java.lang.String getCode() {
        return code;
    }
    
    public final java.lang.String getName() {
        return name;
    }
    
    public final java.lang.String getDisplayName() {
        return displayName;
    }
    
    public final java.lang.String getChainName() {
        return chainName;
    }
    
    public final boolean isRecommended() {
        return isRecommended;
    }
    
    public final boolean isEnabled() {
        return isEnabled;
    }
    
    public final java.lang.String getIcon() {
        return icon;
    }
    
    @Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaymentMethodDto)) {
            return false;
        }
        PaymentMethodDto method = (PaymentMethodDto) other;
        if (!Intrinsics.areEqual(code, method.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, method.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(displayName, method.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(chainName, method.chainName)) {
            return false;
        }
        if (isRecommended != method.isRecommended) {
            return false;
        }
        if (isEnabled != method.isEnabled) {
            return false;
        }
        if (!Intrinsics.areEqual(icon, method.icon)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Each string goes through Objects.hashCode, which gives 0 for null, and each flag adds
        // Boolean's 1231 or 1237; the running value is multiplied by 31 before every next field.
        int result = (((((java.util.Objects.hashCode(code) * 31 + java.util.Objects.hashCode(name)) * 31
                + java.util.Objects.hashCode(displayName)) * 31
                + java.util.Objects.hashCode(chainName)) * 31 + (isRecommended ? 1231 : 1237)) * 31 + (isEnabled ? 1231 : 1237)) * 31;
        // icon is folded in last with the same null-to-0 rule, matching the last comparison in
        // equals.
        return result + (icon == null ? 0 : icon.hashCode());
    }
    
    @Override
    public java.lang.String toString() {
        return "PaymentMethodDto(code=" + code + ", name=" + name + ", displayName=" + displayName + ", chainName="
                + chainName + ", isRecommended=" + isRecommended + ", isEnabled=" + isEnabled + ", icon=" + icon + ")";
    }
}
