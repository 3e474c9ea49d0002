/*
 * Holds an immutable sign-up request: credentials and name, an optional referral code, and device
 * details such as several identifiers, brand, model, hardware, build fingerprint, SDK level and
 * two composite strings. Only password and deviceId must be non-null; every other field may be
 * null. equals, hashCode and toString all walk the seventeen fields in constructor order, so equal
 * requests hash alike and print the same.
 */
package app.clone.dto;

import kotlin.jvm.internal.Intrinsics;
import helpers.DataClassHelpers;

public final class SignupRequest {

    private final String brand;

    private final String buildFingerprint;

    private final String compositeA;

    private final String compositeB;

    private final String deviceId;

    private final String deviceModel;

    private final String deviceName;

    private final String email;

    private final String gsfId;

    private final String hardware;

    private final String installId;

    private final String model;

    private final String name;

    private final String password;

    private final String referralCode;

    /**
     * Boxed so an unknown level can be null. It is compared with areEqual, hashed as 0 when null,
     * and appended as-is in toString.
     */
    private final Integer sdkLevel;

    private final String widevineId;

    /**
     * checkNotNullParameter throws NullPointerException naming password or deviceId if either is
     * null. The other fifteen arguments, email included, are stored without checks.
     */
    public SignupRequest(String email, String password, String name, String deviceId, String deviceName, String deviceModel, String referralCode, String widevineId, String gsfId, String installId, String brand, String model, String hardware, String buildFingerprint, Integer sdkLevel, String compositeA, String compositeB) {
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.email = email;
        this.password = password;
        this.name = name;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
        this.referralCode = referralCode;
        this.widevineId = widevineId;
        this.gsfId = gsfId;
        this.installId = installId;
        this.brand = brand;
        this.model = model;
        this.hardware = hardware;
        this.buildFingerprint = buildFingerprint;
        this.sdkLevel = sdkLevel;
        this.compositeA = compositeA;
        this.compositeB = compositeB;
    }

    /**
     * Returns true for the same instance and false for another type. Otherwise it makes seventeen
     * null-aware field comparisons in constructor order and returns false at the first mismatch.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof SignupRequest)) {
                return false;
            }
            SignupRequest signupRequest = (SignupRequest) other;
            if (!Intrinsics.areEqual(this.email, signupRequest.email)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.password, signupRequest.password)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, signupRequest.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceId, signupRequest.deviceId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceName, signupRequest.deviceName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deviceModel, signupRequest.deviceModel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.referralCode, signupRequest.referralCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.widevineId, signupRequest.widevineId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.gsfId, signupRequest.gsfId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.installId, signupRequest.installId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brand, signupRequest.brand)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.model, signupRequest.model)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.hardware, signupRequest.hardware)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.buildFingerprint, signupRequest.buildFingerprint)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sdkLevel, signupRequest.sdkLevel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.compositeA, signupRequest.compositeA)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.compositeB, signupRequest.compositeB)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // The first four fields start from email's null-guarded hash times 31 and go through
        // nested combine calls with password, name and deviceId. The remaining thirteen fields are
        // folded inline below.
        int accumulated = DataClassHelpers.combine(DataClassHelpers.combine(DataClassHelpers.combine((this.email == null ? 0 : this.email.hashCode()) * 31, 31, this.password), 31, this.name), 31, this.deviceId);
        String deviceName = this.deviceName;
        // Each inline step adds the field's hash, or 0 for null, to the running total and
        // multiplies by 31. This makes a field's position part of its weight, so swapping two
        // fields' values generally changes the hash. If every field from deviceName on is null,
        // each step only multiplies the total by 31.
        int hash1 = (accumulated + (deviceName == null ? 0 : deviceName.hashCode())) * 31;
        String deviceModel = this.deviceModel;
        int hash2 = (hash1 + (deviceModel == null ? 0 : deviceModel.hashCode())) * 31;
        String referralCode = this.referralCode;
        int hash3 = (hash2 + (referralCode == null ? 0 : referralCode.hashCode())) * 31;
        String widevineId = this.widevineId;
        int hash4 = (hash3 + (widevineId == null ? 0 : widevineId.hashCode())) * 31;
        String gsfId = this.gsfId;
        int hash5 = (hash4 + (gsfId == null ? 0 : gsfId.hashCode())) * 31;
        String installId = this.installId;
        int hash6 = (hash5 + (installId == null ? 0 : installId.hashCode())) * 31;
        String brand = this.brand;
        int hash7 = (hash6 + (brand == null ? 0 : brand.hashCode())) * 31;
        String model = this.model;
        int hash8 = (hash7 + (model == null ? 0 : model.hashCode())) * 31;
        String hardware = this.hardware;
        int hash9 = (hash8 + (hardware == null ? 0 : hardware.hashCode())) * 31;
        String buildFingerprint = this.buildFingerprint;
        int hash10 = (hash9 + (buildFingerprint == null ? 0 : buildFingerprint.hashCode())) * 31;
        Integer sdkLevel = this.sdkLevel;
        int hash11 = (hash10 + (sdkLevel == null ? 0 : sdkLevel.hashCode())) * 31;
        String compositeA = this.compositeA;
        int hash12 = (hash11 + (compositeA == null ? 0 : compositeA.hashCode())) * 31;
        String compositeB = this.compositeB;
        // compositeB is the last field, so its hash is added without a further multiply by 31, the
        // same ending as the other hash methods here.
        return hash12 + (compositeB != null ? compositeB.hashCode() : 0);
    }

    public final String toString() {
        String email = this.email;
        String password = this.password;
        String name = this.name;
        String deviceId = this.deviceId;
        String deviceName = this.deviceName;
        String deviceModel = this.deviceModel;
        String referralCode = this.referralCode;
        String widevineId = this.widevineId;
        String gsfId = this.gsfId;
        String installId = this.installId;
        String brand = this.brand;
        String model = this.model;
        String hardware = this.hardware;
        String buildFingerprint = this.buildFingerprint;
        Integer sdkLevel = this.sdkLevel;
        String compositeA = this.compositeA;
        String compositeB = this.compositeB;
        // The first fields are written through builderOf and appendAll, each call ending with the
        // next label. From sdkLevel on, values are appended directly, and appendAndBuild adds
        // compositeB and the closing parenthesis.
        StringBuilder builder = DataClassHelpers.builderOf("SignupRequest(email=", email, ", password=", password, ", name=");
        DataClassHelpers.appendAll(builder, name, ", deviceId=", deviceId, ", deviceName=");
        DataClassHelpers.appendAll(builder, deviceName, ", deviceModel=", deviceModel, ", referralCode=");
        DataClassHelpers.appendAll(builder, referralCode, ", widevineId=", widevineId, ", gsfId=");
        DataClassHelpers.appendAll(builder, gsfId, ", installId=", installId, ", brand=");
        DataClassHelpers.appendAll(builder, brand, ", model=", model, ", hardware=");
        DataClassHelpers.appendAll(builder, hardware, ", buildFingerprint=", buildFingerprint, ", sdkLevel=");
        // StringBuilder.append(Object) writes "null" when sdkLevel is null and otherwise its
        // decimal value.
        builder.append(sdkLevel);
        builder.append(", compositeA=");
        builder.append(compositeA);
        builder.append(", compositeB=");
        return DataClassHelpers.appendAndBuild(builder, compositeB, ")");
    }
}
