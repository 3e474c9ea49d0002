/*
 * A subscription plan read from JSON: id, slug, name, clone and device limits, prices for four
 * billing periods, and a list of features. Gson maps the snake_case keys onto the annotated
 * fields, and getters give read-only access. equals compares every field, using Double.compare for
 * prices, and hashCode mixes the same fields so that equal plans hash alike.
 */
package app.clone.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PlanDto {
    private int id;
    private java.lang.String slug;
    private java.lang.String name;
    /**
     * Read from the JSON key clone_limit; if the key is absent the int stays 0, as do the other
     * limits and prices.
     */
    @SerializedName(value = "clone_limit")
    private int cloneLimit;
    @SerializedName(value = "device_limit")
    private int deviceLimit;
    @SerializedName(value = "price_monthly")
    private double priceMonthly;
    @SerializedName(value = "price_quarterly")
    private double priceQuarterly;
    @SerializedName(value = "price_biannual")
    private double priceBiannual;
    @SerializedName(value = "price_yearly")
    private double priceYearly;
    /**
     * Feature strings as given in the JSON; equals compares the lists element by element, in
     * order.
     */
    private java.util.List<java.lang.String> features;
    
    public final int getId() {
        return id;
    }
    
    public final java.lang.String getSlug() {
        return slug;
    }
    
    public final java.lang.String getName() {
        return name;
    }
    
    public final int getCloneLimit() {
        return cloneLimit;
    }
    
    public final int getDeviceLimit() {
        return deviceLimit;
    }
    
    public final double getPriceMonthly() {
        return priceMonthly;
    }
    
    public final double getPriceQuarterly() {
        return priceQuarterly;
    }
    
    public final double getPriceBiannual() {
        return priceBiannual;
    }
    
    public final double getPriceYearly() {
        return priceYearly;
    }
    
    public final java.util.List<java.lang.String> getFeatures() {
        return features;
    }
    
    public PlanDto() {
        super();
    }
    
    @java.lang.Override
    public boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlanDto)) {
            return false;
        }
        PlanDto plan = (PlanDto) other;
        if (id != plan.id) {
            return false;
        }
        if (!Intrinsics.areEqual(slug, plan.slug)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, plan.name)) {
            return false;
        }
        if (cloneLimit != plan.cloneLimit) {
            return false;
        }
        if (deviceLimit != plan.deviceLimit) {
            return false;
        }
        // Double.compare is used instead of != so that NaN equals NaN and 0.0 differs from -0.0,
        // the same rule the bit-based hash follows.
        if (Double.compare(priceMonthly, plan.priceMonthly) != 0) {
            return false;
        }
        if (Double.compare(priceQuarterly, plan.priceQuarterly) != 0) {
            return false;
        }
        if (Double.compare(priceBiannual, plan.priceBiannual) != 0) {
            return false;
        }
        if (Double.compare(priceYearly, plan.priceYearly) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(features, plan.features)) {
            return false;
        }
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        // Hashes id, slug, name and both limits with factor 31, then multiplies by 31 once more
        // before the price terms are added.
        int result = ((((id * 31 + slug.hashCode()) * 31 + name.hashCode()) * 31 + cloneLimit) * 31 + deviceLimit) * 31;
        // Each price is hashed by XOR-ing the high and low halves of its IEEE 754 bits, as
        // Double.hashCode does, so a price of 0.0 adds 0.
        long monthlyBits = Double.doubleToLongBits(priceMonthly);
        long quarterlyBits = Double.doubleToLongBits(priceQuarterly);
        long biannualBits = Double.doubleToLongBits(priceBiannual);
        long yearlyBits = Double.doubleToLongBits(priceYearly);
        // The four price terms are chained onto result with factor 31, and the feature list's hash
        // is added to the final product instead of being folded in before a last multiply.
        return features.hashCode() + ((((result + (int) (monthlyBits ^ monthlyBits >>> 32)) * 31
                + (int) (quarterlyBits ^ quarterlyBits >>> 32)) * 31
                + (int) (biannualBits ^ biannualBits >>> 32)) * 31
                + (int) (yearlyBits ^ yearlyBits >>> 32)) * 31;
    }
    
    @java.lang.Override
    public java.lang.String toString() {
        return "PlanDto(id=" + id + ", slug=" + slug + ", name=" + name + ", cloneLimit=" + cloneLimit
                + ", deviceLimit=" + deviceLimit + ", priceMonthly=" + priceMonthly + ", priceQuarterly="
                + priceQuarterly + ", priceBiannual=" + priceBiannual + ", priceYearly=" + priceYearly + ", features="
                + features + ")";
    }
}
